/*
 * Pairs a category with its expenses and a comparison percent.
 */
package com.meldaren.masareef.model

import com.meldaren.masareef.data.database.entities.Category
import java.util.Hashtable

data class Budget(
    var category: Category,
    var expenses: Double,
    var comparisonPercent: Float
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    val daysBudgets = Hashtable<Int, Double>()
}
