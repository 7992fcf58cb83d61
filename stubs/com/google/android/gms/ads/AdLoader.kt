// Stand-in for the Google Mobile Ads SDK's AdLoader (the ad service can't be reached here): a
// native ad load reports "no fill" to the AdListener on the main looper, so the native ad
// listener is never called.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd

class AdLoader private constructor(private val adListener: AdListener?) {

    fun loadAd(request: AdRequest) {
        NoAds.post { adListener?.onAdFailedToLoad(NoAds.noFill()) }
    }

    class Builder(context: Context, adUnitId: String) {
        private var adListener: AdListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = this

        fun withAdListener(listener: AdListener): Builder {
            adListener = listener
            return this
        }

        fun withNativeAdOptions(options: com.google.android.gms.ads.formats.NativeAdOptions) = this

        fun withNativeAdOptions(options: com.google.android.gms.ads.nativead.NativeAdOptions) = this

        fun build() = AdLoader(adListener)
    }
}
