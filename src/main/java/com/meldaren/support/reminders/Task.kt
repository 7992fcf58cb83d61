/*
 * Holds one reminder's name, code, schedule, text and repeat state as a Parcelable so it can pass
 * between Android components. writeToParcel and the Parcel constructor must handle fields in the
 * same order. dayOfMonth, dayOfWeek and alarmPendingIntent are not parcelled, so they come back as
 * -1, 6 and null.
 */
package com.meldaren.support.reminders

import android.app.PendingIntent
import android.os.Parcel
import android.os.Parcelable
import java.util.concurrent.TimeUnit
import annotation.ReminderCallback

data class Task(
    val name: String,
    val uniqueCode: Int
) : Parcelable
{
    var time: Long? = null
    var hour: Int = -1
    var minute: Int = -1
    var second: Int = -1

    var title: String = ""
    var message: String = ""

    var repeatType: Int = 0
    var lastRepeatTime: Long = 0
    // Defaults to 10 hours, which is 36,000,000 ms.
    var minPeriodAfterLastRepeat: Long = TimeUnit.MILLISECONDS.convert(10, TimeUnit.HOURS)
    var isActive: Boolean = true

    // not written to the parcel
    var dayOfMonth: Int = -1
    var dayOfWeek: Int = 6

    @kotlin.jvm.Transient
    @ReminderCallback
    var alarmPendingIntent : PendingIntent? = null

    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt()) {
        // readValue pairs with writeValue, which writes a type marker, so a null time round-trips
        // as null.
        time = parcel.readValue(Long::class.java.classLoader) as? Long
        hour = parcel.readInt()
        minute = parcel.readInt()
        second = parcel.readInt()
        title = parcel.readString() ?: ""
        message = parcel.readString() ?: ""
        repeatType = parcel.readInt()
        lastRepeatTime = parcel.readLong()
        minPeriodAfterLastRepeat = parcel.readLong()
        // Written as 1 or 0; any nonzero byte reads back as true.
        isActive = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(uniqueCode)
        parcel.writeValue(time)
        parcel.writeInt(hour)
        parcel.writeInt(minute)
        parcel.writeInt(second)
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeInt(repeatType)
        parcel.writeLong(lastRepeatTime)
        parcel.writeLong(minPeriodAfterLastRepeat)
        parcel.writeByte(if (isActive) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    // The companion is named CREATOR so that Android finds it as the Parcelable creator field.
    companion object CREATOR : Parcelable.Creator<Task> {
        override fun createFromParcel(parcel: Parcel): Task {
            return Task(parcel)
        }

        override fun newArray(size: Int): Array<Task?> {
            return arrayOfNulls(size)
        }
    }
}
