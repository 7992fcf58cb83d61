// Stand-in for the Google Mobile Ads SDK's banner AdView (the ad service can't be reached here):
// an empty FrameLayout; loadAd reports "no fill" to its listener on the main looper, unless the
// view is destroyed first.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class AdView : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    var adSize: AdSize? = null
    var adUnitId: String? = null
    var adListener: AdListener? = null

    private val pending = ArrayList<Runnable>()

    fun loadAd(request: AdRequest) {
        check(adSize != null && adUnitId != null) {
            "The ad size and ad unit ID must be set before loadAd is called."
        }
        // The listener is read when the answer arrives, so one set right after loadAd gets it.
        val answer = object : Runnable {
            override fun run() {
                pending.remove(this)
                adListener?.onAdFailedToLoad(NoAds.noFill())
            }
        }
        pending.add(answer)
        NoAds.post(answer)
    }

    fun destroy() {
        pending.forEach { NoAds.cancel(it) }
        pending.clear()
    }
}
