/*
 * Holds the limits that apply without the full version and the Pro offers, and travels between
 * screens as a Parcelable. activeProBehavior reads the user's first launch day through
 * UserDataManager, so that user must be loaded first. writeToParcel and createFromParcel must
 * handle the fields in the same order, with Booleans carried as 1 or 0 ints.
 */
package com.meldaren.masareef.model

import android.os.Parcel
import android.os.Parcelable
import com.meldaren.masareef.manager.UserDataManager
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Remote limits for users without the full version, and the offer shown on the Pro screen.
 * A negative limit hides the matching Pro feature.
 */
data class ProConfig(
    var skuIndex: Int = 0,
    var discount: Int = 0,
    var showOriginalPrice: Boolean = false,
    var maxExporting: Int = 3,
    var maxStatsDate: Int = 3,
    var maxTemplates: Int = 3,
    var activeGoals: Int = 1,
    var addedGroups: Int = 3,
    var lockPrevStats: Boolean = true,
    var pinLock: Boolean = true,
    var nightMode: Boolean = true,
    var proBehaviors: List<ProBehavior> = emptyList()
) : Parcelable {

    /**
     * The offer whose window of days since the first launch holds today, if any.
     */
    val activeProBehavior: ProBehavior?
        get() {
            // With no firstDay stored, both times are now, so the count is 0 days. toDays
            // truncates, so a first launch 3.5 days ago gives 3.
            val passedDays = TimeUnit.MILLISECONDS.toDays(
                Date().time - (UserDataManager.getUser().firstDay ?: Date().time))
            // Both bounds are inclusive, so minPassedDays 0 and maxPassedDays 2 match days 0, 1
            // and 2. Where windows overlap, the earlier offer in the list wins, and an empty list
            // gives null.
            return proBehaviors.firstOrNull { passedDays >= it.minPassedDays && passedDays <= it.maxPassedDays }
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(skuIndex)
        parcel.writeInt(discount)
        parcel.writeInt(if (showOriginalPrice) 1 else 0)
        parcel.writeInt(maxExporting)
        parcel.writeInt(maxStatsDate)
        parcel.writeInt(maxTemplates)
        parcel.writeInt(activeGoals)
        parcel.writeInt(addedGroups)
        parcel.writeInt(if (lockPrevStats) 1 else 0)
        parcel.writeInt(if (pinLock) 1 else 0)
        parcel.writeInt(if (nightMode) 1 else 0)
        // The typed list goes last and is rebuilt with ProBehavior.CREATOR, so ProBehavior must
        // parcel itself.
        parcel.writeTypedList(proBehaviors)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProConfig> {
        override fun createFromParcel(parcel: Parcel): ProConfig {
            // The arguments follow the constructor order, which is also the write order. A null
            // list read back becomes empty.
            return ProConfig(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.createTypedArrayList(ProBehavior.CREATOR) ?: emptyList()
            )
        }

        override fun newArray(size: Int): Array<ProConfig?> {
            return arrayOfNulls(size)
        }
    }
}
