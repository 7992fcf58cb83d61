// Stand-in for Play Billing's ProductDetails (Google Play's billing service can't be reached
// here): the details of a product for sale. It has no public constructor, so no product is ever
// offered and no purchase can start.
package com.android.billingclient.api

class ProductDetails private constructor(val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails?) {
    class OneTimePurchaseOfferDetails private constructor(
        val formattedPrice: String,
        val priceAmountMicros: Long,
        val priceCurrencyCode: String
    )
}
