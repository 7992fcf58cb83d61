/*
 * Room table of category types, each with a generated uid, a name and an active flag; deleting a
 * type also deletes its categories.
 */
package com.meldaren.masareef.data.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class CategoryType(@PrimaryKey(autoGenerate = true) //cat_type_id
                   var uid: Int,
                   name: String) {
    @ColumnInfo(name = "name")
    var name: String? = name

    @ColumnInfo(name = "active")
    var active: Boolean = true
}
