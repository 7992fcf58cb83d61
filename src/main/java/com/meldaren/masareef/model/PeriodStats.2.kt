package com.meldaren.masareef.model

/**
 * Values for PeriodStats.periodType; PeriodsStats uses day, week and month.
 */
val DAY_PERIOD = 1
val WEEK_PERIOD = 2
val MONTH_PERIOD = 3
val YEAR_PERIOD = 4
