/*
 * Covers DetailedStatsActivity as it is reached from the report button of TransactionsActivity for
 * a date range in USD. Tests seed wallets and transactions through AppHarness, open the stats with
 * openStats, and read both the view model's report and the texts of its laid-out rows. Another
 * test calls TransactionsStatsViewModel.computeStats directly on the transactions of a range, to
 * check which rows count and how categories, wallets and the month before are totalled. Further
 * tests cover the free user's limit on changing the stats dates, and action cards that disappear
 * once clicked or dismissed. After each test, AppHarness.reset turns Pro off, closes the database
 * and clears the singletons, so the next test seeds a fresh one.
 */
package com.meldaren.masareef.stats

import android.content.Intent
import android.view.View
import app.ui.dialog.AlertDialogFragment
import app.ui.dialog.DateRangeDialog
import app.util.formatCurrency
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.Category
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.model.Action
import com.meldaren.masareef.model.FilterData
import com.meldaren.masareef.model.MONTH_PERIOD
import com.meldaren.masareef.stats.AppHarness.app
import com.meldaren.masareef.stats.AppHarness.background
import com.meldaren.masareef.stats.AppHarness.day
import com.meldaren.masareef.stats.AppHarness.nextStarted
import com.meldaren.masareef.stats.AppHarness.seeded
import com.meldaren.masareef.stats.AppHarness.settle
import com.meldaren.masareef.stats.AppHarness.shownDialog
import com.meldaren.masareef.stats.AppHarness.texts
import com.meldaren.masareef.stats.AppHarness.transaction
import com.meldaren.masareef.stats.AppHarness.waitFor
import com.meldaren.masareef.stats.AppHarness.wallet
import com.meldaren.masareef.ui.activities.data.DetailedStatsActivity
import com.meldaren.masareef.ui.activities.data.GoalsActivity
import com.meldaren.masareef.ui.activities.data.TransactionsActivity
import com.meldaren.masareef.ui.viewmodels.TransactionsStatsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** The statistics screen of a range, and the non-Pro limit on changing its dates. */
@RunWith(RobolectricTestRunner::class)
class DetailedStatsTest {
    @After
    fun reset() = AppHarness.reset()

    /**
     * Delegates to AppHarness.row, which lays the list out 20000 px tall, so every row is bound
     * before it is returned.
     */
    private fun row(activity: DetailedStatsActivity, position: Int): View = AppHarness.row(activity.viewBinding.recyclerView, position)

    /**
     * Mirrors the user's path: the transactions list gets the range as epoch milliseconds plus
     * currency "USD", its stats action is clicked, and the intent it started builds the stats
     * screen. Both waits run until an adapter is attached. Passing day(..., 0) and day(..., 23) as
     * bounds includes transactions made with day()'s default hour of 12.
     */
    private fun openStats(start: Date, end: Date): DetailedStatsActivity {
        val list = Robolectric.buildActivity(TransactionsActivity::class.java, Intent(app, TransactionsActivity::class.java)
            .putExtra("startDate", start.time).putExtra("endDate", end.time).putExtra("currency", "USD")).setup().get()
        waitFor("the listed transactions") { list.viewBinding.transactionsRecycler.adapter != null }
        list.viewBinding.statsAction.performClick()
        val stats = Robolectric.buildActivity(DetailedStatsActivity::class.java, nextStarted(list)).setup().get()
        waitFor("the stats list") { stats.viewBinding.recyclerView.adapter != null }
        return stats
    }

    @Test
    fun reportButtonOfTheTransactionsListOpensTheTotalsOfItsRange() {
        seeded()
        val cash = wallet("Cash", 500.0)
        transaction(300.0, 1, cash, day(2024, 3, 1))
        transaction(-40.0, 3, cash, day(2024, 3, 5))
        transaction(-10.0, 4, cash, day(2024, 3, 20))
        transaction(-99.0, 3, cash, day(2024, 2, 10))

        // For the March range the report sums only March rows: expenses -40 + -10 = -50, and
        // income 300 from the transaction of 1 March.
        val stats = openStats(day(2024, 3, 1, 0), day(2024, 3, 31, 23))

        val report = stats.viewModel.stats
        assertEquals(-50.0, report.expenses!!.comparableValue.value, 0.001)
        assertEquals(300.0, report.income!!.comparableValue.value, 0.001)
        assertEquals(listOf(3, 4), report.expensesCategories.map { it.uid })
        // The February expense is the comparison: 50 spent against 99 before.
        assertEquals(-99.0, report.expenses!!.comparableValue.comparisonValue, 0.001)
        // Row 1 shows the expenses and row 2 the income, both formatted as positive amounts with
        // formatCurrency.
        assertTrue(texts(row(stats, 1)).contains(formatCurrency(50.0)))
        assertTrue(texts(row(stats, 2)).contains(formatCurrency(300.0)))
    }

