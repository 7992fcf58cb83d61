/*
 * Checks how ads behave for a user without the full version when every ad request fails, and that
 * the full version gets none. The setup lowers every ad threshold to one transaction and inserts
 * one wallet and one transaction, so the home screen qualifies for each ad. Tests reach the
 * transactions list through two fragment levels, lay it out by hand and read the adapter's data
 * for ad rows. One test calls AdManager directly with a callback that records each event, to check
 * the exact order of network fallbacks.
 */
package com.meldaren.masareef.ads

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import com.meldaren.masareef.R
import com.meldaren.masareef.stats.AppHarness
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.data.database.entities.Wallet
import com.meldaren.masareef.home.Screens
import com.meldaren.masareef.home.Screens.app
import com.meldaren.masareef.home.Screens.background
import com.meldaren.masareef.home.Screens.settle
import com.meldaren.masareef.manager.AdManager
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.model.TransactionsGroup
import com.meldaren.masareef.model.ads.ListAdPair
import com.meldaren.masareef.model.defaultListAds
import com.meldaren.masareef.model.ads.ListAd
import com.meldaren.masareef.model.ads.NetworkAd
import com.meldaren.masareef.ui.activities.HomeActivity
import com.meldaren.masareef.ui.adapter.TransactionsAdapter
import com.meldaren.masareef.ui.fragment.navigation.TransactionsFragment
import com.meldaren.masareef.ui.fragment.navigation.transactions.MonthlyTransactionsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import java.util.Date

