/*
 * Drives TransactionsActivity under Robolectric against a seeded database. Each test seeds wallets
 * and transactions through Harness, then opens the list in one of two ways: through
 * TransactionsActivity.launch from a bare host activity, or from the wallet form. It then checks
 * what the adapter shows or which intent the list started. shown reads rows straight from the
 * TransactionAdapter's data list, and row finds one transaction's card view, so a click goes
 * through the real item view. Harness.forgetSingletons runs after each test.
 */
package com.meldaren.masareef.transactions

import android.app.Activity
import android.view.View
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.Category
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.data.database.entities.RepeatableTransaction
import com.meldaren.masareef.model.FilterData
import com.meldaren.masareef.transactions.Harness.accept
import com.meldaren.masareef.transactions.Harness.app
import com.meldaren.masareef.transactions.Harness.bg
import com.meldaren.masareef.transactions.Harness.launch
import com.meldaren.masareef.transactions.Harness.nextStarted
import com.meldaren.masareef.transactions.Harness.seeded
import com.meldaren.masareef.transactions.Harness.settle
import com.meldaren.masareef.transactions.Harness.tapSheetRow
import com.meldaren.masareef.transactions.Harness.transaction
import com.meldaren.masareef.transactions.Harness.until
import com.meldaren.masareef.transactions.Harness.wallet
import com.meldaren.masareef.transactions.Harness.walletAmount
import com.meldaren.masareef.ui.activities.data.DetailedStatsActivity
import com.meldaren.masareef.ui.activities.data.TransactionsActivity
import com.meldaren.masareef.ui.activities.forms.AddWalletActivity
import com.meldaren.masareef.ui.activities.forms.TransactionFormActivity
import com.meldaren.masareef.ui.activities.forms.WalletTransferFormActivity
import com.meldaren.masareef.ui.adapter.TransactionAdapter
import com.meldaren.masareef.ui.fragment.TransactionFormFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The filtered transactions list, its search, sort and delete, and the repeated list. */
@RunWith(RobolectricTestRunner::class)
class TransactionsListTest {
    /**
     * Runs after every test so that singleton state left by one test cannot reach the next.
     */
    @After
    fun forget() = Harness.forgetSingletons()

    /**
     * Keeps only MasareefTransaction items, since currentDataList can hold other item types. It
     * gives an empty list while no TransactionAdapter is attached, so wait conditions can call it
     * before the list has loaded.
     */
    private fun shown(list: TransactionsActivity): List<MasareefTransaction> =
        (list.viewBinding.transactionsRecycler.adapter as? TransactionAdapter)?.currentDataList
            ?.filterIsInstance<MasareefTransaction>() ?: emptyList()

    /** Starts the list through its own launcher from a plain host screen. */
    private fun openList(walletID: Long = 0L, categoryID: Int = 0, priority: Int = -1, repeated: Boolean = false): TransactionsActivity {
        // The bare Activity only acts as the caller; nextStarted(host) reads back the intent the
        // list's launcher started from it.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Passes walletID, categoryID, repeated and priority through by position, with zero or
        // false in the other slots, "USD" as the currency string and "test" as the last argument.
        TransactionsActivity.launch(host, walletID, 0L, 0L, 0L, 0, categoryID, "USD", 0L, 0L, 0L,
            false, repeated, priority, "test")
        // Starting the list from the launcher's own intent, rather than building the activity
        // directly, makes the test depend on the extras that launch puts in.
        val list = launch(TransactionsActivity::class.java, nextStarted(host))
        // Ready once either an adapter is attached or the empty hint is visible. The second case
        // lets a filter that matches nothing return too, as the priority 3 list does.
        until("the list") { list.viewBinding.transactionsRecycler.adapter != null || list.viewBinding.emptyListHint.root.visibility == View.VISIBLE }
        return list
    }

