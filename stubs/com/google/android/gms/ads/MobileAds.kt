// Stand-in for the Google Mobile Ads SDK's MobileAds entry point (the ad service can't be reached
// here): it keeps the settings it is given and reports initialization as complete on the main
// looper, with no mediation adapter started.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {
    @Volatile
    private var requestConfiguration = RequestConfiguration.Builder().build()

    @Volatile
    private var appMuted = false

    @JvmStatic
    fun initialize(context: Context) {
    }

    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener?) {
        if (listener != null) NoAds.post { listener.onInitializationComplete(InitializationStatus()) }
    }

    @JvmStatic
    fun setRequestConfiguration(configuration: RequestConfiguration) {
        requestConfiguration = configuration
    }

    @JvmStatic
    fun setAppMuted(muted: Boolean) {
        appMuted = muted
    }
}
