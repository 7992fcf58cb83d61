/*
 * Handles failures and clicks for the native requests built in AdManager.loadNativeAd; successful
 * loads go to its forNativeAd callback instead. A failure clears the cache entry, then moves to
 * the next network or reports exhaustion.
 */
package com.meldaren.masareef.manager

import android.content.Context
import com.meldaren.masareef.model.ads.ListAd
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class NativeAdListener(
    private val parentId: String,
    private val listAd: ListAd,
    private val context: Context,
    private val callback: AdManager.AdCallback?
) : AdListener() {
    override fun onAdFailedToLoad(p0: LoadAdError) {
        super.onAdFailedToLoad(p0)
        AdManager.cacheAd(parentId, listAd.adId, null, false)
        if (listAd.currentNetworkIndex < listAd.networks.size - 1) {
            // Load next network ad
            listAd.currentNetworkIndex++
            AdManager.loadAd(context, parentId, listAd, callback)
        } else {
            // All networks failed
            listAd.stopLoading = true
            callback?.onAdsExhausted()
        }
    }

    override fun onAdClicked() {
        super.onAdClicked()
        // Reports the ListAd rather than the native ad.
        callback?.onAdClicked(listAd)
    }
}
