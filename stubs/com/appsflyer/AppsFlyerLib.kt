// Stand-in for the AppsFlyer SDK (an attribution service that can't be reached here): nothing is
// sent. The first start in a process tells the conversion listener, on the main thread, that the
// conversion data could not be fetched. (com.appsflyer.R, read by the view bindings, is generated
// by the build from the app's own resources.)
package com.appsflyer

import android.content.Context
import android.os.Handler
import android.os.Looper

class AppsFlyerLib private constructor() {
    private var listener: AppsFlyerConversionListener? = null
    private var started = false

    @Synchronized
    fun init(devKey: String, conversionListener: AppsFlyerConversionListener?, context: Context): AppsFlyerLib {
        listener = conversionListener
        return this
    }

    @Synchronized
    fun start(context: Context) {
        if (started) return
        started = true
        val target = listener ?: return
        Handler(Looper.getMainLooper()).post {
            target.onConversionDataFail("no network: conversion data is not available")
        }
    }

    companion object {
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance(): AppsFlyerLib = instance
    }
}
