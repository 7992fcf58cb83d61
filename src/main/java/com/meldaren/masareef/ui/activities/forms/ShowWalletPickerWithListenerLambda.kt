/*
 * On the UI thread, shows a sheet of the filtered wallets plus an add-wallet row, handled by a new
 * TransferCallbacks, or opens wallet creation when none remain.
 */
package com.meldaren.masareef.ui.activities.forms

import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.Wallet

class ShowWalletPickerWithListenerLambda(private var filteredWallets: List<Wallet>, private var activity: WalletTransferFormActivity) : Function1<WalletTransferFormActivity, Unit> {
    override fun invoke(owner: WalletTransferFormActivity) {
        if (filteredWallets.isNotEmpty()) {
            val sheetItems = ArrayList<Any>()
            sheetItems.addAll(filteredWallets)
            sheetItems.add(activity.getString(R.string.add_wallet))
            // Picking a wallet there sets it as the destination, and picking the string row opens
            // AddWalletActivity.
            activity.showSheet(sheetItems, TransferCallbacks(activity), Wallet::class.java.name)
        } else AddWalletActivity.startForActivity(activity, 0, "transaction_form_0")
    }
}
