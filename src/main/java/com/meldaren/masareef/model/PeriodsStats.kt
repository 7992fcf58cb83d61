/*
 * Builds six reporting windows once, at construction, from the device clock: today, yesterday,
 * this week, last week, this month and last month. Each window gets a period type, a header title,
 * an alpha that falls for older windows, and start and end dates. The week windows take their
 * first day from the user's settings in UserDataManager. The two past windows for week and month
 * can be marked locked for non-pro users. Because the dates are fixed when the object is built, an
 * instance kept past midnight keeps the old ranges, and list starts empty and is not filled here.
 */
package com.meldaren.masareef.model

import app.util.DateUtils
import com.meldaren.masareef.R
import com.meldaren.masareef.manager.UserDataManager
import java.util.Calendar
import java.util.Date

class PeriodsStats {

    /**
     * Covers the whole current day, from 00:00:00.000 to 23:59:59.999. cal2 starts from cal1's
     * millis, so both bounds fall on the same calendar day.
     */
    val today: PeriodStats = PeriodStats().apply {
        periodType = DAY_PERIOD
        headerTitle = R.string.today

        val cal1 = Calendar.getInstance()
        cal1.time = Date()

        cal1.set(Calendar.HOUR_OF_DAY, 0)
        cal1.set(Calendar.MINUTE, 0)
        cal1.set(Calendar.SECOND, 0)
        cal1.set(Calendar.MILLISECOND, 0)

        startTime = cal1.time

        val cal2 = Calendar.getInstance()
        cal2.time = Date(cal1.timeInMillis)

        cal2.set(Calendar.HOUR_OF_DAY, 23)
        cal2.set(Calendar.MINUTE, 59)
        cal2.set(Calendar.SECOND, 59)
        cal2.set(Calendar.MILLISECOND, 999)

        endTime = cal2.time
    }

    val yesterday: PeriodStats = PeriodStats().apply {
        periodType = DAY_PERIOD
        headerTitle = R.string.yesterday
        alpha = 0.9f

        val cal1 = Calendar.getInstance()
        cal1.time = Date()
        cal1.set(Calendar.HOUR_OF_DAY, 0)
        cal1.set(Calendar.MINUTE, 0)
        cal1.set(Calendar.SECOND, 0)
        cal1.set(Calendar.MILLISECOND, 0)

        // Truncating to midnight first and then stepping back one day moves across month ends, so
        // 1 March becomes the last day of February at 00:00.
        cal1.add(Calendar.DAY_OF_MONTH, -1)

        val cal2 = Calendar.getInstance()
        cal2.time = Date()
        cal2.set(Calendar.HOUR_OF_DAY, 23)
        cal2.set(Calendar.MINUTE, 59)
        cal2.set(Calendar.SECOND, 59)
        cal2.set(Calendar.MILLISECOND, 999)
        cal2.add(Calendar.DAY_OF_MONTH, -1)

        endTime = cal2.time
        startTime = cal1.time
    }

    /**
     * Starts on the user's first day of the current week and ends at the current moment, not at
     * the end of the week.
     */
    val thisWeek: PeriodStats = PeriodStats().apply {
        periodType = WEEK_PERIOD
        headerTitle = R.string.this_week
        alpha = 0.82f

        val cal = Calendar.getInstance()
        cal.firstDayOfWeek = UserDataManager.getUser().firstDayOfWeek
        cal.set(Calendar.DAY_OF_WEEK, UserDataManager.getUser().firstDayOfWeek)
        // Setting the time here replaces the DAY_OF_WEEK set just above, so only the later set on
        // the first day of the week decides the start.
        cal.time = Date()
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)

        // With firstDayOfWeek already set, choosing that weekday lands on the start of the current
        // week, on or before today.
        cal.set(Calendar.DAY_OF_WEEK, UserDataManager.getUser().firstDayOfWeek)
        startTime = cal.time
        endTime = Date()
    }

    /**
     * Covers the seven full days before the current week. For example, with Saturday as the first
     * day and today a Wednesday, the window runs from the Saturday before last at 00:00 to last
     * Friday at 23:59:59.999.
     */
    val lastWeek: PeriodStats = PeriodStats().apply {

        periodType = WEEK_PERIOD
        headerTitle = R.string.last_week
        alpha = 0.75f

        val calend = Calendar.getInstance()
        calend.firstDayOfWeek = UserDataManager.getUser().firstDayOfWeek

        calend.time = Date()
        calend.set(Calendar.HOUR_OF_DAY, 23)
        calend.set(Calendar.MINUTE, 59)
        calend.set(Calendar.SECOND, 59)
        calend.set(Calendar.MILLISECOND, 999)

        calend.set(Calendar.DAY_OF_WEEK, UserDataManager.getUser().firstDayOfWeek)

        calend.add(Calendar.DAY_OF_MONTH, -1)

        endTime = calend.time

        val cal = Calendar.getInstance()
        cal.time = Date(calend.timeInMillis)
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)


        cal.set(Calendar.MILLISECOND, 0)
        // End day minus six days at midnight gives seven whole days, counting the end day.
        cal.add(Calendar.DAY_OF_MONTH, -6)

        startTime = cal.time
        // Locked only when the user is not pro and the configuration turns on lockPrevStats.
        locked = !UserDataManager.isPro() && UserDataManager.getUser().appConfiguration.appBehavior.proConfig.lockPrevStats

    }

    val thisMonth: PeriodStats = PeriodStats().apply {

        periodType = MONTH_PERIOD

        headerTitle = R.string.this_month
        alpha = 0.7f
        val cal = Calendar.getInstance()

        cal.time = Date()
        // Only the first date of the month's pair is used, and the window ends at the current
        // moment.
        startTime = DateUtils.getPeriodOfMonth(cal.time).first

        endTime = Date()

    }

    val lastMonth: PeriodStats = PeriodStats().apply {

        periodType = MONTH_PERIOD

        headerTitle = R.string.last_month
        alpha = 0.68f

        val cal = Calendar.getInstance()

        cal.time = Date()
        // Calendar clamps the day of the month, so 31 March becomes the end of February, which is
        // still inside the previous month.
        cal.add(Calendar.MONTH, -1)

        val period = DateUtils.getPeriodOfMonth(cal.time)
        startTime = period.first

        endTime = period.second
        locked = !UserDataManager.isPro() && UserDataManager.getUser().appConfiguration.appBehavior.proConfig.lockPrevStats
    }

    /**
     * Starts empty, and nothing in this class fills it.
     */
    var list: List<PeriodStats> = listOf()
}
