/*
 * Holds the app's behavior settings with defaults and carries them across Android Parcel
 * boundaries. writeToParcel writes every constructor field in declaration order, booleans as 1 or
 * 0 ints and the nested ProConfig last. Creator.createFromParcel reads the values back in the same
 * order and passes them by position to the constructor. Adding, removing or reordering a field
 * means changing both methods and the constructor together, or later values shift and end up in
 * the wrong fields.
 */
package com.meldaren.masareef.model

import android.os.Parcel
import android.os.Parcelable

data class AppBehavior(
    val enableRepeatingReminder: Boolean = true,
    val forceBackup: Boolean = false,
    var appNotificationFrequency: Int = 1,
    var showRatingPopup: Boolean = true,
    var showSaveExcel: Boolean = true,
    var allowBackupEncryption: Boolean  = true,
    var allowBackupDecryption: Boolean  = true,
    var mutedAds: Boolean  = false,
    var weekReportIndex : Int  = 2,
    var monthsReportIndex : Int  = 4,
    var dailyAverageIndex : Int  = 3,
    var monthlyAverageIndex : Int  = 5,
    var exportPdf: Boolean = true,
    var maxDataExporting: Int = 3000,
    var dataExportingRewardAdUnit: String = "ca-app-pub-0000000000000000/0000000000",
    var checkNoPurchases: Boolean = true,
    var affectWalletForAll: Boolean = true, //Apply calculation to all wallets
    var inAppReviewCount: Int = 5,
    var inAppReviewFrequency: Int = 10,
    var useClockAlarm: Boolean = false,
    var backupNotifyMinTransactions: Int = 1, // backup notices show from this many transactions on; 0 or less: never
    var proConfig: ProConfig = ProConfig(),

) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppBehavior> = Creator()
    }

    class Creator : Parcelable.Creator<AppBehavior> {
        override fun createFromParcel(parcel: Parcel): AppBehavior {
            // Arguments are positional, so read order must mirror writeToParcel. readInt() != 0
            // turns any nonzero int into true. readString()!! throws if the parcel held null at
            // that spot.
            return AppBehavior(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt(),
                ProConfig.CREATOR.createFromParcel(parcel),
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, as the Parcelable contract
         * expects.
         */
        override fun newArray(size: Int): Array<AppBehavior?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero declares that no file descriptors are among the written contents.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (enableRepeatingReminder) 1 else 0)
        parcel.writeInt(if (forceBackup) 1 else 0)
        parcel.writeInt(appNotificationFrequency)
        parcel.writeInt(if (showRatingPopup) 1 else 0)
        parcel.writeInt(if (showSaveExcel) 1 else 0)
        parcel.writeInt(if (allowBackupEncryption) 1 else 0)
        parcel.writeInt(if (allowBackupDecryption) 1 else 0)
        parcel.writeInt(if (mutedAds) 1 else 0)
        parcel.writeInt(weekReportIndex)
        parcel.writeInt(monthsReportIndex)
        parcel.writeInt(dailyAverageIndex)
        parcel.writeInt(monthlyAverageIndex)
        parcel.writeInt(if (exportPdf) 1 else 0)
        parcel.writeInt(maxDataExporting)
        // This is the only String slot, read back by readString()!! between maxDataExporting and
        // checkNoPurchases.
        parcel.writeString(dataExportingRewardAdUnit)
        parcel.writeInt(if (checkNoPurchases) 1 else 0)
        parcel.writeInt(if (affectWalletForAll) 1 else 0)
        parcel.writeInt(inAppReviewCount)
        parcel.writeInt(inAppReviewFrequency)
        parcel.writeInt(if (useClockAlarm) 1 else 0)
        parcel.writeInt(backupNotifyMinTransactions)
        // Written last with the same flags, matching ProConfig.CREATOR reading it after
        // backupNotifyMinTransactions.
        proConfig.writeToParcel(parcel, flags)
    }
}
