/*
 * Reapplies the view model's wallet to the activity, and throws NullPointerException when no
 * wallet is set.
 */
package com.meldaren.masareef.ui.activities

internal class ReloadWalletAction(private val activity: HomeActivity) : (HomeActivity) -> Unit {
    override fun invoke(target: HomeActivity) {
        val wallet = activity.viewModel.wallet!!
        HomeActivity.applyWalletToActivity(activity, wallet)
    }
}
