/*
 * Checks HomeActivity's home screen: switching its four bottom tabs, narrowing the transaction
 * list with the type, wallet and category filters, surviving a recreate, and opening the
 * transaction form. Each test starts from a seeded database holding two USD wallets and two
 * transactions: 30.0 from Cash with category 3 and type 2, and 1000.0 into Bank with category 1
 * and type 1. Every filter therefore leaves a known subset. Screens drives the main looper and a
 * background thread, and after each test the database singleton is dropped so the next test starts
 * empty.
 */
package com.meldaren.masareef.home

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.data.database.entities.Wallet
import com.meldaren.masareef.home.Screens.app
import com.meldaren.masareef.home.Screens.background
import com.meldaren.masareef.home.Screens.settle
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.model.TransactionsGroup
import com.meldaren.masareef.ui.adapter.TransactionsAdapter
import com.meldaren.masareef.ui.fragment.navigation.transactions.MonthlyTransactionsFragment
import com.meldaren.masareef.ui.activities.HomeActivity
import com.meldaren.masareef.ui.activities.forms.TransactionFormActivity
import com.meldaren.masareef.ui.activities.pickers.ExpandableCategoriesActivity
import com.meldaren.masareef.ui.fragment.HomeChildFragment
import com.meldaren.masareef.ui.fragment.navigation.BudgetsFragment
import com.meldaren.masareef.ui.fragment.navigation.MoreFragment
import com.meldaren.masareef.ui.fragment.navigation.TransactionsFragment
import com.meldaren.masareef.ui.fragment.navigation.WalletsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

