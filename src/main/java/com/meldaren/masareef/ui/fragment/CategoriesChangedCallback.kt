/*
 * Refreshes the category views on the fragment held at construction, ignoring the fragment passed
 * to invoke.
 */
package com.meldaren.masareef.ui.fragment

internal class CategoriesChangedCallback(private val fragment: TransactionFormFragment) :
    (TransactionFormFragment) -> Unit {
    override fun invoke(it: TransactionFormFragment) {
        onCategoriesChanged(it)
    }

    private fun onCategoriesChanged(it: TransactionFormFragment) {
        fragment.refreshCategoryViews()
    }
}
