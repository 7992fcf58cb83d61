package com.meldaren.masareef.ui.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.data.database.entities.Wallet
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.manager.logAction
import com.meldaren.masareef.model.TransactionFormSettings
import com.meldaren.masareef.ui.activities.base.BaseActivity
import com.meldaren.masareef.ui.activities.forms.AddWalletActivity
import com.meldaren.masareef.ui.viewmodels.TransactionEditViewModel
import com.maltaisn.calcdialog.CalcDialog
import com.maltaisn.calcdialog.CalcNumpadLayout
import java.math.BigDecimal
import java.text.NumberFormat
import currency.CurrencyPickerDialog
import listeners.ActivityResultListener
import listener.OnItemClickListener
import app.databinding.TransactionFormBinding
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.textColor
import app.ui.dialog.AlertDialogFragment
import dialogs.AlertPositiveInterface
import app.util.hideKeyboard
import app.util.showFillRedFieldsMessage
import app.util.showMessage

class TransactionFormFragment : BaseFragment(), CalcDialog.CalcDialogCallback, ActivityResultListener {

    lateinit var viewBinding: TransactionFormBinding
    private lateinit var viewModel: TransactionEditViewModel

    private val onItemClickListener = object : OnItemClickListener() {
        override fun onItemClick(position: Int, item: Any) {
            if (item is Wallet) {
                (activity as? BaseActivity)?.dismissSheet()
                viewModel.wallet = item
                // An empty transaction is created on demand so the chosen wallet id has somewhere
                // to be stored.
                if (viewModel.transaction == null) viewModel.transaction = MasareefTransaction()
                viewModel.transaction!!.wallet_id = item.uid
                // The choice is saved right away, so it becomes the last selected wallet even if
                // the form is never saved.
                UserDataManager.getUser().lastSelectedWallet = item.uid
                UserDataManager.save()
                updateAmount(true)
            } else if (item is String) {
                (activity as? BaseActivity)?.dismissSheet()
                // A String item can only be the "add wallet" entry appended at the end of the
                // wallet sheet.
                AddWalletActivity.launcher.start(this@TransactionFormFragment, 0L, "transaction_form")
            } else if (item is TransactionFormSettings) {
                hideKeyboard(activity)
                when (item) {
                    // This branches on the stored setting, not on the clicked item. Turning the
                    // setting off clears both the wallet and the transaction's wallet_id.
                    TransactionFormSettings.SET_WALLET -> if (UserDataManager.getUser().transactionFormSettings.setWallet) {
                        // Runs in the background
                        doAsync { updateAmount(true) }
                    } else {
                        viewModel.wallet = null
                        if (viewModel.transaction == null) viewModel.transaction = MasareefTransaction()
                        viewModel.transaction!!.wallet_id = null
                        updateAmount(true)
                    }
                    TransactionFormSettings.SHOW_ALL_DATA -> refreshDates()
                    else -> {
                    }
                }
            }
        }
    }

    private val handler = Handler()


    private fun validateForm(view: View) {
        // A missing wallet stops validation here, so only the wallet message shows and no fields
        // are marked red. A null transaction does not count as wallet_id 0 in this check.
        if (viewModel.wallet == null || viewModel.transaction?.wallet_id == 0L) {
            (requireActivity() as BaseActivity).showMessage(getString(R.string.pleas_enter_wallet))
            return
        }

        var areContactsFilled = true
        if (viewModel.transaction?.category_id == 0) {
            viewBinding.categoryName.textColor = ContextCompat.getColor(requireContext(), R.color.colorRed)
        }
        if (viewModel.transaction?.wallet_id == 0L) {
            viewBinding.walletName.textColor = ContextCompat.getColor(requireContext(), R.color.colorRed)
        }

        // Category type 3 requires an attached contact
        if (viewModel.category?.category_type_id == 3 &&
                viewModel.transaction?.contact_id == 0L) {
            areContactsFilled = false
            viewBinding.contactText.textColor = ContextCompat.getColor(requireContext(), R.color.colorRed)
        }

        // When both problems exist, the contact message wins over the generic red-fields message.
        // The red highlights above are still applied.
        if (viewModel.transaction?.category_id == 0 || viewModel.transaction?.wallet_id == 0L || !areContactsFilled) {
            if (!areContactsFilled) {
                (requireActivity() as BaseActivity).showMessage(getString(R.string.you_must_attach_contact))
            } else {
                (requireActivity() as BaseActivity).showFillRedFieldsMessage()
            }
        } else {
            saveTransaction(false, null)
        }
    }

