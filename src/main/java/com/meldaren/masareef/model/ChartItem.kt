/*
 * Carries one chart's type, totals, title, axis labels, currency and values.
 */
package com.meldaren.masareef.model

/**
 * Only chartType counts in equals, hashCode and copy.
 */
data class ChartItem(val chartType: Int) {
    var animated = false
    var totalExpenses = 0.0
    var totalIncome = 0.0
    var title = ""
    var xAxisLabels = emptyArray<String>()
    var currency = ""
    var dataList: MutableList<ChartValue> = mutableListOf()
}
