// Stand-in for Facebook Audience Network's AudienceNetworkAds (an ad service that can't be
// reached here): initializing it starts nothing.
package com.facebook.ads

import android.content.Context

object AudienceNetworkAds {
    @JvmStatic
    fun initialize(context: Context) {
    }
}
