/*
 * Opens HomeActivity, switches its bottom navigation to the More tab, and maps each listed row
 * back to its MoreData entry by the row's text. The tests then tap rows and read the next activity
 * the home screen started. Each openMore call reseeds the database and builds a fresh
 * HomeActivity, which it stores in home for tap to inspect. The user's flags survive reseeding, so
 * one test can change them and a global setting and reopen the tab to see which entries appear.
 */
package com.meldaren.masareef.more

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.AlertDialogFragment
import com.meldaren.masareef.R
import com.meldaren.masareef.home.Screens
import com.meldaren.masareef.home.Screens.app
import com.meldaren.masareef.home.Screens.settle
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.model.MoreData
import com.meldaren.masareef.ui.activities.HomeActivity
import com.meldaren.masareef.ui.activities.ProActivity
import com.meldaren.masareef.ui.activities.data.DataBackupActivity
import com.meldaren.masareef.ui.activities.data.DebtsActivity
import com.meldaren.masareef.ui.activities.data.GoalsActivity
import com.meldaren.masareef.ui.activities.data.TransactionsActivity
import com.meldaren.masareef.ui.activities.forms.CurrencyRateActivity
import com.meldaren.masareef.ui.activities.pickers.ContactPickerActivity
import com.meldaren.masareef.ui.activities.pickers.ExpandableCategoriesActivity
import com.meldaren.masareef.ui.fragment.navigation.MoreFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The More tab of the home screen. */
@RunWith(RobolectricTestRunner::class)
class MoreMenuTest {
    /**
     * Reassigned by every openMore call, so tap and the later assertions always read the most
     * recently opened screen.
     */
    private lateinit var home: HomeActivity

    @After
    fun forgetDatabase() = Screens.forgetDatabase()

    /** Opens the home screen on its More tab and returns the rows it lists, by their entry. */
    private fun openMore(): Map<MoreData, View> {
        Screens.seeded()
        home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()
        settle()
        // Selects the More item as a tap would. The settle that follows lets the fragment switch
        // finish before MoreFragment is searched for.
        home.viewBinding.navigation.selectedItemId = R.id.navigation_more
        settle()
        val more = home.supportFragmentManager.fragments.filterIsInstance<MoreFragment>().single()
        val list = more.requireView().findViewById<RecyclerView>(R.id.wallets_recycler)
        // Laid out 1080 by 40000 so the recycler binds its rows as children, because only child
        // views are read below.
        Screens.layOut(list, 1080, 40_000)
        // Only children holding an R.id.container view are treated as entries; any other child is
        // skipped.
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
            .filter { it.findViewById<View>(R.id.container) != null }
        return rows.associateBy { row ->
            val text = row.findViewById<TextView>(R.id.item_text).text.toString()
            // Entries whose iconResource is -1 are never matched. single fails if a row's text
            // matches no remaining entry or more than one.
            MoreData.values().single { it.iconResource != -1 && app.getString(it.stringResource) == text }
        }
    }

    /**
     * Clicks the row's container and settles twice. It returns the next started intent, or null
     * when the tap started nothing, for example when it showed a dialog instead.
     */
    private fun tap(rows: Map<MoreData, View>, item: MoreData): Intent? {
        rows.getValue(item).findViewById<View>(R.id.container).performClick()
        settle(2)
        return shadowOf(home).nextStartedActivity
    }

