/*
 * Drives AddWalletActivity under Robolectric for new and saved wallets. Each test checks what
 * reaches the database and the result handed back to the opener. New wallets are opened from a
 * TransactionFormActivity host, or from the transaction form's own wallet sheet. Saved wallets go
 * through edit, which starts the form for a result and waits until the stored name has been
 * loaded. Tests type into the form, press its buttons, confirm dialogs with accept and read
 * wallets and transactions back; Harness.forgetSingletons runs after each test, since one test
 * changes the user's transaction count.
 */
package com.meldaren.masareef.wallets

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.Wallet
import com.meldaren.masareef.transactions.Harness
import com.meldaren.masareef.transactions.Harness.accept
import com.meldaren.masareef.transactions.Harness.app
import com.meldaren.masareef.transactions.Harness.bg
import com.meldaren.masareef.transactions.Harness.launch
import com.meldaren.masareef.transactions.Harness.message
import com.meldaren.masareef.transactions.Harness.nextStarted
import com.meldaren.masareef.transactions.Harness.seeded
import com.meldaren.masareef.transactions.Harness.settle
import com.meldaren.masareef.transactions.Harness.tapSheetRow
import com.meldaren.masareef.transactions.Harness.transaction
import com.meldaren.masareef.transactions.Harness.until
import com.meldaren.masareef.transactions.Harness.wallet
import com.meldaren.masareef.transactions.Harness.walletAmount
import com.meldaren.masareef.ui.activities.forms.AddWalletActivity
import com.meldaren.masareef.ui.activities.forms.TransactionFormActivity
import com.meldaren.masareef.ui.fragment.TransactionFormFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Adding, editing, merging and deleting a wallet in the wallet form. */
@RunWith(RobolectricTestRunner::class)
class WalletFormTest {
    @After
    fun forget() = Harness.forgetSingletons()

    /**
     * Reads the wallets through walletDao.getIds; tests count the result or look a wallet up by
     * name in it.
     */
    private fun wallets(): List<Wallet> = bg { app.database.walletDao.getIds() }

    /** Opens the form for a saved wallet the way the wallets tab does, for a result. */
    private fun edit(wallet: Wallet): AddWalletActivity {
        // The host is built but not set up; it only serves as the caller whose started intent
        // nextStarted reads back.
        val host = Robolectric.buildActivity(TransactionFormActivity::class.java).get()
        AddWalletActivity.startForActivity(host, wallet.uid, "test")
        val form = launch(AddWalletActivity::class.java, nextStarted(host))
        // The wallet's name appearing in the field marks the stored wallet as loaded.
        until("the wallet in the form") { form.viewBinding.newWalletName.text.toString() == wallet.name }
        // the stored wallet may be delivered again, refilling the form; the user types after that
        settle()
        return form
    }

