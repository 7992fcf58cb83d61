/*
 * Pairs a transaction count with list ads and parcels the count first, then the typed list, so the
 * parcel constructor must read them in that order.
 */
package com.meldaren.masareef.model.ads

import android.os.Parcel
import android.os.Parcelable

data class ListAdPair(
    val transactionsCount: Int,
    val adsList: List<ListAd>
) : Parcelable {
    /**
     * A missing list is read as empty, never null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.createTypedArrayList(ListAd) ?: emptyList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(transactionsCount)
        parcel.writeTypedList(adsList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ListAdPair> {
        override fun createFromParcel(parcel: Parcel): ListAdPair {
            return ListAdPair(parcel)
        }

        override fun newArray(size: Int): Array<ListAdPair?> {
            return arrayOfNulls(size)
        }
    }
}
