/*
 * Holds seven onboarding hint flags. writeToParcel writes one byte per flag (1 for true, 0 for
 * false) in declaration order, and the Parcel constructor reads the bytes back in the same order.
 * A new flag therefore needs a write and a read at matching positions. Being a data class gives it
 * equals and copy.
 */
package com.meldaren.masareef.model

import android.os.Parcel
import android.os.Parcelable

data class AppOnboard(
    var hintAddTransaction: Boolean,
    var hintAddWallet: Boolean,
    var hintDept: Boolean,
    var hintRepeating: Boolean,
    var hintFilter: Boolean,
    var hintResetFilter: Boolean,
    var hintAddContact: Boolean
) : Parcelable {
    /**
     * Any nonzero byte reads as true, so only 0 yields false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (hintAddTransaction) 1 else 0)
        parcel.writeByte(if (hintAddWallet) 1 else 0)
        parcel.writeByte(if (hintDept) 1 else 0)
        parcel.writeByte(if (hintRepeating) 1 else 0)
        parcel.writeByte(if (hintFilter) 1 else 0)
        parcel.writeByte(if (hintResetFilter) 1 else 0)
        parcel.writeByte(if (hintAddContact) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<AppOnboard> {
        override fun createFromParcel(parcel: Parcel): AppOnboard {
            return AppOnboard(parcel)
        }

        override fun newArray(size: Int): Array<AppOnboard?> {
            return arrayOfNulls(size)
        }
    }
}
