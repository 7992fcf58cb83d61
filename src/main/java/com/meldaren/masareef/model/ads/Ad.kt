/*
 * Holds one ad slot's settings as three ints and a unit_id string, and flattens them into an
 * Android Parcel so the object can be passed between components.
 */
package com.meldaren.masareef.model.ads

import android.os.Parcel
import android.os.Parcelable

class Ad(
    var network: Int,
    var transactions: Int,
    var unit_id: String,
    var frequency: Int,
) : Parcelable {
    /**
     * Shorter form for callers that have no frequency; it passes 0 to the primary constructor.
     */
    constructor(network: Int, transactions: Int, unit_id: String) : this(network, transactions, unit_id, 0)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(network)
        parcel.writeInt(transactions)
        parcel.writeString(unit_id)
        parcel.writeInt(frequency)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Ad> {
        // Reads the fields in the same order writeToParcel writes them.
        override fun createFromParcel(parcel: Parcel): Ad {
            return Ad(parcel.readInt(), parcel.readInt(), parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<Ad?> {
            return arrayOfNulls(size)
        }
    }
}
