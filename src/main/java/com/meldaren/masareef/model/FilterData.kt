/*
 * Holds optional transaction filters that travel between Android components as a Parcelable.
 * isValid tests one transaction against every criterion that is set. comparableFilterData derives
 * a copy covering the preceding period, for comparisons. The parcel constructor and writeToParcel
 * must agree on field order, with periodType, comparableFilter and debtID after the ten
 * constructor fields.
 */
package com.meldaren.masareef.model

import android.os.Parcel
import android.os.Parcelable
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

data class FilterData(
        var header: String?,
        var currency: String?,
        var type: Int?,
        var category: Int?,
        var contact: Long?,
        var group: Long?,
        var wallet: Long?,
        var startDate: Long?,
        var endDate: Long?,
        var priority: Int?
) : Parcelable {
    var debtID: Long? = null
    /**
     * Compared against DAY_PERIOD, WEEK_PERIOD and MONTH_PERIOD in comparableFilterData; any other
     * value shifts by the length of the date range instead.
     */
    var periodType = 0
    var comparableFilter: FilterData? = null

    /**
     * Reads in exactly the order writeToParcel writes; readValue keeps absent numbers as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readValue(Int::class.java.classLoader) as? Int) {
        periodType = parcel.readInt()
        // comparableFilter is read recursively through CREATOR; debtID, written last, is assigned
        // only when non-null.
        comparableFilter = parcel.readParcelable(FilterData::class.java.classLoader)
        (parcel.readValue(Long::class.java.classLoader) as? Long)?.let {
            debtID = it
        }
    }

    /**
     * Moves both bounds back by one period, treating a null bound as epoch zero. copy() keeps only
     * the ten constructor fields, so the result has periodType 0 and no debtID or
     * comparableFilter.
     */
    val comparableFilterData: FilterData
        get() {
            val filter = this.copy()
            val cal = Calendar.getInstance()
            cal.time = Date(filter.startDate ?: 0)
            if(periodType == DAY_PERIOD){
                cal.add(Calendar.DATE,-1)
            }else if (periodType ==WEEK_PERIOD){
                cal.add(Calendar.DATE,-7)
            }else if (periodType == MONTH_PERIOD){
                cal.add(Calendar.MONTH,-1)
            }else {
                // For a custom span, the shift is the whole days between the bounds, truncated,
                // plus one. Take a start at midnight and an end just before midnight six days
                // later: 6.99 days truncates to 6, so both bounds move back 7 days and the new
                // range ends just before the old start.
                cal.add(Calendar.DATE, -(TimeUnit.DAYS.convert((endDate ?: 0L) - (startDate ?: 0L), TimeUnit.MILLISECONDS).toInt() + 1))
            }

            val cal2 = Calendar.getInstance()
            cal2.time = Date(filter.endDate ?: 0)
            if(periodType == DAY_PERIOD){
                cal2.add(Calendar.DATE,-1)
            }else if (periodType ==WEEK_PERIOD){
                cal2.add(Calendar.DATE,-7)
            }else if (periodType == MONTH_PERIOD){
                // Keeps month-end ranges at month end. An end on the 30th of a 30-day month lands
                // on the 30th of a 31-day month, so it is reset to the 31st; the start bound
                // relies on Calendar clamping instead.
                val endsOnLastDay = cal2.get(Calendar.DAY_OF_MONTH) == cal2.getActualMaximum(Calendar.DAY_OF_MONTH)
                cal2.add(Calendar.MONTH,-1)
                if (endsOnLastDay) cal2.set(Calendar.DAY_OF_MONTH, cal2.getActualMaximum(Calendar.DAY_OF_MONTH))
            }else {
                cal2.add(Calendar.DATE, -(TimeUnit.DAYS.convert((endDate ?: 0) - (startDate ?: 0), TimeUnit.MILLISECONDS).toInt() + 1))
            }

            filter.startDate = cal.timeInMillis
            filter.endDate = cal2.timeInMillis

            return filter
        }


    /**
     * Returns true only when the transaction meets every criterion that is set, returning false at
     * the first failed check; header and currency are not checked.
     */
    fun isValid(transaction: MasareefTransaction): Boolean {


        if (contact == null || transaction.contact_id == contact) {
            if (group != null) {
                val gId = transaction.transactionGroup
                if (group == null || gId != group) {
                    return false
                }
            }
            // A negative priority disables the priority check.
            if (priority != null && priority!! >= 0) {
                val pId = transaction.priority
                if (priority == null || pId != priority!!) {
                    return false
                }
            }
            // The wallet may match either wallet_id or wallet_t_id.
            if (wallet == null || transaction.wallet_id == wallet||transaction.wallet_t_id==wallet) {
                if (type != null) {
                    val w = transaction.category_type_id
                    if (type == null || w != type) {
                        return false
                    }
                }
                // Matches either the transaction's own category or its parent category.
                if (category == null|| transaction.category_id == category || transaction.parent_category_id == category) {
                    // Dates are checked only when startDate is set, and both bounds are inclusive.
                    if (startDate != null) {
                        if (transaction.day.time < startDate ?: 0) {
                            return false
                        }
                        if (transaction.day.time > endDate ?: 0) {
                            return false
                        }
                    }
                } else {
                    return false
                }
            } else {
                return false
            }
        } else {
            return false
        }

        return true
    }

    /**
     * Field order must stay in step with the parcel constructor; a change to one needs the same
     * change to the other.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(header)
        parcel.writeString(currency)
        parcel.writeValue(type)
        parcel.writeValue(category)
        parcel.writeValue(contact)
        parcel.writeValue(group)
        parcel.writeValue(wallet)
        parcel.writeValue(startDate)
        parcel.writeValue(endDate)
        parcel.writeValue(priority)
        parcel.writeInt(periodType)
        parcel.writeParcelable(comparableFilter, flags)
        parcel.writeValue(debtID)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun copy(): FilterData {

        return FilterData(
                header,
                currency,
                type,
                category,
                contact,
                group,
                wallet,
                startDate,
                endDate,
                priority)
    }

    companion object CREATOR : Parcelable.Creator<FilterData> {
        override fun createFromParcel(parcel: Parcel): FilterData {
            return FilterData(parcel)
        }

        override fun newArray(size: Int): Array<FilterData?> {
            return arrayOfNulls(size)
        }
    }
}
