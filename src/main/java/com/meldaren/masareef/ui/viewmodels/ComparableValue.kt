package com.meldaren.masareef.ui.viewmodels

/**
 * Only the constructor values take part in equals, hashCode and copy. timestamp, note and
 * description do not.
 */
data class ComparableValue(val isExpenses: Boolean, val header: String?, var value: Double, var comparisonValue: Double, var comparisonPercentage: Float) {
    var timestamp: Long = 0L
    var note: String? = null
    var description = ""
}
