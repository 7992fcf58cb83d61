/*
 * On click, runs UpdateTransactionTask in the background for the transaction id given at
 * construction, which deletes it and closes the form.
 */
package com.meldaren.masareef.ui.activities.forms

import android.view.View
import org.jetbrains.anko.doAsync

class TransactionUpdateClickListener(private var activity: WalletTransferFormActivity,private var transactionId: Long) : View.OnClickListener {
    override fun onClick(v: View?) {
        doAsync(task = UpdateTransactionTask(activity, transactionId))
    }
}
