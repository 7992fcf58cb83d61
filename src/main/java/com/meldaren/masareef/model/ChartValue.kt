/*
 * Pairs expense and income totals under a key, with a mutable list of nested points.
 */
package com.meldaren.masareef.model

data class ChartValue(
        var id:Long = 0,
        var key: String = "",
        var expensesValue: Double = 0.0,
        var incomeValue: Double = 0.0
) {
    var dataList: MutableList<ChartValue> = ArrayList()
}