    private fun row(list: TransactionsActivity, transaction: MasareefTransaction): View {
        // Lays the recycler out so that view holders exist before one is looked up.
        val recycler = Harness.laidOut(list.viewBinding.transactionsRecycler)
        // Finds the adapter position by uid; a transaction that is not listed gives -1.
        val position = (recycler.adapter as TransactionAdapter).currentDataList.indexOfFirst { (it as? MasareefTransaction)?.uid == transaction.uid }
        // The !! fails the test when no holder is bound at that position. The click goes to the
        // row's card_view child.
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.card_view)
    }

    @Test
    fun aWalletsListShowsItsTransactionsAndOpensThem() {
        // Cash and Bank start at 100 and 300; the transactions below are added to them with
        // category ids and optional notes.
        val (cash, bank) = seeded(wallet("Cash", 100.0), wallet("Bank", 300.0, type = 2))
        val lunch = transaction(cash, -10.0, 3, "Lunch")
        val salary = transaction(cash, 50.0, 1)
        transaction(bank, -20.0, 4)
        val transfer = transaction(bank, 15.0, 4, "To cash").also {
            // The transfer is stored on Bank but with wallet_t_id pointing at Cash, so Cash's list
            // is expected to include it as the receiving side.
            it.wallet_t_id = cash.uid
            bg { app.database.transactionDao.update(it) }
        }

        // The wallet form's "show transactions" opens the list for that wallet.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The wallet form is opened for Cash, and its show transactions button then starts the
        // list.
        AddWalletActivity.start(host, cash.uid)
        val walletForm = launch(AddWalletActivity::class.java, nextStarted(host))
        walletForm.viewBinding.showWalletTransactions.performClick()
        val list = launch(TransactionsActivity::class.java, nextStarted(walletForm))
        until("the wallet's transactions") { shown(list).isNotEmpty() }
        // Cash's expense and income plus the transfer into it; Bank's own expense of 20 must be
        // absent.
        assertEquals(setOf(lunch.uid, salary.uid, transfer.uid), shown(list).map { it.uid }.toSet())

        // An ordinary transaction opens TransactionFormActivity with its uid in the transactionID
        // extra.
        row(list, lunch).performClick()
        val form = nextStarted(list)
        assertEquals(TransactionFormActivity::class.java.name, form.component?.className)
        assertEquals(lunch.uid, form.getLongExtra("transactionID", 0))
        // A transaction with wallet_t_id set opens WalletTransferFormActivity instead, with the
        // same extra.
        row(list, transfer).performClick()
        val transferForm = nextStarted(list)
        assertEquals(WalletTransferFormActivity::class.java.name, transferForm.component?.className)
        assertEquals(transfer.uid, transferForm.getLongExtra("transactionID", 0))
    }

    @Test
    fun deletingASearchedListDeletesOnlyTheFoundTransactions() {
        // Cash is seeded at 90 with a 10 expense and a 50 income.
        val (cash) = seeded(wallet("Cash", 90.0))
        val lunch = transaction(cash, -10.0, 3, "Lunch")
        val salary = transaction(cash, 50.0, 1)
        val list = openList()
        until("both transactions") { shown(list).size == 2 }

        // Typing in the search field narrows the shown list. The delete button is then expected to
        // act on this narrowed list only.
        list.viewBinding.transactionsSearchInput.setText("Lunch")
        until("the search result") { shown(list).map { it.uid } == listOf(lunch.uid) }

        list.viewBinding.delete.performClick()
        // Confirms the dialog the delete button raises; the list is expected to finish afterwards.
        accept(list.supportFragmentManager)
        until("the list to close") { list.isFinishing }
        // Only the salary remains.
        assertEquals(listOf(salary.uid), bg { app.database.transactionDao.getAll() }.map { it.uid })
        // Deleting the 10 expense puts it back: 90 + 10 = 100. Had the salary also been deleted,
        // Cash would be 50.
        assertEquals(100.0, walletAmount(cash.uid), 0.001)
    }

    @Test
    fun sortingOrdersByCostEitherWay() {
        val (cash) = seeded(wallet("Cash", 100.0))
        // Amounts are -10, 50 and -20.
        val small = transaction(cash, -10.0, 3)
        val big = transaction(cash, 50.0, 1)
        val middle = transaction(cash, -20.0, 4)
        val list = openList()
        until("the transactions") { shown(list).size == 3 }

        list.viewBinding.reorderTransactionsAction.performClick()
        // Lets the sort sheet appear before a row is tapped. The row index is the SORT_OPTIONS
        // ordinal, so the sheet's rows are expected in the enum's order.
        settle()
        tapSheetRow(list, TransactionsActivity.SORT_OPTIONS.MORE_COST.ordinal)
        // The order 50, -20, -10 holds only if the sort compares the size of each amount and
        // ignores its sign. Comparing signed values would give 50, -10, -20.
        assertEquals(listOf(big.uid, middle.uid, small.uid), shown(list).map { it.uid })

        list.viewBinding.reorderTransactionsAction.performClick()
        settle()
        tapSheetRow(list, TransactionsActivity.SORT_OPTIONS.LESS_COST.ordinal)
        // LESS_COST reverses it: -10, -20, 50.
        assertEquals(listOf(small.uid, middle.uid, big.uid), shown(list).map { it.uid })
    }

    @Test
    fun filtersKeepLockedWalletsOutAndCategoriesTakeTheirSubcategories() {
        // Safe is locked and holds a category 3 expense that the category 3 list below must leave
        // out.
        val (cash, safe) = seeded(wallet("Cash", 100.0), wallet("Safe", 500.0).apply { locked = true })
        val food = transaction(cash, -10.0, 3)
        // The Snacks category is created with 3 among its constructor arguments. Its expense is
        // then expected in the category 3 list.
        val snackId = bg { app.database.categoryDao.insert(Category(0, "Snacks", 2, "", 3, 0.0, "")).toInt() }
        val snack = transaction(cash, -4.0, snackId)
        // The category 4 expense stays out of the category 3 list.
        transaction(cash, -7.0, 4)
        transaction(safe, -30.0, 3)

        val foodList = openList(categoryID = 3)
        until("the food transactions") { shown(foodList).isNotEmpty() }
        // Only Cash's category 3 expense and the Snacks expense; Safe's expense is not included.
        assertEquals(setOf(food.uid, snack.uid), shown(foodList).map { it.uid }.toSet())

        // A list opened for the locked wallet still shows its transactions.
        val safeList = openList(walletID = safe.uid)
        until("the locked wallet's transactions") { shown(safeList).isNotEmpty() }
        // Exactly one row, Safe's own expense.
        assertEquals(1, shown(safeList).size)
    }

    @Test
    fun thePriorityFilterKeepsOnlyExpenses() {
        val (cash) = seeded(wallet("Cash", 100.0))
        // The expense and the income both get priority 1, and each is saved back with update.
        val needed = transaction(cash, -10.0, 3).also { it.priority = 1; bg { app.database.transactionDao.update(it) } }
        transaction(cash, 20.0, 1).also { it.priority = 1; bg { app.database.transactionDao.update(it) } }
        // This expense keeps whatever priority transaction gives it by default.
        transaction(cash, -5.0, 4)
        val list = openList(priority = 1)
        until("the filtered list") { shown(list).isNotEmpty() }
        // Only the expense is listed, so the priority filter drops income even when its priority
        // matches.
        assertEquals(listOf(needed.uid), shown(list).map { it.uid })

        // No transaction has priority 3. openList still returns here, because its wait also
        // accepts the visible empty hint.
        val empty = openList(priority = 3)
        assertEquals(View.VISIBLE, empty.viewBinding.emptyListHint.root.visibility)
        // With nothing listed, the delete button is hidden.
        assertEquals(View.GONE, empty.viewBinding.delete.visibility)
    }

    @Test
    fun theRepeatedListShowsRepeatingTransactionsAndAddsOne() {
        val (cash) = seeded(wallet("Cash", 100.0))
        transaction(cash, -10.0, 3)
        val rent = transaction(cash, -300.0, 6, "Rent")
        // Links rent both ways. The repeat record points at rent.uid, and rent stores the id the
        // insert returned and is saved with update.
        bg {
            val repeat = RepeatableTransaction().apply { transactionID = rent.uid }
            rent.repeatable_transaction = app.database.repeatableTransactionDao.insert(repeat)
            app.database.transactionDao.update(rent)
        }
        val list = openList(repeated = true)
        until("the repeated transactions") { shown(list).isNotEmpty() }
        // The plain expense without a repeat record is left out of the repeated list.
        assertEquals(listOf(rent.uid), shown(list).map { it.uid })

        // In the repeated list the add button is shown, and it opens the transaction form with
        // repeatCheck already ticked.
        assertEquals(View.VISIBLE, list.viewBinding.floatingActionButton.visibility)
        list.viewBinding.floatingActionButton.performClick()
        // nextStarted is called here with no activity argument.
        val formActivity = launch(TransactionFormActivity::class.java, nextStarted())
        val form = formActivity.supportFragmentManager.fragments.filterIsInstance<TransactionFormFragment>().single()
        assertTrue(form.viewBinding.repeatCheck.isChecked)
    }

    @Test
    fun theReportButtonOpensTheStatsOfTheListedWallet() {
        val (cash) = seeded(wallet("Cash", 100.0))
        // One transaction gets a fixed timestamp; the other takes the date that transaction gives
        // by default.
        transaction(cash, -10.0, 3, day = java.util.Date(1_700_000_000_000))
        transaction(cash, -20.0, 4)
        val list = openList(walletID = cash.uid)
        until("the transactions") { shown(list).size == 2 }
        // With a wallet's transactions listed, the stats button is visible.
        assertEquals(View.VISIBLE, list.viewBinding.statsAction.visibility)

        list.viewBinding.statsAction.performClick()
        val stats = nextStarted(list)
        assertEquals(DetailedStatsActivity::class.java.name, stats.component?.className)
        // The filter sent to DetailedStatsActivity under "filterItem" carries Cash's uid as the
        // wallet.
        val filter = stats.getParcelableExtra<FilterData>("filterItem")!!
        assertEquals(cash.uid, filter.wallet)
        // startDate must equal the fixed timestamp given above.
        assertEquals(1_700_000_000_000, filter.startDate)
        // endDate must equal the date of the first transaction the list shows.
        assertEquals(shown(list).first().date!!.time, filter.endDate)
    }
}
