package com.meldaren.masareef.ui.activities

import com.meldaren.masareef.data.database.entities.CategoryType
import listener.OnItemClickListener

/**
 * Applies the category type picked for the home screen filter.
 */
class CategoryTypeSelectListener internal constructor(private val activity: HomeActivity) :
    OnItemClickListener() {
    /**
     * The cast throws ClassCastException if the sheet passes anything other than a CategoryType.
     */
    override fun onItemClick(position: Int, item: Any) {
        activity.bottomSheetDialog?.dismiss()
        val type = item as CategoryType
        activity.viewModel.categoryType = type
        // the selected category no longer belongs to the chosen type
        if (type.uid != activity.viewModel.category?.category_type_id) {
            activity.viewModel.category = null
            activity.viewBinding.filterCategory.refreshState()
        }
        activity.viewBinding.filterTransactionType.setText(activity.viewModel.categoryType!!.name ?: "")
        // Runs after the type is set and any mismatched category is cleared, so the refresh sees
        // both.
        HomeActivity.refreshFiltersFrom(activity)
    }
}
