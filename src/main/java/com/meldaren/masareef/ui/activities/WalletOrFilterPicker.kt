/*
 * Handles a pick from the wallet sheet: a Wallet becomes the active wallet and the data is
 * refreshed, while a String item opens AddWalletActivity with id 0 and the "transactions_filter"
 * tag.
 */
package com.meldaren.masareef.ui.activities

import com.meldaren.masareef.data.database.entities.Wallet
import com.meldaren.masareef.ui.activities.forms.AddWalletActivity
import com.meldaren.masareef.ui.fragment.navigation.TransactionsFragment
import listener.OnItemClickListener

class WalletOrFilterPicker (
    private val activity: HomeActivity,
) : OnItemClickListener() {

    override fun onItemClick(position: Int, item: Any) {
        activity.dismissSheet()
        // Items of any other type only close the sheet.
        if (item is Wallet) {
            HomeActivity.applyWalletToActivity(context = activity, wallet = item)
            HomeActivity.refreshDataFrom(context = activity)
        } else if (item is String) {
            // Sets TransactionsFragment's first-resume flag to false before the form opens.
            TransactionsFragment.setFirstResume(false)
            AddWalletActivity.startForActivity(activity, 0L, "transactions_filter")
        }
    }
}
