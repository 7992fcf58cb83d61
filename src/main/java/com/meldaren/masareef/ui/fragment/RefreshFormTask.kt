/*
 * Refreshes the wallet section by calling updateWallet(true) on the stored fragment.
 */
package com.meldaren.masareef.ui.fragment

class RefreshFormTask(private val fragment: TransactionFormFragment) {
    fun refreshForm(it: TransactionFormFragment) {
        fragment.updateWallet(true)
    }
}
