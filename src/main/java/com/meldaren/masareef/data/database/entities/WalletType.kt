package com.meldaren.masareef.data.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Wallets point at this uid and are deleted along with it. image is an asset path.
 */
@Entity
class WalletType(@PrimaryKey(autoGenerate = true)
                 var uid: Int,
                 name: String,
                 image: String) {
    @ColumnInfo(name = "name")
    var name: String? = name

    @ColumnInfo(name = "image")
    var image: String? = image

    @ColumnInfo(name = "active")
    var active: Boolean = true
}
