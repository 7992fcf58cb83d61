/*
 * Chooses the wallet for the form's transaction: the user's last selected wallet, or else the
 * first stored wallet. It creates an empty transaction if none is loaded, writes the chosen
 * wallet's uid into it, and hands the wallet refresh to the main thread.
 */
package com.meldaren.masareef.ui.fragment

import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.manager.UserDataManager
import org.jetbrains.anko.AnkoAsyncContext

class PrepareTransactionTask(private val fragment: TransactionFormFragment) {
    fun prepareTransaction(asyncContext: AnkoAsyncContext<*>) {
        fragment.viewModel.wallet = fragment.viewModel.walletsRepository.getWalletById(UserDataManager.getUser().lastSelectedWallet)
        if (fragment.viewModel.transaction == null) {
            fragment.viewModel.transaction = MasareefTransaction()
        }

        // Fall back to the first wallet when the last selected one is not found
        val allWallets = fragment.viewModel.walletsRepository.getAllWallets()
        // The fallback applies only when the lookup found nothing and the wallet list is non-null
        // and non-empty.
        if (fragment.viewModel.wallet == null && allWallets != null && !allWallets.isEmpty()) {
            fragment.viewModel.wallet = allWallets[0]
        }
        // For example, with no stored wallets the wallet stays null and wallet_id becomes 0.
        fragment.viewModel.transaction!!.wallet_id = if (fragment.viewModel.wallet != null) fragment.viewModel.wallet!!.uid else 0
        // The view update runs through runOnUiThread, and requireActivity throws if the fragment
        // is detached.
        fragment.requireActivity().runOnUiThread(RefreshUiTask(fragment))
    }
}
