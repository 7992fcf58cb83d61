/*
 * Room entity for one wallet row, linked to its WalletType and removed along with it. Constructor
 * values fill nullable columns, while the other columns start from fixed defaults and are set
 * afterward. The setters of start_time and period_type_id both recompute last_transaction_time for
 * a wallet whose uid is not yet above 0, placing it one period before start_time. The last of
 * those two fields to be assigned decides the stored value.
 */
package com.meldaren.masareef.data.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.meldaren.masareef.model.PeriodType
import java.util.Calendar
import java.util.Date

/**
 * Deleting a WalletType row deletes every wallet whose wallet_type_id points to it; the index
 * serves lookups on that column.
 */
@Entity(
    indices = [
        Index("wallet_type_id")
    ],
    foreignKeys = [
        ForeignKey(
            entity = WalletType::class,
            parentColumns = arrayOf("uid"),
            childColumns = arrayOf("wallet_type_id"),
            onDelete = ForeignKey.CASCADE
        )
    ]
)
class Wallet(
    @PrimaryKey(autoGenerate = true) var uid: Long,
    name: String,
    wallet_type_id: Int,
    amount: Double,
    currency_id: String?,
    image: String?,
    notes: String,
    card_number: String,
    bank_name: String
) {
    @ColumnInfo(name = "name")
    var name: String? = name

    // A null image becomes an empty string, and currency_id below does the same.
    @ColumnInfo(name = "image")
    var image: String? = image ?: ""

    @ColumnInfo(name = "wallet_type_id")
    var wallet_type_id: Int? = wallet_type_id

    @ColumnInfo(name = "amount")
    var amount: Double? = amount

    @ColumnInfo(name = "currency_id")
    var currency_id: String? = currency_id ?: ""

    @ColumnInfo(name = "notes")
    var notes: String? = notes

    @ColumnInfo(name = "card_number")
    var card_number: String? = card_number

    @ColumnInfo(name = "bank_name")
    var bank_name: String? = bank_name

    @ColumnInfo(name = "mindex")
    var mindex: Int = 0

    @ColumnInfo(name = "from_wallet_id")
    var from_wallet_id: Long = 0

    @ColumnInfo(name = "wallet_type_name")
    var wallet_type_name: String = ""

    @ColumnInfo(name = "active")
    var active: Boolean = true

    @ColumnInfo(name = "savings_target")
    var savings_target: Boolean = false

    @ColumnInfo(name = "target_amount")
    var target_amount: Double = 0.0

    @ColumnInfo(name = "target_time")
    var target_time: Long = 0

    @ColumnInfo(name = "period_type_id")
    var period_type_id: Int = 0
        set(value) {
            // This uses the current start_time, which is 0 until start_time is assigned, so
            // assigning start_time afterward recomputes from the real start.
            field = value
            initLastTransactionTime(start_time)
        }

    @ColumnInfo(name = "last_transaction_time")
    var last_transaction_time: Long = 0

    @ColumnInfo(name = "start_time")
    var start_time: Long = 0
        set(value) {
            field = value
            initLastTransactionTime(value)
        }

    @ColumnInfo(name = "locked")
    var locked: Boolean = false

    @ColumnInfo(name = "excluded")
    var excluded: Boolean = false

    @ColumnInfo(name = "launched")
    var launched = false

    @ColumnInfo(name = "notify_repeating")
    var notify_repeating: Boolean = false

    // For a wallet not saved yet, puts the last transaction one period before the given time.
    @Ignore
    private fun initLastTransactionTime(value: Long) {
        // Wallets with a saved uid above 0 keep their stored last_transaction_time.
        if (uid <= 0) {
            val calendar = Calendar.getInstance()
            calendar.time = Date(value)
            // For MONTHLY and a start on 15 March, the calendar moves to 15 February; QUARTER
            // would give 15 December of the previous year.
            if (period_type_id == PeriodType.DAILY.uid) {
                calendar.add(Calendar.DAY_OF_MONTH, -1)
            } else if (period_type_id == PeriodType.WEEKLY.uid) {
                calendar.add(Calendar.WEEK_OF_YEAR, -1)
            } else if (period_type_id == PeriodType.MONTHLY.uid) {
                calendar.add(Calendar.MONTH, -1)
            } else if (period_type_id == PeriodType.QUARTER.uid) {
                calendar.add(Calendar.MONTH, -3)
            } else if (period_type_id == PeriodType.SIX_MONTHS.uid) {
                calendar.add(Calendar.MONTH, -6)
            } else if (period_type_id == PeriodType.YEARLY.uid) {
                calendar.add(Calendar.YEAR, -1)
            }
            // An id that matches no branch leaves the time unchanged, so last_transaction_time
            // equals the given time.
            last_transaction_time = calendar.time.time
        }
    }
}
