/*
 * Runnable wrapper for updateWallet(true), which PrepareTransactionTask posts to the UI thread.
 */
package com.meldaren.masareef.ui.fragment

class RefreshUiTask(private val fragment: TransactionFormFragment) : Runnable{
    override fun run() {
        fragment.updateWallet(true)
    }
}
