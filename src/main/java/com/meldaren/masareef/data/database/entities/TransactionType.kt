/*
 * Stores a named type under a category as a Room row. Deleting the Category row cascades to its
 * types, and category_id is indexed for that link.
 */
package com.meldaren.masareef.data.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    foreignKeys = [ForeignKey(
        onDelete = ForeignKey.CASCADE,
        entity = Category::class,
        parentColumns = ["uid"],
        childColumns = ["category_id"]
    )], indices = [Index(value = ["category_id"])]
)
/**
 * category_id and name arrive as plain parameters and are kept in nullable properties; active
 * starts true for each new instance.
 */
class TransactionType(
    @field:PrimaryKey(autoGenerate = true)
    var uid: Int,
    category_id: Int,
    name: String
) {
    @ColumnInfo(name = "category_id") var category_id: Int? = category_id
    @ColumnInfo(name = "name") var name: String? = name
    @ColumnInfo(name = "active") var active: Boolean = true
}
