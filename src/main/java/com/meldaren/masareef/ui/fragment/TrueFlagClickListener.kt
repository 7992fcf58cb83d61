/*
 * Saves the transaction with the stored wallet flag and true as the second saveTransaction
 * argument.
 */
package com.meldaren.masareef.ui.fragment

import android.view.View

internal class TrueFlagClickListener(
    private val fragment: TransactionFormFragment, private val dontAffectWallet: Boolean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.saveTransaction(dontAffectWallet, true)
    }
}
