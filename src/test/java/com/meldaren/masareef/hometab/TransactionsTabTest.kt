/*
 * Drives the home screen's transactions tab under Robolectric. Each test seeds the database
 * through AppHarness, adds wallets and transactions, and builds HomeActivity. It then waits for
 * the tab's pager and switches pages with page() to read rows from their recyclers. The month
 * page's period label opens a sheet. Its periods are found among home.viewModel.summaries and
 * picked by their position among the MonthlyTransactions entries. AppHarness.reset runs after
 * every test.
 */
package com.meldaren.masareef.hometab

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.formatCurrency
import com.meldaren.masareef.R
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.model.MonthlyTransactions
import com.meldaren.masareef.model.TransactionsListSummary
import com.meldaren.masareef.stats.AppHarness
import com.meldaren.masareef.stats.AppHarness.app
import com.meldaren.masareef.stats.AppHarness.nextStarted
import com.meldaren.masareef.stats.AppHarness.pickFromSheet
import com.meldaren.masareef.stats.AppHarness.row
import com.meldaren.masareef.stats.AppHarness.seeded
import com.meldaren.masareef.stats.AppHarness.settle
import com.meldaren.masareef.stats.AppHarness.transaction
import com.meldaren.masareef.stats.AppHarness.waitFor
import com.meldaren.masareef.stats.AppHarness.wallet
import com.meldaren.masareef.ui.activities.HomeActivity
import com.meldaren.masareef.ui.activities.data.TransactionsActivity
import com.meldaren.masareef.ui.adapter.TransactionsAdapter
import com.meldaren.masareef.ui.fragment.navigation.TransactionsFragment
import com.meldaren.masareef.ui.fragment.navigation.transactions.MonthlyTransactionsFragment
import com.meldaren.masareef.ui.fragment.navigation.transactions.ReportsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.Date
import kotlin.math.abs

/** The transactions tab of the home screen, its month page and its reports page. */
@RunWith(RobolectricTestRunner::class)
class TransactionsTabTest {
    @After
    fun reset() = AppHarness.reset()

    /**
     * Builds a date at 12:00 on the given day of the current month. Minutes, seconds and
     * milliseconds keep the clock's current values.
     */
    private fun thisMonth(dayOfMonth: Int): Date = Calendar.getInstance().apply {
        set(Calendar.DAY_OF_MONTH, dayOfMonth); set(Calendar.HOUR_OF_DAY, 12)
    }.time

    /**
     * Resets to the 1st, steps back one month, then sets the day, giving 12:00 on that day of the
     * previous calendar month. When run in January this lands in December of the year before.
     */
    private fun lastMonth(dayOfMonth: Int): Date = Calendar.getInstance().apply {
        set(Calendar.DAY_OF_MONTH, 1); add(Calendar.MONTH, -1); set(Calendar.DAY_OF_MONTH, dayOfMonth); set(Calendar.HOUR_OF_DAY, 12)
    }.time

    /**
     * Builds and resumes HomeActivity, then finds the transactions tab by its fragment tag, the
     * string form of R.id.navigation_home. The cast fails if a different fragment carries that
     * tag.
     */
    private fun openTab(): Pair<HomeActivity, TransactionsFragment> {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        return home to home.supportFragmentManager.findFragmentByTag(R.id.navigation_home.toString()) as TransactionsFragment
    }

    /**
     * Switches the pager without animation and settles before searching, so the new page's
     * fragment is resumed. Index 1 is the month page and any other index is taken as the reports
     * page.
     */
    private fun page(tab: TransactionsFragment, index: Int): View {
        tab.viewBinding.viewPager.setCurrentItem(index, false)
        settle()
        // single throws if no resumed child fragment, or more than one, matches the expected type.
        val fragment = tab.childFragmentManager.fragments.single {
            it.isResumed && (if (index == 1) it is MonthlyTransactionsFragment else it is ReportsFragment)
        }
        return fragment.requireView()
    }

    @Test
    fun transactionsTabShowsThisMonthItsEarlierMonthsAndTheReports() {
        // Cash starts at 500. This month holds income of 300 and an expense of 40, and last month
        // holds one expense of 99.
        seeded()
        val cash = wallet("Cash", 500.0)
        transaction(300.0, 1, cash, thisMonth(1))
        transaction(-40.0, 3, cash, thisMonth(1))
        transaction(-99.0, 4, cash, lastMonth(10))

        val (home, tab) = openTab()
        // The tab has a pager adapter only after loading, so the test waits for it and then
        // settles before checking that the loader is hidden.
        waitFor("the home pager") { tab.pagerAdapter != null }
        settle()
        assertEquals(View.GONE, tab.viewBinding.transactionsLoader.visibility)
        // the home screen keeps the number of the user's transactions
        assertEquals(3, UserDataManager.getUser().numberOfTransactions)
        val pager = tab.viewBinding.viewPager
        // Three pages in this order: templates, transactions, statistics. The indexes 1 and 2
        // passed to page() follow this order.
        assertEquals(listOf(R.string.templates, R.string.transactions, R.string.statistics).map { app.getString(it) },
            (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it) })

        val month = page(tab, 1)
        val list = month.findViewById<RecyclerView>(R.id.transactions_recycler)
        // The month page's first row is this month's summary, with 300 income and 40 expense, both
        // formatted as positive amounts.
        assertEquals(formatCurrency(300.0), row(list, 0).findViewById<TextView>(R.id.income).text.toString())
        assertEquals(formatCurrency(40.0), row(list, 0).findViewById<TextView>(R.id.expenses).text.toString())

