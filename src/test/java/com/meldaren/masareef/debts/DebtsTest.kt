/*
 * Robolectric tests of recording, listing, paying and deleting debts, built on the AppHarness
 * helpers. Each test first calls setUp, which seeds the database and inserts a USD cash wallet
 * holding 2000 and a contact named Omar; their ids are kept in cash and omar. A typical test fills
 * DebtFormActivity: it answers the contact picker with Omar's id, takes wallet row 0 from the
 * bottom sheet, types the amounts and saves. It then checks the debt, transaction, wallet and
 * contact rows through the DAOs, and the rows in DebtsActivity's pager tabs. The tests wait on
 * conditions through waitUntil and waitFor rather than assuming when work has finished.
 */
package com.meldaren.masareef.debts

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.ui.dialog.AlertDialogFragment
import app.ui.dialog.AmountDialog
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.AppDatabase
import com.meldaren.masareef.data.database.entities.Contact
import com.meldaren.masareef.data.database.entities.Wallet
import com.meldaren.masareef.model.PeriodType
import com.meldaren.masareef.support.AppHarness.app
import com.meldaren.masareef.support.AppHarness.background
import com.meldaren.masareef.support.AppHarness.fragmentHost
import com.meldaren.masareef.support.AppHarness.nextStarted
import com.meldaren.masareef.support.AppHarness.open
import com.meldaren.masareef.support.AppHarness.rows
import com.meldaren.masareef.support.AppHarness.seededDatabase
import com.meldaren.masareef.support.AppHarness.settle
import com.meldaren.masareef.support.AppHarness.waitFor
import com.meldaren.masareef.support.AppHarness.waitUntil
import com.meldaren.masareef.ui.activities.data.DebtDetailsActivity
import com.meldaren.masareef.ui.activities.data.DebtsActivity
import com.meldaren.masareef.ui.activities.forms.DebtFormActivity
import com.meldaren.masareef.ui.activities.pickers.ContactPickerActivity
import defaults.DefaultDepts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Debts, listed by DebtsActivity, recorded by DebtFormActivity, paid from DebtDetailsActivity. */
@RunWith(RobolectricTestRunner::class)
class DebtsTest {

    private lateinit var database: AppDatabase
    /**
     * These hold the row ids from setUp; they stay 0 until it runs.
     */
    private var cash = 0L
    private var omar = 0L

    private fun setUp() {
        database = seededDatabase()
        cash = background { database.walletDao.insert(Wallet(0, "Cash", 1, 2000.0, "USD", "wallets/cash.png", "", "", "")) }
        omar = background { database.contactDao.insert(Contact(0, "Omar", "", "", 0.0, "USD", true)) }
    }

    /** The debts screen as the More tab opens it. */
    private fun debtsScreen(): DebtsActivity {
        // The debts screen is started from a hosted fragment's context, and the test opens the
        // intent recorded on the host, so the screen gets exactly the intent the app builds.
        val (host, fragment) = fragmentHost()
        DebtsActivity.start(fragment.requireContext())
        return open(DebtsActivity::class.java, shadowOf(host).nextStartedActivity).get()
    }

