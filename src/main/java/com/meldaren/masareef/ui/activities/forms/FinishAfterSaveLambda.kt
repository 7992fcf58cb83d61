/*
 * Finishes the activity given at construction, not the owner passed to invoke.
 */
package com.meldaren.masareef.ui.activities.forms

class FinishAfterSaveLambda(private var activity: WalletTransferFormActivity) : Function1<WalletTransferFormActivity, Unit> {
    override fun invoke(owner: WalletTransferFormActivity) {
        activity.finish()
    }
}
