/*
 * Drives the transaction form end to end: opening it, filling its fields, confirming its alerts,
 * and checking the stored transactions, debts, repeat records and wallet balances. open starts the
 * form through TransactionFormActivity.start and launches the intent found on the application
 * shadow. pickCategory stands in for the category picker by handing a result back to the activity.
 * Sheets, alerts and pickers are reached through Harness and tapped like a user would. Balances
 * are checked with worked amounts against the wallet each test seeds.
 */
package com.meldaren.masareef.transactions

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import app.ui.dialog.AlertDialogFragment
import app.ui.dialog.PopupAdDialog
import app.util.CategoryUtils
import com.maltaisn.calcdialog.CalcDialog
import com.maltaisn.calcdialog.R.id as CalcId
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.Contact
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.data.database.entities.RepeatableTransaction
import com.meldaren.masareef.transactions.Harness.accept
import com.meldaren.masareef.transactions.Harness.app
import com.meldaren.masareef.transactions.Harness.bg
import com.meldaren.masareef.transactions.Harness.laidOut
import com.meldaren.masareef.transactions.Harness.launch
import com.meldaren.masareef.transactions.Harness.message
import com.meldaren.masareef.transactions.Harness.nextStarted
import com.meldaren.masareef.transactions.Harness.seeded
import com.meldaren.masareef.transactions.Harness.settle
import com.meldaren.masareef.transactions.Harness.sheetItems
import com.meldaren.masareef.transactions.Harness.tapSheetRow
import com.meldaren.masareef.transactions.Harness.transaction
import com.meldaren.masareef.transactions.Harness.until
import com.meldaren.masareef.transactions.Harness.wallet
import com.meldaren.masareef.transactions.Harness.walletAmount
import com.meldaren.masareef.ui.activities.ProActivity
import com.meldaren.masareef.ui.activities.forms.AddWalletActivity
import com.meldaren.masareef.ui.activities.forms.TransactionFormActivity
import com.meldaren.masareef.ui.activities.pickers.CategoriesActivity
import com.meldaren.masareef.ui.activities.pickers.ContactPickerActivity
import com.meldaren.masareef.ui.fragment.TransactionFormFragment
import currencypicker.CurrencyPickerDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDatePickerDialog
import java.util.Calendar

/** Adding, editing and deleting an expense or income in the transaction form. */
@RunWith(RobolectricTestRunner::class)
class TransactionFormTest {
    /**
     * Releases the database and repository singletons so each test's app starts from its own seed.
     */
    @After
    fun forget() = Harness.forgetSingletons()

    /**
     * id 0 opens a new transaction; a categoryId of null or 0 leaves the category choice to the
     * form, and type is passed through unchanged to start.
     */
    private fun open(id: Long = 0L, categoryId: Int? = null, type: Int = 0): Pair<TransactionFormActivity, TransactionFormFragment> {
        TransactionFormActivity.start(app, id, categoryId, type, "test")
        val activity = launch(TransactionFormActivity::class.java, nextStarted())
        val form = activity.supportFragmentManager.fragments.filterIsInstance<TransactionFormFragment>().single()
        // The wait covers wallet and transaction but not category, because with categoryId 0 the
        // form may have no category.
        until("the form's wallet and category") { form.viewModel.wallet != null && form.viewModel.transaction != null }
        return activity to form
    }

    /** Picks a category in the categories screen the form opens, as a user would. */
    private fun pickCategory(activity: TransactionFormActivity, form: TransactionFormFragment, categoryId: Int) {
        // Tapping the category row must start CategoriesActivity; the intent is checked before the
        // result is handed back.
        form.viewBinding.categoryItem.performClick()
        val picker = nextStarted(activity)
        assertEquals(CategoriesActivity::class.java.name, picker.component?.className)
        // receiveResult delivers categoryId under "result" as if the picker had finished, and the
        // test then waits for the view model to load that category.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("result", categoryId))
        until("the picked category") { form.viewModel.category?.uid == categoryId }
    }

    /**
     * Every stored transaction, read off the main thread because Room refuses it there.
     */
    private fun stored(): List<MasareefTransaction> = bg { app.database.transactionDao.getAll() }

