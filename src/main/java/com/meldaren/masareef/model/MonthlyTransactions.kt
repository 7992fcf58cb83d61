/*
 * Collects the totals and display data for one month, or for one year when isYear is set. It holds
 * the date range, sums of expenses, income and paid and gained debts, a comparison percent, month
 * names, grouped list items and a breakdown by priority.
 */
package com.meldaren.masareef.model

import com.meldaren.masareef.R
import app.util.CategoryUtils
import app.priorities.CategoryPriorities
import app.priorities.PriorityItem
import java.util.Date

data class MonthlyTransactions (var startDate: Date?, var endDate: Date?, var expenses: Double, var income: Double,
                                var paidDebts: Double, var gainedDebts: Double, var comparisonPercent: Float) {
    var isYear = false
    var transactionsListSummary: TransactionsListSummary = TransactionsListSummary()
    var monthName: String = ""
    var onlyMonthName = ""
    /**
     * Typed as Any, so readers must check the type of each element.
     */
    var groupedTransactions: MutableList<Any> = ArrayList()
    /**
     * Every instance builds its own map of three priority items keyed by CategoryUtils type, and
     * each item starts at zero amounts and zero percent.
     */
    val priorities: CategoryPriorities = CategoryPriorities(mapOf(CategoryUtils.typeNone
            to PriorityItem(CategoryUtils.typeNone, R.drawable.smile_emoji, R.string.main, R.color.colorMainGreenDark, 0.0, 0.0, 0f),
            CategoryUtils.typeFirst to PriorityItem(CategoryUtils.typeFirst, R.drawable.silent_emoji, R.string.normal, R.color.colorYellow, 0.0, 0.0, 0f),
            CategoryUtils.typeSecond to PriorityItem(CategoryUtils.typeSecond, R.drawable.sad_emoji, R.string.luxury, R.color.colorPallet3, 0.0, 0.0, 0f)))
}
