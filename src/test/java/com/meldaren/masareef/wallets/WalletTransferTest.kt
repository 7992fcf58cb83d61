/*
 * Drives WalletTransferFormActivity under Robolectric. open starts the form from a bare host,
 * optionally for a stored transaction id, and choose picks each side's wallet from its bottom
 * sheet. saved builds a transfer through a new form the way a user would, then returns the only
 * stored transaction. Tests check both wallets' amounts and the stored transfer's fields and
 * repeat record. They also check the effect of editing and deleting it and of empty or lone-point
 * amounts; Harness.forgetSingletons runs after each test.
 */
package com.meldaren.masareef.wallets

import android.app.Activity
import app.ui.dialog.AlertDialogFragment
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.data.database.entities.Wallet
import com.meldaren.masareef.manager.UserDataManager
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
import com.meldaren.masareef.transactions.Harness.until
import com.meldaren.masareef.transactions.Harness.wallet
import com.meldaren.masareef.transactions.Harness.walletAmount
import com.meldaren.masareef.ui.activities.forms.WalletTransferFormActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Moving money between two wallets, and editing or deleting the transfer. */
@RunWith(RobolectricTestRunner::class)
class WalletTransferTest {
    @After
    fun forget() = Harness.forgetSingletons()

    /**
     * Tests pass a stored transfer's uid to edit it, and the default 0 to start a new one.
     */
    private fun open(transactionId: Long = 0L): WalletTransferFormActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        WalletTransferFormActivity.start(host, transactionId)
        return launch(WalletTransferFormActivity::class.java, nextStarted(host))
    }

    /** Opens one side's wallet sheet and taps the given wallet in it. */
    private fun choose(form: WalletTransferFormActivity, from: Boolean, wallet: Wallet) {
        (if (from) form.viewBinding.walletItem else form.viewBinding.walletTItem).performClick()
        // A row can be tapped only once the sheet is showing. Rows are matched by wallet name,
        // hence the !! on name.
        until("the wallet sheet") { form.bottomSheetDialog?.isShowing == true }
        tapSheetRow(form, wallet.name!!)
    }

    /**
     * Every transaction in the database. These tests store no other kind, so single() picks out
     * the transfer.
     */
    private fun transfers(): List<MasareefTransaction> = bg { app.database.transactionDao.getAll() }

    /** A transfer saved through a new form, as the user makes one. */
    private fun saved(from: Wallet, to: Wallet, amount: String, notes: String = ""): MasareefTransaction {
        val form = open()
        choose(form, true, from)
        choose(form, false, to)
        form.viewBinding.amount.setText(amount)
        form.viewBinding.notes.setText(notes)
        form.viewBinding.transferWalletButton.performClick()
        until("the form to close") { form.isFinishing }
        // single() fails if the save stored anything other than exactly one transaction.
        return transfers().single()
    }

    @Test
    fun aTransferTakesFromOneWalletAndGivesToTheOther() {
        val (cash, bank) = seeded(wallet("Cash", 100.0), wallet("Bank", 300.0, type = 2))
        val form = open()
        choose(form, true, cash)
        choose(form, false, bank)
        assertEquals("Cash", form.viewBinding.walletName.text.toString())
        assertEquals("Bank", form.viewBinding.walletTName.text.toString())
        form.viewBinding.amount.setText("40")
        // The spaces around the notes are trimmed on save, as the "rent share" assertion expects.
        form.viewBinding.notes.setText(" rent share ")
        form.viewBinding.transferWalletButton.performClick()
        until("the form to close") { form.isFinishing }

        // 100 - 40 = 60 left in Cash.
        assertEquals(60.0, walletAmount(cash.uid), 0.001)
        // 300 + 40 = 340 in Bank.
        assertEquals(340.0, walletAmount(bank.uid), 0.001)
        val transfer = transfers().single()
        assertEquals(cash.uid, transfer.wallet_id)
        assertEquals(bank.uid, transfer.wallet_t_id)
        assertEquals(40.0, transfer.amount!!, 0.0)
        assertEquals("rent share", transfer.notes)
        // The transfer is filed under the user's transferWalletsId category, named with the
        // transfer_category_name string.
        assertEquals(UserDataManager.getUser().transferWalletsId, transfer.category_id)
        assertEquals(form.getString(R.string.transfer_category_name), transfer.category_name)
    }

    @Test
    fun bothWalletsMustBeChosen() {
        val (cash) = seeded(wallet("Cash", 100.0), wallet("Bank", 300.0, type = 2))
        val form = open()
        choose(form, true, cash)
        form.viewBinding.amount.setText("40")
        form.viewBinding.transferWalletButton.performClick()
        // Without a receiving wallet the save is refused with fill_red_fields.
        assertEquals(form.getString(R.string.fill_red_fields), message(form))
        settle()
        assertFalse(form.isFinishing)
        assertTrue(transfers().isEmpty())
        // The form stays open, nothing is stored and Cash keeps its 100.
        assertEquals(100.0, walletAmount(cash.uid), 0.001)
    }

    @Test
    fun eachWalletMovesByTheAmountInItsOwnCurrency() {
        val (cash, euros) = seeded(wallet("Cash", 100.0), wallet("Euros", 10.0, "EUR"))
        val form = open()
        choose(form, true, cash)
        choose(form, false, euros)
        form.viewBinding.amount.setText("50")
        // With a USD and a EUR wallet chosen, amountCurrency is shown.
        assertEquals(android.view.View.VISIBLE, form.viewBinding.amountCurrency.visibility)
        form.viewBinding.transferWalletButton.performClick()
        until("the form to close") { form.isFinishing }

        // Cash loses the typed 50 unchanged: 100 - 50 = 50.
        assertEquals(50.0, walletAmount(cash.uid), 0.001)
        // 50 USD at 0.92 EUR to the dollar.
        assertEquals(56.0, walletAmount(euros.uid), 0.01)
    }

    @Test
    fun editingATransferUndoesTheOldAmount() {
        val (cash, bank) = seeded(wallet("Cash", 100.0), wallet("Bank", 300.0, type = 2))
        val form = open(saved(cash, bank, "40", "Savings").uid)
        // The form is ready once both wallets of the stored transfer are loaded; settle lets the
        // fields refill before they are read.
        until("the stored transfer") { form.viewModel.wallet != null && form.viewModel.toWallet != null }
        settle()
        assertEquals(form.getString(R.string.edit), form.viewBinding.transferWalletButton.text.toString())
        assertEquals("Cash", form.viewBinding.walletName.text.toString())
        assertEquals("Bank", form.viewBinding.walletTName.text.toString())
        // The stored amount returns as the text of a Double, hence "40.0" rather than "40".
        assertEquals("40.0", form.viewBinding.amount.text.toString())
        assertEquals("Savings", form.viewBinding.notes.text.toString())
        form.viewBinding.amount.setText("70")
        form.viewBinding.transferWalletButton.performClick()
        until("the form to close") { form.isFinishing }

        // Still one transfer, now holding 70.
        assertEquals(listOf(70.0), transfers().map { it.amount })
        // The old 40 is undone before 70 applies: 100 - 70 = 30 and 300 + 70 = 370, rather than
        // 100 - 40 - 70.
        assertEquals(30.0, walletAmount(cash.uid), 0.001)
        assertEquals(370.0, walletAmount(bank.uid), 0.001)
    }

    @Test
    fun aWalletSentToItselfKeepsItsBalance() {
        val (cash) = seeded(wallet("Cash", 100.0), wallet("Bank", 300.0, type = 2))
        val form = open()
        choose(form, true, cash)
        // The same wallet is chosen on both sides, and the form accepts it.
        choose(form, false, cash)
        form.viewBinding.amount.setText("40")
        form.viewBinding.transferWalletButton.performClick()
        until("the form to close") { form.isFinishing }
        // Taking and giving cancel out, leaving 100.
        assertEquals(100.0, walletAmount(cash.uid), 0.001)
    }

    @Test
    fun aLoneDecimalPointIsNoAmount() {
        val (cash, euros) = seeded(wallet("Cash", 100.0), wallet("Euros", 10.0, "EUR"))
        // A EUR receiving side is used here, and the stored transfer holds 40.
        val form = open(saved(cash, euros, "40").uid)
        until("the stored transfer") { form.viewModel.wallet != null && form.viewModel.toWallet != null }
        settle()
        form.viewBinding.amount.setText(".")
        form.viewBinding.transferWalletButton.performClick()
        // asked about a zero amount, as with an empty one; the stored transfer stays
        settle()
        // The zero-amount question is an AlertDialogFragment tagged "Alert"; its text is read from
        // the dialog's binding.
        val alert = form.supportFragmentManager.findFragmentByTag("Alert") as? AlertDialogFragment
        assertEquals(form.getString(R.string.zero_cost_transaction_msg), alert?.viewBinding?.alertText?.text?.toString())
        // The question is not answered, so the stored 40 is unchanged.
        assertEquals(listOf(40.0), transfers().map { it.amount })
    }

    @Test
    fun deletingATransferGivesTheMoneyBack() {
        val (cash, bank) = seeded(wallet("Cash", 100.0), wallet("Bank", 300.0, type = 2))
        val form = open(saved(cash, bank, "40").uid)
        // Delete asks first; accept confirms it.
        form.viewBinding.delete.performClick()
        accept(form.supportFragmentManager)
        until("the form to close") { form.isFinishing }
        assertTrue(transfers().isEmpty())
        assertEquals(100.0, walletAmount(cash.uid), 0.001)
        // Both wallets are back at their seeded 100 and 300.
        assertEquals(300.0, walletAmount(bank.uid), 0.001)
    }

    @Test
    fun aRepeatingTransferGetsAnActiveRepeatRecord() {
        val (cash, bank) = seeded(wallet("Cash", 100.0), wallet("Bank", 300.0, type = 2))
        val form = open()
        choose(form, true, cash)
        choose(form, false, bank)
        // Tapping the container ticks repeatCheck.
        form.viewBinding.repeatCheckContainer.performClick()
        assertTrue(form.viewBinding.repeatCheck.isChecked)
        form.viewBinding.amount.setText("25")
        form.viewBinding.transferWalletButton.performClick()
        until("the form to close") { form.isFinishing }

        val transfer = transfers().single()
        // The transfer's repeatable_transaction id finds its repeat record.
        val repeat = bg { app.database.repeatableTransactionDao.getById(transfer.repeatable_transaction) }!!
        assertTrue(repeat.active)
        // The record is active and points back at the transfer's uid.
        assertEquals(transfer.uid, repeat.transactionID)
    }

    @Test
    fun anEmptyAmountIsMovedAsZeroOnlyAfterConfirming() {
        val (cash, bank) = seeded(wallet("Cash", 100.0), wallet("Bank", 300.0, type = 2))
        val form = open()
        choose(form, true, cash)
        choose(form, false, bank)
        // No amount is typed. The first tap stores nothing and only asks.
        form.viewBinding.transferWalletButton.performClick()
        settle()
        assertTrue(transfers().isEmpty())
        accept(form.supportFragmentManager)
        until("the form to close") { form.isFinishing }
        // After confirming, the transfer is saved with amount 0.0.
        assertEquals(0.0, transfers().single().amount!!, 0.0)
    }
}
