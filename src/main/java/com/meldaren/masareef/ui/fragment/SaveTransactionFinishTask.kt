/*
 * Closes the host activity, or has no effect when the fragment has no activity.
 */
package com.meldaren.masareef.ui.fragment

class SaveTransactionFinishTask(private val fragment: TransactionFormFragment) {
    fun finishActivity(it: TransactionFormFragment) {
        fragment.activity?.finish()
    }
}
