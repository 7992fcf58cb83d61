/*
 * Accept handler for the low-balance dialog; it calls saveTransaction with true and the caller's
 * saveFlag.
 */
package com.meldaren.masareef.ui.fragment

import android.view.View

class ConfirmBalanceListener(
        private val fragment: TransactionFormFragment,
        private val saveFlag: Boolean?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.saveTransaction(true, saveFlag)
    }
}
