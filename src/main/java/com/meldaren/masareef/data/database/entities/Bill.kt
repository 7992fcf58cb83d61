/*
 * Room entity for a bill linked to a contact: contact_id references Contact.uid and is indexed,
 * and deleting a contact deletes its bills through the cascade. Constructor arguments are copied
 * into nullable column properties, with a null currency_id or bill_for stored as an empty string
 * and a null contact_id as 0. The reminder and auto-pay flags are coupled so that auto-pay always
 * wins when the reminder flag is read.
 */
package com.meldaren.masareef.data.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    foreignKeys = [ForeignKey(
        entity = Contact::class,
        onDelete = ForeignKey.CASCADE,
        parentColumns = arrayOf("uid"),
        childColumns = arrayOf("contact_id")
    )], indices = [Index(value = ["contact_id"])]
)
class Bill(
    @PrimaryKey(autoGenerate = true)
    var uid: Int,
    bill_amount: Double,
    paid_amount: Double,
    currency_id: String?,
    start_date: Long,
    end_date: Long,
    last_paid_date: Long,
    period_type_id: Int,
    is_bill: Boolean,
    enable_reminder: Boolean?,
    auto_pay: Boolean?,
    contact_id: Int?,
    bill_for: String?
) {
    @ColumnInfo(name = "bill_amount")
    var bill_amount: Double? = bill_amount
    @ColumnInfo(name = "paid_amount")
    var paid_amount: Double? = paid_amount
    @ColumnInfo(name = "currency_id")
    var currency_id: String? = currency_id ?: ""
    @ColumnInfo(name = "period_type_id")
    var period_type_id: Int? = period_type_id
    @ColumnInfo(name = "start_date")
    var start_date: Long? = start_date
    @ColumnInfo(name = "end_date")
    var end_date: Long? = end_date
    @ColumnInfo(name = "last_paid_date")
    var last_paid_date: Long? = last_paid_date
    @ColumnInfo(name = "is_bill")
    var is_bill: Boolean? = is_bill

    // A bill that is paid automatically never reminds
    @ColumnInfo(name = "enable_reminder")
    var enable_reminder: Boolean? = enable_reminder ?: true
        get() = when (auto_pay) {
            true -> false
            else -> field
        }

    @ColumnInfo(name = "auto_pay")
    var auto_pay: Boolean? = auto_pay ?: false
        set(value) {
            // Turning auto-pay on also clears the stored reminder flag, and turning it off later
            // does not restore it, so reminders stay off until enable_reminder is set again.
            if (value == true) enable_reminder = false
            field = value
        }

    @ColumnInfo(name = "contact_id")
    var contact_id: Int? = contact_id ?: 0
    @ColumnInfo(name = "bill_for")
    var bill_for: String? = bill_for ?: ""

    @ColumnInfo(name = "active")
    var active: Boolean = true
}
