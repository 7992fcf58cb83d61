package com.meldaren.masareef.ui.activities.forms

import app.util.formatAmount

class PopulateFieldsLambda(private var activity: WalletTransferFormActivity) : Function1<WalletTransferFormActivity, Unit> {
    override fun invoke(owner: WalletTransferFormActivity) {
        with(activity) {
            // Throws if viewModel.transaction is null, so run only after it is loaded.
            viewBinding.notesText.text = viewModel.transaction!!.notes
            viewBinding.currencyText.text = viewModel.transaction!!.currency_id
            // A null amount shows as formatted 0.0.
            viewBinding.amountText.text = (viewModel.transaction!!.amount ?: 0.0).formatAmount()
            showWalletDetails(true)
            showWalletDetails(false)
            updateConversionText()
        }
    }
}
