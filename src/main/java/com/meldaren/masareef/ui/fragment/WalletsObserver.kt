/*
 * Subscribes to the wallet list LiveData for as long as the fragment's view lifecycle lasts. On
 * each emission it stores the list and, when no wallet is set and the user's form settings allow
 * it, picks the first wallet. It then posts a form refresh through the held AnkoAsyncContext. A
 * missing transaction is created and seeded with the initial category, the wallet and the
 * displayed currency. An existing one, unless a repeating transaction is being edited, pushes its
 * currency to the view and updates the converted amount.
 */
package com.meldaren.masareef.ui.fragment

import androidx.lifecycle.LiveData
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.data.database.entities.Wallet
import com.meldaren.masareef.manager.UserDataManager
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class WalletsObserver(
    private val allWallets: LiveData<List<Wallet>>,
    private val fragment: TransactionFormFragment,
    private val asyncContext: AnkoAsyncContext<TransactionFormFragment>
) : (TransactionFormFragment) -> Unit {
    override fun invoke(it: TransactionFormFragment) {
        observeWallets(it)

    }

    private fun observeWallets(it: TransactionFormFragment) {
        allWallets.observe(fragment.viewLifecycleOwner) { wallets ->
            onWalletsLoaded(fragment, asyncContext, wallets)
        }
    }

    private fun onWalletsLoaded(fragment: TransactionFormFragment, asyncContext: AnkoAsyncContext<TransactionFormFragment>, wallets: List<Wallet>?) {
        fragment.viewModel.relatedTransactions = wallets
        // An already chosen wallet is kept, and the default only fills an empty slot.
        if (fragment.viewModel.wallet == null) {
            if (!wallets.isNullOrEmpty() && UserDataManager.getUser().transactionFormSettings.setWallet) {
                fragment.viewModel.wallet = wallets[0]
            }
        }

        asyncContext.uiThread {
            fragment.refreshForm()
        }
        if (fragment.viewModel.transaction == null) {
            fragment.viewModel.transaction = MasareefTransaction()
            fragment.setCategoryId(fragment.getInitialCategoryId())
            fragment.viewModel.wallet?.let {
                fragment.viewModel.transaction!!.wallet_id = it.uid
            }
            // A new transaction takes the currency currently shown in the view.
            fragment.viewModel.transaction?.currency_id = fragment.viewBinding.currency.text.toString()
        } else {
            if (!fragment.isEditingRepeatingTransaction()) {
                fragment.viewBinding.currency.text = fragment.viewModel.transaction?.currency_id!!
                fragment.updateConvertedAmount()
            }
        }
        fragment.setupReceiptImage()
    }
}
