/*
 * Describes one backup slot by name, last update time and transaction count, and makes it
 * Parcelable so Android can pass it in a Bundle or Intent.
 */
package com.meldaren.masareef.model

import android.os.Parcel
import android.os.Parcelable

data class BackupVersion(
    var versionName: String,
    var versionLastUpdate: Long = 0,
    var transactionsCount: Long = 0,
) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them, and turns a null name into an empty
     * string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(versionName)
        parcel.writeLong(versionLastUpdate)
        parcel.writeLong(transactionsCount)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR because Android looks up that field to rebuild parcelled objects.
     */
    companion object CREATOR : Parcelable.Creator<BackupVersion> {
        override fun createFromParcel(parcel: Parcel): BackupVersion = BackupVersion(parcel)

        override fun newArray(size: Int): Array<BackupVersion?> = arrayOfNulls(size)
    }
}
