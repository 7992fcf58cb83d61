package com.meldaren.masareef.ui.fragment

import com.meldaren.masareef.manager.logAction
import com.meldaren.masareef.manager.logTransaction
import android.os.Bundle
import android.os.Handler
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.RepeatableTransaction
import com.meldaren.masareef.manager.DriveServiceHelper
import com.meldaren.masareef.ui.viewmodels.TransactionEditViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.maltaisn.calcdialog.CalcDialog
import app.databinding.TransactionFormBinding
import app.ui.dialog.AlertDialogFragment
import java.util.Calendar
import java.util.Date
import kotlin.math.absoluteValue
import listener.ActivityResultListener
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import app.util.convertCurrency
import app.util.getCurrencyRate
import app.util.getMasareefApp
import app.util.CategoryUtils.isRelatedCategory

class TransactionFormFragment : BaseFragment(), CalcDialog.CalcDialogCallback, ActivityResultListener {

    companion object {
        /**
         * A null categoryID is stored as 0 and a null secondary as 1.
         */
        fun newInstance(transactionID: Long, categoryID: Int?, secondary: Int?, repeating: Boolean): TransactionFormFragment {
            val args = Bundle()
            args.putLong("transactionID", transactionID)
            args.putInt("categoryID", categoryID ?: 0)
            args.putBoolean("addRepeating", repeating)
            args.putInt("transactionType", secondary ?: 1)
            val fragment = TransactionFormFragment()
            fragment.arguments = args
            return fragment
        }
    }

    lateinit var binding: TransactionFormBinding
    private lateinit var viewModel: TransactionEditViewModel
    private val handler = Handler()

