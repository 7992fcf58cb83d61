/*
 * Groups a title, a description and a list of categories.
 */
package com.meldaren.masareef.model

import com.meldaren.masareef.data.database.entities.Category

data class CategoriesSummary(
    var title: String = "",
    var description: String = "",
    var categories: MutableList<Category> = mutableListOf()
) {
    /**
     * Body fields, so equals and copy ignore them; maxCategories starts at 3.
     */
    var redrawingCallback: Runnable? = null
    var maxCategories = 3
}
