/*
 * Re-renders the form through updateViews on the fragment given at construction.
 */
package com.meldaren.masareef.ui.fragment

class ContactChangedTask(private val fragment: TransactionFormFragment) {
    fun onContactChanged(it: TransactionFormFragment) {
        fragment.updateViews()
    }
}
