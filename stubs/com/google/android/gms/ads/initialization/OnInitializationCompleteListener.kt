// Stand-in for the Google Mobile Ads SDK's OnInitializationCompleteListener (the ad service can't
// be reached here): called once MobileAds.initialize is done.
package com.google.android.gms.ads.initialization

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}
