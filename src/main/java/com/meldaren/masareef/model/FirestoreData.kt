/*
 * Carries an id, a rooted flag and an optional purchase JSON object across Android components as a
 * Parcelable, storing the JSON as its string form.
 */
package com.meldaren.masareef.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

data class FirestoreData(val id: String,
                         val rooted: Boolean,
                         val purchase: JSONObject?
)
    : Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeByte(if (rooted) 1 else 0)
        // A null purchase is written as an empty object, so it reads back as an empty JSONObject
        // rather than null.
        parcel.writeString(purchase?.toString() ?:"{}")
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FirestoreData> {
        override fun createFromParcel(parcel: Parcel): FirestoreData {
            return FirestoreData(parcel)
        }

        override fun newArray(size: Int): Array<FirestoreData?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this(
            parcel.readString() ?:"",
            parcel.readByte() != 0.toByte(),
            try {
                JSONObject(parcel.readString())
            }catch (e:Exception){
                null
            })

}