    @Test
    fun addingAnExpenseStoresItAndTakesItFromTheWallet() {
        // Worked balance: the wallet starts at 100, and a 25 expense leaves 75.
        val (cash) = seeded(wallet("Cash", 100.0))
        val (activity, form) = open()
        pickCategory(activity, form, 3)

        form.viewBinding.amount.setText("25")
        form.viewBinding.notes.setText("Lunch")
        form.viewBinding.addTransactionButton.performClick()
        until("the form to close") { activity.isFinishing }

        val saved = stored().single()
        assertEquals(-25.0, saved.amount!!, 0.0)
        // Category 3 is stored under the name "Food" in the seed, and the saved row copies that
        // name.
        assertEquals("Food", saved.category_name)
        assertEquals(cash.uid, saved.wallet_id)
        assertEquals("Lunch", saved.notes)
        assertEquals(75.0, walletAmount(cash.uid), 0.001)
    }

    /** A new form presets a category, so it saves without one being picked. */
    @Test
    fun aNewFormSavesWithItsPresetCategory() {
        seeded(wallet("Cash", 100.0))
        val (activity, form) = open()
        // A new form with no category argument picks one on its own, so the test waits for it
        // before saving.
        until("the preset category") { form.viewModel.category != null }
        form.viewBinding.amount.setText("5")
        form.viewBinding.addTransactionButton.performClick()
        until("the form to close") { activity.isFinishing }
        // The saved row takes the category the form preset.
        assertEquals(form.viewModel.category!!.uid, stored().single().category_id)
        // every category a form may preset is there
        val presets = List(500) { CategoryUtils.randomIconId }.toSet()
        assertTrue(bg { presets.all { app.database.categoryDao.getById(it) != null } })
    }

    @Test
    fun incomeIsStoredPositiveAndAddedToTheWallet() {
        val (cash) = seeded(wallet("Cash", 100.0))
        val (activity, form) = open()
        pickCategory(activity, form, 1)

        form.viewBinding.amount.setText("40")
        form.viewBinding.addTransactionButton.performClick()
        until("the form to close") { activity.isFinishing }

        // Category 1 stores the typed 40 as positive, and the wallet grows from 100 to 140.
        assertEquals(40.0, stored().single().amount!!, 0.0)
        assertEquals(140.0, walletAmount(cash.uid), 0.001)
    }

    @Test
    fun editingAnExpenseReplacesItAndMovesTheWalletByTheDifference() {
        val (cash) = seeded(wallet("Cash", 75.0))
        val old = transaction(cash, -25.0, 3)
        // Opens the stored row old, preset to category 3, with type 1.
        val (activity, form) = open(old.uid, 3, 1)
        // The form shows the stored -25 as "25.0"; waiting for it makes sure the row is loaded
        // before it is overwritten.
        until("the stored amount in the form") { form.viewBinding.amount.text.toString() == "25.0" }
        // In edit mode the save button reads R.string.edit.
        assertEquals(activity.getString(R.string.edit), form.viewBinding.addTransactionButton.text.toString())

        form.viewBinding.amount.setText("40")
        form.viewBinding.addTransactionButton.performClick()
        until("the form to close") { activity.isFinishing }

        // Still one row, now at -40, so the edit replaced the row instead of adding one.
        assertEquals(listOf(-40.0), stored().map { it.amount })
        // Worked balance: 75 + 25 back - 40 = 60.
        assertEquals(60.0, walletAmount(cash.uid), 0.001)
    }

    @Test
    fun deletingAnExpenseGivesItsAmountBackToTheWallet() {
        val (cash) = seeded(wallet("Cash", 75.0))
        val old = transaction(cash, -25.0, 3)
        val (activity, form) = open(old.uid, 3, 1)
        assertEquals(View.VISIBLE, activity.viewBinding.deleteAction.visibility)

        activity.viewBinding.deleteAction.performClick()
        // Delete first asks for confirmation with an alert tagged "Alert" in the form's child
        // manager.
        accept(form.childFragmentManager)
        until("the form to close") { activity.isFinishing }

        assertTrue(stored().isEmpty())
        // The deleted 25 goes back to the wallet: 75 + 25 = 100.
        assertEquals(100.0, walletAmount(cash.uid), 0.001)
    }

