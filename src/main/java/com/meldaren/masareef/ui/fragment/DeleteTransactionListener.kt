/*
 * Deletes the transaction named by the fragment's transactionID argument inside doAsync, logs the
 * delete, then invokes FinishHostCallback on the UI thread.
 */
package com.meldaren.masareef.ui.fragment

import com.meldaren.masareef.manager.logAction
import android.view.View
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class DeleteTransactionListener(private val fragment: TransactionFormFragment)
    : View.OnClickListener {
    override fun onClick(view: View?) {
        doAsync {
            fragment.context?.let {
                it.logAction("delete_transaction", "accept")
            }
            with(fragment) {
                // A missing arguments bundle or key gives id 0.
                viewModel.transactionRepository.deleteTransaction(app, arguments?.getLong("transactionID", 0) ?: 0)
                uiThread { FinishHostCallback(fragment)(it) }
            }
        }
    }

}
