/*
 * Checks the home screen's app settings sheet and the month periods that the first-day-of-month
 * setting produces. Settings are changed through the sheet's own spinners and switches, then read
 * back from storage through UserDataManager. A new home screen is then opened, and it must honour
 * them. A separate test walks DateUtils.getPeriodOfMonth day by day with months that start on the
 * 31st.
 */
package com.meldaren.masareef.home

import android.content.Intent
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.DateUtils
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.data.database.entities.Wallet
import com.meldaren.masareef.home.Screens.app
import com.meldaren.masareef.home.Screens.background
import com.meldaren.masareef.home.Screens.settle
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.model.HomeSettings
import com.meldaren.masareef.ui.activities.HomeActivity
import com.meldaren.masareef.ui.activities.ProActivity
import com.meldaren.masareef.ui.fragment.HomeChildFragment
import com.meldaren.masareef.ui.fragment.navigation.BudgetsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.Date

/** The app settings sheet of the home screen. */
@RunWith(RobolectricTestRunner::class)
class HomeSettingsTest {

    /**
     * A seeded database with one USD wallet and a 12.0 transaction gives the home screen data to
     * load.
     */
    @Before
    fun aTransaction() {
        Screens.seeded()
        UserDataManager.getUser().lastFilterCurrency = "USD"
        UserDataManager.save()
        background {
            val wallet = app.database.walletDao.insert(Wallet(0, "Cash", 1, 100.0, "USD", "", "", "", ""))
            app.database.transactionDao.insert(MasareefTransaction().apply {
                amount = 12.0; currency_id = "USD"; date = Date(); day = Date(); wallet_id = wallet; category_id = 3; category_type_id = 2
            })
        }
    }

    @After
    fun forgetDatabase() = Screens.forgetDatabase()

    private fun openHome(): HomeActivity =
        Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get().also { settle() }

    /** Opens the settings sheet and returns its setting rows, by their entry. */
    private fun openSettings(home: HomeActivity): Map<HomeSettings, View> {
        assertEquals(View.VISIBLE, home.viewBinding.settingsAction.visibility)
        home.viewBinding.settingsAction.performClick()
        settle(2)
        val sheet = home.bottomSheetDialog!!
        assertEquals(app.getString(R.string.app_settings_actions), sheet.findViewById<TextView>(R.id.sheetTitle)!!.text.toString())
        val list = sheet.findViewById<RecyclerView>(R.id.recyclerView)!!
        // A 20,000-pixel height lays out every row of the sheet, so no row is missing from the
        // map.
        Screens.layOut(list, 1080, 20_000)
        // Rows are kept when their layout holds a spinner view. Each is keyed by the only
        // HomeSettings entry that has an icon and whose string matches the row text; single fails
        // if there is no match or more than one.
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.spinner) != null }
            .associateBy { row ->
                val text = row.findViewById<TextView>(R.id.item_text).text.toString()
                HomeSettings.values().single { it.iconResource != -1 && app.getString(it.stringResource) == text }
            }
    }

    private fun pick(row: View, index: Int) {
        row.findViewById<Spinner>(R.id.spinner).setSelection(index)
        // Laying out the list and settling lets the spinner report its new selection, which is
        // when the choice is stored.
        Screens.layOut(row.parent as View, 1080, 20_000)
        settle(2)
    }

    @Test
    fun choicesAreStoredInTheUserAndTheDefaultTabOpensFirst() {
        val home = openHome()
        val rows = openSettings(home)
        // a free user is offered the full version but no offer
        assertTrue(HomeSettings.PURCHASE in rows.keys)
        assertFalse(HomeSettings.OFFER in rows.keys)

        // Spinner index 14 is the 15th day, as the check below shows.
        pick(rows.getValue(HomeSettings.FIRST_DAY_OF_MONTH), 14)
        // Index 1 is Monday, checked below as Calendar.MONDAY.
        pick(rows.getValue(HomeSettings.FIRST_DAY_OF_WEEK), 1)
        // Index 2 stores defaultTab 2, which opens the budgets tab.
        pick(rows.getValue(HomeSettings.DEFAULT_SCREEN), 2)
        rows.getValue(HomeSettings.EXCLUDE_DEBTS).findViewById<View>(R.id.container).performClick()
        assertTrue(rows.getValue(HomeSettings.EXCLUDE_DEBTS).findViewById<SwitchCompat>(R.id.check).isChecked)

        // read back from storage, as the next start does
        UserDataManager.init(app)
        UserDataManager.getUser().let {
            assertEquals(15, it.firstDayOfMonth)
            assertEquals(Calendar.MONDAY, it.firstDayOfWeek)
            assertEquals(2, it.defaultTab)
            assertTrue(it.excludeDebts)
        }

        rows.getValue(HomeSettings.PURCHASE).findViewById<View>(R.id.container).performClick()
        assertEquals(ProActivity::class.java.name, shadowOf(home).nextStartedActivity?.component?.className)

        // the next home screen opens on the budgets tab, and its month starts on the 15th
        val next = openHome()
        val shown = next.supportFragmentManager.fragments.filterIsInstance<HomeChildFragment>().single { !it.isHidden }
        assertTrue(shown is BudgetsFragment)
        assertEquals(R.id.navigation_budgets, next.viewBinding.navigation.selectedItemId)
        // With the switch checked, the view model's range must start on the 15th and contain
        // today.
        next.viewBinding.switchCurrentMonth.isChecked = true
        val start = Calendar.getInstance().apply { time = next.viewModel.fromDate!! }
        assertEquals(15, start.get(Calendar.DATE))
        assertTrue(next.viewModel.fromDate!! <= Date() && Date() <= next.viewModel.toDate!!)
    }

    /** Months that start on the 31st follow each other without a shared day, through a whole year. */
    @Test
    fun monthsStartingOnTheThirtyFirstDoNotOverlap() {
        // Set on the in-memory user without saving; getPeriodOfMonth is called right after.
        UserDataManager.getUser().firstDayOfMonth = 31
        val day = Calendar.getInstance().apply { set(2026, Calendar.JANUARY, 1, 12, 0, 0) }
        // 366 days from the first of January cover a whole year, so every month length is met,
        // including months shorter than 31 days.
        repeat(366) {
            val (start, end) = DateUtils.getPeriodOfMonth(day.time)
            assertTrue(day.time in start..end)
            // The period holding the millisecond after end must start exactly there, so periods
            // have no gap and share no day.
            assertEquals(end.time + 1, DateUtils.getPeriodOfMonth(Date(end.time + 1)).first.time)
            day.add(Calendar.DATE, 1)
        }
    }
}
