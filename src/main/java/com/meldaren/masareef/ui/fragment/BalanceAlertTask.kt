/*
 * Shows a dialog warning that the wallet balance is too low, with accept and close buttons.
 */
package com.meldaren.masareef.ui.fragment

import com.meldaren.masareef.R
import app.ui.dialog.AlertDialogFragment

class BalanceAlertTask(
        private val fragment: TransactionFormFragment,
        private val saveFlag: Boolean?
) : Runnable {
    override fun run() {
        val factory = AlertDialogFragment.createWithButtons(-1, R.string.wallet_balance_not_enough, R.string.accept, R.string.close)
        // Accepting retries the save with the original saveFlag.
        factory.setPositiveListener(ConfirmBalanceListener(fragment, saveFlag))
        factory.show(fragment.childFragmentManager, "AlertWallet")
    }
}
