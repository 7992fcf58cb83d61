/*
 * Redraws the category views through refreshCategoryViews on the stored fragment.
 */
package com.meldaren.masareef.ui.fragment

class SetCategoryIdTask(private val fragment: TransactionFormFragment) {
    fun updateCategory(it: TransactionFormFragment) {
        fragment.refreshCategoryViews()
    }
}
