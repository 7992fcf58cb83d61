/*
 * Robolectric tests of the home screen's wallets tab: each seeds wallets through Harness, calls
 * openWalletsTab, drives the card list, the action sheet and the amount dialog, then checks the
 * cards, the started intents or the stored rows. openWalletsTab must run before any helper, since
 * it sets home and tab, which recycler, cards, act and enterAmount read. act picks a sheet row by
 * the action's position in WalletAction order, and enterAmount confirms the AmountDialog that some
 * actions open.
 */
package com.meldaren.masareef.wallets

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.stats.BalanceData
import app.ui.dialog.AmountDialog
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.Wallet
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.transactions.Harness
import com.meldaren.masareef.transactions.Harness.app
import com.meldaren.masareef.transactions.Harness.bg
import com.meldaren.masareef.transactions.Harness.nextStarted
import com.meldaren.masareef.transactions.Harness.seeded
import com.meldaren.masareef.transactions.Harness.settle
import com.meldaren.masareef.transactions.Harness.sheetItems
import com.meldaren.masareef.transactions.Harness.tapSheetRow
import com.meldaren.masareef.transactions.Harness.until
import com.meldaren.masareef.transactions.Harness.wallet
import com.meldaren.masareef.transactions.Harness.walletAmount
import com.meldaren.masareef.ui.activities.HomeActivity
import com.meldaren.masareef.ui.activities.data.TransactionsActivity
import com.meldaren.masareef.ui.activities.forms.AddWalletActivity
import com.meldaren.masareef.ui.activities.forms.WalletTransferFormActivity
import com.meldaren.masareef.ui.adapter.WalletsCardsAdapter
import com.meldaren.masareef.ui.fragment.navigation.WalletAction
import com.meldaren.masareef.ui.fragment.navigation.WalletsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The wallets tab of the home screen. */
@RunWith(RobolectricTestRunner::class)
class WalletsTabTest {
    /**
     * Runs after every test, so singleton state such as the user read through UserDataManager does
     * not carry into the next test.
     */
    @After
    fun forget() = Harness.forgetSingletons()

    private lateinit var home: HomeActivity
    private lateinit var tab: WalletsFragment

    /**
     * Looked up on each read from the tab's current view, not cached.
     */
    private val recycler: RecyclerView get() = tab.requireView().findViewById(R.id.wallets_recycler)

    /**
     * Empty until the adapter is set, so the waits in openWalletsTab read zero cards instead of
     * throwing.
     */
    private fun cards(): List<Any> = (recycler.adapter as? WalletsCardsAdapter)?.list ?: emptyList()

    /**
     * Assumes the first card is the BalanceData summary; in reorder mode, where no BalanceData
     * card is shown, this cast throws.
     */
    private fun total(): Double = (cards().first() as BalanceData).value

    /** Opens home on its wallets tab once the special categories of the tab exist. */
    private fun openWalletsTab(walletCount: Int) {
        home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()
        // The withdraw and add-credit actions are checked against these two category ids, which
        // are 0 until they exist.
        until("the credit and withdraw categories") {
            UserDataManager.getUser().withdrawFromWalletsId != 0 && UserDataManager.getUser().addCreditToWalletsId != 0
        }
        home.viewBinding.navigation.selectedItemId = R.id.navigation_wallets
        until("the wallets tab") {
            home.supportFragmentManager.fragments.filterIsInstance<WalletsFragment>().firstOrNull()?.view != null
        }
        tab = home.supportFragmentManager.fragments.filterIsInstance<WalletsFragment>().single()
        // Counting only Wallet items skips the balance card, so walletCount is the number of
        // seeded wallets.
        until("the wallet cards") { cards().count { it is Wallet } == walletCount }
    }

