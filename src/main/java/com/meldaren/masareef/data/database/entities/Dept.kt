/*
 * Room entity for a debt with a total, an amount paid so far, a date range and an optional
 * contact; deleting that contact deletes the debt through the cascade. Start and end dates are
 * java.util.Date values, which Room can store only through a registered type converter. Several
 * properties reuse bill-style column names, so queries must use the column names. isSettled counts
 * null amounts as 0.0, so a debt with neither amount set is settled, and total 50 with paid 60
 * passes its first test without any formatting.
 */
package com.meldaren.masareef.data.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import app.util.formatCurrency
import java.util.Date

@Entity(
    foreignKeys = [ForeignKey(
        entity = Contact::class,
        onDelete = ForeignKey.CASCADE,
        parentColumns = arrayOf("uid"),
        childColumns = arrayOf("contact_id")
    )], indices = [Index(value = ["contact_id"])]
)
class Dept(
    @PrimaryKey(autoGenerate = true)
    var uid: Long,
    total_amount: Double,
    paid_amount: Double,
    currency_id: String?,
    start_date: Date,
    end_date: Date,
    for_me: Boolean,
    contact_id: Long?,
    dept_for: String?
) {

    @ColumnInfo(name = "total_amount")
    var total_amount: Double? = total_amount

    @ColumnInfo(name = "paid_amount")
    var paid_amount: Double? = paid_amount

    @ColumnInfo(name = "currency_id")
    var currency_id: String? = currency_id ?: ""

    @ColumnInfo(name = "start_date")
    var start_date: Date? = start_date

    @ColumnInfo(name = "end_date")
    var end_date: Date? = end_date

    // for_me is stored in the is_bill column, and dept_for below in bill_for.
    @ColumnInfo(name = "is_bill")
    var for_me: Boolean? = for_me

    // Null for a debt with no contact, such as the default debt; no Contact row has 0.
    @ColumnInfo(name = "contact_id")
    var contact_id: Long? = contact_id

    @ColumnInfo(name = "bill_for")
    var dept_for: String? = dept_for ?: ""

    @ColumnInfo(name = "active")
    var active: Boolean = true

    @ColumnInfo(name = "launched")
    var launched: Boolean = false

    @ColumnInfo(name = "contact_name")
    var contact_name: String = ""

    // Payments that reach the total, or leave a remainder that shows as zero, settle the debt.
    val isSettled: Boolean
        get() = (paid_amount ?: 0.0) >= (total_amount ?: 0.0) ||
            formatCurrency((total_amount ?: 0.0) - (paid_amount ?: 0.0)) == formatCurrency(0.0)
}
