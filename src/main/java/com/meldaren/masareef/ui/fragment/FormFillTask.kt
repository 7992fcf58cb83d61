/*
 * Fills the transaction form's views from the view model's transaction and the given transaction,
 * as a function run with an Anko async context that invoke never reads. It sets views directly, so
 * it has to run on the main thread, and the fragment methods it calls run in the order written,
 * with repeat controls set up last.
 */
package com.meldaren.masareef.ui.fragment

import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.manager.UserDataManager
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.textResource
import kotlin.math.abs

class FormFillTask(private val fragment: TransactionFormFragment, private val transaction: MasareefTransaction) : (AnkoAsyncContext<TransactionFormFragment>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<TransactionFormFragment>) {
        fragment.viewBinding.notes.setText(fragment.viewModel.transaction?.notes ?: "")
        // Type 4 shows add_transaction on the button, and any other or missing type shows edit.
        fragment.viewBinding.addTransactionButton.textResource = if (fragment.arguments?.getInt("transactionType") == 4) R.string.add_transaction else R.string.edit
        fragment.setupReceiptImage()
        fragment.refreshCategoryViews()
        // Shows the absolute value, so a stored -12.5 appears as 12.5, and no transaction shows
        // 0.0.
        fragment.viewBinding.amount.setText(abs(fragment.viewModel.transaction?.amount ?: 0.0).toString())
        fragment.updateWallet(false)
        fragment.viewBinding.priorityOptions.setSelection(transaction.priority)
        fragment.viewBinding.exclusionCheck.isChecked = transaction.excluded
        with(fragment.viewBinding.currency) {
            // The !! throws if the view model has no transaction or its currency_id is null, and
            // an empty currency falls back to the user's last filter currency.
            setText(fragment.viewModel.transaction?.currency_id!!)
            if (text.isNullOrEmpty()) {
                setText(UserDataManager.getUser().lastFilterCurrency)
            }
        }
        fragment.updateConvertedAmount()
        fragment.refreshForm()
        // The repeat switch follows the stored repeat record, which is only known now.
        fragment.setupRepeatControls()
        fragment.setupRepeatPeriodText()
    }

}