    @Test
    fun aWalletAddedFromTheTransactionFormIsSavedAndChosen() {
        // Seeds one wallet, so the wallet sheet holds Cash followed by the add wallet row.
        seeded(wallet("Cash", 100.0))
        TransactionFormActivity.start(app, 0L, 3, 0, "test")
        val transactionForm = launch(TransactionFormActivity::class.java, nextStarted())
        val fragment = transactionForm.supportFragmentManager.fragments.filterIsInstance<TransactionFormFragment>().single()
        // relatedTransactions being non-null is the sign used that the fragment's data has loaded
        // before the wallet sheet is opened.
        until("the wallets") { fragment.viewModel.relatedTransactions != null }

        // The wallet sheet ends with "add wallet".
        fragment.viewBinding.walletItem.performClick()
        settle()
        // With one seeded wallet, row 1 is the add wallet row, and tapping it starts
        // AddWalletActivity.
        tapSheetRow(transactionForm, 1)
        val request = nextStarted(transactionForm)
        val form = launch(AddWalletActivity::class.java, request)
        // The default wallet type is shown before any field is filled in.
        until("the default wallet type") { form.viewBinding.typeName.text.isNotEmpty() }
        form.viewBinding.newWalletName.setText("Savings box")
        form.viewBinding.amount.setText("250")
        form.viewBinding.addWalletButton.performClick()
        until("the form to close") { form.isFinishing }

        val saved = wallets().single { it.name == "Savings box" }
        // The new wallet takes USD, the type name "Cash" without the user choosing either, and
        // mindex 1 with one wallet already stored.
        assertEquals(250.0, saved.amount!!, 0.0)
        assertEquals("USD", saved.currency_id)
        assertEquals("Cash", saved.wallet_type_name)
        assertEquals(1, saved.mindex)
        // The form returns RESULT_OK with the new wallet's uid under "result".
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        assertEquals(saved.uid, shadowOf(form).resultIntent.getLongExtra("result", 0))

        // The test hands the form's result to the transaction form itself, which is then expected
        // to select the new wallet.
        shadowOf(transactionForm).receiveResult(request, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        until("the new wallet in the transaction form") { fragment.viewModel.wallet?.uid == saved.uid }
    }

    @Test
    fun aWalletWithoutNameOrBalanceIsNotSaved() {
        seeded(wallet("Cash", 100.0))
        val host = Robolectric.buildActivity(TransactionFormActivity::class.java).get()
        AddWalletActivity.startForActivity(host, 0L, "test")
        val form = launch(AddWalletActivity::class.java, nextStarted(host))
        until("the default wallet type") { form.viewBinding.typeName.text.isNotEmpty() }
        // A new wallet has no delete button.
        assertEquals(View.GONE, form.viewBinding.delete.visibility)
        form.viewBinding.amount.setText("10")
        form.viewBinding.addWalletButton.performClick()
        // A balance without a name is refused with the fill_red_fields message.
        assertEquals(form.getString(R.string.fill_red_fields), message(form))
        settle()
        assertFalse(form.isFinishing)
        // Still only the seeded Cash, so nothing was saved.
        assertEquals(1, wallets().size)

        // an edit without a name is refused too, and the form stays open
        val editing = edit(wallets().single())
        editing.viewBinding.newWalletName.setText("")
        editing.viewBinding.addWalletButton.performClick()
        // The message is the same string on both forms; it is read through the first form's
        // resources.
        assertEquals(form.getString(R.string.fill_red_fields), message(editing))
        settle()
        assertFalse(editing.isFinishing)
        // The stored name is unchanged.
        assertEquals("Cash", wallets().single().name)

        // the goals' type is not offered: cash, bank account and credit card
        form.viewBinding.walletTypeItem.performClick()
        settle()
        // The type sheet of the new-wallet form holds three rows, matching the three types named
        // above.
        assertEquals(3, form.bottomSheetDialog!!.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter!!.itemCount)
    }

    @Test
    fun editingAWalletRenamesItsTransactionsToo() {
        // Bank is only there as a second wallet; only Cash is edited.
        val (cash) = seeded(wallet("Cash", 100.0), wallet("Bank", 10.0, type = 2))
        val lunch = transaction(cash, -10.0, 3)
        val form = edit(cash)
        // A saved wallet shows delete, and the save button reads edit.
        assertEquals(View.VISIBLE, form.viewBinding.delete.visibility)
        assertEquals(form.getString(R.string.edit), form.viewBinding.addWalletButton.text.toString())

        form.viewBinding.newWalletName.setText("Pocket")
        form.viewBinding.amount.setText("80")
        // Tapping the container turns the lock on, checked below through saved.locked.
        form.viewBinding.lockWalletContainer.performClick()
        form.viewBinding.addWalletButton.performClick()
        until("the form to close") { form.isFinishing }
        settle()
        // the edited wallet goes back to the screen that opened the form
        assertEquals(cash.uid, shadowOf(form).resultIntent.getLongExtra("result", 0))

        // Name, amount and lock all come from the edit.
        val saved = bg { app.database.walletDao.getById(cash.uid) }!!
        assertEquals("Pocket", saved.name)
        assertEquals(80.0, saved.amount!!, 0.0)
        assertTrue(saved.locked)
        // Saving is expected to rewrite wallet_name on the wallet's transactions too, not just the
        // wallet row.
        assertEquals("Pocket", bg { app.database.transactionDao.getById(lunch.uid) }.wallet_name)
    }

    @Test
    fun mergingMovesTheTransactionsToAWalletOfTheSameCurrency() {
        // Bank shares Cash's USD, while Euros is seeded with EUR.
        val (cash, bank) = seeded(wallet("Cash", 100.0), wallet("Bank", 10.0, type = 2), wallet("Euros", 5.0, "EUR"))
        val lunch = transaction(cash, -10.0, 3)
        val form = edit(cash)
        assertEquals(View.VISIBLE, form.viewBinding.mergeWalletsTransactions.visibility)

        form.viewBinding.mergeWalletsTransactions.performClick()
        settle()
        // Only Bank qualifies as a merge target, so the sheet holds one row and row 0 is Bank.
        assertEquals(1, Harness.sheetItems(form))
        tapSheetRow(form, 0)
        accept(form.supportFragmentManager)
        // After confirming, the lunch expense moves to Bank and takes Bank's name.
        until("the moved transaction") { bg { app.database.transactionDao.getById(lunch.uid) }.wallet_id == bank.uid }
        assertEquals("Bank", bg { app.database.transactionDao.getById(lunch.uid) }.wallet_name)
    }

    @Test
    fun deletingAWalletDeletesItsTransactionsAndUndoesItsTransfers() {
        // Cash holds a 10 expense and a transfer of 15 to Bank, whose seeded 40 already includes
        // it.
        val (cash, bank) = seeded(wallet("Cash", 100.0), wallet("Bank", 40.0, type = 2))
        transaction(cash, -10.0, 3)
        // 15 moved from cash to bank earlier.
        transaction(cash, 15.0, 4).also {
            it.wallet_t_id = bank.uid
            bg { app.database.transactionDao.update(it) }
        }
        val form = edit(cash)
        form.viewBinding.delete.performClick()
        accept(form.supportFragmentManager)
        until("the form to close") { form.isFinishing }

        assertNull(bg { app.database.walletDao.getById(cash.uid) })
        // Both of Cash's transactions, the expense and the transfer, are deleted with it.
        assertTrue(bg { app.database.transactionDao.getAll() }.isEmpty())
        // Bank gives back the 15 it received: 40 - 15 = 25.
        assertEquals(25.0, walletAmount(bank.uid), 0.001)
    }

    @Test
    fun exclusionIsOfferedOnlyAfterAFewTransactions() {
        val (cash) = seeded(wallet("Cash", 100.0))
        // The count is set before edit, because the exclusion row's visibility is checked right
        // after the form opens.
        com.meldaren.masareef.manager.UserDataManager.getUser().numberOfTransactions = 2
        val form = edit(cash)
        // At 2 transactions the exclusion row is hidden.
        assertEquals(View.GONE, form.viewBinding.exclusionContainer.visibility)

        com.meldaren.masareef.manager.UserDataManager.getUser().numberOfTransactions = 3
        val second = edit(cash)
        // At 3 it shows, so the threshold lies between 2 and 3.
        assertEquals(View.VISIBLE, second.viewBinding.exclusionContainer.visibility)
        second.viewBinding.excludeAction.performClick()
        second.viewBinding.addWalletButton.performClick()
        until("the form to close") { second.isFinishing }
        settle()
        // Tapping exclude and then saving stores excluded as true.
        assertTrue(bg { app.database.walletDao.getById(cash.uid) }!!.excluded)
    }
}
