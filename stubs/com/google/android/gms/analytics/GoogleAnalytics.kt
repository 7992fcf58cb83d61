// Stand-in for Google Analytics v4 for Android (an analytics service that can't be reached here):
// trackers write their hits to the log and send nothing.
package com.google.android.gms.analytics

import android.content.Context

class GoogleAnalytics private constructor() {
    /** The tracker's XML configuration (tracking id and so on) only matters to the real service. */
    fun newTracker(configResId: Int): Tracker = Tracker(configResId)

    companion object {
        private val instance = GoogleAnalytics()

        @JvmStatic
        fun getInstance(context: Context): GoogleAnalytics = instance
    }
}
