/*
 * Loads all wallets on a background thread, then posts that list, without the destination wallet,
 * to ShowWalletPickerLambda on the UI thread.
 */
package com.meldaren.masareef.ui.activities.forms

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

class LoadWalletsExcludingCurrentLambda(private var activity: WalletTransferFormActivity) : Function1<AnkoAsyncContext<WalletTransferFormActivity>, Unit> {
    override fun invoke(asyncContext: AnkoAsyncContext<WalletTransferFormActivity>) {
        val wallets = activity.viewModel.walletsRepository.getWallets()
        // A null wallet list shows no picker and starts nothing.
        if (wallets != null) {
            // With no destination chosen yet, each uid is compared against 0L instead.
            val filteredWallets = wallets.filterNot { it.uid == (activity.viewModel.toWallet?.uid ?: 0L) }
            asyncContext.uiThread(ShowWalletPickerLambda(filteredWallets, activity))
        }
    }
}