    @Test
    fun aFormWithoutCategoryOrWalletIsNotSaved() {
        seeded(wallet("Cash", 100.0))
        // Category 0, as the repeated list's "add" passes it: no category is chosen yet.
        val (activity, form) = open(categoryId = 0)
        // With category 0 the category row still shows its placeholder label.
        assertEquals(activity.getString(R.string.category), form.viewBinding.categoryName.text.toString())
        form.viewBinding.amount.setText("10")
        form.viewBinding.addTransactionButton.performClick()
        // message reads the "textString" of the last alert, which asks for the red fields.
        assertEquals(activity.getString(R.string.fill_red_fields), message(activity))
        settle()
        // The form stays open and nothing is stored.
        assertFalse(activity.isFinishing)
        assertTrue(stored().isEmpty())
    }

    @Test
    fun withoutAnyWalletTheFormAsksForOne() {
        // The seed adds no wallet, so this test cannot use open, which waits for a wallet.
        seeded()
        TransactionFormActivity.start(app, 0L, 3, 0, "test")
        val activity = launch(TransactionFormActivity::class.java, nextStarted())
        val form = activity.supportFragmentManager.fragments.filterIsInstance<TransactionFormFragment>().single()
        // Only the category is awaited; the form's wallet stays null.
        until("the new form") { form.viewModel.category != null }
        form.viewBinding.amount.setText("10")
        form.viewBinding.addTransactionButton.performClick()
        // Saving without a wallet shows a message asking for one instead of storing.
        assertEquals(activity.getString(R.string.pleas_enter_wallet), message(activity))
        assertTrue(stored().isEmpty())

        // With no wallet to choose, the wallet row opens the wallet form at once.
        form.viewBinding.walletItem.performClick()
        assertEquals(AddWalletActivity::class.java.name, nextStarted(activity).component?.className)
    }

    @Test
    fun aDebtWithoutContactAsksForOne() {
        seeded(wallet("Cash", 100.0))
        val (activity, form) = open()
        // Category 54 asks for a contact before saving, as the message below shows.
        pickCategory(activity, form, 54)
        form.viewBinding.amount.setText("10")
        form.viewBinding.addTransactionButton.performClick()
        assertEquals(activity.getString(R.string.you_must_attach_contact), message(activity))
        assertTrue(stored().isEmpty())
    }

    @Test
    fun anEmptyAmountIsSavedAsZeroOnlyAfterConfirming() {
        val (cash) = seeded(wallet("Cash", 100.0))
        val (activity, form) = open()
        pickCategory(activity, form, 3)
        // No amount is typed, so saving shows a confirmation alert first and nothing is stored
        // until it is accepted.
        form.viewBinding.addTransactionButton.performClick()
        settle()
        assertTrue(stored().isEmpty())

        // Accepting stores the empty amount as 0.
        accept(form.childFragmentManager)
        until("the form to close") { activity.isFinishing }
        assertEquals(0.0, stored().single().amount!!, 0.0)
        // A zero amount leaves the wallet at 100.
        assertEquals(100.0, walletAmount(cash.uid), 0.001)
    }

    @Test
    fun anExpenseOverTheBalanceWaitsForConfirmation() {
        val (cash) = seeded(wallet("Cash", 20.0))
        val (activity, form) = open()
        pickCategory(activity, form, 3)
        form.viewBinding.amount.setText("50")
        form.viewBinding.addTransactionButton.performClick()
        // This alert uses the tag "AlertWallet", not the default "Alert" that accept otherwise
        // looks for.
        until("the balance alert") { form.childFragmentManager.findFragmentByTag("AlertWallet") != null }
        assertTrue(stored().isEmpty())

        accept(form.childFragmentManager, "AlertWallet")
        until("the form to close") { activity.isFinishing }
        assertEquals(-50.0, stored().single().amount!!, 0.0)
        // Once confirmed, the expense may take the wallet below zero: 20 - 50 = -30.
        assertEquals(-30.0, walletAmount(cash.uid), 0.001)
    }

