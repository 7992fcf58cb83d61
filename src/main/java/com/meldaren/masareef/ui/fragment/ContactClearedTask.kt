/*
 * Re-renders the form through updateViews after a contact is cleared.
 */
package com.meldaren.masareef.ui.fragment

class ContactClearedTask(private val fragment: TransactionFormFragment) {
    fun onContactCleared(it: TransactionFormFragment) {
        fragment.updateViews()
    }
}
