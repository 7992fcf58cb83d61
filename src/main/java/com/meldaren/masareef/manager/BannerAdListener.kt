/*
 * Receives the result of one banner request started by AdManager.loadBannerAd. A successful load
 * stores the view as loaded and reports it with the current network. A failure clears the entry,
 * then either moves to the next network through AdManager.loadAd or ends the list with
 * onAdsExhausted.
 */
package com.meldaren.masareef.manager

import android.content.Context
import com.meldaren.masareef.model.ads.ListAd
import com.meldaren.masareef.model.ads.NetworkAd
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class BannerAdListener(
    private val parentId: String,
    private val listAd: ListAd,
    private val view: AdView,
    private val callback: AdManager.AdCallback?,
    private val context: Context
) : AdListener() {
    override fun onAdClosed() {
    }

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

    override fun onAdLoaded() {
        AdManager.cacheAd(parentId, listAd.adId, view, false)
        // currentNetworkIndex still points at the network that produced this view.
        callback?.onAdLoaded(view, listAd.networks[listAd.currentNetworkIndex] as NetworkAd, true)
    }

    override fun onAdOpened() {

    }

    override fun onAdClicked() {
        super.onAdClicked()
        // Passes the ListAd, not the view, to the callback.
        callback?.onAdClicked(listAd)
    }
}
