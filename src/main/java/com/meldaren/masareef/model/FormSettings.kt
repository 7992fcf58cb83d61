/*
 * Holds four boolean form options and passes them between Android components as a Parcelable, with
 * each flag written as one byte and read back in the same order.
 */
package com.meldaren.masareef.model

import android.os.Parcel
import android.os.Parcelable

data class FormSettings(
    var setWallet: Boolean,
    var openKeyboard: Boolean,
    var showAllData: Boolean,
    var showExpandableCategories: Boolean = false
) : Parcelable {
    /**
     * Defaults to setWallet true and openKeyboard and showAllData false; showExpandableCategories
     * takes its default of false.
     */
    constructor() : this(true, false, false)

    /**
     * Reads the four bytes in the order writeToParcel writes them, and any nonzero byte becomes
     * true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if(setWallet) 1 else 0)
        parcel.writeByte(if(openKeyboard) 1 else 0)
        parcel.writeByte(if(showAllData) 1 else 0)
        parcel.writeByte(if(showExpandableCategories) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FormSettings> {
        override fun createFromParcel(parcel: Parcel): FormSettings {
            return FormSettings(parcel)
        }

        override fun newArray(size: Int): Array<FormSettings?> {
            return arrayOfNulls(size)
        }
    }

}
