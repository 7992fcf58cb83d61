// Stand-in for the Google Mobile Ads SDK's formats.NativeAdOptions (the older name): the ad service can't
// be reached here; it keeps where the AdChoices icon goes.
package com.google.android.gms.ads.formats

class NativeAdOptions private constructor(val adChoicesPlacement: Int) {

    class Builder {
        private var adChoicesPlacement = ADCHOICES_TOP_RIGHT

        fun setAdChoicesPlacement(placement: Int): Builder {
            adChoicesPlacement = placement
            return this
        }

        fun build() = NativeAdOptions(adChoicesPlacement)
    }

    companion object {
        const val ADCHOICES_TOP_RIGHT = 1
    }
}