    private fun onDeleteClick(view: View) {
        val dialog = AlertDialogFragment.newInstance(
            R.string.delete, R.string.delete_transaction_message,
            R.string.accept, R.string.close)
        dialog.setPositiveListener(object : AlertPositiveInterface {
            override fun alertPositiveClicked() {
                // The transaction must be non-null by the time deletion is confirmed. Linked loan
                // transactions block removal, and the screen stays open.
                if (viewModel.transaction!!.loanTransactions.isNotEmpty()) {
                    (requireActivity() as BaseActivity).showMessage(getString(R.string.cannot_delete_related_transactions_exists))
                } else {
                    viewModel.removeTransaction()
                    performKotlinBack()
                }
            }
        })
        dialog.show(childFragmentManager, "Alert")
    }

    private fun onSettingsClick(view: View) {
        hideKeyboard(activity)
        activity?.logAction("transactions_settings", "open")
        (activity as? BaseActivity)?.showSheet( TransactionFormSettings.values().toList(), onItemClickListener, TransactionFormSettings::class.java.name)

    }

    private fun showCalculator(calcDialog: CalcDialog, view: View) {
        val calculatorSettings = calcDialog.settings
        calculatorSettings.setRequestCode(0)
        // An empty amount passes null, because BigDecimal("") would throw NumberFormatException.
        calculatorSettings.setInitialValue(if (viewBinding.amount.text?.toString()?.length == 0) null else viewBinding.amount.text?.toString()?.let { BigDecimal(it) })
        calculatorSettings.setNumberFormat(NumberFormat.getNumberInstance())
        calculatorSettings.setNumpadLayout(CalcNumpadLayout.CALCULATOR)
        calculatorSettings.setExpressionShown(true)
        calculatorSettings.setExpressionEditable(true)
        calculatorSettings.setSignBtnShown(false)
        calculatorSettings.setOrderOfOperationsApplied(true)
        calcDialog.show(childFragmentManager, "calc_dialog")
        this.view?.postDelayed({
            calcDialog.dialog?.setOnShowListener {
                val content = calcDialog.view?.findViewById<TextView>(R.id.calc_txv_value)
            }
        }, 1000)


    }


    private fun onWalletClick(view: View?) {
        dismissDialog()
        hideKeyboard(activity)
        if (activity != null) {
            (activity as? BaseActivity)?.prepareSheet()
            val wallets = viewModel.relatedTransactions
            // A null wallet list does nothing. An empty list skips the sheet and opens the
            // add-wallet screen directly, with its own source tag.
            if (wallets != null) {
                if (wallets.isNotEmpty()) {
                    val list = ArrayList<Any>()
                    list.addAll(wallets)
                    // The add-wallet label goes last, so the wallets keep their positions at the
                    // start of the list.
                    list.add(getString(R.string.add_wallet))
                    (activity as? BaseActivity)?.showSheet(list, onItemClickListener, Wallet::class.java.name)
                } else {
                    AddWalletActivity.launcher.start(this, 0L, "transaction_form_0")
                }
            }
        }

    }

    private fun onCheckboxClick(view: View?) {
        viewBinding.exclusionCheck.isChecked = !viewBinding.exclusionCheck.isChecked
    }

    private fun onCurrencyClick(view: View?) {
        dismissDialog()
        val picker = CurrencyPickerDialog.newInstance(getString(R.string.select_currency))
        picker.setListener { name, code, symbol, flagDrawableResID ->
            viewBinding.currency.setText(code)
            // The field text updates even with no transaction, but currency_id is stored only when
            // one exists.
            viewModel.transaction?.currency_id = code
            picker.dismiss()
            updateConvertedAmount()
        }
        picker.show(childFragmentManager, "CURRENCY_PICKER")
    }



    var deptCreated:Boolean = false
    private fun showKeyboard() {
        Handler().postDelayed({
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            // SHOW_FORCED toggles, so calling this while the keyboard is already shown hides it.
            imm?.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        }, 350)

    }

    companion object {
        fun newInstance(transactionId: Long, categoryId: Int?, transactionType: Int?, addRepeating: Boolean): TransactionFormFragment {
            val fragment = TransactionFormFragment()
            val args = Bundle()
            args.putLong("transactionID", transactionId)
            // A null categoryId is stored as 0 and a null transactionType as 1. For example,
            // newInstance(5L, null, null, false) gives categoryID 0 and transactionType 1.
            args.putInt("categoryID", categoryId ?: 0)
            args.putBoolean("addRepeating", addRepeating)
            args.putInt("transactionType", transactionType ?: 1)
            fragment.arguments = args
            return fragment
        }
    }

}
