// Stand-in for the Google Mobile Ads SDK's AdRequest (the ad service can't be reached here): it
// keeps the extras given per mediation adapter; nothing is ever sent.
package com.google.android.gms.ads

import android.os.Bundle

class AdRequest private constructor(val networkExtras: Map<Class<*>, Bundle>) {

    class Builder {
        private val extras = LinkedHashMap<Class<*>, Bundle>()

        fun addNetworkExtrasBundle(adapterClass: Class<*>, networkExtras: Bundle): Builder {
            extras[adapterClass] = networkExtras
            return this
        }

        fun build() = AdRequest(LinkedHashMap(extras))
    }

    companion object {
        const val ERROR_CODE_NO_FILL = 3
    }
}
