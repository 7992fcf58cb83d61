package com.meldaren.masareef.ui.viewmodels

/**
 * Only the constructor values take part in equals, hashCode and copy. id, note and description
 * do not. id is the wallet or category the value stands for.
 */
data class ComparableValue(val isExpenses: Boolean, val header: String?, var value: Double, var comparisonValue: Double, var comparisonPercentage: Float) {
    var id: Long = 0L
    var note: String? = null
    var description = ""
}
