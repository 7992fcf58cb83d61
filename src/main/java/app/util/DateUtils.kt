/*
 * Date helpers for a period that starts on the user's chosen day of the month. They find the
 * period holding a date, count days into it, label it by month and year, and format dates and
 * ranges. getPeriodOfMonth is the core: daysSincePeriodStart calls it, and each call reads the
 * user's settings from UserDataManager.
 */
package app.util

import android.content.Context
import com.meldaren.masareef.R
import com.meldaren.masareef.manager.UserDataManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {
    /**
     * Compares by calendar day only: true when both starts and both ends fall on the same day,
     * month and year in the default time zone, whatever their times of day.
     */
    fun isSameInterval(interval1: Pair<Date, Date>,
                       interval2: Pair<Date, Date>): Boolean {

        // Check if start dates are equal
        val cal1 = Calendar.getInstance()
        cal1.time = interval1.first!!
        val dayOfMonth1 = cal1[Calendar.DAY_OF_MONTH]
        val month1 = cal1[Calendar.MONTH]
        val year1 = cal1[Calendar.YEAR]
        val cal2 = Calendar.getInstance()
        cal2.time = interval1.second
        val dayOfMonth2 = cal2[Calendar.DAY_OF_MONTH]
        val month2 = cal2[Calendar.MONTH]
        val year2 = cal2[Calendar.YEAR]
        val cal3 = Calendar.getInstance()
        cal3.time = interval2.first
        val dayOfMonth3 = cal3[Calendar.DAY_OF_MONTH]
        val month3 = cal3[Calendar.MONTH]
        val year3 = cal3[Calendar.YEAR]
        val cal4 = Calendar.getInstance()
        cal4.time = interval2.second
        val dayOfMonth4 = cal4[Calendar.DAY_OF_MONTH]
        val month4 = cal4[Calendar.MONTH]
        val year4 = cal4[Calendar.YEAR]
        return !(dayOfMonth1 != dayOfMonth3 ||
            month1 != month3 ||
            year1 != year3 ||
            // Check if end dates are equal
            dayOfMonth2 != dayOfMonth4 ||
            month2 != month4 ||
            year2 != year4)
    }

    fun formatRange(context: Context, startDate: Date, endDate: Date,
                    shortForm: Boolean): CharSequence {
        // 86400000 ms is one day, so a range of at most a day shows only its start date unless
        // shortForm is set.
        return if(endDate.time - startDate.time <=86400000 && !shortForm){
            formatDate(context, startDate)
        }else{
            formatDate(context, startDate) + "  -  " + formatDate(context, endDate)
        }

    }

    fun formatDate(context: Context, date: Date): String {
        val cal1 = Calendar.getInstance()
        cal1.time = date
        val day = cal1[Calendar.DAY_OF_MONTH].toString()
        // Calendar.MONTH is zero-based, so R.array.months needs twelve names starting with
        // January.
        val month = context.resources.getStringArray(R.array.months)[cal1[Calendar.MONTH]]
        val year = cal1[Calendar.YEAR]
        return "${day} ${month}، $year"
    }

    fun formatMonthYear(date: Date): String {

        // Locale.ENGLISH keeps Western digits whatever the device locale is.
        return SimpleDateFormat("MM/yyyy", Locale.ENGLISH).format(date)
    }

    fun formatDayMonthYear(date: Date): String {

        return SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(date)
    }


    fun formatTime12h(date: Date): String {

        return SimpleDateFormat("hh:mm aa", Locale.ENGLISH).format(date)
    }

    fun formatTimeWithSeconds(date: Date): String {

        return SimpleDateFormat("hh:mm:ss aa", Locale.ENGLISH).format(date)
    }

    fun getPeriodOfMonth(date: Date): Pair<Date, Date> {

        // [Start, end]

        val monthCal = Calendar.getInstance()

        monthCal.time = date

        val startCal = Calendar.getInstance()

        startCal.time = date
        // remove any time data
        startCal[Calendar.HOUR_OF_DAY] = 0
        startCal[Calendar.MINUTE] = 0
        startCal[Calendar.SECOND] = 0
        startCal[Calendar.MILLISECOND] = 0

        // A stored first day of 0 means unset and is treated as 1.
        var startDay = UserDataManager.getUser().firstDayOfMonth
        if (startDay == 0) {
            startDay = 1
        }

        // Clamps the start day to the length of the date's own month, so with start day 31 a new
        // period begins on 28 Feb in a 28-day February.
        val monthStartDay = minOf(startDay, monthCal.getActualMaximum(Calendar.DATE))
        if(monthCal[Calendar.DAY_OF_MONTH] <monthStartDay){
            startCal.add(Calendar.MONTH, -1)
        }

        // Example: start day 31 and date 10 Feb in a common year give a start of 31 Jan; the end
        // block below yields 27 Feb.
        if (startDay > startCal.getActualMaximum(Calendar.DATE)) {
            startCal[Calendar.DATE] =
                startCal.getActualMaximum(Calendar.DATE)
        } else {
            startCal[Calendar.DATE] = startDay
        }


        val endCal = Calendar.getInstance()
        endCal.time = date
        endCal[Calendar.HOUR_OF_DAY] = 23
        endCal[Calendar.MINUTE] = 59
        endCal[Calendar.SECOND] = 59
        endCal[Calendar.MILLISECOND] = 999
        if(monthCal[Calendar.DAY_OF_MONTH] >=monthStartDay){
            endCal.add(Calendar.MONTH, 1)
        }

        if (startDay > endCal.getActualMaximum(Calendar.DATE)) {
            endCal[Calendar.DATE] =
                endCal.getActualMaximum(Calendar.DATE) - 1
        } else {
            // With start day 1 this sets DATE to 0, which the lenient default Calendar rolls back
            // to the previous month's last day; for example, date 10 Mar gives an end of 31 Mar.
            endCal[Calendar.DATE] = startDay - 1
        }

        return Pair(startCal.time, endCal.time)

    }

    fun daysSincePeriodStart(date: Date): Int {

        val theDate = Calendar.getInstance()

        theDate.time = date

        theDate[Calendar.HOUR_OF_DAY] = 0
        theDate[Calendar.MINUTE] = 0
        theDate[Calendar.SECOND] = 0
        theDate[Calendar.MILLISECOND] = 0

        val periodInterval = getPeriodOfMonth(date)

        // Truncating division by one day in ms; for example, a period start of 25 Mar and a date
        // of 28 Mar at 15:00 give 3.
        return ((theDate.time.time - periodInterval.first.time) / (1000 * 60 * 60 * 24)).toInt()
    }


    /**
     * These are the valid firstDayOfWeek values; a value's position here indexes
     * R.array.week_days.
     */
    val dayNumbers = listOf<Int>(1, 2, 3, 4, 5, 6, 7)

    fun periodEndCalendar(interval : Pair<Date, Date>): Calendar {
        var startDay = UserDataManager.getUser().firstDayOfMonth
        if (startDay == 0) {
            startDay = 1
        }

        val endCal = Calendar.getInstance()

        // Start days below 15 label the period by its start month and later ones by its end month;
        // for example, start day 25 labels 25 Feb to 24 Mar as March.
        if(startDay<15){
            endCal.time =  interval.first!!
        }else{
            endCal.time = interval.second!!
        }
        return endCal
    }

    fun monthName(context: Context, endCalendar: Calendar): String {
        return context.resources.getStringArray(R.array.months)
            .get(endCalendar[Calendar.MONTH])
    }
    fun formatYear(endCalendar: Calendar): String {
        return  String.format(Locale.ENGLISH, "%d", endCalendar[Calendar.YEAR])
    }
    fun periodLabel(context : Context, interval : Pair<Date, Date>) : String{
        val endCalendar = periodEndCalendar(interval)
        return  monthName(context,endCalendar) + "، " + formatYear(endCalendar)
    }


    fun weekDayNames(context: Context) : List<String>{
        val returnData = ArrayList<String>()
        val strings = context.resources.getStringArray(R.array.week_days)

        // firstDayOfWeek must be 1 to 7; any other value gives index -1, and strings[-1] throws.
        val dayIndex: Int =
            dayNumbers.indexOf(UserDataManager.getUser().firstDayOfWeek)
        // Rotates the names to begin at that day: index 2 yields entries 2 to 6, followed by 0 and
        // 1.
        for (i in dayIndex until dayNumbers.size) {
            returnData.add(
                strings[i]
            )
        }
        for (i in 0 until dayIndex) {
            returnData.add(
                strings[i]
            )
        }
        return returnData
    }
}