    @Test
    fun freeUserChangesTheStatsDatesOnlyMaxStatsDateTimes() {
        seeded()
        val cash = wallet("Cash", 500.0)
        transaction(-40.0, 3, cash, day(2024, 3, 5))
        val max = UserDataManager.getUser().appConfiguration.appBehavior.proConfig.maxStatsDate
        val stats = openStats(day(2024, 3, 1, 0), day(2024, 3, 31, 23))

        // Each pass opens the DateRangeDialog from the header dates and clicks its btn1. The
        // preference "setFilterData" is expected to count exactly max such changes.
        repeat(max) {
            row(stats, 0).findViewById<View>(R.id.headerDates).performClick()
            val picker = shownDialog(stats) as DateRangeDialog
            picker.viewBinding.btn1.performClick()
            settle()
        }
        assertEquals(max, UserDataManager.getPreferences().getInt("setFilterData", 0))

        // Once the count reaches max, the comparable-period control shows an AlertDialogFragment
        // with the exceeded-limit text instead of a picker.
        row(stats, 0).findViewById<View>(R.id.comparablePeriod).performClick()
        val upsell = shownDialog(stats)
        assertTrue(upsell is AlertDialogFragment)
        assertTrue(texts(upsell.requireView()).contains(app.getString(R.string.exceeded_stats_date_max_pro)))
        upsell.dismiss()

        // After setPro(true), the header dates open the DateRangeDialog again, even though the
        // count is already at max.
        AppHarness.setPro(true)
        row(stats, 0).findViewById<View>(R.id.headerDates).performClick()
        assertTrue(shownDialog(stats) is DateRangeDialog)
    }

    @Test
    fun reportCountsOnlyCalculatedTransactionsOfUnlockedWalletsAndComparesWithTheMonthBefore() {
        seeded()
        val cash = wallet("Cash", 500.0)
        val bank = wallet("Bank", 900.0)
        val safe = wallet("Safe", 100.0, locked = true)
        val groceries = background { app.database.categoryDao.insert(Category(0, "Groceries", 2, "", 3, 0.0, "")).toInt() }
        transaction(-55.0, 3, cash, day(2024, 3, 5))
        transaction(-5.0, groceries, cash, day(2024, 3, 5))
        transaction(-20.0, 4, bank, day(2024, 3, 6))
        transaction(-500.0, 3, safe, day(2024, 3, 7))
        transaction(-70.0, 5, cash, day(2024, 3, 8), calculated = false)
        transaction(-25.0, 55, cash, day(2024, 3, 9))
        transaction(-40.0, 3, cash, day(2024, 2, 5))

        // The filter covers March 2024 with a month period, matching the range queried below.
        // computeStats runs in background because it reads through Room.
        val filter = FilterData("", "USD", null, null, null, null, null, day(2024, 3, 1, 0).time, day(2024, 3, 31, 23).time, null)
        filter.periodType = MONTH_PERIOD
        val model = TransactionsStatsViewModel()
        val report = background {
            model.computeStats(app, app.database.transactionDao.getBetweenDates(Date(filter.startDate!!), Date(filter.endDate!!)), filter, true)
        }

        // Expenses are -55 - 5 - 20 = -80. The -500 in the locked Safe wallet, the -70 with
        // calculated = false and the February -40 are left out, and the -25 in category 55 is
        // expected under receivedDebts instead.
        assertEquals(-80.0, report.expenses!!.comparableValue.value, 0.001)
        assertEquals(-25.0, report.receivedDebts!!.value, 0.001)
        // A sub-category counts for itself and for its parent, each listed once.
        assertEquals(listOf(3 to -60.0, groceries to -5.0, 4 to -20.0), report.expensesCategories.map { it.uid to it.budget })
        // Wallet totals come from the same counted rows: cash -55 - 5 = -60 and bank -20.
        assertEquals(mapOf(cash.uid to -60.0, bank.uid to -20.0), report.expensesWallets!!.dataArray.associate { it.id to it.value })
        // 80 spent against 40 in February is a rise of 100 %.
        assertEquals(-40.0, report.expenses!!.comparableValue.comparisonValue, 0.001)
        // The percentage is (80 - 40) / 40 × 100 = 100.
        assertEquals(100f, report.expenses!!.comparableValue.comparisonPercentage, 0.01f)
    }

    @Test
    fun statsActionsShowAtTheirPlaceUntilClickedOrDismissed() {
        seeded()
        transaction(-40.0, 3, wallet("Cash", 500.0), day(2024, 3, 5))
        // Three actions are configured; the inactive one tagged "old" is expected never to appear.
        UserDataManager.getUser().appConfiguration.statsActions = listOf(
            Action(1, 5, "Set a goal", "", "", "", "goals", true, 0, isActive = true),
            Action(2, 4, "Go Pro", "", "", "", "offer", false, 0, canDismiss = true, isActive = true),
            Action(0, 4, "Old offer", "", "", "", "old", false, 0, isActive = false))

        var stats = openStats(day(2024, 3, 1, 0), day(2024, 3, 31, 23))
        assertEquals(listOf("goals", "offer"), stats.viewModel.stats.items.filterIsInstance<Action>().map { it.tag })
        // The two active actions are expected at item positions 1 and 2, and the rows at those
        // positions are clicked below.
        assertTrue(stats.viewModel.stats.items[1] is Action && stats.viewModel.stats.items[2] is Action)
        row(stats, 1).findViewById<View>(R.id.card_view).performClick()
        assertEquals(GoalsActivity::class.java.name, nextStarted(stats).component?.className)
        row(stats, 2).findViewById<View>(R.id.dismissBtn).performClick()

        // A fresh stats screen shows neither action: "goals" was clicked and "offer", which allows
        // dismissal, was dismissed.
        stats = openStats(day(2024, 3, 1, 0), day(2024, 3, 31, 23))
        assertTrue(stats.viewModel.stats.items.none { it is Action })
    }
}
