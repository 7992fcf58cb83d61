/*
 * Loads native and banner ads for slots described by ListAd, trying each entry of the slot's
 * network list in order until one loads or the list runs out. Results are kept in a per-provider,
 * per-slot cache of (timestamp, ad, isBeingLoaded), which loadAd checks first and the destroy
 * methods clear after an hour or on demand. Outcomes reach the caller through AdCallback. The
 * object also runs the User Messaging Platform consent flow: requestConsent updates consent info,
 * loadConsentForm and showConsentForm present the form, and the result is stored through
 * UserDataManager. init should run before any ad is loaded.
 */
package com.meldaren.masareef.manager

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup.LayoutParams
import android.widget.FrameLayout
import com.applovin.mediation.ApplovinAdapter
import com.meldaren.masareef.model.ads.ListAd
import com.meldaren.masareef.model.ads.NetworkAd
import com.meldaren.masareef.ui.activities.base.BaseActivity
import com.meldaren.masareef.ui.activities.startup.OnBoardingActivity
import com.meldaren.masareef.ui.activities.startup.OnBoardingFragmentsActivity
import com.facebook.ads.AudienceNetworkAds
import com.google.ads.mediation.facebook.FacebookMediationAdapter
import com.google.ads.mediation.inmobi.InMobiAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.util.getMasareefApp
import com.meldaren.masareef.MasareefApp
import java.util.Date
import java.util.WeakHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The object holds AdViews and NativeAds in its cache, so the lint warning about static fields
 * that reference views is suppressed.
 */
@SuppressLint("StaticFieldLeak")
object AdsManager {

    /**
     * Both runnables are replaced on every requestConsent call outside onboarding;
     * askToShowConsent is what showConsentForm runs when no form can be shown.
     */
    private var askToLoadConsent: Runnable? = null
    private var askToShowConsent: Runnable? = null
    /**
     * Only one consent request runs at a time; the flag is cleared on each end path: consent not
     * required, info update failed, form load failed, form dismissed, or activity gone.
     */
    private var isConsentRequestActive = false
    private var analyticsHelper: MasareefApp? = null
    /**
     * Outer key is the provider, inner key is the slot's adId, and the value is (cache time in ms,
     * ad or null, isBeingLoaded). For example, a banner moves from (t0, AdView, true) when its
     * request starts to (t1, AdView, false) on success, or to (t1, null, false) on failure.
     */
    private val adCache = WeakHashMap<String, WeakHashMap<String, Triple<Long, Any?, Boolean>>>()
    /**
     * The SDKs are initialized on Dispatchers.Default so the caller's thread is not blocked, but
     * analyticsHelper is assigned right away.
     */
    fun init(context: Context) {
        val configuration = RequestConfiguration.Builder().build()

        // Initialize the Mobile Ads SDK on a background thread
        CoroutineScope(Dispatchers.Default).launch {
            // Initialize the Mobile Ads SDK first
            MobileAds.initialize(context)
            AudienceNetworkAds.initialize(context)
        }
        analyticsHelper = context.getMasareefApp()
    }

    /**
     * Banner size comes from adStyle: 2 gives LARGE_BANNER and any other value gives
     * MEDIUM_RECTANGLE. The view is cached as loading before the request, so a repeat loadAd for
     * the same slot finds a non-null ad and returns instead of starting a second request.
     */
    private fun loadBannerAd(
        context: Context,
        networkAd: NetworkAd,
        provider: String,
        listAd: ListAd,
        callback: AdCallback?
    ) {
        // Create and configure the AdView
        val addView = AdView(context)
        val adSize = FrameLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        adSize.gravity = Gravity.CENTER
        addView.layoutParams = adSize
        addView.adSize =
            if (networkAd.adStyle == 2) AdSize.LARGE_BANNER else AdSize.MEDIUM_RECTANGLE
        addView.adUnitId = networkAd.adUnit
        val extraParameters = Bundle()
        // The npa extra is 1 when UserDataManager.shouldUseNpa() is true and 0 otherwise, and the
        // same bundle goes to all three mediation adapters.
        extraParameters.putInt("npa", if (UserDataManager.shouldUseNpa()) 1 else 0)
        val adRequest = AdRequest.Builder()
            .addNetworkExtrasBundle(FacebookMediationAdapter::class.java, extraParameters)
            .addNetworkExtrasBundle(InMobiAdapter::class.java, extraParameters)
            .addNetworkExtrasBundle(ApplovinAdapter::class.java, extraParameters)
            .build()
        // The caller receives the empty AdView at once so it can place it; onAdLoaded later
        // reports the same view.
        callback?.onAdReused(addView, networkAd)
        cacheAd(provider, listAd.adId, addView, true)
        try {
            addView.loadAd(adRequest)
            addView.adListener = object : AdListener() {
                override fun onAdClosed() {
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
                    // Clearing the slot to null lets the next loadAd go past the cache check. With
                    // three networks, index 0 moves to 1 and loads again, and index 2 ends with
                    // stopLoading set and onAdsExhausted.
                    cacheAd(provider, listAd.adId, null, false)
                    if (listAd.currentNetworkIndex < listAd.networks.size - 1) {
                        listAd.currentNetworkIndex++
                        loadAd(context, provider, listAd, callback)
                    } else {
                        listAd.stopLoading = true
                        callback?.onAdsExhausted()
                    }
                }

                override fun onAdOpened() {
                }

                override fun onAdLoaded() {
                    // The entry is rewritten as finished, which also refreshes its timestamp for
                    // the one-hour expiry.
                    cacheAd(provider, listAd.adId, addView, false)
                    callback?.onAdLoaded(addView, listAd.networks[listAd.currentNetworkIndex], true)
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    callback?.onAdClicked(listAd)
                }
            }
        } catch (e: Exception) {
            // An exception while starting the load takes the same fallback path as a reported load
            // failure.
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            cacheAd(provider, listAd.adId, null, false)
            if (listAd.currentNetworkIndex < listAd.networks.size - 1) {
                listAd.currentNetworkIndex++
                loadAd(context, provider, listAd, callback)
            } else {
                listAd.stopLoading = true
                callback?.onAdsExhausted()
            }
        }
    }