/** Ads for users without the full version, when no ad ever loads. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {

    /**
     * The user object is changed in place and then saved, so HomeActivity reads these values when
     * it is built.
     */
    @Before
    fun aUserPastEveryAdThreshold() {
        Screens.seeded()
        UserDataManager.getUser().apply {
            // Matches the currency of the wallet and the transaction inserted below.
            lastFilterCurrency = "USD"
            // the one transaction below, counted when the home screen last listed it
            numberOfTransactions = 1
            // the configuration shows each ad from the first transaction on
            with(adsConfiguration) { listOf(home_b, launch_i, foreground_i, transactions_i, transactions_form_i, wallet_form_b, transaction_form_b, add_transactions_i) }
                .forEach { it.transactions = 1 }
            // copy replaces only daily_transactions and keeps every other list's settings.
            listsAds = listsAds.copy(daily_transactions = ListAdPair(1, defaultListAds))
        }
        UserDataManager.save()
        // The inserts run off the main thread. The wallet id returned by the first insert links
        // the transaction to that wallet.
        background {
            val wallet = app.database.walletDao.insert(Wallet(0, "Cash", 1, 100.0, "USD", "", "", "", ""))
            app.database.transactionDao.insert(MasareefTransaction().apply {
                amount = 12.0; currency_id = "USD"; date = Date(); day = Date(); wallet_id = wallet; category_id = 3; category_type_id = 2
            })
        }
    }

    @After
    fun unpaidAgain() {
        // Clears the pro flag after every test, including the one that set it, so each test starts
        // as a free user.
        AppHarness.setPro(false)
        Screens.forgetDatabase()
    }

    /**
     * setup() runs the activity through resume. settle then lets the failed ad loads run their
     * course.
     */
    private fun openHome(): ActivityController<HomeActivity> =
        Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().also { settle() }

    /** The rows of the home transactions page, laid out as the user sees them. */
    private fun homeList(home: HomeActivity): RecyclerView {
        val tab = home.supportFragmentManager.fragments.filterIsInstance<TransactionsFragment>().single()
        val page = tab.childFragmentManager.fragments.filterIsInstance<MonthlyTransactionsFragment>().single()
        // The list is laid out by hand so that it binds its rows. settle then runs whatever the
        // binding posts, such as the native ad's load attempts.
        return page.requireView().findViewById<RecyclerView>(R.id.transactions_recycler).also { Screens.layOut(it); settle() }
    }

    /**
     * Holds TransactionsGroup and ListAd entries together. Below, an entry's index is used as its
     * adapter position.
     */
    private fun listed(list: RecyclerView) = (list.adapter as TransactionsAdapter).currentDataList

    @Test
    fun aFreeUsersHomeAsksForItsAdsAndWorksWithoutThem() {
        val controller = openHome()
        val home = controller.get()

        // the banner is placed and, failing, forgotten
        assertTrue(home.viewBinding.adContainer.getChildAt(0) is AdView)
        assertNull(home.bannerAdView)

        // the native list ad gives up after its last network and its row closes
        val list = homeList(home)
        val ad = listed(list).filterIsInstance<ListAd>().single()
        assertTrue(ad.stopLoading)
        // Laid out again after loading stopped, so the ad row is bound with a height of zero.
        Screens.layOut(list)
        val adRow = list.findViewHolderForAdapterPosition(listed(list).indexOf(ad))
        // The !! fails the test if no view holder is bound at the ad's position.
        assertEquals(0, adRow!!.itemView.height)
        // Only the seeded transaction of 12.0 is listed; the closed ad row displaces nothing.
        assertEquals(listOf(12.0), listed(list).filterIsInstance<TransactionsGroup>().flatMap { it.listOfTransactions }.map { it.amount })

        // back from the background the interstitials are tried one after another, and none shows
        controller.pause().stop()
        // restart comes between stop and start, in the order Android uses for an activity
        // returning from the stopped state.
        controller.restart().start().resume()
        settle()
        assertNull(home.interstitialAd)
        assertFalse(home.interstitialShown)
        // The failed interstitials must not finish the activity, and tab navigation must still
        // update the view model.
        assertFalse(home.isFinishing)
        home.viewBinding.navigation.selectedItemId = R.id.navigation_wallets
        settle()
        assertEquals(R.id.navigation_wallets, home.viewModel.navigationId)
    }

    @Test
    fun eachListAdFallsBackThroughItsNetworksUntilNoneIsLeft() {
        // Events are appended in the order the callbacks arrive, so the assertions check the exact
        // sequence.
        val events = mutableListOf<String>()
        val callback = object : AdManager.AdCallback {
            override fun onAdLoaded(ad: Any?, networkAd: NetworkAd, update: Boolean) { events += "loaded" }
            override fun onAdsExhausted() { events += "exhausted" }
            override fun onAdStarted(ad: Any?, networkAd: NetworkAd) { events += "started ${networkAd.adUnit} ${ad is AdView}" }
            override fun onAdClicked(ad: Any?) { events += "clicked" }
        }

        // an unknown network is skipped, the AdMob native ad fails through its listener (the empty
        // entry the skipped network leaves is reported as started with no ad)
        val native = ListAd("native", 1, 1, listOf(NetworkAd(9, "other"), NetworkAd(1, "admob")))
        AdManager.loadAd(app, "test_list", native, callback)
        settle(2)
        assertEquals(listOf("started admob false", "exhausted"), events)
        // The index stays at 1, the last network in the list; it does not move past the end.
        assertEquals(1, native.currentNetworkIndex)
        assertTrue(native.stopLoading)
        // Once every network has failed, the cached Triple for this list and ad type keeps a null
        // second element. The cast fails if the cache holds anything else.
        assertNull((AdManager.getCachedAd("test_list", "native") as Triple<*, *, *>).second)

        // a banner is handed out while it loads, then each network's failure moves to the next
        events.clear()
        // Both networks share id 1, so the same loader runs twice, once for each ad unit.
        val banner = ListAd("banner", 2, 1, listOf(NetworkAd(1, "first"), NetworkAd(1, "second")))
        AdManager.loadAd(app, "test_list", banner, callback)
        settle(2)
        // Trace: first's AdView is handed out as started. When first fails, the empty entry it
        // leaves is reported as started with no ad. Then second's AdView is handed out, and when
        // second also fails the callback reports exhaustion.
        assertEquals(listOf("started first true", "started second false", "started second true", "exhausted"), events)
        assertTrue(banner.stopLoading)
        assertNull((AdManager.getCachedAd("test_list", "banner") as Triple<*, *, *>).second)
    }

    @Test
    fun aUserWithTheFullVersionIsShownNoAds() {
        // Set before the home screen is built, so no ad is placed while it is created.
        AppHarness.setPro(true)
        val home = openHome().get()
        assertEquals(0, home.viewBinding.adContainer.childCount)
        assertTrue(listed(homeList(home)).none { it is ListAd })
    }
}