    @Test
    fun aDelayedFutureExpenseLeavesTheWalletAlone() {
        val (cash) = seeded(wallet("Cash", 100.0))
        val (activity, form) = open()
        pickCategory(activity, form, 3)
        // The date picker set three days ahead.
        form.viewBinding.dateText.performClick()
        // Three days from now on the test machine's clock; the picker is set to that day.
        val later = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3) }
        // Robolectric keeps the last DatePickerDialog shown, which is the one the date field
        // opened.
        val picker = ShadowDatePickerDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(later[Calendar.YEAR], later[Calendar.MONTH], later[Calendar.DAY_OF_MONTH])
        // Only the positive button hands the picked date to the form.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        form.viewBinding.amount.setText("30")
        form.viewBinding.addTransactionButton.performClick()

        // "Delay" is the alert's first button: the expense waits for its day.
        accept(form.childFragmentManager)
        until("the form to close") { activity.isFinishing }
        val saved = stored().single()
        // A delayed expense is stored with is_calculated false, so it has not yet been applied to
        // the wallet.
        assertFalse(saved.is_calculated)
        // Compared by day of year, the saved day matches the one picked.
        assertEquals(later[Calendar.DAY_OF_YEAR], Calendar.getInstance().apply { time = saved.day }[Calendar.DAY_OF_YEAR])
        assertEquals(100.0, walletAmount(cash.uid), 0.001)
    }

    @Test
    fun aRepeatingExpenseGetsAnActiveRepeatRecord() {
        seeded(wallet("Cash", 100.0))
        val (activity, form) = open()
        pickCategory(activity, form, 6)
        // Tapping the container flips the repeat check box.
        form.viewBinding.repeatCheckContainer.performClick()
        assertTrue(form.viewBinding.repeatCheck.isChecked)
        form.viewBinding.amount.setText("60")
        form.viewBinding.addTransactionButton.performClick()
        until("the form to close") { activity.isFinishing }

        val saved = stored().single()
        // The transaction's repeatable_transaction holds the id of its repeat record.
        val repeat = bg { app.database.repeatableTransactionDao.getById(saved.repeatable_transaction) }
        assertTrue(repeat!!.active)
        // The repeat record points back to the saved transaction, so the link runs both ways.
        assertEquals(saved.uid, repeat.transactionID)
        // Exactly one active repeat record exists, so saving did not create a duplicate.
        assertEquals(1, bg { app.database.repeatableTransactionDao.getAllActive() }.size)
    }

    @Test
    fun anExpenseInAnotherCurrencyTakesTheConvertedAmountFromTheWallet() {
        val (cash) = seeded(wallet("Cash", 100.0))
        val (activity, form) = open()
        pickCategory(activity, form, 3)
        form.viewBinding.currencyContainer.performClick()
        settle()
        // The currency picker is a dialog fragment tagged "CURRENCY_PICKER" in the form's child
        // manager.
        val picker = form.childFragmentManager.findFragmentByTag("CURRENCY_PICKER") as CurrencyPickerDialog
        // Typing in the search box filters the list, so the first row after the settle is the EUR
        // row.
        picker.requireView().findViewById<EditText>(R.id.currency_picker_search).setText("EUR")
        settle()
        // The list is laid out first so its first child exists to be tapped.
        laidOut(picker.requireView().findViewById(R.id.currency_picker_list)).getChildAt(0).performClick()
        settle()
        assertEquals("EUR", form.viewBinding.currency.text.toString())

        // The rates table has 0.92 EUR to the dollar: 46 EUR are 50 USD.
        form.viewBinding.amount.setText("46")
        form.viewBinding.addTransactionButton.performClick()
        until("the form to close") { activity.isFinishing }
        val saved = stored().single()
        assertEquals("EUR", saved.currency_id)
        // The transaction keeps the amount as typed in its own currency.
        assertEquals(-46.0, saved.amount!!, 0.0)
        // Only the wallet moves by the converted amount, 100 - 50 = 50, and the 0.01 tolerance
        // allows for rounding in the division.
        assertEquals(50.0, walletAmount(cash.uid), 0.01)
    }

    @Test
    fun movingAnExpenseToAnotherWalletGivesTheFirstItsMoneyBack() {
        // Two wallets are seeded; Bank has type 2.
        val (cash, bank) = seeded(wallet("Cash", 75.0), wallet("Bank", 200.0, type = 2))
        val old = transaction(cash, -25.0, 3)
        val (activity, form) = open(old.uid, 3, 1)
        until("the stored amount in the form") { form.viewBinding.amount.text.toString() == "25.0" }

        // With more than one wallet, the wallet row opens a bottom sheet, and the row that shows
        // "Bank" is tapped.
        form.viewBinding.walletItem.performClick()
        settle()
        tapSheetRow(activity, "Bank")
        assertEquals("Bank", form.viewBinding.walletName.text.toString())
        form.viewBinding.addTransactionButton.performClick()
        until("the form to close") { activity.isFinishing }

        // The row now belongs to Bank.
        assertEquals(listOf(bank.uid), stored().map { it.wallet_id })
        // Worked balances: Cash gets its 25 back, 75 + 25 = 100, and Bank pays it, 200 - 25 = 175.
        assertEquals(100.0, walletAmount(cash.uid), 0.001)
        assertEquals(175.0, walletAmount(bank.uid), 0.001)
    }

    @Test
    fun attachingAReceiptNeedsTheFullVersion() {
        seeded(wallet("Cash", 100.0))
        val (activity, form) = open()
        // Without the full version, the gallery picker shows a lock alert instead of picking an
        // image.
        form.viewBinding.galleryPicker.performClick()
        settle()
        val alert = form.childFragmentManager.findFragmentByTag("Alert") as AlertDialogFragment
        assertEquals(activity.getString(R.string.pro_lock_add_image), alert.arguments?.getString("textString"))
        accept(form.childFragmentManager)
        // Accepting the lock alert starts the pro screen from the application context.
        assertEquals(ProActivity::class.java.name, nextStarted().component?.className)
    }

    @Test
    fun aFreeUserAddsGroupsOnlyUpToTheLimit() {
        seeded(wallet("Cash", 100.0))
        val (activity, form) = open()
        // With no groups yet, the group action asks for a name in a PopupAdDialog tagged "Alert".
        form.viewBinding.groupAction.performClick()
        until("the group name prompt") { form.childFragmentManager.findFragmentByTag("Alert") is PopupAdDialog }
        val prompt = form.childFragmentManager.findFragmentByTag("Alert") as PopupAdDialog
        // The name goes in the prompt's amount field; the wait below looks for "Trip" without the
        // spaces, so the name is trimmed before it is stored.
        prompt.viewBinding.amount.setText("  Trip ")
        prompt.viewBinding.firstButton.performClick()
        until("the new group") { bg { app.database.contactDao.getAllSorted() }.any { it.isGroup && it.name == "Trip" } }

        // Two more groups are inserted directly, bringing the total to three.
        bg {
            listOf("Home", "Work").forEach { name ->
                app.database.contactDao.insert(Contact(0L, name, "", "", 0.0, "", true).apply { isGroup = true })
            }
        }
        form.viewBinding.groupAction.performClick()
        until("the group sheet") { activity.bottomSheetDialog?.isShowing == true }
        // The sheet has four rows with three groups stored.
        assertEquals(4, sheetItems(activity))
        // Tapping the name view in the fourth row, position 3, brings up the upsell instead of
        // adding a group.
        tapSheetRow(activity, 3, R.id.name)
        val upsell = form.childFragmentManager.findFragmentByTag("Alert") as AlertDialogFragment
        // The upsell carries exceeded_group_max_pro as its "textKey".
        assertEquals(R.string.exceeded_group_max_pro, upsell.arguments?.getInt("textKey"))
        // The count stays at three, the free limit in this test.
        assertEquals(3, bg { app.database.contactDao.getAllSorted() }.count { it.isGroup })
    }

    @Test
    fun lendingToAContactRecordsTheDebt() {
        val (cash) = seeded(wallet("Cash", 200.0))
        // A contact with a zero balance, inserted off the main thread; its id is handed back as
        // the picker's result.
        val contactId = bg { app.database.contactDao.insert(Contact(0L, "Ali", "", "", 0.0, "", true)) }
        val (activity, form) = open()
        pickCategory(activity, form, 54)
        // The contact action shows once category 54 is picked.
        assertEquals(View.VISIBLE, form.viewBinding.contactAction.visibility)

        form.viewBinding.contactAction.performClick()
        val picker = nextStarted(activity)
        assertEquals(ContactPickerActivity::class.java.name, picker.component?.className)
        // The contact id goes back as a long under "result", as the picker would return it.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("result", contactId))
        until("the contact in the form") { form.viewBinding.contactText.text.toString() == "Ali" }
        form.viewBinding.amount.setText("80")
        form.viewBinding.addTransactionButton.performClick()
        until("the form to close") { activity.isFinishing }

        // Saving created exactly one debt, and the transaction is linked to it through dept_id.
        val debt = bg { app.database.deptDao.getAll() }.single()
        val saved = stored().single()
        assertEquals(debt.uid, saved.dept_id)
        assertEquals(-80.0, saved.amount!!, 0.0)
        // The debt records the positive 80, while the transaction holds -80.
        assertEquals(80.0, debt.total_amount!!, 0.0)
        assertEquals(contactId, debt.contact_id)
        // The contact's balance rises from 0 to 80.
        assertEquals(80.0, bg { app.database.contactDao.getById(contactId) }!!.balance!!.toDouble(), 0.0)
        // Worked balance: 200 - 80 = 120.
        assertEquals(120.0, walletAmount(cash.uid), 0.001)
    }

    @Test
    fun theCalculatorFillsTheAmount() {
        seeded(wallet("Cash", 100.0))
        val (_, form) = open()
        form.viewBinding.calculatorLauncher.performClick()
        settle()
        // The calculator is a dialog fragment tagged "calc_dialog"; its keys live in the dialog's
        // window, not in the fragment's view.
        val calculator = form.childFragmentManager.findFragmentByTag("calc_dialog") as CalcDialog
        val keys = calculator.requireDialog().window!!.decorView
        // The calculator keypad: 1, 2, +, 3, =, then OK.
        listOf(CalcId.calc_btn_13, CalcId.calc_btn_23, CalcId.calc_btn_add, CalcId.calc_btn_33, CalcId.calc_btn_equal, CalcId.calc_btn_ok)
            .forEach { keys.findViewById<View>(it).performClick() }
        settle()
        // 12 + 3 = 15, and OK writes it into the amount field without a decimal part.
        assertEquals("15", form.viewBinding.amount.text.toString())
    }

    @Test
    fun editingARepeatingExpenseKeepsItRepeating() {
        val (cash) = seeded(wallet("Cash", 700.0))
        val rent = transaction(cash, -300.0, 6, "Rent")
        // The repeat record and the transaction are linked both ways by hand, as the form does
        // when it saves a repeating expense.
        val repeatId = bg {
            // period_type_id 3 is passed as stored and is not checked by this test.
            app.database.repeatableTransactionDao.insert(RepeatableTransaction().apply { transactionID = rent.uid; period_type_id = 3 })
                .also { rent.repeatable_transaction = it; app.database.transactionDao.update(rent) }
        }
        val (activity, form) = open(rent.uid, 6, 1)
        // The form shows the stored -300 as "300.0" once the row is loaded.
        until("the stored amount in the form") { form.viewBinding.amount.text.toString() == "300.0" }
        // The repeat check box starts ticked because the row has a repeat record.
        assertTrue(form.viewBinding.repeatCheck.isChecked)

        form.viewBinding.amount.setText("320")
        form.viewBinding.addTransactionButton.performClick()
        until("the form to close") { activity.isFinishing }
        val saved = stored().single()
        // The same repeat record is read back by its id, still active and still pointing at the
        // saved transaction.
        val repeat = bg { app.database.repeatableTransactionDao.getById(repeatId) }
        assertTrue(repeat!!.active)
        assertEquals(saved.uid, repeat.transactionID)
        // The edited row keeps the same repeat id, so editing did not make a new repeat record.
        assertEquals(repeatId, saved.repeatable_transaction)
    }
}