/** The home screen's tabs, filters and add button. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    /**
     * Filled in by the setup, with uid taken from the insert, so the filters can be checked
     * against the wallet's id.
     */
    private lateinit var cash: Wallet
    private lateinit var bank: Wallet

    /**
     * Waits for the seed first, since the transactions refer to seeded categories; the user is
     * then saved with filter currency USD and tutorials marked as shown.
     */
    @Before
    fun someWalletsAndTransactions() {
        Screens.seeded()
        UserDataManager.getUser().apply { lastFilterCurrency = "USD"; tutorialsShown = true }
        UserDataManager.save()
        background {
            val walletDao = app.database.walletDao
            // The id returned by the insert is written back into uid, which record() reads as the
            // transaction's wallet_id.
            cash = Wallet(0, "Cash", 1, 100.0, "USD", "", "", "", "").apply { uid = walletDao.insert(this) }
            bank = Wallet(0, "Bank", 2, 900.0, "USD", "", "", "", "").apply { mindex = 1; uid = walletDao.insert(this) }
            // Both transactions are inserted in the same background block, after both wallets have
            // their ids.
            record(30.0, cash, categoryId = 3, typeId = 2)
            record(1000.0, bank, categoryId = 1, typeId = 1)
        }
    }

    @After
    fun forgetDatabase() = Screens.forgetDatabase()

    private fun record(amount: Double, wallet: Wallet, categoryId: Int, typeId: Int) {
        app.database.transactionDao.insert(MasareefTransaction().apply {
            this.amount = amount
            currency_id = "USD"
            date = Date()
            day = Date()
            wallet_id = wallet.uid
            wallet_name = wallet.name ?: ""
            category_id = categoryId
            category_type_id = typeId
        })
    }

    /**
     * setup() runs the whole start-up; settle() then lets the loads it posted finish before the
     * caller looks at any views.
     */
    private fun openHome(): HomeActivity =
        Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get().also { settle() }

    /**
     * single fails unless exactly one home tab is visible, so a tab left showing would be caught.
     */
    private fun shownTab(home: HomeActivity): HomeChildFragment =
        home.supportFragmentManager.fragments.filterIsInstance<HomeChildFragment>().single { !it.isHidden }

    /** The transactions the transactions page of the home pager lists, by amount. */
    private fun shownAmounts(home: HomeActivity): List<Double> {
        settle()
        // The list lives in the MonthlyTransactionsFragment child of the transactions tab, and
        // each must be the only fragment of its kind.
        val tab = home.supportFragmentManager.fragments.filterIsInstance<TransactionsFragment>().single()
        val page = tab.childFragmentManager.fragments.filterIsInstance<MonthlyTransactionsFragment>().single()
        val list = page.requireView().findViewById<RecyclerView>(R.id.transactions_recycler)
        // Laying out the list shows that its rows are bound; the amounts are then read from the
        // adapter's data, not from the row views.
        Screens.layOut(list)
        assertTrue("the list shows its rows", list.childCount > 0)
        // The groups are flattened to their transactions and the amounts sorted, so neither group
        // nor row order matters; the setup gives [30.0, 1000.0].
        return (list.adapter as TransactionsAdapter).currentDataList.filterIsInstance<TransactionsGroup>()
            .flatMap { it.listOfTransactions }.mapNotNull { it.amount }.sorted()
    }

    /** Taps the row of the open bottom sheet whose item passes [which]. */
    private fun tapSheetRow(home: HomeActivity, which: (Int) -> Boolean) {
        val list = home.bottomSheetDialog!!.findViewById<RecyclerView>(R.id.recyclerView)!!
        Screens.layOut(list)
        // The predicate receives adapter positions, so { it == 0 } means the first row; first
        // throws if no position passes.
        val position = (0 until list.adapter!!.itemCount).first(which)
        // The view holder exists only because the list was laid out just above.
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        settle()
    }

    @Test
    fun bottomNavigationSwitchesBetweenTheFourTabs() {
        val home = openHome()
        assertTrue(shownTab(home) is TransactionsFragment)

        val expected = mapOf(
            R.id.navigation_wallets to WalletsFragment::class.java,
            R.id.navigation_budgets to BudgetsFragment::class.java,
            R.id.navigation_more to MoreFragment::class.java,
            R.id.navigation_home to TransactionsFragment::class.java)
        // mapOf keeps insertion order, so the loop visits wallets, budgets and More and ends on
        // home, which the checks after the loop rely on.
        for ((item, tab) in expected) {
            home.viewBinding.navigation.selectedItemId = item
            settle()
            assertEquals(tab, shownTab(home).javaClass)
            assertEquals(home.viewBinding.navigation.menu.findItem(item).title, home.viewBinding.headerTitle.text)
            // The add button is shown on every tab except More.
            assertEquals(item != R.id.navigation_more, home.viewBinding.floatingActionButton.visibility == View.VISIBLE)
        }
        // each tab was created once and is kept; back home, the transactions' own actions return
        assertEquals(4, home.supportFragmentManager.fragments.filterIsInstance<HomeChildFragment>().size)
        assertEquals(View.VISIBLE, home.viewBinding.settingsAction.visibility)
        assertEquals(View.VISIBLE, home.viewBinding.filterAction.visibility)
    }

    @Test
    fun filtersNarrowTheShownTransactions() {
        val home = openHome()
        assertEquals(listOf(30.0, 1000.0), shownAmounts(home))
        home.viewBinding.filterAction.performClick()
        assertEquals(View.VISIBLE, home.viewBinding.filterBar.visibility)

        // the type filter offers the category types; income keeps only the salary
        home.viewBinding.filterTransactionType.findViewById<View>(R.id.filter_text).performClick()
        settle()
        // Row 0 of the type sheet sets category type 1, the type of the 1000.0 transaction, so
        // only that one remains.
        tapSheetRow(home) { it == 0 }
        assertEquals(1, home.viewModel.categoryType?.uid)
        assertEquals(listOf(1000.0), shownAmounts(home))
        home.viewBinding.filterTransactionType.findViewById<View>(R.id.cancel_filter).performClick()
        assertEquals(listOf(30.0, 1000.0), shownAmounts(home))

        // the wallet filter lists the wallets and keeps the transactions of the one picked
        home.viewBinding.filterWallet.findViewById<View>(R.id.filter_text).performClick()
        settle()
        // Row 0 of the wallet sheet is Cash, as the uid check shows, which leaves its 30.0.
        tapSheetRow(home) { it == 0 }
        assertEquals(cash.uid, home.viewModel.wallet?.uid)
        assertEquals(listOf(30.0), shownAmounts(home))
        home.viewBinding.filterWallet.findViewById<View>(R.id.cancel_filter).performClick()
        assertEquals(listOf(30.0, 1000.0), shownAmounts(home))

        // the category filter asks the category picker; the category it returns brings its type along
        home.viewBinding.filterCategory.findViewById<View>(R.id.filter_text).performClick()
        val picker = Screens.nextStarted(home)
        assertEquals(ExpandableCategoriesActivity::class.java.name, picker.component?.className)
        // The picker's result is answered directly with category 3 under "result", as if the user
        // had chosen it.
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("result", 3))
        assertEquals(listOf(30.0), shownAmounts(home))
        // Choosing category 3 also set the type filter to 2, the category's type in the setup, so
        // both filters must be cancelled below to list everything again.
        assertEquals(2, home.viewModel.categoryType?.uid)
        home.viewBinding.filterCategory.findViewById<View>(R.id.cancel_filter).performClick()
        home.viewBinding.filterTransactionType.findViewById<View>(R.id.cancel_filter).performClick()
        assertEquals(listOf(30.0, 1000.0), shownAmounts(home))
    }

    @Test
    fun aRecreatedHomeScreenKeepsWorking() {
        // errors the app's event stream cannot deliver end up here, where a device would crash
        val uncaught = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val deviceHandler = thread.uncaughtExceptionHandler
        // Errors thrown on this thread are collected instead of ending the run.
        thread.setUncaughtExceptionHandler { _, error -> uncaught += error }
        try {
            recreateAndUse()
        } finally {
            // The former handler is restored even if recreateAndUse throws, so later tests keep
            // the normal one.
            thread.uncaughtExceptionHandler = deviceHandler
        }
        assertEquals(emptyList<Throwable>(), uncaught)
    }

    private fun recreateAndUse() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup()
        settle()
        // Every tab is visited before the recreate, so each tab fragment exists when the activity
        // is torn down.
        for (tab in listOf(R.id.navigation_wallets, R.id.navigation_budgets, R.id.navigation_more, R.id.navigation_home)) {
            controller.get().viewBinding.navigation.selectedItemId = tab
            settle()
        }

        // as on a rotation
        controller.recreate()
        // recreate makes a new activity instance, so controller.get() must be called again; the
        // old instance no longer shows anything.
        val home = controller.get()
        settle()
        assertTrue(shownTab(home) is TransactionsFragment)
        assertEquals(listOf(30.0, 1000.0), shownAmounts(home))
        home.viewBinding.filterWallet.findViewById<View>(R.id.filter_text).performClick()
        settle()
        // Row 1 of the wallet sheet is Bank, so only its 1000.0 is left.
        tapSheetRow(home) { it == 1 }
        assertEquals(listOf(1000.0), shownAmounts(home))
    }

    @Test
    fun addButtonOpensTheTransactionForm() {
        val home = openHome()
        home.viewBinding.floatingActionButton.performClick()
        val form = Screens.nextStarted(home)
        assertEquals(TransactionFormActivity::class.java.name, form.component?.className)
        // Opening the intent runs the form's whole start-up; the presence of its fragments shows
        // it got through it.
        val opened = Screens.open<TransactionFormActivity>(form)
        assertTrue(opened.supportFragmentManager.fragments.isNotEmpty())
    }
}
