/*
 * Drives the category-type filter. Selecting it fetches category types off the main thread and
 * shows them in a sheet handled by CategoryTypeSelectListener. Cancelling clears the view model's
 * category type and refreshes the filters.
 */
package com.meldaren.masareef.ui.activities

import com.meldaren.masareef.data.database.entities.CategoryType
import com.meldaren.masareef.ui.custom.FilterItem
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class CategoryFilterListener internal constructor(private val activity: HomeActivity) :
    FilterItem.FilterListener {
    override fun onFilterSelected(position: Int) {
        doAsync {
            val types: List<CategoryType> =
                activity.viewModel.categoriesTypesRepository.getAllCategoryTypes()
            // The sheet opens on the UI thread, and only after the query has returned.
            uiThread {
                activity.showSheet(
                    types,
                    CategoryTypeSelectListener(activity),
                    CategoryType::class.java.name,
                )
            }
        }
    }

    override fun onFilterCancelled(position: Int) {
        activity.viewModel.categoryType = null
        HomeActivity.refreshFiltersFrom(activity)
    }
}