    /** The rows of the "done" (0) or "current" (1) tab, once [shows] holds for them. */
    private fun tabRows(screen: DebtsActivity, tab: Int, shows: (List<View>) -> Boolean): List<View> {
        val pager = screen.findViewById<ViewPager>(R.id.view_pager)
        pager.currentItem = tab
        // Each tab's fragment is found by a tag that ends in ":" plus its pager position, which is
        // how a FragmentPagerAdapter names the fragments it adds.
        fun list() = screen.supportFragmentManager.fragments.firstOrNull { it.tag?.endsWith(":$tab") == true }
            ?.view?.findViewById<RecyclerView>(R.id.debtsRecycler)
        // The list is looked up again on every check, because the tab's fragment and view may not
        // exist yet right after the pager is switched. The rows are read once more after the
        // condition holds.
        waitUntil("the debts of tab $tab") { list()?.let { shows(rows(it)) } == true }
        return rows(list()!!)
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    private fun clickSheetRow(index: Int) {
        // Only the latest dialog counts, and only while it is still showing, so a sheet that was
        // already dismissed is not clicked again.
        fun sheetList() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<RecyclerView>(R.id.recyclerView)
        // The test waits until the adapter holds more rows than index, then clicks the row at that
        // position.
        waitUntil("a sheet with rows") { (sheetList()?.adapter?.itemCount ?: 0) > index }
        rows(sheetList()!!)[index].performClick()
    }

    private fun type(field: EditText, text: String) {
        // Focus is requested before the text is set, as it would be when a user types into the
        // field.
        field.requestFocus()
        field.setText(text)
    }

    private fun form(intent: Intent): DebtFormActivity {
        val form = open(DebtFormActivity::class.java, intent).get()
        // The form is taken as ready once the save button has a click listener, and no clicks are
        // made before that.
        waitUntil("the form") { form.viewBinding.saveDebtButton.hasOnClickListeners() }
        return form
    }

    /** Picks Omar the way the form does: the contact picker comes back with his id. */
    private fun pickContact(form: DebtFormActivity) {
        form.viewBinding.contactName.performClick()
        // The click must have started ContactPickerActivity for a result, with "from" set to
        // "debt_form". The test answers with RESULT_OK and Omar's id under "result", then waits
        // until the name is shown.
        val picker = shadowOf(form).nextStartedActivityForResult
        assertEquals(ContactPickerActivity::class.java.name, picker.intent.component?.className)
        assertEquals("debt_form", picker.intent.getStringExtra("from"))
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("result", omar))
        waitUntil("the contact") { form.viewBinding.contactName.text.toString() == "Omar" }
    }

    private fun alertText(activity: FragmentActivity): String {
        settle(3)
        val alert = activity.supportFragmentManager.findFragmentByTag("ALERT") as AlertDialogFragment
        // The alert is dismissed and settled once its text is read, so the next save click finds a
        // fresh "ALERT" fragment and not this one.
        return alert.viewBinding.alertText.text.toString().also { alert.dismiss(); settle(1) }
    }

    @Test
    fun lentMoneyIsRecordedAndListedAsCurrent() {
        setUp()
        val screen = debtsScreen()
        screen.findViewById<View>(R.id.floatingActionButton).performClick()
        val form = form(nextStarted(screen))
        pickContact(form)
        form.viewBinding.walletItem.performClick()
        clickSheetRow(0)
        // The separator in "1,000" must be accepted, and the total is stored as 1000.
        type(form.viewBinding.totalDebt, "1,000")
        type(form.viewBinding.paidInput, "200")
        form.viewBinding.saveDebtButton.performClick()
        waitFor("the form to close") { form.isFinishing }

        background {
            val debt = database.deptDao.getAll().single()
            assertEquals(1000.0, debt.total_amount!!, 0.0)
            assertEquals(200.0, debt.paid_amount!!, 0.0)
            assertEquals(true, debt.for_me)
            assertEquals(omar, debt.contact_id)
            val transactions = database.transactionDao.getByDept(debt.uid)
            // When money is lent, the full 1000 leaves the wallet as the opening entry, flagged
            // new_dept, and the 200 already paid comes back. The wallet goes 2000 − 1000 + 200 =
            // 1200, and Omar owes 1000 − 200 = 800.
            assertEquals(listOf(200.0, -1000.0), transactions.map { it.amount })
            assertEquals(listOf(false, true), transactions.map { it.new_dept })
            assertEquals(1200.0, database.walletDao.getById(cash).amount!!, 0.0)
            val contact = database.contactDao.getById(omar)
            assertEquals(800.0, contact.balance!!, 0.0)
            assertEquals(true, contact.for_me)
        }
        // Tab 1 holds current debts. A debt owed to the user shows the remaining 800 with the
        // receive action.
        val row = tabRows(screen, 1) { it.size == 1 }.single()
        assertEquals("Omar", text(row, R.id.contact_name))
        assertEquals("800.00", text(row, R.id.contact_balance))
        assertEquals(app.getString(R.string.receive), text(row, R.id.debtAction))
    }

