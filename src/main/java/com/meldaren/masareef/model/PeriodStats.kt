/*
 * Mutable sums for a period and the period before it, with percentages and display state;
 * periodType takes one of the constants below.
 */
package com.meldaren.masareef.model

import java.util.Date

class PeriodStats {
    var headerTitle = 0
    var income = 0.0
    var expenses = 0.0
    var prevIncome: Double = 0.0
    var prevExpenses: Double = 0.0
    var startTime = Date()
    var endTime = Date()
    var incomePercentage = 0f
    var expensesPercentage = 0f
    var periodType = 0
    var locked = false
    var alpha = 1f
}

/**
 * Values for periodType, rising from day to year.
 */
val DAY_PERIOD = 1
val WEEK_PERIOD = 2
val MONTH_PERIOD = 3
val YEAR_PERIOD = 4
