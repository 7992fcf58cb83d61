/*
 * Stores a repeat schedule as a Room row that refers to a transaction through transactionID. No
 * foreign key is declared, so removing that transaction leaves this row in place.
 */
package com.meldaren.masareef.data.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class RepeatableTransaction  {
    @PrimaryKey(autoGenerate = true) var uid: Long = 0
    @ColumnInfo(name = "period_type_id") var period_type_id: Int = 1
    @ColumnInfo(name = "active") var active: Boolean = true
    @ColumnInfo(name = "transaction_id") var transactionID: Long = 0

    @ColumnInfo(name = "launched") var launched: Boolean = false
    /**
     * Both timestamps default to 0 for a row that has not yet stored one.
     */
    @ColumnInfo(name = "last_repeat_time") var last_repeat_time: Long = 0
    @ColumnInfo(name = "last_notification_time") var last_notification_time: Long = 0
    @ColumnInfo(name = "notify_repeating") var notify_repeating: Boolean = false
}
