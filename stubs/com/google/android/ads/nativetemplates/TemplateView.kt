// Stand-in for the Google Mobile Ads native templates' TemplateView (the ad service can't be
// reached here): a FrameLayout that holds the native ad it is given; with the ad stand-ins no
// native ad ever loads, so it stays empty.
package com.google.android.ads.nativetemplates

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.ads.nativead.NativeAd

class TemplateView : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var nativeAd: NativeAd? = null

    fun setNativeAd(ad: NativeAd) {
        nativeAd = ad
    }
}
