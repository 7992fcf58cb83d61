/*
 * Handles wallet sheet taps: a Wallet becomes the destination and its section redraws, and the
 * String row opens AddWalletActivity.
 */
package com.meldaren.masareef.ui.activities.forms

import com.meldaren.masareef.data.database.entities.Wallet
import listener.OnItemClickListener

//region Listeners
class TransferCallbacks(var activity: WalletTransferFormActivity) : OnItemClickListener() {

    override fun onItemClick(position: Int, data: Any) {
        // The sheet closes first whatever was tapped, and other item types do nothing more.
        activity.dismissSheet()
        if (data is Wallet) {
            activity.viewModel.toWallet = data
            activity.showWalletDetails(false)
        } else if (data is String) {
            AddWalletActivity.startForActivity(activity, 0, "transaction_form")
        }

    }

}
