/*
 * Holds the pro offer settings and writes them into an Android Parcel and reads them back out.
 */
package com.meldaren.masareef.model

import android.os.Parcel
import android.os.Parcelable

class ProBehavior(
    var showOriginalPrice: Boolean = false,
    var skuIndex: Int = 2,
    var discount: Int = 20,
    var minPassedDays: Long = 0L,
    var maxPassedDays: Long = 0L
) : Action() {
    /**
     * Fields are written in the same order that createFromParcel reads them, with the Boolean
     * stored as the int 1 or 0. Changing either order alone would shift every value that follows.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(if (showOriginalPrice) 1 else 0)
        writeInt(skuIndex)
        writeInt(discount)
        writeLong(minPassedDays)
        writeLong(maxPassedDays)
    }

    class Creator : Parcelable.Creator<ProBehavior> {
        override fun createFromParcel(source: Parcel): ProBehavior = ProBehavior(
            source.readInt() != 0,
            source.readInt(),
            source.readInt(),
            source.readLong(),
            source.readLong()
        )

        override fun newArray(size: Int): Array<ProBehavior?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProBehavior> = Creator()
    }
}
