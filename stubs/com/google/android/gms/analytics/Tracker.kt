// Stand-in for Google Analytics v4's Tracker (the service can't be reached here): each hit is
// written to the log, with the current screen name added, instead of being sent.
package com.google.android.gms.analytics

import android.util.Log

class Tracker internal constructor(private val configResId: Int) {
    @Volatile
    private var screenName: String? = null

    fun setScreenName(screenName: String?) {
        this.screenName = screenName
    }

    fun send(params: Map<String, String>) {
        val hit = HashMap(params)
        screenName?.let { hit["&cd"] = it }
        Log.d("GoogleAnalytics", "tracker $configResId hit $hit")
    }
}
