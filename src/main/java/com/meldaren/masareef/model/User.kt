/*
 * Holds one user's settings and app state in a single data class and flattens it into an Android
 * Parcel so it can be passed between components. writeToParcel writes the fields in a fixed order,
 * and the nested Creator reads them back in exactly that order. If a field is added, removed or
 * moved in one list but not the other, every later read is shifted. Nested objects go through
 * either their own writeToParcel (read back with their CREATOR) or writeParcelable (read back with
 * readParcelable), and each pair must match. The CREATOR field in the companion is what the
 * platform uses to rebuild an instance.
 */
package com.meldaren.masareef.model

import android.os.Parcel
import android.os.Parcelable
import com.meldaren.masareef.model.ads.AdsConfiguration
import com.meldaren.masareef.model.ads.ListAdPair
import com.meldaren.masareef.model.ads.ListsAdsContainer
import java.util.ArrayList
import java.util.Date

/**
 * The generated equals, hashCode and copy use every parameter listed here, including the private
 * uniqueKey, so two users differing only in that key are not equal.
 */
data class User(private var uniqueKey: String = "",
                var name: String,
                var gender: String,
                var lastSelectedWallet: Long,
                var showAlerts: Boolean,
                var showTransactionsAlerts: Boolean,
                var currenciesRates: String,
                var appConfiguration: AppConfiguration,
                var lastFilterCurrency: String,
                var numberOfTransactions: Int,
                var lastTimeOpenedApp: Long,
                var firstAppVersion: String,
                var currentAppVersion: String,
                var previousAppVersion: String,
                var appOnboard: AppOnboard,
                var tutorialsShown: Boolean,
                var lastSelectedCategory: Int = -1,
                var savedExcelCount: Long = 0,
                var dataBackEnabled: Boolean,
                var dataBackupPopupShown: Boolean,
                var dataBackups: List<BackupVersion>,
                var dataBackOnWifiOnly: Boolean,
                var dataBackupFolderName: String,
                var id: String,
                var photo: String,
                var adsConfiguration: AdsConfiguration,
                var listsAds: ListsAdsContainer,
                var showChartIncome: Boolean = false,
                var userLocalConfig: UserConfig,
                var userRemoteConfig: UserConfig,
                var localCurrenciesRates: String,
                var activeSkuIndex: Int = 0,
                var showOffer: Boolean = false,
                var showPro: Boolean = true,
                var showYoutube: Boolean = true,
                var youtubeUrl: String = "",
                var showCurrentMonthOnly: Boolean = false,
                var firstDayOfMonth: Int = 0,
                var authenticated: Boolean = false,
                var transferWalletsId: Int = 0,
                var totalBudget: Double = 0.0,
                var totalBudgetCurrency: String = "",
                var repeatPeriodicTransactions: Boolean = true,
                var excludeDebts: Boolean = false,
                var firstDayOfWeek: Int = 1,
                var defaultTab: Int = 0,
                var showPrioritiesWithStats: Boolean = true,
                var photosAlbumId: String? = null,
                var dismissedBackupSnackBar: Boolean = false,
                var numberFormat: Int = 2,
                var checkedDebtsBalance: Boolean = false,
                var checkedDebtsTransactions: Boolean = false,
                var isSubjectToGdpr: Boolean? = null,
                var grantedConsent: Boolean = false,
                var transactionFormSettings: FormSettings,
                var showCurrentBalance : Boolean = true,
                var nightMode: Boolean? = null,
                var localBackupEnable: Boolean? = null,
                var verifiedStoragePath: String? = null,
                var localBackupUri: String? = null,
                var withdrawFromWalletsId: Int = 0,
                var addCreditToWalletsId: Int = 0,
                var firstDay: Long? = null,
                var purchase: String? = null) : Parcelable {


  // The first twenty arguments are positional and must follow the primary constructor's order; the
  // rest are named. Parameters left out, such as activeSkuIndex or nightMode, keep their defaults.
  // dataBackupFolderName and firstDay both read the clock, so two users built a millisecond apart
  // get different values, for example "MasareefApp_" followed by the creation time in
  // milliseconds.
  constructor() : this("",
      "",
      "",
      0,
      true,
      true,
      "",
      AppConfiguration(),
      "",
      0,
      0L,
      "",
      "",
      "",
      AppOnboard(false, false, false, false, false, false, false),
      false,
      -1,
      0L,
      false,
      false,
      dataBackups = dataBackups(),
      dataBackOnWifiOnly = false,
      dataBackupFolderName = "MasareefApp_${Date().time}",
      id = "",
      photo = "",
      adsConfiguration = AdsConfiguration(),
      listsAds = ListsAdsContainer(ListAdPair(2, defaultListAds),
          ListAdPair(5, defaultListAds),
          ListAdPair(10, defaultListAdsMini),
          ListAdPair(1, defaultListAds),
          ListAdPair(2, defaultListAdsMini),
          ListAdPair(7, defaultListAds),
          ListAdPair(5, defaultListAds)),
      showChartIncome = false,
      userLocalConfig = UserConfig(false, "0000", false, -1),
      userRemoteConfig = UserConfig(false, "0000", true, -1),
      localCurrenciesRates = "{}",
      authenticated = false,
      transactionFormSettings = FormSettings(),
      localBackupUri = null,
      withdrawFromWalletsId = 0,
      addCreditToWalletsId = 0,
      firstDay = Date().time,
      purchase = null)

  // Booleans are written as ints, 1 for true and 0 for false, and the reader turns them back with
  // "!= 0". Every write here has a matching read at the same position in createFromParcel.
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(uniqueKey)
    parcel.writeString(name)
    parcel.writeString(gender)
    parcel.writeLong(lastSelectedWallet)
    parcel.writeInt(if (showAlerts) 1 else 0)
    parcel.writeInt(if (showTransactionsAlerts) 1 else 0)
    parcel.writeString(currenciesRates)
    // Writing inline adds no class name and no null marker, so the reader must call
    // AppConfiguration.CREATOR.createFromParcel directly at this point, not readParcelable.
    appConfiguration.writeToParcel(parcel, flags)
    parcel.writeString(lastFilterCurrency)
    parcel.writeInt(numberOfTransactions)
    parcel.writeLong(lastTimeOpenedApp)
    parcel.writeString(firstAppVersion)
    parcel.writeString(currentAppVersion)
    parcel.writeString(previousAppVersion)
    // writeParcelable stores the class name ahead of the data, which is why the reader uses
    // readParcelable with a class loader for this field.
    parcel.writeParcelable(appOnboard, flags)
    parcel.writeInt(if (tutorialsShown) 1 else 0)
    parcel.writeInt(lastSelectedCategory)
    parcel.writeLong(savedExcelCount)
    parcel.writeInt(if (dataBackEnabled) 1 else 0)
    parcel.writeInt(if (dataBackupPopupShown) 1 else 0)
    // size first, then each backup as a parcelable
    parcel.writeInt(dataBackups.size)
    // The count written just above tells the reader how many parcelables to take. Three backups
    // become the int 3 followed by three entries, and an empty list writes only 0.
    for (backup in dataBackups) {
      parcel.writeParcelable(backup, flags)
    }
    parcel.writeInt(if (dataBackOnWifiOnly) 1 else 0)
    parcel.writeString(dataBackupFolderName)
    parcel.writeString(id)
    parcel.writeString(photo)
    // Written inline, like appConfiguration, so the reader uses AdsConfiguration.CREATOR.
    adsConfiguration.writeToParcel(parcel, flags)
    parcel.writeParcelable(listsAds, flags)
    parcel.writeInt(if (showChartIncome) 1 else 0)
    // Both configs are written inline one after the other, and the reader calls UserConfig.CREATOR
    // twice in the same order: local first, then remote.
    userLocalConfig.writeToParcel(parcel, flags)
    userRemoteConfig.writeToParcel(parcel, flags)
    parcel.writeString(localCurrenciesRates)
    parcel.writeInt(activeSkuIndex)
    parcel.writeInt(if (showOffer) 1 else 0)
    parcel.writeInt(if (showPro) 1 else 0)
    parcel.writeInt(if (showYoutube) 1 else 0)
    parcel.writeString(youtubeUrl)
    parcel.writeInt(if (showCurrentMonthOnly) 1 else 0)
    parcel.writeInt(firstDayOfMonth)
    parcel.writeInt(if (authenticated) 1 else 0)
    parcel.writeInt(transferWalletsId)
    parcel.writeDouble(totalBudget)
    parcel.writeString(totalBudgetCurrency)
    parcel.writeInt(if (repeatPeriodicTransactions) 1 else 0)
    parcel.writeInt(if (excludeDebts) 1 else 0)
    parcel.writeInt(firstDayOfWeek)
    parcel.writeInt(defaultTab)
    parcel.writeInt(if (showPrioritiesWithStats) 1 else 0)
    // photosAlbumId may be null, and writeString can store a null string. The reader takes it with
    // a plain readString and no "!!".
    parcel.writeString(photosAlbumId)
    parcel.writeInt(if (dismissedBackupSnackBar) 1 else 0)
    parcel.writeInt(numberFormat)
    parcel.writeInt(if (checkedDebtsBalance) 1 else 0)
    parcel.writeInt(if (checkedDebtsTransactions) 1 else 0)
    // A nullable Boolean is written as a presence flag plus a value: null gives 0, false gives 1
    // then 0, and true gives 1 then 1. The reader reads the second int only when the flag is not
    // 0, so the flag and the value must stay together.
    if (isSubjectToGdpr == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(if (isSubjectToGdpr!!) 1 else 0)
    }
    parcel.writeInt(if (grantedConsent) 1 else 0)
    parcel.writeParcelable(transactionFormSettings, flags)
    parcel.writeInt(if (showCurrentBalance) 1 else 0)
    // nightMode uses the same flag-then-value layout as isSubjectToGdpr.
    if (nightMode == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(if (nightMode!!) 1 else 0)
    }
    // localBackupEnable follows the same two-int layout, so null takes one int and a set value
    // takes two.
    if (localBackupEnable == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(if (localBackupEnable!!) 1 else 0)
    }
    // Both of these strings are nullable and are read back with plain readString calls.
    parcel.writeString(verifiedStoragePath)
    parcel.writeString(localBackupUri)
    parcel.writeInt(withdrawFromWalletsId)
    parcel.writeInt(addCreditToWalletsId)
    // firstDay is nullable Long. It is written as a flag, then, only when the flag is 1, the
    // millisecond value as a long.
    if (firstDay == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeLong(firstDay!!)
    }
    // purchase may be null; it is the last value written and the last one read.
    parcel.writeString(purchase)
  }

  // Returns 0 because the parcel holds no special objects such as file descriptors.
  override fun describeContents(): Int {
    return 0
  }

  // Passes the values to the primary constructor positionally, so the read order must match both
  // writeToParcel and the parameter order. Each "!!" on readString expects a string that was
  // written non-null; a parcel that holds null there throws a NullPointerException.
  class Creator : Parcelable.Creator<User> {
    /**
     * Covers the cast of the backup list, whose element type cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): User {
      return User(
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readLong(),
          parcel.readInt() != 0,
          parcel.readInt() != 0,
          parcel.readString()!!,
          AppConfiguration.CREATOR.createFromParcel(parcel),
          parcel.readString()!!,
          parcel.readInt(),
          parcel.readLong(),
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readParcelable<AppOnboard>(User::class.java.classLoader)!!,
          parcel.readInt() != 0,
          parcel.readInt(),
          parcel.readLong(),
          parcel.readInt() != 0,
          parcel.readInt() != 0,
          parcel.readInt().let { count ->
            ArrayList<BackupVersion?>(count).also { list ->
              for (i in 0 until count) {
                // readParcelable returns a nullable value, so the list is built as
                // ArrayList<BackupVersion?> with room for count items. It is then cast to
                // List<BackupVersion>, and that cast does not check the elements.
                list.add(parcel.readParcelable(User::class.java.classLoader))
              }
            }
          } as List<BackupVersion>,
          parcel.readInt() != 0,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          AdsConfiguration.CREATOR.createFromParcel(parcel),
          parcel.readParcelable<ListsAdsContainer>(User::class.java.classLoader)!!,
          parcel.readInt() != 0,
          UserConfig.CREATOR.createFromParcel(parcel),
          UserConfig.CREATOR.createFromParcel(parcel),
          parcel.readString()!!,
          parcel.readInt(),
          parcel.readInt() != 0,
          parcel.readInt() != 0,
          parcel.readInt() != 0,
          parcel.readString()!!,
          parcel.readInt() != 0,
          parcel.readInt(),
          parcel.readInt() != 0,
          parcel.readInt(),
          parcel.readDouble(),
          parcel.readString()!!,
          parcel.readInt() != 0,
          parcel.readInt() != 0,
          parcel.readInt(),
          parcel.readInt(),
          parcel.readInt() != 0,
          parcel.readString(),
          parcel.readInt() != 0,
          parcel.readInt(),
          parcel.readInt() != 0,
          parcel.readInt() != 0,
          if (parcel.readInt() == 0) null else parcel.readInt() != 0,
          parcel.readInt() != 0,
          parcel.readParcelable<FormSettings>(User::class.java.classLoader)!!,
          parcel.readInt() != 0,
          if (parcel.readInt() == 0) null else parcel.readInt() != 0,
          if (parcel.readInt() == 0) null else parcel.readInt() != 0,
          parcel.readString(),
          parcel.readString(),
          parcel.readInt(),
          parcel.readInt(),
          if (parcel.readInt() == 0) null else parcel.readLong(),
          parcel.readString())
    }

    /**
     * Gives an array of the requested size in which every slot is null.
     */
    override fun newArray(size: Int): Array<User?> {
      return arrayOfNulls(size)
    }
  }

  // @JvmField makes CREATOR a plain static field on User, which is how the platform finds a
  // Parcelable's creator by name.
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<User> = Creator()
  }
}
