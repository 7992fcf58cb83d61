/*
 * Room entity for a spending category under a category type, which Android can also pass between
 * components as a Parcelable. Room uses the primary constructor, and its init block replaces null
 * parent, budget and currency arguments with 0, 0.0 and an empty string. The parcel constructor
 * rebuilds an object by reading fields in exactly the order writeToParcel writes them, then fills
 * the properties that sit outside the constructor. Comparison values live only in memory and in
 * parcels, never in the table.
 */
package com.meldaren.masareef.data.database.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import app.util.CategoryUtils

@Entity(
    foreignKeys = [ForeignKey(
        entity = CategoryType::class,
        onDelete = ForeignKey.CASCADE,
        parentColumns = arrayOf("uid"),
        childColumns = arrayOf("category_type_id")
    )], indices = [Index(value = ["category_type_id"])]
)
class Category(
    @PrimaryKey(autoGenerate = true) //category_id
    var uid: Int,
    name: String,
    @ColumnInfo(name = "category_type_id")
    var category_type_id: Int,
    image: String,
    @ColumnInfo(name = "parent_category_id")
    var parent_category_id: Int?,
    @ColumnInfo(name = "budget")
    var budget: Double?,
    @ColumnInfo(name = "currency_id")
    var currency_id: String?
) : Parcelable {

    @ColumnInfo(name = "name")
    var name: String? = name

    @ColumnInfo(name = "image")
    var image: String? = image

    @ColumnInfo(name = "active")
    var active: Boolean = true

    @ColumnInfo(name = "mIndex")
    var mIndex: Int = 0

    @ColumnInfo(name = "color")
    var color: String = ""

    @ColumnInfo(name = "added_by_user")
    var added_by_user = false

    @ColumnInfo(name = "priority")
    var priority = CategoryUtils.typeNone

    @Ignore
    var comparisonBudget = 0.0

    @Ignore
    var comparisonPercentage = 0.0f

    val imagePath: String?
        get() = if (image?.startsWith("http") == true) image else "asset:///$image"

    init {
        this.parent_category_id = parent_category_id ?: 0
        this.budget = budget ?: 0.0
        this.currency_id = currency_id ?: ""
    }

    // Ignored by Room so only the primary constructor builds rows; the nullable parent and budget
    // are read with readValue to match writeValue below.
    @Ignore
    constructor(parcel: Parcel) : this(
        uid = parcel.readInt(),
        name = parcel.readString()!!,
        category_type_id = parcel.readInt(),
        image = parcel.readString()!!,
        parent_category_id = parcel.readValue(Int::class.java.classLoader) as Int?,
        budget = parcel.readValue(Double::class.java.classLoader) as Double?,
        currency_id = parcel.readString()
    ) {
        active = parcel.readByte() != 0.toByte()
        mIndex = parcel.readInt()
        color = parcel.readString() ?: ""
        added_by_user = parcel.readByte() != 0.toByte()
        priority = parcel.readInt()
        comparisonBudget = parcel.readDouble()
        comparisonPercentage = parcel.readFloat()
    }

    // A field added to the class must be written here and read in the parcel constructor at the
    // same position, or every later field is read from the wrong bytes.
    @Ignore
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(uid)
        parcel.writeString(name)
        parcel.writeInt(category_type_id)
        parcel.writeString(image)
        parcel.writeValue(parent_category_id)
        parcel.writeValue(budget)
        parcel.writeString(currency_id)
        // Booleans travel as one byte, 1 or 0, and are read back by comparing with zero.
        parcel.writeByte(if (active) 1 else 0)
        parcel.writeInt(mIndex)
        parcel.writeString(color)
        parcel.writeByte(if (added_by_user) 1 else 0)
        parcel.writeInt(priority)
        parcel.writeDouble(comparisonBudget)
        parcel.writeFloat(comparisonPercentage)
    }

    @Ignore
    override fun describeContents(): Int {
        return 0
    }

    // Parcelable requires this creator under the name CREATOR so Android can build Category
    // instances and arrays from a parcel.
    companion object CREATOR : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel): Category {
            return Category(parcel)
        }

        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }
    }
}
