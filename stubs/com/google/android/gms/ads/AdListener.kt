// Stand-in for the Google Mobile Ads SDK's AdListener (the ad service can't be reached here): the
// banner and native ad events; with the stand-in only onAdFailedToLoad is ever called.
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
    open fun onAdOpened() {}
    open fun onAdClosed() {}
    open fun onAdClicked() {}
}
