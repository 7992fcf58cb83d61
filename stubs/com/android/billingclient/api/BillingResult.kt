// Stand-in for Play Billing's BillingResult (Google Play's billing service can't be reached
// here): the response code and message of a billing call.
package com.android.billingclient.api

class BillingResult internal constructor(val responseCode: Int, val debugMessage: String)
