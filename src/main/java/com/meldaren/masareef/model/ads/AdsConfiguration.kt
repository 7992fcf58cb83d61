/*
 * Groups named Ad slots, a list of Ads, two flags and a count into one object with a default for
 * every field, and flattens it into an Android Parcel. writeToParcel hands each Ad to the Ad's own
 * writeToParcel, so the layout is those Ad records back to back, plus a length-prefixed list, two
 * booleans stored as ints and a trailing int. createFromParcel must read in exactly that order, so
 * any field change needs both methods edited together.
 */
package com.meldaren.masareef.model.ads

import android.os.Parcel
import android.os.Parcelable

data class AdsConfiguration(
    var home_b: Ad = Ad(1, 3500, "ca-app-pub-0000000000000000/0000000001"),
    var launch_i: Ad = Ad(1, 15, "ca-app-pub-0000000000000000/0000000002"),
    var foreground_i: Ad = Ad(1, 15, "ca-app-pub-0000000000000000/0000000003"),
    var transactions_i: Ad = Ad(1, 3500, "ca-app-pub-0000000000000000/0000000004"),
    var transactions_form_i: Ad = Ad(1, 12, "ca-app-pub-0000000000000000/0000000005"),
    var wallet_form_b: Ad = Ad(1, 2000, "ca-app-pub-0000000000000000/0000000006"),
    var transaction_form_b: Ad = Ad(1, 2000, "ca-app-pub-0000000000000000/0000000006"),
    var interstistialPreAds: List<Ad> =
        listOf(
            Ad(1, 1, "ca-app-pub-0000000000000000/0000000007"),
            Ad(1, 1, "ca-app-pub-0000000000000000/0000000008"),
            Ad(1, 1, "ca-app-pub-0000000000000000/0000000009"),
        ),
    var showPopupAd: Boolean = false,
    var forcePersonalData: Boolean = false,
    var add_transactions_i: Ad = Ad(1, 12, "ca-app-pub-0000000000000000/0000000001", 2),
    var openAppTransactionsCount: Int = -1,
) : Parcelable {
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        home_b.writeToParcel(parcel, flags)
        launch_i.writeToParcel(parcel, flags)
        foreground_i.writeToParcel(parcel, flags)
        transactions_i.writeToParcel(parcel, flags)
        transactions_form_i.writeToParcel(parcel, flags)
        wallet_form_b.writeToParcel(parcel, flags)
        transaction_form_b.writeToParcel(parcel, flags)
        // The count goes first so the reader knows how many Ad records follow; an empty list
        // writes only 0.
        parcel.writeInt(interstistialPreAds.size)
        interstistialPreAds.forEach { it.writeToParcel(parcel, flags) }
        // Booleans are written as 1 or 0; the reader treats any non-zero int as true.
        parcel.writeInt(if (showPopupAd) 1 else 0)
        parcel.writeInt(if (forcePersonalData) 1 else 0)
        add_transactions_i.writeToParcel(parcel, flags)
        // Written last as a plain int, so the default of -1 comes back unchanged after reading.
        parcel.writeInt(openAppTransactionsCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdsConfiguration> {
        // Reads the fields in the same order writeToParcel writes them.
        override fun createFromParcel(parcel: Parcel): AdsConfiguration {
            // Arguments are positional, so their order must match both the constructor's parameter
            // order and the write order above.
            return AdsConfiguration(
                Ad.CREATOR.createFromParcel(parcel),
                Ad.CREATOR.createFromParcel(parcel),
                Ad.CREATOR.createFromParcel(parcel),
                Ad.CREATOR.createFromParcel(parcel),
                Ad.CREATOR.createFromParcel(parcel),
                Ad.CREATOR.createFromParcel(parcel),
                Ad.CREATOR.createFromParcel(parcel),
                mutableListOf<Ad>().apply {
                    // Reads the count written before the list, for example 3 with the default
                    // list, then reads exactly that many Ad records.
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(Ad.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                Ad.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<AdsConfiguration?> {
            return arrayOfNulls(size)
        }
    }
}
