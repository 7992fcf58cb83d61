/*
 * Opens ProActivity with a from extra and checks its price views, its purchase buttons, back
 * navigation and the features it lists. features() lays out the features recycler and maps each
 * row's title back to its ProItems entry, so lists can be compared in order. The last test changes
 * the user's limits and settings between openings to see entries leave or return.
 */
package com.meldaren.masareef.pro

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meldaren.masareef.R
import com.meldaren.masareef.home.Screens
import com.meldaren.masareef.home.Screens.app
import com.meldaren.masareef.home.Screens.settle
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.ui.activities.HomeActivity
import com.meldaren.masareef.ui.activities.ProActivity
import com.meldaren.masareef.ui.activities.ProItems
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

/** The Pro screen, with Play Billing unavailable. */
@RunWith(RobolectricTestRunner::class)
class ProScreenTest {

    @After
    fun forgetDatabase() = Screens.forgetDatabase()

    /** The Pro screen as ProActivity.start and the push notification open it. */
    private fun openPro(from: String): ProActivity =
        Robolectric.buildActivity(ProActivity::class.java, Intent(app, ProActivity::class.java).putExtra("from", from))
            .setup().get().also { settle() }

    /** The features the screen lists, in its order. */
    private fun ProActivity.features(): List<ProItems> {
        val list = findViewById<RecyclerView>(R.id.featuresContainer)
        // Layout binds the rows as children. single fails if a title matches no ProItems entry or
        // more than one.
        Screens.layOut(list)
        return (0 until list.childCount).map { row ->
            val title = list.getChildAt(row).findViewById<TextView>(R.id.featureTitle).text.toString()
            ProItems.values().single { app.getString(it.title) == title }
        }
    }

    @Test
    fun withoutBillingNoPriceIsShownAndNothingUnlocks() {
        val pro = openPro("more")
        // getFrom returns the from value this screen was opened with.
        assertEquals("more", ProActivity.getFrom())
        val price = pro.findViewById<TextView>(R.id.currentPrice)
        val original = pro.findViewById<TextView>(R.id.originalPrice)
        // Both price texts stay empty before and after both purchase taps. Neither tap starts an
        // activity, unlocks Pro or closes the screen.
        assertEquals("", price.text.toString())
        assertEquals("", original.text.toString())

        pro.findViewById<View>(R.id.subscribeNow).performClick()
        pro.findViewById<View>(R.id.priceCard).performClick()
        settle()
        assertFalse(UserDataManager.isPro())
        assertEquals("", price.text.toString())
        assertNull(shadowOf(pro).nextStartedActivity)
        assertFalse(pro.isFinishing)

        // back closes the screen, and goes nowhere else
        pro.onBackPressedDispatcher.onBackPressed()
        assertTrue(pro.isFinishing)
        assertNull(shadowOf(pro).nextStartedActivity)
    }

    @Test
    fun openedFromAPushBackGoesHome() {
        // Opened from a push, back starts HomeActivity as well as finishing.
        val pro = openPro("push")
        pro.onBackPressedDispatcher.onBackPressed()
        assertEquals(HomeActivity::class.java.name, shadowOf(pro).nextStartedActivity?.component?.className)
        assertTrue(pro.isFinishing)
    }

    @Test
    fun theFeaturesListedFollowTheRemoteLimitsAndTheUsersSettings() {
        // With default settings, every ProItems entry is listed in declaration order.
        assertEquals(ProItems.values().toList(), openPro("more").features())

        // maxExporting -1, night mode on, the lock already on and a first version of 2.1.70 leave
        // only the full version and no-ads entries.
        UserDataManager.getUser().apply {
            appConfiguration.appBehavior.proConfig.maxExporting = -1
            nightMode = true
            // a user already locking the app is not offered the lock, as a recent install would be
            userLocalConfig.pinEnabled = true
            firstAppVersion = "2.1.70"
        }
        assertEquals(listOf(ProItems.FULL_VERSION, ProItems.NO_ADS), openPro("more").features())

        // Only firstAppVersion changes, to 2.1.78, and the PIN code entry returns although
        // pinEnabled is still true.
        UserDataManager.getUser().firstAppVersion = "2.1.78"
        assertEquals(listOf(ProItems.FULL_VERSION, ProItems.NO_ADS, ProItems.PIN_CODE), openPro("more").features())
    }
}
