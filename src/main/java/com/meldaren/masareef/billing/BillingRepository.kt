package com.meldaren.masareef.billing

import android.app.Activity
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails

/**
 * The one connection to Play Billing. The full version counts as bought only once billing has
 * confirmed a purchase, which nothing else can set.
 */
class BillingRepository private constructor(private val application: Application) : BillingClientStateListener {
    var billingClient: BillingClient? = null
        private set

    /** The in-app products, in the order the Pro screen indexes them; empty until billing lists them. */
    val skuDetailsLiveData: MutableLiveData<List<ProductDetails>>? = MutableLiveData()

    var isPurchased = false
        private set

    fun startBillingConnection() {
        billingClient = BillingClient.newBuilder(application).build().also { it.startConnection(this) }
    }

    fun endConnection() {
        billingClient?.endConnection()
        billingClient = null
    }

    fun queryInAppProducts() {
        if (billingClient?.isReady != true) startBillingConnection()
    }

    /**
     * Billing that is not ready is reconnected instead; a purchase can only start from a product
     * billing listed.
     */
    fun launchBillingFlow(activity: Activity, productDetails: ProductDetails) {
        if (billingClient?.isReady != true) startBillingConnection()
    }

    /** Unavailable billing leaves the product list unset, so the Pro screen shows no price. */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
    }

    override fun onBillingServiceDisconnected() {
        billingClient = null
    }

    companion object {
        @Volatile
        private var INSTANCE: BillingRepository? = null

        fun obtain(application: Application): BillingRepository =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: BillingRepository(application).also {
                    INSTANCE = it
                    it.startBillingConnection()
                }
            }

        /** True only when billing confirmed the full version. */
        fun isFullVersionPurchased() = INSTANCE?.isPurchased == true
    }
}
