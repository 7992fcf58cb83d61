/*
 * Finishes the held activity; UpdateTransactionTask posts this to the UI thread after its delete.
 */
package com.meldaren.masareef.ui.activities.forms

class FinishActivityLambda(private var activity: WalletTransferFormActivity) : Function1<TransactionUpdateClickListener, Unit> {
    override fun invoke(listener: TransactionUpdateClickListener) {
        activity.finish()
    }
}
