/*
 * Room entity for a contact with name, number, email, balance and currency; bills and debts
 * reference its uid, so deleting a contact cascades to them.
 */
package com.meldaren.masareef.data.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class Contact(
    @PrimaryKey(autoGenerate = true)
    var uid: Long,
    name: String,
    number: String,
    email: String,
    balance: Double,
    currency_id: String,
    for_me: Boolean
) {
    @ColumnInfo(name = "name")
    var name: String? = name

    @ColumnInfo(name = "number")
    var number: String? = number

    @ColumnInfo(name = "email")
    var email: String? = email

    @ColumnInfo(name = "balance")
    var balance: Double? = balance

    @ColumnInfo(name = "currency_id")
    var currency_id: String? = currency_id

    @ColumnInfo(name = "for_me")
    var for_me: Boolean? = for_me

    @ColumnInfo(name = "active")
    var active: Boolean = true

    /**
     * The property name differs from its column, so queries must use is_group.
     */
    @ColumnInfo(name = "is_group")
    var isGroup = false

    @ColumnInfo(name = "launched")
    var launched = false

}
