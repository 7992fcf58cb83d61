/*
 * Redraws the category views by calling refreshCategoryViews on the stored fragment.
 */
package com.meldaren.masareef.ui.fragment

class UpdateCategoryTask(private val fragment: TransactionFormFragment) {
    fun updateCategory(it: TransactionFormFragment) {
        fragment.refreshCategoryViews()
    }
}
