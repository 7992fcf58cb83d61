/*
 * Converts between Date and epoch milliseconds in both directions.
 */
package app.util

import java.util.Date

class DateConverter {
    fun toMillis(date: Date): Long {
        return date.getTime()
    }

    fun fromMillis(millis: Long): Date {
        return Date(millis)
    }
}
