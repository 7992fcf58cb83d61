/*
 * Re-attaches the form's click listeners on the held activity when invoked.
 */
package com.meldaren.masareef.ui.activities.forms

class ReloadFormLambda(private var activity: WalletTransferFormActivity) : Function1<WalletTransferFormActivity, Unit> {
    override fun invoke(owner: WalletTransferFormActivity) {
        activity.setupClickListeners()
    }
}
