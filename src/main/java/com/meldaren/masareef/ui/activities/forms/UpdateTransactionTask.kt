/*
 * Background task that deletes the given transaction through the repository, then finishes the
 * form on the UI thread via FinishActivityLambda.
 */
package com.meldaren.masareef.ui.activities.forms

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

class UpdateTransactionTask(private var activity: WalletTransferFormActivity,private var transactionId: Long) : Function1<AnkoAsyncContext<TransactionUpdateClickListener>, Unit> {
    override fun invoke(asyncContext: AnkoAsyncContext<TransactionUpdateClickListener>) {
        activity.viewModel.transactionRepository.deleteTransaction(activity.masareefApp, transactionId)
        // Runs only after the delete returns, so if the delete throws, the finish step is never
        // reached.
        asyncContext.uiThread(FinishActivityLambda(activity))
    }
}
