/*
 * Sets the amount field to 0.0, then saves the transaction with the wallet flag and the nullable
 * flag given at construction.
 */
package com.meldaren.masareef.ui.fragment

import android.view.View

internal class ResetAmountClickListener(
    private val fragment: TransactionFormFragment,
    private val dontAffectWallet: Boolean,
    private val value: Boolean?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.viewBinding.amount.setText("0.0")
        fragment.saveTransaction(dontAffectWallet, value)
    }
}
