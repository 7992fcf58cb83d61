package com.meldaren.masareef.more

import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat
import com.meldaren.masareef.R
import com.meldaren.masareef.home.Screens
import com.meldaren.masareef.home.Screens.app
import com.meldaren.masareef.home.Screens.settle
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.model.MoreData
import com.meldaren.masareef.stats.AppHarness
import com.meldaren.masareef.ui.activities.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** Night mode, switched on the More tab and applied when the app starts. */
@RunWith(RobolectricTestRunner::class)
class NightModeTest {

    private val opened = mutableListOf<ActivityController<HomeActivity>>()

    /** AppCompat recreates every live screen when the mode changes, so each test closes its own. */
    @After
    fun forgetDatabase() {
        opened.forEach { it.pause().stop().destroy() }
        AppHarness.setPro(false)
        Screens.forgetDatabase()
    }

    /** The app applies the stored choice on start (MasareefApp.onCreate); then the home screen opens. */
    private fun startWith(nightMode: Boolean?): HomeActivity {
        Screens.seeded()
        UserDataManager.getUser().nightMode = nightMode
        UserDataManager.save()
        app.applyNightMode()
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup()
        opened.add(home)
        settle()
        return home.get()
    }

    private fun isNight(home: HomeActivity) =
        home.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /** The More tab's night-mode switch. */
    private fun nightSwitch(home: HomeActivity): SwitchCompat = Screens.moreRow(home, MoreData.NIGHT_MODE).findViewById(R.id.check)

    @Test
    fun theStoredNightModeDarkensTheScreensAndShowsOnItsSwitch() {
        val night = startWith(true)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertTrue(isNight(night))
        assertTrue(nightSwitch(night).isChecked)

        // never chosen counts as day
        val day = startWith(null)
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        assertFalse(isNight(day))
        assertFalse(nightSwitch(day).isChecked)
    }

    /** The More tab's row switches the open home screen to night and back. */
    @Test
    fun theNightModeRowSwitchesTheOpenScreen() {
        startWith(null)
        AppHarness.setPro(true)
        val dayRow = Screens.moreRow(opened.single().get(), MoreData.NIGHT_MODE)
        dayRow.findViewById<View>(R.id.container).performClick()
        settle()
        // AppCompat recreated the screen at night: its rows and their text change and the switch is on
        val night = opened.single().get()
        assertEquals(true, UserDataManager.getUser().nightMode)
        assertTrue(isNight(night))
        val nightRow = Screens.moreRow(night, MoreData.NIGHT_MODE)
        colours(dayRow).toList().zip(colours(nightRow).toList()).forEach { (day, night) -> assertNotEquals(day, night) }
        assertTrue(nightRow.findViewById<SwitchCompat>(R.id.check).isChecked)

        nightRow.findViewById<View>(R.id.container).performClick()
        settle()
        assertEquals(false, UserDataManager.getUser().nightMode)
        assertFalse(isNight(opened.single().get()))
        assertFalse(nightSwitch(opened.single().get()).isChecked)
    }

    /** A row's background and text colours. */
    private fun colours(row: View) = (row.findViewById<View>(R.id.backgroundLayer).background as ColorDrawable).color to
        row.findViewById<TextView>(R.id.item_text).currentTextColor
}
