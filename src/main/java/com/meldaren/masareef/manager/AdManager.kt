/*
 * Keeps a per-screen cache of native and banner ads and runs the consent flow that sets how ads
 * are requested. loadAd looks up the cache by parent id and ad id, then either replays a cached ad
 * to the AdCallback or requests one from the ListAd's current network. Every failure clears the
 * entry, advances currentNetworkIndex and calls loadAd again until the list ends, then reports
 * onAdsExhausted. BannerAdListener and NativeAdListener call back into cacheAd and loadAd to
 * continue this chain. The consent methods share isRequestingConsent, the stored runnables and
 * consentInformation, and record the outcome on the user held by UserDataManager.
 */
package com.meldaren.masareef.manager

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import app.util.getMasareefApp
import com.applovin.mediation.ApplovinAdapter
import com.meldaren.masareef.model.ads.ListAd
import com.meldaren.masareef.model.ads.NetworkAd
import com.meldaren.masareef.ui.activities.base.BaseActivity
import com.meldaren.masareef.ui.activities.startup.OnBoardingActivity
import com.meldaren.masareef.ui.activities.startup.OnBoardingFragmentsActivity
import com.facebook.ads.AudienceNetworkAds
import com.google.ads.mediation.facebook.FacebookMediationAdapter
import com.google.ads.mediation.inmobi.InMobiAdapter
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Arrays
import java.util.Date
import java.util.WeakHashMap

@SuppressLint("VisibleForTests")
object AdManager {

    /**
     * The host of the ad implements this. onAdLoaded gets update true for a fresh load and false
     * when loadAd replays an ad that is already cached. The listeners pass the ListAd, not the ad,
     * to onAdClicked.
     */
    interface AdCallback {
        fun onAdLoaded(ad: Any?, networkAd: NetworkAd, update: Boolean)
        fun onAdsExhausted()
        fun onAdStarted(ad: Any?, networkAd: NetworkAd)
        fun onAdClicked(ad: Any?)
    }

    /**
     * Maps a parent id to a map of ad id to Triple(time cached in ms, the ad object or null,
     * whether a request is still in flight). A null ad marks a network that failed or was skipped.
     * Both levels are WeakHashMaps, so an entry can be dropped once its String key is no longer
     * strongly referenced.
     */
    private val adsContainer = WeakHashMap<String, WeakHashMap<String, Triple<Long, Any?, Boolean>>>()

    /**
     * Set while a consent info request or form is pending, so overlapping checkConsent calls
     * return early. It is cleared when the status is not required, when the info update fails,
     * when the form fails to load and when the form is dismissed.
     */
    private var isRequestingConsent: Boolean = false
    private var askToLoadConsent: Runnable? = null
    /**
     * Run by showConsentForm when no form is held or the activity is gone, so the caller can try
     * again later.
     */
    private var askToShowConsent: Runnable? = null

    // Google mobile ads consent
    private var consentForm: ConsentForm? = null
    /**
     * Assigned in checkConsent before requestConsentInfoUpdate, so handleConsentStatus, which
     * reads it, only runs after the assignment.
     */
    private lateinit var consentInformation: ConsentInformation

    /**
     * Registers the listed device id as a test device in the global Mobile Ads request
     * configuration, then initializes the Audience Network SDK.
     */
    fun initialize(context: Context) {
        val testDevices = Arrays.asList("A01235D8521E210F845D608EDC3215AF")
        val configuration = RequestConfiguration.Builder()
            .setTestDeviceIds(testDevices)
            .build()
        MobileAds.setRequestConfiguration(configuration)
        AudienceNetworkAds.initialize(context)
    }

