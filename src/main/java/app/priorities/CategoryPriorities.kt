package app.priorities

import java.util.Date

/**
 * The expense totals of one period per priority, keyed by priority. startDate and endDate bound
 * the period; showComparison shows each item's comparison with the previous period.
 */
class CategoryPriorities(val priorityItems: Map<Int, PriorityItem>) {
    var showComparison = false
    var startDate: Date? = null
    var endDate: Date? = null
}
