/*
 * Observes the view model's transactions LiveData with the activity as lifecycle owner, and is
 * skipped while that LiveData is null.
 */
package com.meldaren.masareef.ui.activities

internal class ObserveWalletAction(private val activity: HomeActivity) : (HomeActivity) -> Unit {
    override fun invoke(target: HomeActivity) {
        activity.viewModel.transactionsLiveData?.observe(
            activity,
            HomeActivity.getTransactionsObserver(activity),
        )
    }
}