    private fun card(position: Int): View {
        // Throws at !! when no view holder is bound at the position, which includes the -1 that
        // indexOfFirst gives for a wallet not among the cards.
        return Harness.laidOut(recycler).findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps a wallet's card and the given action in the sheet it opens. */
    private fun act(wallet: Wallet, action: WalletAction) {
        card(cards().indexOfFirst { (it as? Wallet)?.uid == wallet.uid }).findViewById<View>(R.id.walletCard).performClick()
        settle()
        // Sheet rows follow WalletAction order; with one wallet MOVE_TRANSACTIONS and TRANSFER are
        // left out, so the row index comes from the trimmed list, as
        // aSingleWalletOffersNoTransferOrMove checks with values().size - 2 rows.
        val actions = WalletAction.values().toMutableList()
        if (cards().count { it is Wallet } <= 1) actions.removeAll(listOf(WalletAction.MOVE_TRANSACTIONS, WalletAction.TRANSFER))
        tapSheetRow(home, actions.indexOf(action), R.id.container)
    }

    private fun enterAmount(amount: String) {
        // The cast fails if the action opened no dialog under the tag "Alert".
        val dialog = tab.childFragmentManager.findFragmentByTag("Alert") as AmountDialog<*>
        dialog.viewBinding.amount.setText(amount)
        dialog.viewBinding.confirmButton.performClick()
        settle()
    }

    @Test
    fun theCardsShowTheTotalOfTheCountedWallets() {
        seeded(wallet("Cash", 100.0), wallet("Euros", 92.0, "EUR"), wallet("Hidden", 50.0).apply { excluded = true },
            wallet("Safe", 70.0).apply { locked = true })
        openWalletsTab(4)

        // 200 is below 312, the sum of all four seeded amounts, so the excluded, locked and EUR
        // wallets are not all simply added in.
        assertEquals(200.0, total(), 0.01)
        // Position 0 is the balance card, so the wallets start at 1 and Euros, seeded second, sits
        // at 2.
        assertEquals("200.00", card(0).findViewById<TextView>(R.id.balanceValue).text.toString())
        assertEquals(listOf("Cash", "Euros", "Hidden", "Safe"), cards().filterIsInstance<Wallet>().map { it.name })
        assertEquals("Euros", card(2).findViewById<TextView>(R.id.wallet_name).text.toString())
    }

    @Test
    fun withdrawingAndAddingCreditMoveTheWalletAndTheTotal() {
        val (cash) = seeded(wallet("Cash", 100.0), wallet("Bank", 300.0, type = 2))
        openWalletsTab(2)
        act(cash, WalletAction.WITHDRAW_MONEY)
        enterAmount("30")
        // 100 minus the 30 withdrawn; the total then becomes 70 + 300 from Bank = 370.
        until("the withdrawal") { walletAmount(cash.uid) == 70.0 }
        until("the new total") { total() == 370.0 }

        act(cards().filterIsInstance<Wallet>().first { it.uid == cash.uid }, WalletAction.ADD_CREDIT)
        enterAmount("20")
        until("the credit") { walletAmount(cash.uid) == 90.0 }

        val entries = bg { app.database.transactionDao.getAll() }.sortedBy { it.uid }
        // A withdrawal is stored as a negative amount and a credit as a positive one, both on Cash
        // under the two special categories.
        assertEquals(listOf(-30.0, 20.0), entries.map { it.amount })
        assertEquals(listOf(UserDataManager.getUser().withdrawFromWalletsId, UserDataManager.getUser().addCreditToWalletsId),
            entries.map { it.category_id })
        assertEquals(listOf(cash.uid, cash.uid), entries.map { it.wallet_id })
    }

    @Test
    fun aSingleWalletOffersNoTransferOrMove() {
        seeded(wallet("Cash", 100.0))
        openWalletsTab(1)
        // card(1) is Cash, the first card after the balance card.
        card(1).findViewById<View>(R.id.walletCard).performClick()
        settle()
        assertEquals(WalletAction.values().size - 2, sheetItems(home))
    }

    @Test
    fun theActionsOpenTheWalletsScreens() {
        val (cash) = seeded(wallet("Cash", 100.0), wallet("Bank", 300.0, type = 2))
        openWalletsTab(2)
        act(cash, WalletAction.SHOW_TRANSACTIONS)
        val list = nextStarted(home)
        assertEquals(TransactionsActivity::class.java.name, list.component?.className)
        // getLongExtra gives 0 when the extra is missing.
        assertEquals(cash.uid, list.getLongExtra("walletID", 0))

        act(cash, WalletAction.EDIT)
        val edit = nextStarted(home)
        assertEquals(AddWalletActivity::class.java.name, edit.component?.className)
        assertEquals(cash.uid, edit.getLongExtra("walletID", 0))

        act(cash, WalletAction.TRANSFER)
        assertEquals(WalletTransferFormActivity::class.java.name, nextStarted().component?.className)
    }

    @Test
    fun excludingAWalletFromItsCardTakesItOutOfTheTotal() {
        val (_, bank) = seeded(wallet("Cash", 100.0), wallet("Bank", 300.0, type = 2))
        openWalletsTab(2)
        assertEquals(400.0, total(), 0.01)
        // The exclude control on Bank's own card is enough to take its 300 out: 400 - 300 = 100.
        card(cards().indexOfFirst { (it as? Wallet)?.uid == bank.uid }).findViewById<View>(R.id.excludeWallet).performClick()
        until("the new total") { total() == 100.0 }
        assertTrue(bg { app.database.walletDao.getById(bank.uid) }!!.excluded)
    }

    @Test
    fun reorderedWalletsKeepTheirNewOrder() {
        val (cash, bank) = seeded(wallet("Cash", 100.0), wallet("Bank", 300.0, type = 2))
        openWalletsTab(2)
        home.viewBinding.reorderWalletsAction.performClick()
        settle()
        // Reorder mode drops the balance card, so adapter positions 0 and 1 are Cash and Bank.
        assertFalse(cards().any { it is BalanceData })

        // Dragging the first card below the second, as the drag handle does.
        (recycler.adapter as WalletsCardsAdapter).onItemMoved(0, 1)
        // A second tap leaves reorder mode, after which the moved order Bank, Cash is expected
        // from walletDao.getIds().
        home.viewBinding.reorderWalletsAction.performClick()
        until("the saved order") { bg { app.database.walletDao.getIds() }.map { it.uid } == listOf(bank.uid, cash.uid) }
    }

    @Test
    fun movingTransactionsOffersOnlyWalletsOfTheSameCurrency() {
        val (cash, bank) = seeded(wallet("Cash", 100.0), wallet("Bank", 300.0, type = 2), wallet("Euros", 5.0, "EUR"))
        val lunch = Harness.transaction(cash, -10.0, 3)
        openWalletsTab(3)
        act(cash, WalletAction.MOVE_TRANSACTIONS)
        // Cash itself and the EUR wallet are not offered, leaving Bank as the one row.
        assertEquals(1, sheetItems(home))
        tapSheetRow(home, "Bank")
        Harness.accept(tab.childFragmentManager)
        until("the moved transaction") { bg { app.database.transactionDao.getById(lunch.uid) }.wallet_id == bank.uid }
    }
}
