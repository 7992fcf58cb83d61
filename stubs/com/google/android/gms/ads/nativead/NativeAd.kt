// Stand-in for the Google Mobile Ads SDK's NativeAd (the ad service can't be reached here): no
// native ad is ever loaded, so none is ever made.
package com.google.android.gms.ads.nativead

abstract class NativeAd {
    abstract fun destroy()

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}