    /** The form refuses a debt until each field is right, one message at a time. */
    @Test
    fun formNamesTheFirstMissingOrWrongField() {
        setUp()
        val form = form(Intent(app, DebtFormActivity::class.java))
        val save = form.viewBinding.saveDebtButton
        // Each save names only the first failing check, in this order: contact, wallet, total,
        // total above zero, period when installments are on, and paid below total.
        save.performClick()
        assertEquals(app.getString(R.string.you_must_attach_contact), alertText(form))
        pickContact(form)
        save.performClick()
        assertEquals(app.getString(R.string.enter_wallet_to_pay_debt), alertText(form))
        form.viewBinding.walletItem.performClick()
        clickSheetRow(0)
        save.performClick()
        assertEquals(app.getString(R.string.enter_debt_total), alertText(form))
        type(form.viewBinding.totalDebt, "0")
        save.performClick()
        assertEquals(app.getString(R.string.debt_total_must_be_greater_than_zero), alertText(form))
        type(form.viewBinding.totalDebt, "100")
        // The first click turns installments on with no period, which makes the form ask for one.
        // The second click turns them off again so the paid check can be reached.
        form.viewBinding.installmentsContainer.performClick()
        save.performClick()
        assertEquals(app.getString(R.string.enter_goal_period), alertText(form))
        form.viewBinding.installmentsContainer.performClick()
        // Paying 150 against a total of 100 is refused.
        type(form.viewBinding.paidInput, "150")
        save.performClick()
        assertEquals(app.getString(R.string.paid_should_be_lower_than_total), alertText(form))

        assertFalse(form.isFinishing)
        assertTrue(background { database.deptDao.getAll() }.isEmpty())
    }

    /**
     * Borrowed money paid back in monthly installments: the first installment is due next month, so
     * it is recorded but not yet counted, and opening the debts list (which checks every balance)
     * keeps the borrowing as the debt's opening entry.
     */
    @Test
    fun borrowedMoneyWithInstallmentsKeepsItsBalanceWhenChecked() {
        setUp()
        // the default debt, which the home screen adds, comes first in every check
        background { database.deptDao.insert(DefaultDepts.createDefaultDept()) }
        val form = form(Intent(app, DebtFormActivity::class.java))
        // This marks the debt as borrowed, so for_me is stored as false.
        form.viewBinding.receiveType.performClick()
        pickContact(form)
        form.viewBinding.walletItem.performClick()
        clickSheetRow(0)
        type(form.viewBinding.totalDebt, "600")
        form.viewBinding.installmentsContainer.performClick()
        form.viewBinding.periodText.performClick()
        // The row index is MONTHLY's position in PeriodType.values(), which assumes the sheet
        // lists the periods in enum order.
        clickSheetRow(PeriodType.values().indexOf(PeriodType.MONTHLY))
        form.viewBinding.saveDebtButton.performClick()
        waitFor("the form to close") { form.isFinishing }

        // The filter on uid leaves out the default debt inserted above, so only the debt made by
        // the form is taken.
        val debtId = background { database.deptDao.getAll().single { it.uid != 4L }.uid }
        background {
            val transactions = database.transactionDao.getByDept(debtId)
            assertEquals(2, transactions.size)
            val installment = transactions.first()
            // The first transaction is the monthly installment. It is tied to a repeatable
            // transaction but not counted yet, so the wallet only gains the borrowed 600: 2000 +
            // 600 = 2600.
            assertFalse(installment.is_calculated)
            assertTrue(installment.repeatable_transaction > 0)
            assertEquals(2600.0, database.walletDao.getById(cash).amount!!, 0.0)
        }

        // a wrong stored amount is put right when the list checks every balance
        background { database.deptDao.update(database.deptDao.getById(debtId).apply { paid_amount = 123.0 }) }
        val screen = debtsScreen()
        // The test waits until paid_amount is back to 0.0 from the 123 written above.
        waitUntil("the balances checked") { background { database.deptDao.getById(debtId).paid_amount } == 0.0 }
        val row = tabRows(screen, 1) { it.size == 1 }.single()
        assertEquals("600.00", text(row, R.id.contact_balance))
        // A debt the user owes shows the pay action and the full 600, since no installment has
        // been counted.
        assertEquals(app.getString(R.string.pay), text(row, R.id.debtAction))
        // After settling, the check must not have changed the stored debt: the total is still 600,
        // nothing is paid, the opening entry is still flagged, and Omar's balance is still 600.
        settle()
        background {
            val debt = database.deptDao.getById(debtId)
            assertEquals(600.0, debt.total_amount!!, 0.0)
            assertEquals(0.0, debt.paid_amount!!, 0.0)
            assertEquals(false, debt.for_me)
            assertEquals(listOf(false, true), database.transactionDao.getByDept(debtId).map { it.new_dept })
            assertEquals(600.0, database.contactDao.getById(omar).balance!!, 0.0)
        }
    }

