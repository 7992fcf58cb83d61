// Stand-in for the Google Mobile Ads SDK's AdSize (the ad service can't be reached here): the
// banner sizes, in dp.
package com.google.android.gms.ads

class AdSize(val width: Int, val height: Int) {
    override fun toString() = "${width}x$height"

    companion object {
        @JvmField val BANNER = AdSize(320, 50)
        @JvmField val LARGE_BANNER = AdSize(320, 100)
        @JvmField val MEDIUM_RECTANGLE = AdSize(300, 250)
    }
}
