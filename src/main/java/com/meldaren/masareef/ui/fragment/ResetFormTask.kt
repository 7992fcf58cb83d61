/*
 * Redraws the contact views through refreshContactViews on the stored fragment.
 */
package com.meldaren.masareef.ui.fragment

class ResetFormTask(private val fragment: TransactionFormFragment) {
    fun resetForm(it: TransactionFormFragment) {
        fragment.refreshContactViews()
    }
}