    /** A payment from the debt's details moves the wallet and, once it covers the rest, settles the debt. */
    @Test
    fun paymentsFromTheDetailsSettleTheDebt() {
        setUp()
        val form = form(Intent(app, DebtFormActivity::class.java))
        pickContact(form)
        form.viewBinding.walletItem.performClick()
        clickSheetRow(0)
        type(form.viewBinding.totalDebt, "500")
        form.viewBinding.saveDebtButton.performClick()
        waitFor("the form to close") { form.isFinishing }

        val screen = debtsScreen()
        // Clicking the card of the single current debt starts DebtDetailsActivity, which the test
        // opens from the recorded intent.
        tabRows(screen, 1) { it.size == 1 }.single().findViewById<View>(R.id.card_view).performClick()
        val intent = nextStarted(screen)
        assertEquals(DebtDetailsActivity::class.java.name, intent.component?.className)
        val details = open(DebtDetailsActivity::class.java, intent).get()
        waitUntil("the debt") { details.viewBinding.debtName.text.toString() == "Omar" }
        assertEquals(View.VISIBLE, details.viewBinding.receivedDebt.visibility)

        // Each payment clicks receive, types the amount into the AmountDialog tagged "Alert",
        // confirms it, and then picks wallet row 0 from the sheet that follows.
        fun receive(amount: String) {
            details.viewBinding.receivedDebt.performClick()
            settle(3)
            val dialog = details.supportFragmentManager.findFragmentByTag("Alert") as AmountDialog<*>
            dialog.viewBinding.amount.setText(amount)
            dialog.viewBinding.confirmButton.performClick()
            clickSheetRow(0)
        }
        receive("200")
        // Lending 500 took the wallet to 1500. Receiving 200 brings it to 1700 and leaves 300
        // owed.
        waitUntil("the first payment") { details.viewBinding.contactBalance.text.toString() == "300.00" }
        assertEquals(1700.0, background { database.walletDao.getById(cash).amount!! }, 0.0)
        assertEquals(300.0, background { database.contactDao.getById(omar).balance!! }, 0.0)

        receive("300")
        // The second payment covers the remaining 300, so the actions are hidden, the wallet is
        // back at 2000, and the debt moves from the current tab (1) to the done tab (0).
        waitUntil("the debt to be settled") { details.viewBinding.debtActions.visibility == View.GONE }
        assertEquals(2000.0, background { database.walletDao.getById(cash).amount!! }, 0.0)
        tabRows(screen, 0) { it.size == 1 }
        tabRows(screen, 1) { it.isEmpty() }
    }

    /** Deleting a debt from the list deletes its transactions too, giving their money back. */
    @Test
    fun deletingADebtUndoesItsTransactions() {
        setUp()
        val form = form(Intent(app, DebtFormActivity::class.java))
        pickContact(form)
        form.viewBinding.walletItem.performClick()
        clickSheetRow(0)
        type(form.viewBinding.totalDebt, "500")
        type(form.viewBinding.paidInput, "100")
        form.viewBinding.saveDebtButton.performClick()
        waitFor("the form to close") { form.isFinishing }
        // 2000 − 500 lent + 100 already paid = 1600.
        assertEquals(1600.0, background { database.walletDao.getById(cash).amount!! }, 0.0)

        val screen = debtsScreen()
        tabRows(screen, 1) { it.size == 1 }.single().findViewById<View>(R.id.delete_item).performClick()
        settle(3)
        // The confirmation is looked for in the child fragment manager of tab 1's fragment, not
        // the activity's, under the tag "Alert".
        val tab = screen.supportFragmentManager.fragments.first { it.tag?.endsWith(":1") == true }
        (tab.childFragmentManager.findFragmentByTag("Alert") as AlertDialogFragment).viewBinding.firstButton.performClick()

        // The test waits until no debt rows remain, then checks that both transactions are gone
        // and that their effect on the wallet was undone, bringing it back to 2000.
        waitFor("the debt to go") { database.deptDao.getAll().isEmpty() }
        background {
            assertTrue(database.transactionDao.getAll().isEmpty())
            assertEquals(2000.0, database.walletDao.getById(cash).amount!!, 0.0)
        }
    }
}
