package app.priorities

import java.util.Date

/**
 * One priority's total: value is the amount spent, comparisonValue and comparisonPercentage the
 * comparison with the previous period. periodStart and periodEnd carry the period to the click
 * listener.
 */
class PriorityItem(
    val priority: Int,
    val iconRes: Int,
    val nameRes: Int,
    val colorRes: Int,
    var value: Double,
    var comparisonValue: Double,
    var comparisonPercentage: Float
) {
    var periodStart: Date? = null
    var periodEnd: Date? = null
}
