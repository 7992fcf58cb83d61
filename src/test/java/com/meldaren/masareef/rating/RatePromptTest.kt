/*
 * Robolectric tests that drive the rate prompt through the "RateDialog" shared preferences.
 * installed writes a backdated first-launch time and a launch count. startApp then clears the
 * once-per-process flag and builds HomeActivity so the prompt gets its chance to show. ratePrompts
 * picks, from every dialog shown so far in the test, the alert dialogs titled with the rate
 * string, so its size counts prompts across all starts. start waits through readyApp so the app's
 * startup work is over before any preferences are written.
 */
package com.meldaren.masareef.rating

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.meldaren.masareef.MasareefApp
import com.meldaren.masareef.R
import com.meldaren.masareef.recurring.AppWaits
import com.meldaren.masareef.ui.activities.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import rating.RateDialog
import java.util.concurrent.TimeUnit

/** The prompt to rate the app, once it is two days old and started twice. */
@RunWith(RobolectricTestRunner::class)
class RatePromptTest {
    private lateinit var app: MasareefApp
    /**
     * Opened by file name on each read; installed writes here before startApp reads the values
     * back in the app.
     */
    private val preferences get() = app.getSharedPreferences("RateDialog", Context.MODE_PRIVATE)

    @Before
    fun start() {
        app = AppWaits.readyApp()
    }

    /** A new start of the app's process: the prompt counts one launch per process. */
    private fun startApp(): HomeActivity {
        // The flag is a field of the RateDialog object and would stay set from an earlier start in
        // the same JVM; clearing it by reflection lets this start count a launch as a fresh
        // process would.
        RateDialog::class.java.getDeclaredField("launchCounted").apply { isAccessible = true }.setBoolean(RateDialog, false)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // 200 ms of main-looper time lets posted work, such as showing the dialog, run before the
        // test looks.
        AppWaits.idle(200)
        return home
    }

    /**
     * Example: daysAgo = 3 stores the current time minus 259,200,000 ms. commit writes
     * synchronously, so the values are in place before startApp runs.
     */
    private fun installed(daysAgo: Int, launches: Int) = preferences.edit()
        .putLong("firstLaunch", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysAgo.toLong()))
        .putInt("launches", launches).commit()

    /**
     * ShadowDialog keeps every dialog shown in the test, dismissed ones too, so this list only
     * grows across startApp calls.
     */
    private fun ratePrompts(): List<AlertDialog> = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
        .filter { it.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text == app.getString(R.string.rate_app_now) }

    @Test
    fun promptAfterTwoDaysAndTwoLaunchesOpensTheStoreOnce() {
        // One stored launch plus this start makes two, and three days passes the two-day mark.
        installed(daysAgo = 3, launches = 1)

        val home = startApp()

        val prompt = ratePrompts().single()
        assertTrue(prompt.isShowing)
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppWaits.idle()
        val store = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The positive button must start a view intent for this package's Play Store page.
        assertEquals("http://play.google.com/store/apps/details?id=${app.packageName}", store.dataString)

        startApp()
        // Still one prompt after a second start: accepting ends the prompting.
        assertEquals(1, ratePrompts().size)
    }

    @Test
    fun promptWaitsForBothTwoDaysAndTwoLaunches() {
        // Enough launches but no age, then enough age but only the launch this start adds, so
        // neither start meets both conditions.
        installed(daysAgo = 0, launches = 5)
        startApp()
        installed(daysAgo = 3, launches = 0)
        startApp()

        assertTrue(ratePrompts().isEmpty())
    }

    @Test
    fun notNowEndsThePrompting() {
        installed(daysAgo = 3, launches = 4)
        startApp()

        // The neutral button is the "not now" choice.
        ratePrompts().single().getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        AppWaits.idle()
        // Both limits are now far exceeded, yet the count below must stay at one.
        installed(daysAgo = 10, launches = 10)
        startApp()

        assertEquals(1, ratePrompts().size)
    }
}
