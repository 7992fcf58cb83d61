/*
 * Lists the recurring periods, each with a numeric uid, a name string resource and a length in
 * milliseconds stored as a Double.
 */
package com.meldaren.masareef.model

import com.meldaren.masareef.R

enum class PeriodType(val uid: Int, val periodName: Int, val period: Double) {

    DAILY(1, R.string.daily, 60.0 * 60.0 * 24 * 1000),
    WEEKLY(2, R.string.weekly, 60.0 * 60.0 * 24 * 7 * 1000),
    MONTHLY(3, R.string.monthly, 60.0 * 60.0 * 24 * 30 * 1000),
    QUARTER(4, R.string.quarterly, 60.0 * 60.0 * 24 * 30 * 3 * 1000),
    /**
     * Uids do not follow declaration order here (SIX_MONTHS is 6, YEARLY is 5), and every month
     * counts as 30 days.
     */
    SIX_MONTHS(6, R.string.half_year, 60.0 * 60.0 * 24 * 30 * 6 * 1000),
    YEARLY(5, R.string.yearly, 60.0 * 60.0 * 24 * 30 * 12 * 1000),

}
