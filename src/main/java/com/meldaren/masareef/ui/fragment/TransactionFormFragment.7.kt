package com.meldaren.masareef.ui.fragment

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import com.meldaren.masareef.R
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.model.PeriodType
import com.meldaren.masareef.ui.activities.base.BaseActivity
import com.meldaren.masareef.ui.activities.pickers.CategoriesActivity
import com.meldaren.masareef.ui.activities.pickers.ExpandableCategoriesActivity
import com.meldaren.masareef.ui.viewmodels.TransactionEditViewModel
import com.maltaisn.calcdialog.CalcDialog
import app.databinding.TransactionFormBinding
import drawable.RoundedDrawable
import java.math.BigDecimal
import java.util.Date
import listeners.ActivityResultListener
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.image
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textResource
import org.jetbrains.anko.uiThread
import app.util.CategoryUtils
import app.util.formatCurrency
import app.util.hideKeyboard
import app.util.showMessage

class TransactionFormFragment : BaseFragment(), CalcDialog.CalcDialogCallback, ActivityResultListener {

    lateinit var binding: TransactionFormBinding

    private val handler = Handler()
    private lateinit var viewModel: TransactionEditViewModel

    companion object {

        fun newInstance(transactionId: Long, categoryId: Int?, transactionType: Int?, addRepeating: Boolean): TransactionFormFragment {
            val fragment = TransactionFormFragment()

            val arguments = Bundle()
            arguments.putLong("transactionID", transactionId)
            // A null category is stored as 0 and a null type as 1, so readers cannot tell a
            // missing value from these defaults.
            arguments.putInt("categoryID", categoryId ?: 0)
            arguments.putBoolean("addRepeating", addRepeating)
            arguments.putInt("transactionType", transactionType ?: 1)
            fragment.arguments = arguments

            return fragment
        }
    }

    private fun onRepeatingChecked(button: CompoundButton, value: Boolean) {
        setRepeatActive(value)

        // The notify flag can only stay true if it was already true, repeating is on and the
        // period is not daily. Unchecking repeat always clears it.
        viewModel.repeatableTransaction?.notify_repeating = value && viewModel.periodId != PeriodType.DAILY.uid && viewModel.repeatableTransaction?.notify_repeating == true

        updateRepeatingViews()
    }

    private fun validateTransaction(asyncContext: AnkoAsyncContext<TransactionFormFragment>) {
        val transaction = viewModel.transaction
        if (transaction != null) {
            // Type 4 resets every date field to the current time before startDate is copied from
            // it.
            if (arguments?.getInt("transactionType") == 4) {
                transaction.day = Date()
                transaction.date = Date()
                transaction.month = Date()
                transaction.year = Date()
            }
            viewModel.startDate = transaction.day
            asyncContext.doAsync {
                // This throws if the transaction has no category_id or wallet_id.
                viewModel.category = viewModel.getCategoryById(transaction.category_id!!)
                asyncContext.listenToCategoryChanges()
                viewModel.wallet = viewModel.getWalletById(transaction.wallet_id!!)

                // A contact id of 0 means no contact, so no lookup is made.
                if (transaction.contact_id != 0L)
                    viewModel.contact = viewModel.contactsRepository.getContactById(transaction.contact_id!!)
                if (transaction.transactionGroup != 0L)
                    viewModel.secondaryContact = viewModel.contactsRepository.getContactById(transaction.transactionGroup)

                viewModel.repeatableTransaction = viewModel.repeatableTransactionRepository.getRepeatableTransactionById(transaction.repeatable_transaction)

                // periodId keeps its previous value when no repeatable transaction is found.
                viewModel.repeatableTransaction?.let {
                    viewModel.periodId = it.period_type_id
                }

                // UI binding runs only after every lookup above has finished on the background
                // thread.
                uiThread(validateTransactionUi(transaction))
            }
        }
    }

    private fun onNotifyRepeatingChanged(button: CompoundButton, value: Boolean) {
        viewModel.repeatableTransaction?.notify_repeating = value
    }

    private fun updateWallet(manual: Boolean) {
        if (viewModel.wallet == null) {
            binding.walletIcon.image = null

            val placeholderDrawable = RoundedDrawable.fromColorDrawable(ColorDrawable(ContextCompat.getColor(requireContext(), R.color.dividerColor)))
            val cornerRadius = resources.getDimensionPixelSize(R.dimen.app_button_height) / 2f
            // There are eight radii, an x and y pair for each of four corners. Half the button
            // height rounds the ends fully.
            placeholderDrawable.setRadii(floatArrayOf(cornerRadius,
                    cornerRadius,
                    cornerRadius,
                    cornerRadius,
                    cornerRadius,
                    cornerRadius,
                    cornerRadius,
                    cornerRadius))
            binding.walletIcon.background = placeholderDrawable

            binding.walletName.textResource = R.string.wallet
            binding.balanceContainer.visibility = View.GONE
        } else {
            viewModel.wallet?.let { wallet ->
                binding.walletName.text = wallet.name
                binding.walletIcon.setImageURI("asset:///" + viewModel.wallet!!.image)

                // Only a new transaction (id 0, or no arguments) takes the wallet's exclusion
                // default. An edited one keeps its stored value.
                if (arguments == null || requireArguments().getLong("transactionID") == 0L) {
                    binding.exclusionCheck.isChecked = wallet.excluded
                }

                binding.walletName.textColor = ContextCompat.getColor(requireContext(), R.color.dayTextColor)

                // The shown currency and the transaction currency follow the wallet only on a
                // manual pick, so an edited transaction keeps its own currency.
                if (manual) {
                    binding.currency.text = wallet.currency_id
                }
                binding.balanceContainer.visibility = View.VISIBLE
                // This throws if the wallet has no amount.
                binding.walletBalance.text = wallet.amount!!.formatCurrency().toString()
                binding.walletCurrency.text = wallet.currency_id

                if (viewModel.transaction != null) {
                    if (manual)
                        viewModel.transaction?.currency_id = viewModel.wallet!!.currency_id
                    updateConvertedAmount()
                }
            }
        }
    }

