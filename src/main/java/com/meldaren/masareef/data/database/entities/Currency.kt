/*
 * Room table of currencies, each with a generated uid, a name, a country and an active flag that
 * starts true for new objects.
 */
package com.meldaren.masareef.data.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class Currency(@PrimaryKey(autoGenerate = true) var uid: Int,
               name: String,
               country: String) {
    @ColumnInfo(name = "name")
    var name: String? = name

    @ColumnInfo(name = "country")
    var country: String? = country

    @ColumnInfo(name = "active")
    var active: Boolean = true
}
