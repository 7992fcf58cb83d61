// Stand-in for the Google Mobile Ads SDK's AdError (the ad service can't be reached here): the
// code, message and domain of a failed ad request or show.
package com.google.android.gms.ads

open class AdError(val code: Int, val message: String, val domain: String) {
    override fun toString() = "AdError(code=$code, message=$message, domain=$domain)"

    companion object {
        const val UNDEFINED_DOMAIN_SDK = "com.google.android.gms.ads"
    }
}