    @Test
    fun eachHandledEntryOpensItsScreenOrIntent() {
        // A link is stored before the screen opens, so that row has a URL to view.
        UserDataManager.getUser().apply { youtubeUrl = "https://www.youtube.com/channel/example" }
        val rows = openMore()

        // Each of these entries starts an activity of the given class. The entry's name is the
        // assertion message, so a failure shows which one broke.
        val screens = mapOf(
            MoreData.DEBTS to DebtsActivity::class.java,
            MoreData.FINANCIAL_GOALS to GoalsActivity::class.java,
            MoreData.SYNC_DATA to DataBackupActivity::class.java,
            MoreData.TRANSACTIONS_REPEATED to TransactionsActivity::class.java,
            MoreData.CURRENCY_RATES to CurrencyRateActivity::class.java,
            MoreData.TRANSACTIONS_CATEGORIES to ExpandableCategoriesActivity::class.java,
            MoreData.TRANSACTIONS_CONTACTS to ContactPickerActivity::class.java,
            MoreData.PURCHASE to ProActivity::class.java,
            // unpaid: the PIN lock and night mode are Pro features here
            MoreData.PIN_CODE to ProActivity::class.java,
            MoreData.NIGHT_MODE to ProActivity::class.java)
        for ((item, screen) in screens) {
            assertEquals(item.name, screen.name, tap(rows, item)?.component?.className)
        }

        // These send ACTION_VIEW with a URI that is compared exactly, scheme included.
        val views = mapOf(
            MoreData.RATE_US to "market://details?id=${app.packageName}",
            MoreData.YOUTUBE to "https://www.youtube.com/channel/example",
            // no Facebook app is installed, so its web page opens
            MoreData.FOLLOW_FB to "http://www.facebook.com/exampleapp",
            MoreData.FOLLOW_TWITTER to "twitter://user?screen_name=ExampleApp")
        for ((item, uri) in views) {
            val intent = tap(rows, item)!!
            assertEquals(item.name, Intent.ACTION_VIEW, intent.action)
            assertEquals(item.name, uri, intent.dataString)
        }

        // The send intent arrives wrapped as the EXTRA_INTENT of the started intent. Its text ends
        // with the configured share link.
        val share = tap(rows, MoreData.SHARE_APP)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(UserDataManager.getUser().appConfiguration.shareAppLink))

        val mails = mapOf(
            MoreData.REPORT_ISSUE to UserDataManager.getUser().appConfiguration.issuesMail,
            MoreData.SUGGEST to UserDataManager.getUser().appConfiguration.suggestionsMail)
        // Each mail entry likewise wraps an rfc822 intent with a single recipient and an HTML body
        // that contains the user's id.
        for ((item, address) in mails) {
            val mail = tap(rows, item)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals("message/rfc822", mail.type)
            assertEquals(listOf(address), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
            assertTrue(mail.getStringExtra(Intent.EXTRA_HTML_TEXT)!!.contains(UserDataManager.getUser().id))
        }
        // None of these taps closed the home screen.
        assertFalse(home.isFinishing)
    }

    @Test
    fun theListFollowsTheUsersOffersAndTheDeveloperSetting() {
        // With default flags, the purchase and video rows are listed while the offer and developer
        // rows are not.
        val plain = openMore().keys
        assertTrue(MoreData.PURCHASE in plain && MoreData.YOUTUBE in plain)
        assertFalse(MoreData.OFFER in plain || MoreData.DEVELOPER_OPTIONS in plain)

        UserDataManager.getUser().apply { showOffer = true; showYoutube = false }
        // Setting this global value to 1, together with showOffer, brings the developer and offer
        // rows into the reopened list; showYoutube false removes the video row.
        Settings.Global.putInt(app.contentResolver, Settings.Global.ALWAYS_FINISH_ACTIVITIES, 1)
        val rows = openMore()
        assertTrue(MoreData.OFFER in rows.keys && MoreData.DEVELOPER_OPTIONS in rows.keys)
        assertFalse(MoreData.YOUTUBE in rows.keys)
        assertEquals(ProActivity::class.java.name, tap(rows, MoreData.OFFER)?.component?.className)

        // the developer settings open only once the warning is accepted
        assertEquals(null, tap(rows, MoreData.DEVELOPER_OPTIONS))
        val more = home.supportFragmentManager.fragments.filterIsInstance<MoreFragment>().single()
        val warning = more.childFragmentManager.findFragmentByTag("ALERT") as AlertDialogFragment
        assertEquals(app.getString(R.string.developer_options_message), warning.viewBinding.alertText.text.toString())
        warning.viewBinding.firstButton.performClick()
        settle(2)
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, shadowOf(home).nextStartedActivity?.action)

        // showPro false hides both the purchase and offer rows, although showOffer is still true
        // from above.
        UserDataManager.getUser().showPro = false
        val withoutPro = openMore().keys
        assertFalse(MoreData.PURCHASE in withoutPro || MoreData.OFFER in withoutPro)
    }
}
