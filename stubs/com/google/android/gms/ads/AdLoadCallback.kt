// Stand-in for the Google Mobile Ads SDK's AdLoadCallback (the ad service can't be reached here):
// the result of a full-screen ad load; with the stand-in only onAdFailedToLoad is ever called.
package com.google.android.gms.ads

abstract class AdLoadCallback<AdT> {
    open fun onAdLoaded(ad: AdT) {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}
