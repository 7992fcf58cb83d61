/*
 * Groups seven ListAdPair values, one per named section, and parcels each as a nested parcelable
 * in declaration order. Position is the only thing tying a parcelled pair to its section, so
 * writeToParcel and the parcel constructor must list the fields in the same order.
 */
package com.meldaren.masareef.model.ads

import android.os.Parcel
import android.os.Parcelable
import com.meldaren.masareef.model.defaultListAds

data class ListsAdsContainer(
    val daily_transactions: ListAdPair,
    val reports: ListAdPair,
    val detailed_transactions: ListAdPair,
    val debts: ListAdPair,
    val budgets: ListAdPair,
    val templates: ListAdPair,
    val detailedStats: ListAdPair,
) : Parcelable {
    /**
     * A null entry falls back to ListAdPair(2, defaultListAds); for example, a parcel whose fifth
     * entry was written as null gives budgets a transactionsCount of 2 and the default ads. The
     * class loader lets readParcelable resolve ListAdPair.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(ListAdPair::class.java.classLoader) ?: ListAdPair(2, defaultListAds),
        parcel.readParcelable(ListAdPair::class.java.classLoader) ?: ListAdPair(2, defaultListAds),
        parcel.readParcelable(ListAdPair::class.java.classLoader) ?: ListAdPair(2, defaultListAds),
        parcel.readParcelable(ListAdPair::class.java.classLoader) ?: ListAdPair(2, defaultListAds),
        parcel.readParcelable(ListAdPair::class.java.classLoader) ?: ListAdPair(2, defaultListAds),
        parcel.readParcelable(ListAdPair::class.java.classLoader) ?: ListAdPair(2, defaultListAds),
        parcel.readParcelable(ListAdPair::class.java.classLoader) ?: ListAdPair(2, defaultListAds),
    )

    /**
     * Swapping any two lines here shifts pairs into the wrong sections on read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(daily_transactions, flags)
        parcel.writeParcelable(reports, flags)
        parcel.writeParcelable(detailed_transactions, flags)
        parcel.writeParcelable(debts, flags)
        parcel.writeParcelable(budgets, flags)
        parcel.writeParcelable(templates, flags)
        parcel.writeParcelable(detailedStats, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ListsAdsContainer> {
        override fun createFromParcel(parcel: Parcel): ListsAdsContainer {
            return ListsAdsContainer(parcel)
        }

        override fun newArray(size: Int): Array<ListsAdsContainer?> {
            return arrayOfNulls(size)
        }
    }

}