        // The period label lists the months; the earlier one shows its own expense.
        month.findViewById<View>(R.id.transactionsIntervalClick).performClick()
        // The index handed to pickFromSheet is the period's position among the MonthlyTransactions
        // summaries only.
        val periods = home.viewModel.summaries.filterIsInstance<MonthlyTransactions>()
        // A month period, not a year, whose start and end bracket the 10th of last month.
        val lastMonthPeriod = periods.first { !it.isYear && it.startDate!! <= lastMonth(10) && it.endDate!! >= lastMonth(10) }
        pickFromSheet(home, periods.indexOf(lastMonthPeriod))
        // After the pick, the same recycler shows last month, whose only entry is the 99 expense.
        assertEquals(formatCurrency(99.0), row(list, 0).findViewById<TextView>(R.id.expenses).text.toString())
        // Its summary opens the transactions of that month.
        row(list, 0).findViewById<View>(R.id.card_view).performClick()
        val opened = nextStarted(home)
        assertEquals(TransactionsActivity::class.java.name, opened.component?.className)
        // The period's start time in milliseconds travels as the startDate extra. 0 is only the
        // default used when the extra is missing.
        assertEquals(lastMonthPeriod.startDate!!.time, opened.getLongExtra("startDate", 0))

        // The reports open with the summary of every listed transaction.
        val reports = page(tab, 2).findViewById<RecyclerView>(R.id.transactions_recycler)
        // 139 is this month's 40 plus last month's 99; the 300 income does not count toward
        // expenses.
        assertEquals(formatCurrency(139.0), row(reports, 0).findViewById<TextView>(R.id.expenses).text.toString())
    }

    /** The statistics page's average cards and a year's page show what their periods hold. */
    @Test
    fun averageCardsAndYearPagesShowTheirTotals() {
        seeded()
        val cash = wallet("Cash", 500.0)
        // Both expenses fall on the 10th of January and February of last year, so neither lands in
        // the current month.
        val year = Calendar.getInstance().get(Calendar.YEAR) - 1
        fun day(month: Int) = Calendar.getInstance().apply { set(year, month, 10, 12, 0) }.time
        transaction(-60.0, 3, cash, day(Calendar.JANUARY))
        transaction(-40.0, 3, cash, day(Calendar.FEBRUARY))
        val (home, tab) = openTab()
        waitFor("the home pager") { tab.pagerAdapter != null }
        settle()

        // 100.00 spent in two months
        val reports = page(tab, 2).findViewById<RecyclerView>(R.id.transactions_recycler)
        val monthly = (0 until reports.adapter!!.itemCount).map { row(reports, it) }
            .single { it.findViewById<TextView>(R.id.header_title)?.text == app.getString(R.string.monthly_average) }
        // 100 spent across the two months gives a monthly average of 50, which is shown as the
        // formatted -50.
        assertEquals(formatCurrency(-50.0), monthly.findViewById<TextView>(R.id.expenses).text.toString())

        // the year's page lists its months' summaries, with no blank one of its own
        val month = page(tab, 1)
        month.findViewById<View>(R.id.transactionsIntervalClick).performClick()
        val periods = home.viewModel.summaries.filterIsInstance<MonthlyTransactions>()
        // The year's entry is the one flagged isYear whose monthName is the year number as text.
        val yearPeriod = periods.first { it.isYear && it.monthName == "$year" }
        pickFromSheet(home, periods.indexOf(yearPeriod))
        val shown = (month.findViewById<RecyclerView>(R.id.transactions_recycler).adapter as TransactionsAdapter).currentDataList
        // An identity check: the year's own summary object is not among the shown rows. Only its
        // months' summaries are shown, and their expenses add up to 60 + 40 = 100.
        assertTrue(shown.none { it === yearPeriod.transactionsListSummary })
        assertEquals(100.0, shown.filterIsInstance<TransactionsListSummary>().sumOf { abs(it.totalExpenses) }, 0.0)
    }

    @Test
    fun lockedWalletsAreLeftOutAndAnEmptyTabShowsTheHint() {
        seeded()
        val cash = wallet("Cash", 500.0)
        // The locked wallet's 500 expense is at first the only transaction, so the tab counts as
        // empty. The pager and the save-file action are hidden, and the hint is shown.
        val safe = wallet("Safe", 100.0, locked = true)
        transaction(-500.0, 3, safe, thisMonth(1))
        val (home, tab) = openTab()
        waitFor("the empty tab") { tab.viewBinding.viewPager.visibility == View.GONE }
        assertEquals(View.VISIBLE, tab.viewBinding.emptyPagerHint.root.visibility)
        assertEquals(View.GONE, home.viewBinding.saveFileAction.visibility)

        // A transaction in the unlocked wallet makes the pager appear without reopening the
        // screen. Its month row shows only the 40, not the locked 500.
        transaction(-40.0, 3, cash, thisMonth(1))
        waitFor("the pager") { tab.viewBinding.viewPager.visibility == View.VISIBLE }
        val list = page(tab, 1).findViewById<RecyclerView>(R.id.transactions_recycler)
        assertEquals(formatCurrency(40.0), row(list, 0).findViewById<TextView>(R.id.expenses).text.toString())
    }
}