    /**
     * Unlike the banner path, nothing is cached before the request, so the slot keeps its previous
     * entry until the native ad loads or fails.
     */
    private fun loadNativeAd(
        context: Context,
        networkAd: NetworkAd,
        provider: String,
        listAd: ListAd,
        callback: AdCallback?
    ) {
        // One native ad is requested for the network's ad unit, with the AdChoices icon placed at
        // the top right.
        val builder = AdLoader.Builder(context, networkAd.adUnit)
            .forNativeAd { nativeAd: NativeAd ->
                onNativeAdLoaded(listAd, provider, callback, networkAd, nativeAd)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
                    cacheAd(provider, listAd.adId, null, false)
                    if (listAd.currentNetworkIndex < listAd.networks.size - 1) {
                        listAd.currentNetworkIndex++
                        loadAd(context, provider, listAd, callback)
                    } else {
                        listAd.stopLoading = true
                        callback?.onAdsExhausted()
                    }
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    callback?.onAdClicked(listAd)
                }
            })
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                    .build()
            )
            .build()


        val extraParameters = Bundle()
        extraParameters.putInt("npa", if (UserDataManager.shouldUseNpa()) 1 else 0)

        // Build the AdRequest with the consent-aware extras
        val request = AdRequest.Builder()
            .addNetworkExtrasBundle(FacebookMediationAdapter::class.java, extraParameters)
            .addNetworkExtrasBundle(InMobiAdapter::class.java, extraParameters)
            .addNetworkExtrasBundle(ApplovinAdapter::class.java, extraParameters)
            .build()
        builder.loadAd(request)
    }

    /**
     * A loaded native ad ends loading for the slot, is cached as finished, and is reported with
     * isNew true.
     */
    private fun onNativeAdLoaded(
        listAd: ListAd,
        provider: String,
        callback: AdCallback?,
        networkAd: NetworkAd,
        nativeAd: NativeAd
    ) {
        listAd.stopLoading = true
        cacheAd(provider, listAd.adId, nativeAd, false)
        callback?.onAdLoaded(nativeAd, networkAd, true)
    }

    /**
     * A cached entry is checked first. A finished, non-null ad is reported through onAdLoaded with
     * isNew false. Any entry, including a failed one whose ad is null, triggers onAdReused. The
     * method returns only when the cached ad is non-null. Otherwise a fresh load starts at
     * currentNetworkIndex.
     */
    fun loadAd(context: Context, provider: String, listAd: ListAd, callback: AdCallback?) {
        try {
            val adInfo = getCachedAd(provider, listAd.adId)
            if (adInfo != null) {
                val cachedAd = adInfo as? Triple<*, *, *>
                if (cachedAd != null && cachedAd.second != null && !(cachedAd.third as Boolean)) callback?.onAdLoaded(
                    cachedAd.second,
                    listAd.networks[listAd.currentNetworkIndex],
                    false
                )
                // Ad is already cached for this slot, reuse it
                callback?.onAdReused(cachedAd?.second, listAd.networks[listAd.currentNetworkIndex])
            }
            if (adInfo != null && (adInfo as? Triple<*, *, *>)?.second != null) return
            // adType 1 goes to loadNativeAd and 2 to loadBannerAd, and only when the current
            // network's code is 1. Any other network code, or any other adType, is handled like a
            // failure and moves to the next network.
            when (listAd.adType) {
                1 -> {
                    // currentNetworkIndex must be inside networks; an empty list throws here, and
                    // the exception is recorded below without calling back.
                    val adNetwork = listAd.networks[listAd.currentNetworkIndex]
                    if (adNetwork.network == 1) {
                        loadNativeAd(
                            context, adNetwork, provider, listAd, callback
                        )
                    } else {
                        cacheAd(provider, listAd.adId, null, false)
                        if (listAd.currentNetworkIndex < listAd.networks.size - 1) {
                            listAd.currentNetworkIndex++
                            loadAd(context, provider, listAd, callback)
                        } else {
                            listAd.stopLoading = true
                            callback?.onAdsExhausted()
                        }
                    }
                }

                2 -> {
                    val adNetwork = listAd.networks[listAd.currentNetworkIndex]
                    if (adNetwork.network == 1) {
                        loadBannerAd(
                            context, adNetwork, provider, listAd, callback
                        )
                    } else {
                        cacheAd(provider, listAd.adId, null, false)
                        if (listAd.currentNetworkIndex < listAd.networks.size - 1) {
                            listAd.currentNetworkIndex++
                            loadAd(context, provider, listAd, callback)
                        } else {
                            listAd.stopLoading = true
                            callback?.onAdsExhausted()
                        }
                    }
                }

                else -> {
                    cacheAd(provider, listAd.adId, null, false)
                    if (listAd.currentNetworkIndex < listAd.networks.size - 1) {
                        listAd.currentNetworkIndex++
                        loadAd(context, provider, listAd, callback)
                    } else {
                        listAd.stopLoading = true
                        callback?.onAdsExhausted()
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions are only logged and recorded, so the callback gets neither onAdLoaded nor
            // onAdsExhausted.
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    fun destroyAds(adProvider: String) {
        // Without force, only entries at least an hour old are destroyed.
        destroyAdsIfExpired(adProvider, false)
    }

    fun destroyAdsIfExpired(adProvider: String, force: Boolean) {
        try {
            val cache = adCache[adProvider]
            if (cache != null) {
                // The keys are copied with toList so that removing entries does not disturb the
                // iteration.
                for (key in cache.keys.toList()) {
                    val adInfo = cache[key] ?: continue
                    // 1000 * 60 * 60 is 3,600,000 ms. An entry cached at t is destroyed once the
                    // current time minus t reaches that, and each cacheAd call resets t.
                    if (force || Date().time - adInfo.first >= 1000 * 60 * 60) {
                        val ad = adInfo.second
                        // AdView and NativeAd both need destroy() before being dropped from the cache.
                        if (ad is AdView) ad.destroy() else if (ad is NativeAd) ad.destroy()
                        cache.remove(key)
                        adCache[adProvider] = cache
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Every entry of every provider is destroyed regardless of age. The now-empty provider maps
     * stay in adCache.
     */
    fun destroyAllAds() {
        try {
            for (adProvider in adCache.keys.toList()) {
                val cache = adCache[adProvider] ?: continue
                for (key in cache.keys.toList()) {
                    val adInfo = cache[key]
                    if (adInfo != null) {
                        val ad = adInfo.second
                        if (ad is AdView) ad.destroy() else if (ad is NativeAd) ad.destroy()
                        cache.remove(key)
                        adCache[adProvider] = cache
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Returns the stored Triple or null, typed as Any?, so loadAd casts it.
     */
    fun getCachedAd(adProvider: String, adId: String): Any? {
        val providerCache = adCache[adProvider]
        return providerCache?.get(adId)
    }

    /**
     * Any existing entry for the slot is overwritten with the current time, and the provider map
     * is created on first use.
     */
    fun cacheAd(adProvider: String, adId: String, ad: Any?, isBeingLoaded: Boolean) {
        val providerCache = adCache[adProvider] ?: WeakHashMap()
        providerCache[adId] = Triple(Date().time, ad, isBeingLoaded)
        adCache[adProvider] = providerCache
    }

    /**
     * isNew is true for a fresh load and false for a cached ad. onAdReused may receive null when
     * the slot's last attempt failed.
     */
    interface AdCallback {
        fun onAdLoaded(ad: Any?, network: NetworkAd, isNew: Boolean)
        fun onAdClicked(ad: Any?)
        fun onAdReused(ad: Any?, network: NetworkAd)
        fun onAdsExhausted()
    }

    /**
     * Assigned in requestConsent before the update callbacks that read it can run.
     */
    private lateinit var consentInformation: ConsentInformation
    private var consentForm: ConsentForm? = null

    /**
     * Onboarding activities return before the runnables are stored. Otherwise the runnables are
     * stored before the active-request check, so a request already in progress uses the latest
     * ones.
     */
    fun requestConsent(activity: BaseActivity, callback: Runnable, callback2: Runnable) {
        if (activity is OnBoardingActivity || activity is OnBoardingFragmentsActivity) return
        askToLoadConsent = callback
        askToShowConsent = callback2

        if (isConsentRequestActive) return
        try {
            // isSubjectToGdpr is nullable: null means not yet known. The request is skipped only
            // when it is known to be false and consent was granted.
            if (UserDataManager.getUser().isSubjectToGdpr == false && UserDataManager.getUser().grantedConsent) return
            isConsentRequestActive = true
            // 1. Create consent request parameters
            val params = ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build()

            // 2. Initialize consent information
            consentInformation = UserMessagingPlatform.getConsentInformation(activity)

            // 3. Request consent info update
            consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                { onConsentInfoUpdated(activity, callback) },
                { error -> onConsentInfoUpdateFailed(activity, error) })
        } catch (e: Exception) {
            e.printStackTrace()
            isConsentRequestActive = false
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun onConsentInfoUpdated(activity: BaseActivity, callback: Runnable) {
        // Consent is required: the user is marked as subject, the action is logged only when the
        // stored value was not already true, and the analytics property becomes "1", against "0"
        // when not required and "2" on failure.
        if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
            if (UserDataManager.getUser().isSubjectToGdpr != true) activity.logAction(
                "consent", "subject"
            )
            UserDataManager.getUser().isSubjectToGdpr = true
            // Load and show the consent form
            if (activity.isDestroyed || activity.isFinishing) { isConsentRequestActive = false; callback.run() }
            else {
                loadConsentForm(activity)
            }
            activity.getMasareefApp().firebaseAnalytics.setUserProperty("SubjectToGdpr", "1")
        } else {
            // Consent not required
            activity.getMasareefApp().firebaseAnalytics.setUserProperty("SubjectToGdpr", "0")
            if (UserDataManager.getUser().isSubjectToGdpr != false) activity.logAction(
                "consent", "not_subject"
            )
            UserDataManager.getUser().isSubjectToGdpr = false
            isConsentRequestActive = false
        }
        // The user is saved after either branch.
        UserDataManager.save()
    }

    /**
     * A failed update is treated as not subject to GDPR, and it is logged only when the stored
     * value was still null.
     */
    private fun onConsentInfoUpdateFailed(activity: BaseActivity, error: FormError) {
        activity.getMasareefApp().firebaseAnalytics.setUserProperty("SubjectToGdpr", "2")
        // Consent update failed, continue anyway
        if (UserDataManager.getUser().isSubjectToGdpr == null) activity.logAction(
            "consent", "failed"
        )
        UserDataManager.getUser().isSubjectToGdpr = false
        isConsentRequestActive = false
        UserDataManager.save()
    }

    /**
     * On success the form is shown immediately through onConsentFormLoaded.
     */
    fun loadConsentForm(activity: BaseActivity) {
        UserMessagingPlatform.loadConsentForm(activity, { form ->
            onConsentFormLoaded(activity, form)
        },
            { error ->
                onConsentFormLoadFailed(error)
            })
    }

    private fun onConsentFormLoaded(activity: BaseActivity, form: ConsentForm) {
        consentForm = form
        showConsentForm(activity)
    }

    /**
     * Clearing the flag and form lets a later requestConsent try again.
     */
    private fun onConsentFormLoadFailed(error: FormError) {
        isConsentRequestActive = false
        consentForm = null
    }

    /**
     * The form is shown only if one is loaded and the activity is alive. Otherwise the stored
     * askToShowConsent runs, if set.
     */
    fun showConsentForm(activity: BaseActivity) {
        if (consentForm != null && !activity.isDestroyed && !activity.isFinishing) {
            consentForm?.show(activity) { error ->
                onConsentFormDismissed(activity, error)
            }
        } else {
            askToShowConsent?.run()
        }
    }

    /**
     * Any dismissal, even one with an error, sets grantedConsent. isSubjectToGdpr stays true, so
     * later requestConsent calls still pass the early-return check.
     */
    private fun onConsentFormDismissed(activity: BaseActivity, formError: FormError?) {
        // Form dismissed
        UserDataManager.getUser().grantedConsent = true
        activity.logAction("DismissConsent", "")
        isConsentRequestActive = false
    }
}
