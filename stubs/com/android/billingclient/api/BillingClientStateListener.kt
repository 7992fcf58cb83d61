// Stand-in for Play Billing's BillingClientStateListener (Google Play's billing service can't be
// reached here): told how a connection attempt ended.
package com.android.billingclient.api

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}
