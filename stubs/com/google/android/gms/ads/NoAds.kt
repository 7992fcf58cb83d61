// Part of the stand-in for the Google Mobile Ads SDK (an ad service that can't be reached here):
// not a library class, the helper the stand-ins share to answer on the main looper, as the SDK
// does, and to make the "no fill" error every ad request gets.
package com.google.android.gms.ads

import android.os.Handler
import android.os.Looper

internal object NoAds {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun noFill() = LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", AdError.UNDEFINED_DOMAIN_SDK)

    fun post(callback: Runnable) {
        mainHandler.post(callback)
    }

    fun cancel(callback: Runnable) {
        mainHandler.removeCallbacks(callback)
    }
}
