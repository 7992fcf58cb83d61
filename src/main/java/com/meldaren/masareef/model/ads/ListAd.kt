/*
 * Holds one ad slot in a list: an id, a type, its position in the list and the networks to try,
 * with three runtime flags for loading progress. The parcel constructor and writeToParcel must
 * keep the same field order.
 */
package com.meldaren.masareef.model.ads

import android.os.Parcel
import android.os.Parcelable

data class ListAd(
    val adId: String = System.currentTimeMillis().toString(),
    var adType: Int = 2,
    val listIndex: Int = 1,
    val networks: List<NetworkAd>
) : Parcelable {
    /**
     * adLoaded, currentNetworkIndex and stopLoading are never written to the parcel, so a copy
     * rebuilt from one starts at false, 0 and false.
     */
    @Transient
    var adLoaded = false

    @Transient
    var currentNetworkIndex = 0

    @Transient
    var stopLoading = false

    /**
     * A null id is read back as "", not a new timestamp, and a null list as empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.createTypedArrayList(NetworkAd) ?: emptyList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(adId)
        parcel.writeInt(adType)
        parcel.writeInt(listIndex)
        parcel.writeTypedList(networks)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ListAd> {
        override fun createFromParcel(parcel: Parcel): ListAd {
            return ListAd(parcel)
        }

        override fun newArray(size: Int): Array<ListAd?> {
            return arrayOfNulls(size)
        }
    }
}
