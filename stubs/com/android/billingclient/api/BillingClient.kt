// Stand-in for Play Billing's BillingClient (Google Play's billing service can't be reached
// here): it never becomes ready; every connection attempt ends, on the main looper, with
// BILLING_UNAVAILABLE, so no product is ever listed and nothing can be bought.
package com.android.billingclient.api

import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingClient private constructor() {
    val isReady: Boolean
        get() = false

    fun startConnection(listener: BillingClientStateListener) {
        Handler(Looper.getMainLooper()).post {
            listener.onBillingSetupFinished(
                BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "Billing is not available on this device.")
            )
        }
    }

    fun endConnection() {
    }

    object BillingResponseCode {
        const val OK = 0
        const val BILLING_UNAVAILABLE = 3
    }

    class Builder internal constructor(context: Context) {
        fun build() = BillingClient()
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)
    }
}
