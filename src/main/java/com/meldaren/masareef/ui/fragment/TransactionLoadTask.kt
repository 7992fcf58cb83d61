/*
 * Observes the stored transaction whose id comes from the fragment's transactionID argument. On
 * each non-null emission, it stores the transaction in the view model and runs validateTransaction
 * with the async context captured at construction. The observer is bound to the fragment's view
 * lifecycle, so it is removed when that view is destroyed.
 */
package com.meldaren.masareef.ui.fragment

import com.meldaren.masareef.data.database.entities.MasareefTransaction
import org.jetbrains.anko.AnkoAsyncContext

class TransactionLoadTask(
        private val fragment: TransactionFormFragment,
        private val doAsyncContext: AnkoAsyncContext<TransactionFormFragment>
) {

    fun observeTransaction(it: TransactionFormFragment) {
        // requireArguments throws if the fragment has no arguments, and a missing key reads as 0.
        val transactionLiveData = fragment.viewModel.transactionRepository.getTransactionLive(
                fragment.requireArguments().getLong("transactionID"))
        transactionLiveData.observe(fragment.viewLifecycleOwner) { transaction ->
            onTransactionLoaded(fragment, doAsyncContext, transaction)
        }
        fragment.viewModel.transaction
    }

    private fun onTransactionLoaded(fragment: TransactionFormFragment, doAsyncContext: AnkoAsyncContext<TransactionFormFragment>, transaction: MasareefTransaction?) {
        // Null emissions are skipped. Any exception from storing the transaction or validating it
        // is printed, not rethrown.
        transaction?.let {
            try {
                fragment.viewModel.transaction = transaction
                with(fragment) {
                    validateTransaction(doAsyncContext)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
