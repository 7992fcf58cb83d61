// Stand-in for the Google Mobile Ads SDK's InterstitialAd (the ad service can't be reached here):
// load reports "no fill" to its callback on the main looper, so no interstitial ever exists.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.NoAds

abstract class InterstitialAd {
    abstract var fullScreenContentCallback: FullScreenContentCallback?

    abstract fun show(activity: Activity)

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
            NoAds.post { callback.onAdFailedToLoad(NoAds.noFill()) }
        }
    }
}
