/*
 * Copies the names of the selected category type and category into the filter fields, then
 * refreshes the filters; with no category selected it does nothing.
 */
package com.meldaren.masareef.ui.activities

class FilterUpdater(private val activity: HomeActivity) : (HomeActivity) -> Unit {

    override fun invoke(p1: HomeActivity) {
        updateFilterLabels()
    }

    fun updateFilterLabels() {
        activity.viewModel.category ?: return

        // Relies on categoryType being set whenever category is.
        activity.viewBinding.filterTransactionType.setText(activity.viewModel.categoryType!!.name ?: "")
        activity.viewBinding.filterCategory.setText(activity.viewModel.category!!.name ?: "")
        HomeActivity.refreshFiltersFrom(activity)
    }

}