    /**
     * The runnables are stored before the in-progress check, so a call made while a request is
     * pending still replaces the callbacks used later. A user already marked as not subject to
     * GDPR who has granted consent skips the request. Otherwise the info update ends in
     * handleConsentStatus or onConsentInfoUpdateFailed. An exception thrown synchronously clears
     * the flag, so a later call can retry.
     */
    fun checkConsent(activity: BaseActivity, askToLoadConsent: Runnable, askToShowConsent: Runnable) {
        if (activity is OnBoardingActivity || activity is OnBoardingFragmentsActivity){
            return
        }
        this.askToLoadConsent = askToLoadConsent
        this.askToShowConsent = askToShowConsent
        if (isRequestingConsent) {
            return
        }
        try {
            if (UserDataManager.getUser().isSubjectToGdpr == false && UserDataManager.getUser().grantedConsent) {
                return
            }
            isRequestingConsent = true
            val params = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build()
            consentInformation = UserMessagingPlatform.getConsentInformation(activity)
            consentInformation.requestConsentInfoUpdate(activity, params,
                { handleConsentStatus(activity, askToLoadConsent) },
                { error -> onConsentInfoUpdateFailed(activity, error) })
        } catch (e: Exception) {
            e.printStackTrace()
            isRequestingConsent = false
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * On success the form is stored and shown at once. On failure the stored form is cleared and
     * the flag reset.
     */
    fun loadConsentForm(activity: BaseActivity) {
        UserMessagingPlatform.loadConsentForm(activity,
            { form -> onConsentFormLoaded(activity, form) },
            { error -> onConsentFormLoadFailed(error) })
    }

    /**
     * Shows the stored form only if one is loaded and the activity is neither destroyed nor
     * finishing. Dismissal, with or without an error, goes to onConsentFormDismissed.
     */
    fun showConsentForm(activity: BaseActivity) {
        if (consentForm != null && !activity.isDestroyed && !activity.isFinishing) {
            consentForm?.show(activity
            ) { error ->
                onConsentFormDismissed(activity, error)
            }
        } else {
            askToShowConsent?.run()
        }
    }

    /**
     * When the status cannot be fetched, the user is treated as not subject to GDPR and the
     * analytics property is set to 2. The failure is logged only while isSubjectToGdpr is still
     * null, so at most on the first check.
     */
    private fun onConsentInfoUpdateFailed(activity: BaseActivity, error: FormError) {
        activity.getMasareefApp().firebaseAnalytics.setUserProperty("SubjectToGdpr", "2")
        if (UserDataManager.getUser().isSubjectToGdpr == null) {
            activity.logAction("consent", "failed")
        }
        UserDataManager.getUser().isSubjectToGdpr = false
        isRequestingConsent = false
        UserDataManager.save()
    }

    /**
     * Any dismissal, with or without an error, sets grantedConsent and ends the request. The error
     * itself is not read here.
     */
    private fun onConsentFormDismissed(activity: BaseActivity, error: FormError?) {
        UserDataManager.getUser().grantedConsent = true
        activity.logAction("DismissConsent", "")
        isRequestingConsent = false
    }

    private fun onConsentFormLoaded(activity: BaseActivity, form: ConsentForm) {
        consentForm = form
        showConsentForm(activity)
    }

    private fun onConsentFormLoadFailed(error: FormError) {
        isRequestingConsent = false
        consentForm = null
    }

    /**
     * REQUIRED marks the user as subject to GDPR and loads the form if the activity is alive, else
     * runs askToLoadConsent; the flag stays set until the form flow ends. Any other status marks
     * the user as not subject and ends the request. The analytics property becomes 1 or 0, and the
     * user is saved in both cases.
     */
    private fun handleConsentStatus(activity: BaseActivity, askToLoadConsent: Runnable) {
        if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
            // Logs only on a change, that is when the stored value was null or false.
            if (UserDataManager.getUser().isSubjectToGdpr == null || UserDataManager.getUser().isSubjectToGdpr != true) {
                activity.logAction("consent", "subject")
            }
            UserDataManager.getUser().isSubjectToGdpr = true
            if (!activity.isDestroyed && !activity.isFinishing) loadConsentForm(activity)
            else {
                askToLoadConsent.run()
            }
            activity.getMasareefApp().firebaseAnalytics.setUserProperty("SubjectToGdpr", "1")
        } else {
            activity.getMasareefApp().firebaseAnalytics.setUserProperty("SubjectToGdpr", "0")

            // Likewise logs only when the stored value was null or true.
            if (UserDataManager.getUser().isSubjectToGdpr == null || UserDataManager.getUser().isSubjectToGdpr != false) {
                activity.logAction("consent", "not_subject")
            }
            UserDataManager.getUser().isSubjectToGdpr = false
            isRequestingConsent = false
        }
        UserDataManager.save()
    }

    /**
     * An entry holding an ad with isLoading false is reported through onAdLoaded with update
     * false. Any existing entry, even one holding null, is reported through onAdStarted. A new
     * request is made only when there is no entry or its ad is null, so a banner that is still
     * loading is reused rather than requested twice.
     */
    fun loadAd(context: Context, parentId: String, listAd: ListAd, callback: AdCallback?) {
        try {
            val cachedAd = getCachedAd(parentId, listAd.adId)

            if (cachedAd != null) {
                val lastCached = cachedAd as? Triple<*, *, *>

                if (lastCached?.second != null && lastCached.third == false)
                    callback?.onAdLoaded(
                        lastCached.second,
                        listAd.networks[listAd.currentNetworkIndex] as NetworkAd,
                        false
                    )

                callback?.onAdStarted(
                    lastCached?.second,
                    listAd.networks[listAd.currentNetworkIndex] as NetworkAd
                )
            }
            if (cachedAd == null || (cachedAd as? Triple<*, *, *>)?.second == null)
                // adType 1 is native and 2 is banner. For either type, network 1 is the only
                // network with a loader.
                when (listAd.adType) {
                    // Native ad
                    1 -> {

                        val networkAd = listAd.networks[listAd.currentNetworkIndex] as NetworkAd
                        when (networkAd.network) {
                            // AdMob
                            1 -> {
                                loadNativeAd(context, networkAd, parentId, listAd, callback)
                            }
                            else -> {
                                // Unknown network
                                cacheAd(parentId, listAd.adId, null, false)
                                // This fallback is shared by every unsupported case. For example,
                                // with 3 networks starting at index 0, the index moves to 1 and
                                // then 2. At index 2 (size - 1), stopLoading is set and
                                // onAdsExhausted fires. The null entry written first lets the
                                // recursive call pass the cache check and request again.
                                if (listAd.currentNetworkIndex < listAd.networks.size - 1) {
                                    // Load next network ad
                                    listAd.currentNetworkIndex++
                                    loadAd(context, parentId, listAd, callback)
                                } else {
                                    // All networks failed
                                    listAd.stopLoading = true
                                    callback?.onAdsExhausted()
                                }
                            }
                        }
                    }
                    // Banner ad
                    2 -> {
                        val networkAd = listAd.networks[listAd.currentNetworkIndex] as NetworkAd
                        when (networkAd.network) {
                            // AdMob
                            1 -> {
                                loadBannerAd(context, networkAd, parentId, listAd, callback)
                            }
                            else -> {
                                // Unknown network/ not supported
                                cacheAd(parentId, listAd.adId, null, false)
                                if (listAd.currentNetworkIndex < listAd.networks.size - 1) {
                                    // Load next network ad
                                    listAd.currentNetworkIndex++
                                    loadAd(context, parentId, listAd, callback)
                                } else {
                                    // All networks failed
                                    listAd.stopLoading = true
                                    callback?.onAdsExhausted()
                                }
                            }
                        }
                    }
                    else -> {
                        // Ad type not supported
                        cacheAd(parentId, listAd.adId, null, false)
                        if (listAd.currentNetworkIndex < listAd.networks.size - 1) {
                            // Load next network ad
                            listAd.currentNetworkIndex++
                            loadAd(context, parentId, listAd, callback)
                        } else {
                            // All networks failed
                            listAd.stopLoading = true
                            callback?.onAdsExhausted()
                        }
                    }

                }
        } catch (e: Exception) {
            // Any exception during lookup or dispatch is printed and sent to Crashlytics, and the
            // callback is not notified.
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Builds an AdLoader that sends a loaded native ad to onNativeAdLoaded and hands failures and
     * clicks to NativeAdListener. Unlike banners, no loading entry is cached before the request
     * starts.
     */
    private fun loadNativeAd(context: Context, networkAd: NetworkAd, parentId: String, listAd: ListAd, callback: AdCallback?) {
        val builder = AdLoader.Builder(context, networkAd.adUnit)
            .forNativeAd { nativeAd ->
                onNativeAdLoaded(listAd, parentId, callback, networkAd, nativeAd)
            }
            .withAdListener(NativeAdListener(parentId, listAd, context, callback))
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                    .build()
            )

        val adLoader = builder.build()
        val extras = Bundle()
        // npa is 1 when UserDataManager.shouldUseNpa() returns true, else 0. The same bundle is
        // attached for the Facebook, InMobi and AppLovin mediation adapters.
        extras.putInt("npa", if (UserDataManager.shouldUseNpa()) 1 else 0)
        val request = AdRequest.Builder()
            .addNetworkExtrasBundle(FacebookMediationAdapter::class.java, extras)
            .addNetworkExtrasBundle(InMobiAdapter::class.java, extras)
            .addNetworkExtrasBundle(ApplovinAdapter::class.java, extras)
            .build()
        adLoader.loadAd(request)
    }

    /**
     * Caches the ad with isLoading false, so later loadAd calls replay it instead of requesting
     * again, then reports it with update true.
     */
    private fun onNativeAdLoaded(listAd: ListAd, parentId: String, callback: AdCallback?, networkAd: NetworkAd, nativeAd: NativeAd) {
        listAd.stopLoading = true
        cacheAd(parentId, listAd.adId, nativeAd, false)
        callback?.onAdLoaded(nativeAd, networkAd, true)
    }

    /**
     * Hands the view to the caller through onAdStarted before it has loaded, so it can be placed.
     * The view is cached with isLoading true, so repeated loadAd calls reuse it. The load result
     * then arrives in BannerAdListener.
     */
    private fun loadBannerAd(context: Context, networkAd: NetworkAd, parentId: String, listAd: ListAd, callback: AdCallback?) {
        val view = AdView(context)
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.CENTER

        view.layoutParams = params
        // adStyle 2 selects LARGE_BANNER, and every other value selects MEDIUM_RECTANGLE.
        view.adSize = if (networkAd.adStyle == 2) {
            AdSize.LARGE_BANNER
        } else {
            AdSize.MEDIUM_RECTANGLE
        }
        view.adUnitId = networkAd.adUnit
        val extras = Bundle()
        extras.putInt("npa", if (UserDataManager.shouldUseNpa()) 1 else 0)
        val request = AdRequest.Builder()
            .addNetworkExtrasBundle(FacebookMediationAdapter::class.java, extras)
            .addNetworkExtrasBundle(InMobiAdapter::class.java, extras)
            .addNetworkExtrasBundle(ApplovinAdapter::class.java, extras)
            .build()

        callback?.onAdStarted(view, networkAd)
        cacheAd(parentId, listAd.adId, view, true)
        try {
            view.loadAd(request)
            view.adListener = BannerAdListener(parentId, listAd, view, callback, context)
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            // A synchronous failure replaces the loading entry with null and moves to the next
            // network, the same way BannerAdListener does.
            cacheAd(parentId, listAd.adId, null, false)
            if (listAd.currentNetworkIndex < listAd.networks.size - 1) {
                // Load next network ad
                listAd.currentNetworkIndex++
                loadAd(context, parentId, listAd, callback)
            } else {
                // All networks failed
                listAd.stopLoading = true
                callback?.onAdsExhausted()
            }
        }
    }

    /**
     * Removes every entry under every parent. Before removal, its ad is destroyed if it is an
     * AdView or a NativeAd.
     */
    fun destroyAllAds() {
        try {
            for (pId in adsContainer.keys) {
                val unitIds = adsContainer[pId] ?: continue
                // Iterates over a copy, so entries can be removed from unitIds without breaking
                // the loop.
                for ((key, value) in WeakHashMap(unitIds)) {
                    value ?: continue
                    // Banner views and native ads are destroyed before being dropped from the cache.
                    if (value.second is AdView) {
                        val ad = value.second as? AdView
                        ad?.destroy()
                    } else if (value.second is NativeAd) {
                        (value.second as? NativeAd)?.destroy()
                    }
                    unitIds.remove(key)
                    adsContainer[pId] = unitIds
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Destroy only ads in the given list that have expired (more than 1 hour old)
     * regardless of whether they are loading or not.
     */
    fun destroyExpiredAds(parentId: String) {
        destroyAds(parentId, false)
    }

    /**
     * With destroyLoadedAds true, every entry for parentId is removed. With false, only entries at
     * least 3,600,000 ms old are removed. An AdView is destroyed before its entry is removed.
     */
    fun destroyAds(parentId: String, destroyLoadedAds: Boolean) {
        try {
            val unitIds = adsContainer[parentId] ?: return
            for ((key, value) in WeakHashMap(unitIds)) {
                value ?: continue
                // For example, an entry cached 30 minutes ago gives 1,800,000 < 3,600,000 and is
                // kept, while one cached 2 hours ago is removed. Age counts from the last cacheAd
                // call for that key, and each load result rewrites it.
                if (!destroyLoadedAds && (Date().time - value.first < 1000 * 60 * 60)) {
                    // Skip recently created ads (unless forcing destroy)
                    continue
                }
                if (value.second is AdView) {
                    val ad = value.second as? AdView
                    ad?.destroy()
                }
                unitIds.remove(key)
                adsContainer[parentId] = unitIds
            }
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Overwrites any entry for key, stamping it with the current time, and creates the map for the
     * parent on first use.
     */
    fun cacheAd(parentId: String, key: String, ad: Any?, isLoading: Boolean) {
        val map = adsContainer[parentId] ?: WeakHashMap()
        map[key] = Triple(Date().time, ad, isLoading)
        adsContainer[parentId] = map
    }

    /**
     * Returns the stored Triple, or null when there is no entry; callers cast it.
     */
    fun getCachedAd(parentId: String, key: String): Any? {
        return adsContainer[parentId]?.get(key)
    }

}
