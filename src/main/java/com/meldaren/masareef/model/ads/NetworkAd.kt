/*
 * Names one ad network code and ad unit to try, with an optional style, parcelled as int, string,
 * int in that order.
 */
package com.meldaren.masareef.model.ads

import android.os.Parcel
import android.os.Parcelable

data class NetworkAd @JvmOverloads constructor(
    var network: Int,
    var adUnit: String,
    var adStyle: Int = -1
) : Parcelable {

    /**
     * A null adUnit is read back as "".
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(network)
        parcel.writeString(adUnit)
        parcel.writeInt(adStyle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NetworkAd> {
        override fun createFromParcel(parcel: Parcel): NetworkAd {
            return NetworkAd(parcel)
        }

        override fun newArray(size: Int): Array<NetworkAd?> {
            return arrayOfNulls(size)
        }
    }

}