    private fun onCheckToggleClicked(view: View) {
        binding.notifyCheck.isChecked = !binding.notifyCheck.isChecked
    }

    private fun onPeriodClicked(view: View) {
        // The first tap only turns repeating on. The period sheet opens only once repeating is
        // already checked.
        if (!binding.repeatCheck.isChecked)
            binding.repeatCheck.isChecked = !binding.repeatCheck.isChecked
        else
            baseActivity.showSheet(PeriodType.values().toList(),
                    PeriodTypeSelectListener(this),
                    PeriodType::class.java.name)

    }

    private fun updateRepeatingViews() {
        if (UserDataManager.getUser().appConfiguration.appBehavior.enableRepeatingReminder) {
            val hasRepeatingPeriod = binding.repeatCheck.isChecked && viewModel.periodId != PeriodType.DAILY.uid
            // A missing repeatable transaction counts as notifying, because null is not false.
            val shouldNotify = hasRepeatingPeriod && viewModel.repeatableTransaction?.notify_repeating != false

            binding.notifyContainer.isClickable = shouldNotify || hasRepeatingPeriod
            binding.notifyCheck.isClickable = shouldNotify || hasRepeatingPeriod
            binding.notifyCheck.isEnabled = shouldNotify || hasRepeatingPeriod
            binding.notifyCheck.isChecked = shouldNotify

            // The notify row is shown only for a checked, non-daily repeat.
            binding.notifyContainer.visibility = if (binding.repeatCheck.isChecked && hasRepeatingPeriod) View.VISIBLE else View.GONE
        }
    }

    private fun dismissDialog() {
        (activity as? BaseActivity)?.bottomSheetDialog?.dismiss()
    }

    private fun isEditingRepeatingTransaction(): Boolean {
        // This is true for a new transaction (id 0) or for type 4.
        return requireArguments().getLong("transactionID") == 0L || arguments?.getInt("transactionType") == 4
    }

    private fun isSecondaryType(): Boolean {
        return arguments?.getInt("transactionType") == 2 || arguments?.getInt("transactionType") == 3
    }

    private fun AnkoAsyncContext<TransactionFormFragment>.listenToCategoryChanges() {
        // Only categories added by the user are observed.
        if (viewModel.category != null && viewModel.category!!.added_by_user) {
            // LiveData observers must be registered on the main thread. This one stops with the
            // fragment's view.
            uiThread {
                val categoryLiveData = viewModel.observeCategory(viewModel.category!!.uid)
                categoryLiveData.observe(viewLifecycleOwner, { category ->
                    if (category?.uid == viewModel.category?.uid) {
                        viewModel.category = category
                        uiThread(CategoriesChangedAction(this@TransactionFormFragment))
                    }
                })
            }
        }
    }

    private fun AnkoAsyncContext<TransactionFormFragment>.observeWallets() {
        val walletLiveData = viewModel.walletsRepository.getWallets()
        uiThread(observeWalletsAction(walletLiveData, this@TransactionFormFragment, this))
    }

    private fun onPriorityHelpClick(view: View) {
        showMessage(requireActivity() as BaseActivity, getString(R.string.priority_description))
    }

    private fun onCategoryClick(view: View) {
        hideKeyboard(activity)
        dismissDialog()

        val parentId = viewModel.category?.parent_category_id ?: 0

        // Type 0 is passed when a transfer is involved. Otherwise category type 1 maps to 2 and
        // anything else maps to 1.
        var type = 0
        if (!CategoryUtils.involvesTransfer(parentId, viewModel.category?.uid
                        ?: initialCategoryId)) {
            type = if (viewModel.category?.category_type_id == 1) 2 else 1
        }

        if (UserDataManager.getUser().transactionFormSettings.showExpandableCategories)
            ExpandableCategoriesActivity.start(this, type, true, "transaction_form")
        else
            CategoriesActivity.start(this, type, true, "transaction_form")
    }

    override fun onValueEntered(requestCode: Int, value: BigDecimal?) {
        // A null value clears the field. toPlainString shows 1E+3 as 1000.
        binding.amount.text = value?.toPlainString() ?: ""
    }
}
