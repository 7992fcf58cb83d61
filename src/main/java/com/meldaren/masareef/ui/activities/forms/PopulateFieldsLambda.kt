/*
 * Copies the loaded transaction's notes, currency and amount into the form, then redraws both
 * wallet sections and the conversion text.
 */
package com.meldaren.masareef.ui.activities.forms

import app.util.formatAmount

class PopulateFieldsLambda(private var activity: WalletTransferFormActivity) : Function1<WalletTransferFormActivity, Unit> {
    override fun invoke(owner: WalletTransferFormActivity) {
        with(activity) {
            // viewModel.transaction must already be set, or each !! throws.
            viewBinding.notes.setText(viewModel.transaction!!.notes)
            viewBinding.currency.text = viewModel.transaction!!.currency_id
            // A null amount is shown as formatted 0.0.
            viewBinding.amount.setText(formatAmount(viewModel.transaction!!.amount ?: 0.0))
            showWalletDetails(true)
            // False is the destination side, which TransferCallbacks also redraws after setting
            // toWallet.
            showWalletDetails(false)
            updateConversionText()
        }
    }
}
