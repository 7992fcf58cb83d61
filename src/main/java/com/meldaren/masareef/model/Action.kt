/*
 * Holds one action record, with text, link, image and tag fields, a transaction-count range,
 * excluded versions and flags, and makes it Parcelable by hand so it can be passed through Intents
 * or Bundles. writeToParcel and Creator.createFromParcel must handle the same fields in the same
 * order. The @JvmField CREATOR is the static field Android looks up to rebuild instances.
 */
package com.meldaren.masareef.model

import android.os.Parcel
import android.os.Parcelable

open class Action(
    val index: Int,
    val type: Int,
    val message: String,
    val url: String,
    val action: String,
    val img: String,
    val tag: String,
    val clickOnce: Boolean,
    val minTransactionsCount: Int,
    val maxTransactionsCount: Int = 2000,
    val excludedVersion: List<String> = emptyList(),
    val canDismiss: Boolean = false,
    var isActive: Boolean = false
) : Parcelable {

    /**
     * These defaults differ from the primary constructor's: maxTransactionsCount is 1000000 here
     * instead of 2000, and isActive stays false.
     */
    constructor() : this(0, 4, "", "", "", "", "", false, 100000, 1000000, emptyList(), false)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeInt(type)
        parcel.writeString(message)
        parcel.writeString(url)
        parcel.writeString(action)
        parcel.writeString(img)
        parcel.writeString(tag)
        // Booleans travel as ints, 1 for true and 0 for false; reading treats any nonzero value as
        // true.
        parcel.writeInt(if (clickOnce) 1 else 0)
        parcel.writeInt(minTransactionsCount)
        parcel.writeInt(maxTransactionsCount)
        parcel.writeStringList(excludedVersion)
        parcel.writeInt(if (canDismiss) 1 else 0)
        parcel.writeInt(if (isActive) 1 else 0)
    }

    class Creator : Parcelable.Creator<Action> {
        override fun createFromParcel(parcel: Parcel): Action {
            // Reads must follow the exact write order, because a Parcel carries no field names.
            return Action(
                index = parcel.readInt(),
                type = parcel.readInt(),
                message = parcel.readString()!!,
                url = parcel.readString()!!,
                action = parcel.readString()!!,
                img = parcel.readString()!!,
                tag = parcel.readString()!!,
                clickOnce = parcel.readInt() != 0,
                minTransactionsCount = parcel.readInt(),
                maxTransactionsCount = parcel.readInt(),
                excludedVersion = parcel.createStringArrayList()!!,
                canDismiss = parcel.readInt() != 0,
                isActive = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Action?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Action> = Creator()
    }
}
