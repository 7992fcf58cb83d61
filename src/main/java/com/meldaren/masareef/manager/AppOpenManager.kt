/*
 * Shows a full-screen app-open ad when the app comes to the foreground, for non-pro users whose
 * transaction count has reached the configured threshold. Activity callbacks keep a reference to
 * the latest started or resumed BaseActivity, and the process lifecycle observer calls onStart.
 * loadAd fills appOpenAd through loadCallback, and showAdIfAvailable presents that ad on the
 * tracked activity. Dismissal clears the ad and loads the next one, and isShowingAd lives in the
 * companion so every instance shares it.
 */
package com.meldaren.masareef.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.meldaren.masareef.MasareefApp
import com.meldaren.masareef.ui.activities.base.BaseActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

class AppOpenManager(private val application: Application) :
    Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * This holds the cached ad between loading and showing; isAdAvailable is a null check on it,
     * and loadAd skips fetching while it is set.
     */
    private var appOpenAd: AppOpenAd? = null
    private var currentActivity: Activity? = null

    private val loadCallback: AppOpenAd.AppOpenAdLoadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
        override fun onAdLoaded(ad: AppOpenAd) {
            super.onAdLoaded(ad)
            appOpenAd = ad
        }

        // This only logs, and appOpenAd stays null, so a later loadAd call can try again.
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            super.onAdFailedToLoad(loadAdError)
            Log.d(
                "AppOpenManager",
                "error in loading"
            )
        }
    }

    /**
     * Constructing the manager is enough to start tracking activities and receiving process start
     * events.
     */
    init {
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    private fun createAdRequest(): AdRequest {
        return AdRequest.Builder().build()
    }

    private val isAdAvailable: Boolean
        get() = appOpenAd != null

    fun loadAd() {
        val userDataManager = UserDataManager
        val adsConfig = userDataManager.getUser().adsConfiguration
        // A negative openAppTransactionsCount disables loading; with a count of 5, an ad is
        // requested only once numberOfTransactions reaches 5 and no ad is cached or showing.
        if (!isAdAvailable && !isShowingAd && !userDataManager.isPro() && adsConfig.openAppTransactionsCount >= 0 && userDataManager.getUser().numberOfTransactions >= adsConfig.openAppTransactionsCount) {
            val request = createAdRequest()
            AppOpenAd.load(
                application,
                "ca-app-pub-0000000000000000/0000000000",
                request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                loadCallback
            )
        }
    }

    fun showAdIfAvailable() {
        val userDataManager = UserDataManager
        // Any failed check, including no cached ad or no tracked BaseActivity, falls through to
        // the log and the loadAd call at the end.
        if (!userDataManager.isPro() && !isShowingAd && isAdAvailable) {
            if (currentActivity != null && currentActivity is BaseActivity) {
                Log.d("AppOpenManager", "Will show ad.")
                if (currentActivity is BaseActivity) {
                    (currentActivity as BaseActivity?)!!.interstitialShown = true
                }
                val fullScreenContentCallback: FullScreenContentCallback =
                    object : FullScreenContentCallback() {
                        // The ad and the flag are cleared before loadAd so its checks pass and the
                        // next ad is requested right away.
                        override fun onAdDismissedFullScreenContent() {
                            appOpenAd = null
                            isShowingAd = false
                            loadAd()
                        }

                        // The unusable ad is dropped so the next loadAd can replace it.
                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            appOpenAd = null
                        }

                        // The flag is set only once the ad is on screen, and it blocks further
                        // loads and shows until dismissal.
                        override fun onAdShowedFullScreenContent() {
                            isShowingAd = true
                        }
                    }
                appOpenAd!!.fullScreenContentCallback = fullScreenContentCallback
                val activity = currentActivity
                if (activity != null) {
                    appOpenAd!!.show(activity)
                }
                // Returning skips the fallback loadAd, which would refuse anyway while an ad is
                // cached.
                return
            }
        }
        Log.d(
            "AppOpenManager",
            "Can not show ad."
        )
        loadAd()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {
        if (activity is BaseActivity) {
            currentActivity = activity
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity is BaseActivity) {
            currentActivity = activity
        }
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    /**
     * Dropping the reference stops it holding a destroyed activity; the next started or resumed
     * BaseActivity sets it again.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (activity is BaseActivity) {
            currentActivity = null
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Coming back from another app the user was sent to is not a new visit.
        val app = application as? MasareefApp
        // The flag is reset here, so only this one start is skipped and the next start behaves as
        // usual.
        if (app?.externalActionInProgress == true) {
            app.externalActionInProgress = false
            return
        }
        val userDataManager = UserDataManager
        val adsConfig = userDataManager.getUser().adsConfiguration
        // This is the same threshold as loadAd, so below it onStart neither shows nor loads an ad.
        if (adsConfig.openAppTransactionsCount >= 0 && userDataManager.getUser().numberOfTransactions >= adsConfig.openAppTransactionsCount) {
            showAdIfAvailable()
        }
        Log.d("AppOpenManager", "onStart")
    }

    companion object {
        private var isShowingAd = false
    }
}
