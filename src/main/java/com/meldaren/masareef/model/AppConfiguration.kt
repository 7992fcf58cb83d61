/*
 * Bundles app-wide settings (a share link, two mail addresses, behavior settings, three Action
 * lists, category image strings and an image URL) so they can be passed through an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the same order,
 * because a Parcel is read back sequentially. Each Action list is written as a count followed by
 * that many parcelables, and the reader uses the count to rebuild the list.
 */
package com.meldaren.masareef.model

import android.os.Parcel
import android.os.Parcelable

class AppConfiguration(
    var shareAppLink: String = "https://share.example/AppShare",
    var issuesMail: String = "app.issues@mail.example",
    var suggestionsMail: String = "app.suggestions@mail.example",
    var appBehavior: AppBehavior = AppBehavior(),
    var mainActions: MutableList<Action> = mutableListOf(),
    var reportActions: List<Action> = emptyList(),
    var categoriesImages: List<String> = emptyList(),
    var driveImageUrl: String = "https://drive.google.com/uc?export=view&id=DDDDD",
    var statsActions: List<Action> = emptyList(),
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(shareAppLink)
        parcel.writeString(issuesMail)
        parcel.writeString(suggestionsMail)
        appBehavior.writeToParcel(parcel, flags)
        parcel.writeInt(mainActions.size)
        mainActions.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeInt(reportActions.size)
        reportActions.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeStringList(categoriesImages)
        parcel.writeString(driveImageUrl)
        parcel.writeInt(statsActions.size)
        statsActions.forEach { parcel.writeParcelable(it, flags) }
    }

    companion object CREATOR : Parcelable.Creator<AppConfiguration> {
        override fun createFromParcel(parcel: Parcel): AppConfiguration {
            // The writer only writes non-null Strings, so !! throws only if the parcel does not
            // match this layout.
            val shareAppLink = parcel.readString()!!
            val issuesMail = parcel.readString()!!
            val suggestionsMail = parcel.readString()!!
            val appBehavior = AppBehavior.CREATOR.createFromParcel(parcel)
            // Rebuilt as a MutableList to match the property's type. The other two Action lists
            // are read-only.
            val mainActions = MutableList(parcel.readInt()) {
                parcel.readParcelable<Action>(AppConfiguration::class.java.classLoader)!!
            }
            val reportActions = List(parcel.readInt()) {
                parcel.readParcelable<Action>(AppConfiguration::class.java.classLoader)!!
            }
            val categoriesImages = parcel.createStringArrayList()!!
            // driveLink is passed in the driveImageUrl position of the constructor.
            val driveLink = parcel.readString()!!
            val statsActions = List(parcel.readInt()) {
                parcel.readParcelable<Action>(AppConfiguration::class.java.classLoader)!!
            }
            return AppConfiguration(
                shareAppLink,
                issuesMail,
                suggestionsMail,
                appBehavior,
                mainActions,
                reportActions,
                categoriesImages,
                driveLink,
                statsActions,
            )
        }

        override fun newArray(size: Int): Array<AppConfiguration?> {
            return arrayOfNulls(size)
        }
    }
}
