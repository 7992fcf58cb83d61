// Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback (the ad service can't be
// reached here): the events of a shown full-screen ad, which never happen since none loads.
package com.google.android.gms.ads

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(error: AdError) {}
    open fun onAdDismissedFullScreenContent() {}
}
