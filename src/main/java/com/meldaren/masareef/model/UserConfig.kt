package com.meldaren.masareef.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Per-user flags kept twice on User: the local copy and the one the remote database sets.
 * pinCode is the 4-digit lock code; lastScreen is the tab the user left (-1 for none).
 */
data class UserConfig(
    var subscribed: Boolean,
    var pinCode: String,
    var pinEnabled: Boolean,
    var lastScreen: Int
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (subscribed) 1 else 0)
        parcel.writeString(pinCode)
        parcel.writeByte(if (pinEnabled) 1 else 0)
        parcel.writeInt(lastScreen)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserConfig> {
        override fun createFromParcel(parcel: Parcel): UserConfig {
            return UserConfig(parcel)
        }

        override fun newArray(size: Int): Array<UserConfig?> {
            return arrayOfNulls(size)
        }
    }
}