    private fun saveTransaction(ignoreWalletBalance: Boolean, calculate: Boolean?) {
        if (isSecondaryType()) {
            saveTemplate()
            return
        }

        val amountText = binding.amount.text.toString()
        if (amountText.isEmpty()) {
            // Dialogs are shown through runOnUiThread so this works when saveTransaction runs off
            // the main thread.
            requireActivity().runOnUiThread {
                val dialog = AlertDialogFragment.create(-1, R.string.zero_cost_transaction_msg, R.string.accept, R.string.close)
                // The listener gets the same flags, so a retry keeps the caller's choices.
                dialog.setPositiveListener(ResetAmountClickListener(this, ignoreWalletBalance, calculate))
                dialog.show(childFragmentManager, "Alert")
            }
            return
        } else {
            val today = Date()
            // The date prompt appears only while calculate is null, that is, before a choice about
            // a future start date has been made; each dialog button hands its listener a fresh
            // flag.
            if (viewModel.getStartDate().time > today.time && calculate == null) {
                requireActivity().runOnUiThread {
                    val dialog: AlertDialogFragment = AlertDialogFragment.create(-1, R.string.will_delay_excution, R.string.delay, R.string.now)
                    dialog.setPositiveListener(FalseFlagClickListener(this, ignoreWalletBalance))
                    dialog.setSecondaryListener(TrueFlagClickListener(this, ignoreWalletBalance))
                    dialog.show(childFragmentManager, "Alert")
                }
                return
            }

            doAsync {
                try {
                    viewModel.getTransaction()?.isExcluded = binding.exclusionCheck.isChecked
                    viewModel.getTransaction()?.isTemplate = false
                    if (binding.exclusionCheck.isChecked) {
                        activity?.let {
                            it.logAction("exclude_transaction", if (viewModel.getTransaction()!!.uid != 0L) "edit" else "new")
                        }
                    }
                    // The sign is set by category: related categories store the typed value,
                    // others store its negative, e.g. "25" becomes -25.0. Text that does not parse
                    // throws, which ends in the catch below.
                    viewModel.getTransaction()?.amount = if (viewModel.getCategory()!!.isRelatedCategory()) java.lang.Double.parseDouble(amountText) else -1 * java.lang.Double.parseDouble(amountText)
                    viewModel.setWallet((viewModel.getWalletsRepository()).getWalletById(viewModel.getTransaction()?.wallet_id ?: 0))
                    // The wallet balance is converted into the transaction's currency so it can be
                    // compared with amount.
                    val wallet = app.convertCurrency(viewModel.getWallet()!!.amount!!, viewModel.getWallet()!!.currency_id!!, viewModel.getTransaction()?.currency_id ?: "").toDouble()
                    viewModel.getTransaction()?.wallet_balance_was = wallet

                    if (!ignoreWalletBalance) {
                        // check if the transaction value > positive wallet balance
                        // when the transaction amount is a negative value
                        if (wallet > 0 && (viewModel.getTransaction()?.amount ?: 0.0) < 0) {
                            if (wallet < (viewModel.getTransaction()?.amount ?: 0.0).absoluteValue) {
                                // return@doAsync ends the save; BalanceAlertTask gets calculate so
                                // a later save can reuse it.
                                requireActivity().runOnUiThread(BalanceAlertTask(this@TransactionFormFragment, calculate))
                                return@doAsync
                            }
                        }
                    }

                    // Outside manual mode the old row is deleted and the transaction is inserted
                    // again as new; uid is reset to 0 before the insert.
                    if (!isManualModeOf(this@TransactionFormFragment)) {
                        (viewModel.getTransactionRepository()).deleteTransactionById(app, viewModel.getTransaction()?.uid
                                ?: 0, false)
                        viewModel.setDept(null)
                    }
                    viewModel.setWallet((viewModel.getWalletsRepository()).getWalletById(viewModel.getTransaction()?.wallet_id ?: 0))
                    viewModel.getTransaction()?.dont_affect_wallet = binding.dontAffectWalletCheck.isChecked
                    loadTransaction(this@TransactionFormFragment)
                    if (isManualModeOf(this@TransactionFormFragment)) {
                        viewModel.getTransaction()?.isNew_dept = isTransactionSaved()
                    }
                    val cal: Calendar = Calendar.getInstance()
                    cal.time = viewModel.getStartDate()
                    viewModel.getTransaction()?.day = Date(cal.time.time)
                    var all_wallets_balance_was = 0.0
                    if (isManualModeOf(this@TransactionFormFragment)) {
                        viewModel.getTransaction()?.isNew_dept = isTransactionSaved()
                        // The related transactions are summed after each is converted into this
                        // transaction's currency.
                        viewModel.getRelatedTransactions()?.let {
                            for (tr in it) {
                                all_wallets_balance_was += app.convertCurrency(tr.amount!!, tr.currency_id!!, viewModel.getTransaction()?.currency_id
                                        ?: "")
                            }
                        }
                        viewModel.getTransaction()?.all_wallets_balance_was = all_wallets_balance_was
                    }
                    viewModel.getTransaction()?.date = viewModel.getStartDate()
                    // Calendar is lenient here: day 0 rolls back to the last day of the previous
                    // month, so a start in March stores the last day of February as the month
                    // value.
                    cal.set(Calendar.DAY_OF_MONTH, 0)
                    viewModel.getTransaction()?.month = Date(cal.time.time)
                    // MONTH 0 moves the already rolled date to January and keeps its day number; a
                    // start in January has first rolled into December of the year before.
                    cal.set(Calendar.MONTH, 0)
                    viewModel.getTransaction()?.year = Date(cal.time.time)
                    viewModel.getTransaction()?.notes = binding.notes.text.toString()
                    viewModel.getTransaction()?.parent_category_id = viewModel.getCategory()!!.parent_category_id!!
                    viewModel.getTransaction()?.category_type_id = viewModel.getCategory()!!.category_type_id
                    viewModel.getTransaction()?.category_name = viewModel.getCategory()?.name!!
                    // An empty image falls back to the category color.
                    viewModel.getTransaction()?.category_image = if (viewModel.getCategory() != null && viewModel.getCategory()?.image?.none() == true)
                        viewModel.getCategory()?.color!! else viewModel.getCategory()?.image!!
                    // A parent id of 0 means the category is its own parent, so no lookup is made.
                    val parentCategory = if (viewModel.getCategory() != null && viewModel.getCategory()?.parent_category_id == 0)
                        viewModel.getCategory() else viewModel.getCategoriesRepository().getCategoryById(viewModel.getCategory()?.parent_category_id!!)
                    viewModel.getTransaction()?.parent_category_name = parentCategory?.name ?: ""
                    viewModel.getTransaction()?.parent_category_image = if (parentCategory != null && parentCategory.image?.none() == true)
                        parentCategory.color else parentCategory?.image!!
                    viewModel.getTransaction()?.wallet_name = viewModel.getWallet()?.name!!
                    viewModel.getTransaction()?.wallet_image = viewModel.getWallet()?.image!!
                    if (binding.repeatCheck.isChecked) {
                        if (viewModel.getRepeatableTransaction() == null) {
                            viewModel.setRepeatableTransaction(RepeatableTransaction())
                            viewModel.getRepeatableTransaction()!!.last_repeat_time = viewModel.getStartDate().time
                            viewModel.getRepeatableTransaction()!!.period_type_id = viewModel.getPeriodId()
                            viewModel.getRepeatableTransaction()!!.last_notification_time = viewModel.getStartDate().time
                            viewModel.getRepeatableTransaction()!!.notify_repeating = binding.notifyCheck.isChecked
                            // The new repeatable row is inserted first so its uid exists before
                            // the transaction points to it.
                            val ID = (viewModel.getRepeatableTransactionRepository()).insertRepeatableTransaction(viewModel.getRepeatableTransaction()!!)
                            viewModel.getRepeatableTransaction()!!.uid = ID
                        } else {
                            viewModel.getRepeatableTransaction()!!.notify_repeating = binding.notifyCheck.isChecked
                            viewModel.getRepeatableTransaction()!!.period_type_id = viewModel.getPeriodId()
                            (viewModel.getRepeatableTransactionRepository()).deleteRepeatableTransaction(viewModel.getRepeatableTransaction()!!)
                        }
                        viewModel.getTransaction()?.repeatable_transaction = viewModel.getRepeatableTransaction()!!.uid
                    } else {
                        if (viewModel.getRepeatableTransaction() != null) {
                            viewModel.getRepeatableTransaction()!!.active = false
                        }
                    }

                    context?.let {
                        it.logTransaction(viewModel.getTransaction()!!, viewModel.getDept(), binding.repeatCheck.isChecked)
                    }
                    viewModel.getTransaction()?.priority = binding.priorityOptions.priority
                    // Both null and true count as calculated; only an explicit false does not.
                    viewModel.getTransaction()?.is_calculated = calculate != false
                    // uid must be 0 so the insert makes a new row; the returned id is written back
                    // after the insert.
                    viewModel.getTransaction()?.uid = 0
                    viewModel.getTransaction()?.currency_rate = app.getCurrencyRate(viewModel.getTransaction()?.currency_id ?: "")
                    viewModel.getTransaction()?.w_currency_rate = app.getCurrencyRate(viewModel.getWallet()?.currency_id ?: "")
                    val id = viewModel.getTransactionRepository().insertTransactionAndGetId(viewModel.getTransaction()!!)
                    if (isManualModeOf(this@TransactionFormFragment) && !this@TransactionFormFragment.isRepeatingOf(this@TransactionFormFragment)) {
                        context?.getMasareefApp()?.let {
                            it.appData?.let {
                                it.post("addedTransactionEvent")
                            }
                        }
                    }

                    // Set before createImage and the repeat link so both see the stored id.
                    viewModel.getTransaction()?.uid = id

                    DriveServiceHelper.createImage(requireContext(), viewModel.getTransaction()!!, System.currentTimeMillis().toString(), null)

                    if (viewModel.getTransactionRepository().getAllTransactions().size <= 2 && isManualModeOf(this@TransactionFormFragment)) {
                        context?.let {
                            it.logAction("InsertedFirstTransaction", viewModel.getCategory()?.name.toString())
                        }
                    }
                    if (viewModel.getRepeatableTransaction() != null) {
                        if (binding.repeatCheck.isChecked) {
                            viewModel.getRepeatableTransaction()!!.active = true
                            viewModel.getRepeatableTransaction()!!.transactionID = id
                            viewModel.getRepeatableTransactionRepository().deleteRepeatableTransaction(viewModel.getRepeatableTransaction()!!)
                        } else {
                            if (viewModel.getRepeatableTransaction() != null) {
                                viewModel.getRepeatableTransactionRepository().deleteRepeatableTransaction(viewModel.getRepeatableTransaction()!!)
                            }
                        }
                    }
                    // The wallet changes only when calculate is not false and the do-not-affect
                    // box is unchecked. The text in the currency field is converted into the
                    // wallet's currency and added or subtracted to match the sign used for amount.
                    if (calculate != false && !binding.dontAffectWalletCheck.isChecked) {
                        val valueInMainWallet = app.convertCurrency(java.lang.Double.parseDouble(amountText), binding.currency.text.toString(), viewModel.getWallet()!!.currency_id!!)
                        if (viewModel.getCategory()!!.isRelatedCategory()) {
                            viewModel.getWallet()?.amount = viewModel.getWallet()!!.amount!! + valueInMainWallet
                        } else {
                            viewModel.getWallet()?.amount = viewModel.getWallet()!!.amount!! - valueInMainWallet
                        }
                        viewModel.getWalletsRepository().updateWallet(viewModel.getWallet()!!)
                    }
                    if (viewModel.getDept() != null) {
                        viewModel.getDept()?.uid = viewModel.getTransaction()?.dept_id ?: 0
                        if (isManualModeOf(this@TransactionFormFragment)) {
                            activity?.let {
                                it.getMasareefApp()?.recalculateDebtQuietly(viewModel.getDept()!!, true)
                            }
                        } else {
                            activity?.getMasareefApp()?.checkDebtsBalance(false, true)
                        }
                    }
                    activity?.getMasareefApp()?.pushData()
                    uiThread {
                        // This is reached only when no step threw, so the form closes only after a
                        // complete save.
                        close(this@TransactionFormFragment)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }

}
