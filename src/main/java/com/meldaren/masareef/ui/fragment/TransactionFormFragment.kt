/*
 * Runs the form for creating or editing a money transaction or a template. Background blocks load
 * the record and its category, wallet, contact, debt and repeat schedule into
 * TransactionEditViewModel, and the UI thread draws them into TransactionFormBinding views. User
 * picks (category, contact, wallet, currency, dates, calculator value, receipt image) arrive
 * through sheet listeners, dialogs and onActivityResultCall; each updates the view model, then the
 * matching refresh method redraws. Saving goes from validateForm to saveTransaction, which may
 * stop at a confirmation dialog or hand off to saveTemplate for transactionType 2 or 3. The
 * background save writes the transaction, debt, contact, repeat schedule and wallet balance. The
 * repositories these paths use are assigned in the background block of onActivityCreated.
 */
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
import currencypicker.CurrencyPickerDialog
import listener.ActivityResultListener
import listener.OnItemClickListener
import app.databinding.TransactionFormBinding
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.textColor
import app.ui.dialog.AlertDialogFragment
import app.ui.dialog.AlertPositiveInterface
import app.util.hideKeyboard
import app.util.showFillRedFieldsMessage
import app.util.showMessage
import com.meldaren.masareef.manager.DriveServiceHelper
import java.util.Calendar
import java.util.Date
import org.jetbrains.anko.uiThread
import app.util.CategoryUtils
import app.util.getMasareefApp
import com.meldaren.masareef.manager.logTransaction
import com.meldaren.masareef.data.database.entities.RepeatableTransaction
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.math.absoluteValue
import app.util.convertCurrency
import app.util.getCurrencyRate
import app.util.CategoryUtils.isRelatedCategory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.meldaren.masareef.ui.activities.pickers.ContactPickerActivity
import com.facebook.drawee.drawable.RoundedColorDrawable
import org.jetbrains.anko.textColorResource
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import app.util.DateUtils
import app.util.getCalendarStyle
import app.util.formatCurrency
import app.util.showStringMessage
import com.meldaren.masareef.data.database.entities.Dept
import com.meldaren.masareef.ui.activities.ProActivity
import org.jetbrains.anko.textResource
import app.util.showBackupSnackBar
import android.widget.CompoundButton
import com.meldaren.masareef.model.PeriodType
import com.meldaren.masareef.ui.activities.pickers.CategoriesActivity
import com.meldaren.masareef.ui.activities.pickers.ExpandableCategoriesActivity
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.image
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.meldaren.masareef.manager.MediaPicker
import com.meldaren.masareef.ui.activities.forms.TransactionFormActivity
import com.google.android.gms.ads.AdSize
import me.toptas.fancyshowcase.listener.DismissListener
import me.toptas.fancyshowcase.FocusShape
import org.jetbrains.anko.dip
import app.repository.CategoryRepository
import app.repository.ContactRepository
import app.repository.DebtRepository
import app.repository.TransactionRepository as RepeatableTransactionRepository
import app.repository.TransactionRepository2
import app.repository.WalletRepository
import me.toptas.fancyshowcase.FancyShowCaseView

/**
 * Implements CalcDialogCallback so calculator results come back through onValueEntered. Implements
 * ActivityResultListener so the host TransactionFormActivity, which takes this fragment as its
 * resultListener, can pass picker results to onActivityResultCall. Background blocks write
 * viewModel fields that UI-thread code reads, so the view model is the state shared between the
 * two threads.
 */
class TransactionFormFragment : BaseFragment(), CalcDialog.CalcDialogCallback, ActivityResultListener {

    /**
     * Assigned in onCreateView. As a lateinit property, reading it earlier throws.
     */
    lateinit var viewBinding: TransactionFormBinding
    /**
     * Assigned at the start of onActivityCreated. Every listener and refresh method reads it, so
     * none of them may run before that point.
     */
    lateinit var viewModel: TransactionEditViewModel

    /**
     * One listener serves every bottom sheet this fragment opens and branches on the runtime type
     * of the clicked item. Wallet items come from the wallet sheet. The String item is the
     * add_wallet entry appended in onWalletClick. TransactionFormSettings items come from the
     * settings sheet.
     */
    private val onItemClickListener = object : OnItemClickListener() {
        override fun onItemClick(position: Int, item: Any) {
            if (item is Wallet) {
                (activity as? BaseActivity)?.dismissSheet()
                viewModel.wallet = item
                // Creates an empty transaction when none is loaded yet, so the chosen wallet id
                // has somewhere to live until saving.
                if (viewModel.transaction == null) viewModel.transaction = MasareefTransaction()
                viewModel.transaction!!.wallet_id = item.uid
                // Stores the choice so the next form can preselect it; onActivityCreated reads
                // lastSelectedWallet when the setWallet setting is on.
                UserDataManager.getUser().lastSelectedWallet = item.uid
                UserDataManager.save()
                // Passing true makes updateWallet also copy the wallet's currency into the
                // currency field and into transaction.currency_id.
                updateWallet(true)
            } else if (item is String) {
                (activity as? BaseActivity)?.dismissSheet()
                // The only String in the wallet sheet is the trailing add_wallet entry, so this
                // branch always means "create a wallet".
                AddWalletActivity.startForFragment(this@TransactionFormFragment, 0L, "transaction_form")
            } else if (item is TransactionFormSettings) {
                hideKeyboard(activity)
                when (item) {
                    // The setting has already been toggled by the time this runs. If it is now on,
                    // the wallet is prepared in the background; if off, the wallet and its id are
                    // cleared and the placeholder is drawn.
                    TransactionFormSettings.SET_WALLET -> if (UserDataManager.getUser().transactionFormSettings.setWallet) {
                        // Runs in the background
                        doAsync { PrepareTransactionTask(this@TransactionFormFragment).prepareTransaction(this) }
                    } else {
                        viewModel.wallet = null
                        if (viewModel.transaction == null) viewModel.transaction = MasareefTransaction()
                        viewModel.transaction!!.wallet_id = null
                        updateWallet(true)
                    }
                    // Re-evaluates whether the details section is collapsed, because the
                    // showAllData setting feeds that decision.
                    TransactionFormSettings.SHOW_ALL_DATA -> setupMoreDetailsButton()
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Created when the fragment is constructed, so it posts to the looper of the constructing
     * thread. onActivityCreated uses it for the first keyboard delay.
     */
    private val handler = Handler()


    /**
     * Checks run in this order: a wallet must exist, then category and wallet ids must be nonzero,
     * then a category of type 3 needs a contact. Missing fields turn red. Only when every check
     * passes does it call saveTransaction(false, null). That keeps the wallet balance check active
     * and leaves calculate null, so the future-date question can still be asked.
     */
    private fun validateForm(view: View) {
        // An early return here shows only the wallet message; the red marking below is never
        // reached in that case.
        if (viewModel.wallet == null || viewModel.transaction?.wallet_id == 0L) {
            showMessage(requireActivity() as BaseActivity, getString(R.string.pleas_enter_wallet))
            return
        }

        // Starts true and turns false only in the type-3 contact check below.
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

        // When both a contact and other fields are missing, the contact message wins over the
        // generic red-fields message.
        if (viewModel.transaction?.category_id == 0 || viewModel.transaction?.wallet_id == 0L || !areContactsFilled) {
            if (!areContactsFilled) {
                showMessage(requireActivity() as BaseActivity, getString(R.string.you_must_attach_contact))
            } else {
                showFillRedFieldsMessage(requireActivity() as BaseActivity)
            }
        } else {
            // false keeps the overdraft check on; null means the user has not yet chosen between
            // delaying and running now.
            saveTransaction(false, null)
        }
    }

    /**
     * Asks for confirmation first. On accept, a background query finds other transactions that
     * share this one's dept_id, but only when this transaction is a debt's opening transaction
     * (new_dept). Deletion proceeds only when that list is empty.
     */
    private fun onDeleteClick(view: View) {
        val dialog = AlertDialogFragment.createWithButtons(
            R.string.delete, R.string.delete_transaction_message,
            R.string.accept, R.string.close)
        dialog.setPositiveListener(object : AlertPositiveInterface {
            override fun alertPositiveClicked() {
                doAsync {
                    // The transaction must be non-null by the time deletion is confirmed. A debt's
                    // opening transaction (new_dept) is linked to the other transactions of that debt.
                    val transaction = viewModel.transaction!!
                    val loanTransactions = if (transaction.new_dept)
                        // A null dept_id is queried as 0. Filtering out this transaction's own uid
                        // means the opening transaction never blocks its own deletion.
                        app.database.transactionDao.getByDept(transaction.dept_id ?: 0).filter { it.uid != transaction.uid }
                    else emptyList()
                    uiThread {
                        // Linked loan transactions block removal, and the screen stays open.
                        if (loanTransactions.isNotEmpty()) {
                            showMessage(requireActivity() as BaseActivity, getString(R.string.cannot_delete_related_transactions_exists))
                        } else {
                            // Deletion itself is done by DeleteTransactionListener, run on the UI
                            // thread with the same clicked view.
                            DeleteTransactionListener(this@TransactionFormFragment).onClick(view)
                        }
                    }
                }
            }
        })
        // Uses childFragmentManager, so the dialog is tied to this fragment rather than to the
        // activity.
        dialog.show(childFragmentManager, "Alert")
    }

    /**
     * Lists every TransactionFormSettings value in a sheet. A pick goes to the
     * TransactionFormSettings branch of onItemClickListener.
     */
    private fun onSettingsClick(view: View) {
        hideKeyboard(activity)
        activity?.logAction("transactions_settings", "open")
        (activity as? BaseActivity)?.showSheet( TransactionFormSettings.values().toList(), onItemClickListener, TransactionFormSettings::class.java.name)

    }

    /**
     * Configures the single CalcDialog created in onActivityCreated and shows it. The entered
     * value comes back through onValueEntered with request code 0.
     */
    private fun showCalculator(calcDialog: CalcDialog, view: View) {
        val calculatorSettings = calcDialog.settings
        calculatorSettings.setRequestCode(0)
        // An empty amount starts the calculator with no value; otherwise the field text is parsed
        // as a BigDecimal, so "12.5" starts it at 12.5.
        calculatorSettings.setInitialValue(if (viewBinding.amount.text?.toString()?.length == 0) null else viewBinding.amount.text?.toString()?.let { BigDecimal(it) })
        // Uses the default locale's number format for display and input in the dialog.
        calculatorSettings.setNumberFormat(NumberFormat.getNumberInstance())
        calculatorSettings.setNumpadLayout(CalcNumpadLayout.CALCULATOR)
        calculatorSettings.setExpressionShown(true)
        calculatorSettings.setExpressionEditable(true)
        // The sign button is hidden because saveTransaction decides the sign from the category,
        // not from the typed value.
        calculatorSettings.setSignBtnShown(false)
        calculatorSettings.setOrderOfOperationsApplied(true)
        calcDialog.show(childFragmentManager, "calc_dialog")
        this.view?.postDelayed({
            calcDialog.dialog?.setOnShowListener {
                val content = calcDialog.view?.findViewById<TextView>(R.id.calc_txv_value)
            }
        }, 1000)


    }


    /**
     * Closes any open sheet and the keyboard, then lists the wallets held in
     * viewModel.relatedTransactions. That is the same list saveTransaction sums into
     * all_wallets_balance_was. A null list does nothing. An empty list opens AddWalletActivity
     * directly. Otherwise a sheet shows the wallets followed by the add_wallet entry.
     */
    private fun onWalletClick(view: View?) {
        dismissDialog()
        hideKeyboard(activity)
        if (activity != null) {
            (activity as? BaseActivity)?.dismissSheet()
            val wallets = viewModel.relatedTransactions
            if (wallets != null) {
                if (wallets.isNotEmpty()) {
                    val list = ArrayList<Any>()
                    list.addAll(wallets)
                    // This trailing String is what onItemClickListener recognises as "add a
                    // wallet".
                    list.add(getString(R.string.add_wallet))
                    (activity as? BaseActivity)?.showSheet(list, onItemClickListener, Wallet::class.java.name)
                } else {
                    AddWalletActivity.startForFragment(this, 0L, "transaction_form_0")
                }
            }
        }

    }

    /**
     * Lets the whole row act as the toggle. saveTransaction copies the checkbox state into
     * transaction.excluded.
     */
    private fun onCheckboxClick(view: View?) {
        viewBinding.exclusionCheck.isChecked = !viewBinding.exclusionCheck.isChecked
    }

    /**
     * The picked currency code is written to both the visible currency field and
     * transaction.currency_id. Then the converted amount next to the field is recomputed.
     */
    private fun onCurrencyClick(view: View?) {
        dismissDialog()
        val picker = CurrencyPickerDialog.newInstance(getString(R.string.select_currency))
        picker.setListener { name, code, symbol, flagDrawableResID ->
            viewBinding.currency.setText(code)
            // Does nothing on the transaction when none is loaded; the visible field still
            // changes, and saveTransaction's currency conversion reads that field.
            viewModel.transaction?.currency_id = code
            picker.dismiss()
            updateConvertedAmount()
        }
        picker.show(childFragmentManager, "CURRENCY_PICKER")
    }

    /**
     * Set to true by saveDeptDetails when it inserts a new Dept. saveTransaction copies it into
     * new_dept, and saveDeptDetails uses it to reset the contact's balance and currency.
     */
    var deptCreated:Boolean = false
    /**
     * Waits 350 ms before forcing the soft keyboard open. Together with the 300 ms handler delay
     * in onActivityCreated, it opens about 650 ms after setup.
     */
    private fun showKeyboard() {
        Handler().postDelayed({
            // If the fragment has lost its context by then, the cast yields null and nothing
            // happens.
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        }, 350)

    }

  /**
   * Saves the form as a template: no overdraft check, no debt handling, no repeat schedule and no
   * wallet balance change. The whole body runs in the background and finishes the activity on the
   * UI thread at the end.
   */
  private fun saveTemplate() {
    var amountString = viewBinding.amount.text.toString()

    // Unlike saveTransaction, which asks for confirmation on an empty amount, a template silently
    // stores zero.
    if (amountString.isEmpty())
      amountString = "0.0"

    doAsync {

      // The sign comes from the category. With isRelatedCategory the typed value stays positive;
      // otherwise it is negated, so "25" is stored as -25.0.
      viewModel.transaction?.let { transaction ->
        transaction.amount = if (CategoryUtils.isRelatedCategory(viewModel.category!!))
          amountString.toDouble()
        else
          amountString.toDouble() * -1
      }

      // The wallet is re-read by the transaction's wallet id (0 when null) because its name and
      // image are copied below.
      viewModel.wallet = viewModel.walletsRepository.getWalletById(viewModel.transaction?.wallet_id
        ?: 0)

      // day, month and year stamps are all derived from startDate; day and date keep the full
      // instant.
      val calendar = Calendar.getInstance()
      calendar.time = viewModel.startDate

      viewModel.transaction?.day = Date(calendar.time.time)

      viewModel.transaction?.date = viewModel.startDate

      // Calendar is lenient, so day 0 means the last day of the previous month. A startDate on the
      // 15th gives a month stamp on the last day of the month before. Setting MONTH to 0
      // afterwards moves that stamp into January with the same day number, giving the year stamp.
      calendar[Calendar.DAY_OF_MONTH] = 0

      viewModel.transaction?.month = Date(calendar.time.time)

      calendar[Calendar.MONTH] = 0

      viewModel.transaction?.year = Date(calendar.time.time)

      viewModel.transaction?.notes = viewBinding.notes.text.toString()

      // Requires a loaded category with a non-null parent id; the !! fails otherwise.
      viewModel.transaction?.parent_category_id = viewModel.category!!.parent_category_id!!

      viewModel.transaction?.category_type_id = viewModel.category!!.category_type_id

      viewModel.transaction?.category_name = viewModel.category?.name!!

      // A category with an empty image stores its color string in category_image instead, and the
      // list screens receive that color.
      viewModel.transaction?.category_image = if (viewModel.category?.image?.isEmpty() == true) viewModel.category?.color!! else viewModel.category?.image!!

      val category = viewModel.category

      // A top-level category is its own parent
      var parentCategory = category

      // Any nonzero parent id is fetched from the repository to fill the parent name and image.
      if (category?.parent_category_id != 0) {
        parentCategory = viewModel.categoriesRepository.getCategoryById(category?.parent_category_id!!)
      }

      viewModel.transaction?.parent_category_name = parentCategory?.name ?: ""

      // The same rule as above: an empty image falls back to the parent's color.
      viewModel.transaction?.parent_category_image = if (parentCategory?.image?.isEmpty() == true) parentCategory.color else parentCategory?.image!!

      viewModel.transaction?.wallet_name = viewModel.wallet?.name!!
      viewModel.transaction?.wallet_image = viewModel.wallet?.image!!

      viewModel.transaction?.priority = viewBinding.priorityOptions.priority
      viewModel.transaction?.is_calculated = false

      viewModel.transaction?.template = true

      viewModel.transaction?.dont_affect_wallet = viewBinding.dontAffectWalletCheck.isChecked

      // For new entries (no transactionID, or type 4), the row is inserted and the generated id is
      // taken. Otherwise the existing uid is inserted again, and that uid is kept.
      val id = if (isEditingRepeatingTransaction())
        viewModel.transactionRepository.insertTransactionAndGetId(viewModel.transaction!!)
      else {
        viewModel.transactionRepository.insertTransaction(viewModel.transaction!!)
        viewModel.transaction!!.uid
      }

      // The final id must be on the transaction before createImage receives it below.
      viewModel.transaction?.uid = id

      // Passes the saved transaction and the current time in milliseconds as a string.
      DriveServiceHelper.createImage(requireContext(), viewModel.transaction!!, "${System.currentTimeMillis()}", null)

      // The tag is "new" when isEditingRepeatingTransaction is true, otherwise "edit".
      context?.let { it.logAction("template", if (isEditingRepeatingTransaction()) { "new" } else { "edit" }) }

      activity?.let {
        it.getMasareefApp().pushData()
      }

      // Finishing must happen on the UI thread; the activity is closed once the template is
      // stored.
      uiThread { activity?.finish() }
    }
  }

    /**
     * ignoreWalletBalance skips the overdraft check. calculate is null until the user has answered
     * the future-date dialog. is_calculated becomes calculate != false, and the wallet balance
     * changes only when calculate is not false. The early branches either redirect to templates or
     * show a dialog whose listener receives the same flags. The long background body writes
     * everything and ends with SaveTransactionFinishTask.
     */
    fun saveTransaction(ignoreWalletBalance: Boolean, calculate: Boolean?) {
        // transactionType 2 and 3 always go to the template path and never reach the balance or
        // debt logic.
        if (isSecondaryType()) {
            saveTemplate()
            return
        }

        val amountText = viewBinding.amount.text.toString()
        // An empty amount is not saved here; the zero-cost dialog's positive listener receives
        // both flags unchanged.
        if (amountText.isEmpty()) {
            requireActivity().runOnUiThread {
                val dialog = AlertDialogFragment.createWithButtons(-1, R.string.zero_cost_transaction_msg, R.string.accept, R.string.close)
                dialog.setPositiveListener(ResetAmountClickListener(this, ignoreWalletBalance, calculate))
                dialog.show(childFragmentManager, "Alert")
            }
            return
        } else {
            val today = Date()
            // A startDate later than now, with calculate still null, asks whether to delay. Both
            // dialog buttons get listeners that carry ignoreWalletBalance forward. When calculate
            // is already set, the dialog is skipped.
            if (viewModel.startDate.time > today.time && calculate == null) {
                requireActivity().runOnUiThread {
                    val dialog: AlertDialogFragment = AlertDialogFragment.createWithButtons(-1, R.string.will_delay_excution, R.string.delay, R.string.now)
                    dialog.setPositiveListener(FalseFlagClickListener(this, ignoreWalletBalance))
                    dialog.setSecondaryListener(TrueFlagClickListener(this, ignoreWalletBalance))
                    dialog.show(childFragmentManager, "Alert")
                }
                return
            }

            // Everything from here runs off the UI thread. Any exception is printed and recorded
            // to Crashlytics, and the save stops without a message, leaving the form open.
            doAsync {
                try {
                    viewModel.transaction?.excluded = viewBinding.exclusionCheck.isChecked
                    viewModel.transaction?.template = false
                    if (viewBinding.exclusionCheck.isChecked) {
                        activity?.let {
                            it.logAction("exclude_transaction", if (viewModel.transaction!!.uid != 0L) "edit" else "new")
                        }
                    }
                    // The same sign rule as saveTemplate: positive for isRelatedCategory, negative
                    // otherwise.
                    viewModel.transaction?.amount = if (isRelatedCategory(viewModel.category!!)) java.lang.Double.parseDouble(amountText) else -1 * java.lang.Double.parseDouble(amountText)
                    viewModel.wallet = viewModel.walletsRepository.getWalletById(viewModel.transaction?.wallet_id ?: 0)
                    // The name wallet here holds a Double: the wallet's balance converted from the
                    // wallet currency into the transaction currency, used for the overdraft check.
                    val wallet = convertCurrency(app, viewModel.wallet!!.amount!!, viewModel.wallet!!.currency_id!!, viewModel.transaction?.currency_id ?: "").toDouble()
                    viewModel.transaction?.wallet_balance_was = wallet

                    if (!ignoreWalletBalance) {
                        // check if the transaction value > positive wallet balance
                        // when the transaction amount is a negative value
                        if (wallet > 0 && (viewModel.transaction?.amount ?: 0.0) < 0) {
                            if (wallet < (viewModel.transaction?.amount ?: 0.0).absoluteValue) {
                                requireActivity().runOnUiThread(BalanceAlertTask(this@TransactionFormFragment, calculate))
                                return@doAsync
                            }
                        }
                    }

                    // When an existing transaction is edited, its stored row is deleted first.
                    // Further down, uid is reset to 0 and the row is inserted again, so an edit
                    // ends up under a new id. The debt is cleared so saveDeptDetails decides it
                    // afresh.
                    if (!isEditingRepeatingTransaction()) {
                        viewModel.transactionRepository.deleteTransactionById(app, viewModel.transaction?.uid
                                ?: 0, false)
                        viewModel.dept = null
                    }
                    // The wallet is re-read after the delete; the balance change near the end is
                    // applied to this copy.
                    viewModel.wallet = viewModel.walletsRepository.getWalletById(viewModel.transaction?.wallet_id ?: 0)
                    viewModel.transaction?.dont_affect_wallet = viewBinding.dontAffectWalletCheck.isChecked
                    // Must run before new_dept and dept_id are read. For a type-3 category it
                    // finds or inserts the debt and may set transaction.dept_id and deptCreated.
                    saveDeptDetails()
                    if (isEditingRepeatingTransaction()) {
                        viewModel.transaction?.new_dept = deptCreated
                    }
                    val cal: Calendar = Calendar.getInstance()
                    cal.time = viewModel.startDate
                    viewModel.transaction?.day = Date(cal.time.time)
                    // For new entries, the amounts of all items in relatedTransactions are
                    // converted into the transaction currency and summed. Wallets of 100 and 50 in
                    // the same currency give 150.
                    var all_wallets_balance_was = 0.0
                    if (isEditingRepeatingTransaction()) {
                        viewModel.transaction?.new_dept = deptCreated
                        viewModel.relatedTransactions?.let {
                            for (tr in it) {
                                all_wallets_balance_was += convertCurrency(app, tr.amount!!, tr.currency_id!!, viewModel.transaction?.currency_id
                                        ?: "")
                            }
                        }
                        viewModel.transaction?.all_wallets_balance_was = all_wallets_balance_was
                    }
                    // Same month and year derivation as saveTemplate: lenient day 0 then month 0
                    // on the startDate calendar.
                    viewModel.transaction?.date = viewModel.startDate
                    cal.set(Calendar.DAY_OF_MONTH, 0)
                    viewModel.transaction?.month = Date(cal.time.time)
                    cal.set(Calendar.MONTH, 0)
                    viewModel.transaction?.year = Date(cal.time.time)
                    viewModel.transaction?.notes = viewBinding.notes.text.toString()
                    viewModel.transaction?.parent_category_id = viewModel.category!!.parent_category_id!!
                    viewModel.transaction?.category_type_id = viewModel.category!!.category_type_id
                    viewModel.transaction?.category_name = viewModel.category?.name!!
                    viewModel.transaction?.category_image = if (viewModel.category != null && viewModel.category?.image?.none() == true)
                        viewModel.category?.color!! else viewModel.category?.image!!
                    // A category with parent id 0 is its own parent; any other is fetched, with
                    // the same image-or-color fallback as the category.
                    val parentCategory = if (viewModel.category != null && viewModel.category?.parent_category_id == 0)
                        viewModel.category else viewModel.categoriesRepository.getCategoryById(viewModel.category?.parent_category_id!!)
                    viewModel.transaction?.parent_category_name = parentCategory?.name ?: ""
                    viewModel.transaction?.parent_category_image = if (parentCategory != null && parentCategory.image?.none() == true)
                        parentCategory.color else parentCategory?.image!!
                    viewModel.transaction?.wallet_name = viewModel.wallet?.name!!
                    viewModel.transaction?.wallet_image = viewModel.wallet?.image!!
                    // With repeat on, the first save creates a schedule. It starts with startDate
                    // as its last repeat and notification time, and is inserted to obtain a uid.
                    // Later saves update the period and notify flag. Either way the transaction
                    // stores the schedule's uid.
                    if (viewBinding.repeatCheck.isChecked) {
                        if (viewModel.repeatableTransaction == null) {
                            viewModel.repeatableTransaction = RepeatableTransaction()
                            viewModel.repeatableTransaction!!.last_repeat_time = viewModel.startDate.time
                            viewModel.repeatableTransaction!!.period_type_id = viewModel.periodId
                            viewModel.repeatableTransaction!!.last_notification_time = viewModel.startDate.time
                            viewModel.repeatableTransaction!!.notify_repeating = viewBinding.notifyCheck.isChecked
                            val ID = viewModel.repeatableTransactionRepository.insertRepeatableTransaction(viewModel.repeatableTransaction!!)
                            viewModel.repeatableTransaction!!.uid = ID
                        } else {
                            viewModel.repeatableTransaction!!.notify_repeating = viewBinding.notifyCheck.isChecked
                            viewModel.repeatableTransaction!!.period_type_id = viewModel.periodId
                            viewModel.repeatableTransactionRepository.updateRepeatableTransaction(viewModel.repeatableTransaction!!)
                        }
                        viewModel.transaction?.repeatable_transaction = viewModel.repeatableTransaction!!.uid
                    } else {
                        // Repeat off only marks an existing schedule inactive in memory; the
                        // schedule is deleted after the insert further down.
                        if (viewModel.repeatableTransaction != null) {
                            viewModel.repeatableTransaction!!.active = false
                        }
                    }

                    context?.let {
                        // Logged before uid is reset, so the event sees the transaction as it was
                        // edited.
                        it.logTransaction(viewModel.transaction!!, viewModel.dept, viewBinding.repeatCheck.isChecked)
                    }
                    viewModel.transaction?.priority = viewBinding.priorityOptions.priority
                    // null and true both count as calculated; only an explicit false stores
                    // is_calculated = false.
                    viewModel.transaction?.is_calculated = calculate != false
                    // Resetting uid to 0 lets insertTransactionAndGetId generate a fresh id for
                    // both new and edited entries.
                    viewModel.transaction?.uid = 0
                    // Exchange rates for the transaction currency and the wallet currency are
                    // stored as they are at save time.
                    viewModel.transaction?.currency_rate = getCurrencyRate(app, viewModel.transaction?.currency_id ?: "")
                    viewModel.transaction?.w_currency_rate = getCurrencyRate(app, viewModel.wallet?.currency_id ?: "")
                    val id = viewModel.transactionRepository.insertTransactionAndGetId(viewModel.transaction!!)
                    // The addedTransactionEvent is posted only for new entries that were not
                    // opened with the addRepeating argument.
                    if (isEditingRepeatingTransaction() && arguments?.getBoolean(ARG_ADD_REPEATING) != true) {
                        context?.getMasareefApp()?.let {
                            it.appData?.let {
                                it.post("addedTransactionEvent")
                            }
                        }
                    }

                    // The generated id is needed by createImage, the schedule link and the
                    // first-transaction log below.
                    viewModel.transaction?.uid = id

                    DriveServiceHelper.createImage(requireContext(), viewModel.transaction!!, System.currentTimeMillis().toString(), null)

                    // Loads the full transaction list to count it; while there are at most 2 rows,
                    // a new entry is logged as the first transaction with its category name.
                    if (viewModel.transactionRepository.getAllTransactions().size <= 2 && isEditingRepeatingTransaction()) {
                        context?.let {
                            it.logAction("InsertedFirstTransaction", viewModel.category?.name.toString())
                        }
                    }
                    // Finishes the schedule after the insert. With repeat on, it is activated and
                    // linked to the new id. With repeat off, it is deleted.
                    if (viewModel.repeatableTransaction != null) {
                        if (viewBinding.repeatCheck.isChecked) {
                            viewModel.repeatableTransaction!!.active = true
                            viewModel.repeatableTransaction!!.transactionID = id
                            viewModel.repeatableTransactionRepository.updateRepeatableTransaction(viewModel.repeatableTransaction!!)
                        } else {
                            if (viewModel.repeatableTransaction != null) {
                                viewModel.repeatableTransactionRepository.deleteRepeatableTransaction(viewModel.repeatableTransaction!!)
                            }
                        }
                    }
                    // The balance changes only when calculate is not false and the
                    // don't-affect-wallet box is unchecked. It uses the typed unsigned amount and
                    // the visible currency field, converted into the wallet currency.
                    if (calculate != false && !viewBinding.dontAffectWalletCheck.isChecked) {
                        val valueInMainWallet = convertCurrency(app, java.lang.Double.parseDouble(amountText), viewBinding.currency.text.toString(), viewModel.wallet!!.currency_id!!)
                        // Related categories add and others subtract. If 20 in the field currency
                        // converts to 22 in the wallet currency, an ordinary category lowers the
                        // balance by 22.
                        if (isRelatedCategory(viewModel.category!!)) {
                            viewModel.wallet?.amount = viewModel.wallet!!.amount!! + valueInMainWallet
                        } else {
                            viewModel.wallet?.amount = viewModel.wallet!!.amount!! - valueInMainWallet
                        }
                        viewModel.walletsRepository.updateWallet(viewModel.wallet!!)
                    }
                    // After saveDeptDetails, the debt's uid is taken from transaction.dept_id. New
                    // entries recalculate just this debt; edits run checkDebtsBalance over the
                    // debts.
                    if (viewModel.dept != null) {
                        viewModel.dept?.uid = viewModel.transaction?.dept_id ?: 0
                        if (isEditingRepeatingTransaction()) {
                            activity?.let {
                                it.getMasareefApp()?.recalculateDebtQuietly(viewModel.dept!!, true)
                            }
                        } else {
                            activity?.getMasareefApp()?.checkDebtsBalance(false, true)
                        }
                    }
                    // pushData runs before the finishing task, still on the background thread.
                    activity?.getMasareefApp()?.pushData()
                    uiThread {
                        SaveTransactionFinishTask(this@TransactionFormFragment).finishActivity(it)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }


    /**
     * Stores the new id at once. In the background it clears the contact, debt and dept link,
     * because they belonged to the previous category. It then loads the category, subscribes to
     * its changes and redraws. A null id throws at the !! inside the background block.
     */
    fun setCategoryId(categoryID: Int?) {
        viewModel.transaction?.category_id = categoryID
        doAsync {
            viewModel.dept = null
            viewModel.contact = null
            viewModel.transaction?.contact_id = 0
            viewModel.transaction?.contact_name = ""
            viewModel.transaction?.dept_id = 0
            viewModel.transaction?.new_dept = false

            viewModel.category = viewModel.getCategoryById(categoryID!!)
            // Called with the background context; listenToCategoryChanges switches to the UI
            // thread itself before observing.
            listenToCategoryChanges()
            uiThread {
                refreshForm()
            }
        }
    }

    /**
     * Redraw order: dates, currency code, category views (which end with contact views), wallet,
     * contact, then the details section. The manual flag passed to updateWallet is
     * isEditingRepeatingTransaction. New entries therefore take the wallet's currency, while
     * edited ones keep their stored currency.
     */
    fun refreshForm() {
        updateViews()
        if (viewModel.transaction != null) {
            if (viewModel.transaction?.currency_id != null && viewModel.transaction?.currency_id?.isNotEmpty() == true) {
                viewBinding.currency.setText(viewModel.transaction?.currency_id)
            }
            refreshCategoryViews()
        }
        updateWallet(isEditingRepeatingTransaction())
        refreshContactViews()
        setupMoreDetailsButton()
    }

    /**
     * Clears the icon first so no earlier image or shape remains. It then draws the category's
     * image or a rounded color shape, decides the don't-affect-wallet row and the priority row,
     * and ends with the contact views. Without a category, a divider-colored placeholder and the
     * generic label are shown.
     */
    fun refreshCategoryViews() {
        viewBinding.categoryIcon.background = null
        viewBinding.categoryIcon.setImageDrawable(null)
        viewBinding.categoryIcon.setImageURI("")
        viewBinding.categoryIcon.setActualImageResource(R.color.colorTransparent)

        if (viewModel.category != null) {
            var isTransferCategory = false
            if (viewModel.category!!.parent_category_id != null) {
                isTransferCategory = CategoryUtils.involvesTransfer(
                    viewModel.category!!.parent_category_id?.toInt()!!,
                    viewModel.category!!.uid
                )
            }

            // The row is shown for a transfer category, when the global affectWalletForAll setting
            // is on, or when the transaction already has the flag. Otherwise it is hidden, and
            // both the flag and the checkbox are set false. saveTransaction reads the checkbox, so
            // a hidden row cannot carry a leftover true into the save.
            if (isTransferCategory || UserDataManager.getUser().appConfiguration.appBehavior.affectWalletForAll ||
                (viewModel.transaction != null && viewModel.transaction!!.dont_affect_wallet)
            ) {
                viewBinding.dontAffectWalletContainer.visibility = View.VISIBLE
                viewBinding.dontAffectWalletCheck.isChecked =
                    viewModel.transaction?.dont_affect_wallet ?: false
                // Clicking anywhere on the row toggles the checkbox.
                viewBinding.dontAffectWalletContainer.setOnClickListener {
                    viewBinding.dontAffectWalletCheck.isChecked =
                        !viewBinding.dontAffectWalletCheck.isChecked
                }
            } else {
                viewBinding.dontAffectWalletContainer.visibility = View.GONE
                viewModel.transaction?.dont_affect_wallet = false
                viewBinding.dontAffectWalletCheck.isChecked = false
            }

            // An image wins over color. A category without one gets a solid shape from its color
            // string, or #33000000 when the color is null.
            if (!viewModel.category!!.image.isNullOrEmpty()) {
                viewBinding.categoryIcon.setImageURI(viewModel.category!!.imagePath)
            } else {
                val color = Color.parseColor(viewModel.category?.color ?: "#33000000")
                val shape = ColorDrawable(color)
                RoundedColorDrawable.fromColorDrawable(shape).run {
                    // The radius is half of app_button_height on all four corners, so an icon of
                    // that height is drawn fully rounded.
                    val roundRadius =
                        resources.getDimensionPixelSize(R.dimen.app_button_height) / 2f
                    setRadii(
                        floatArrayOf(
                            roundRadius, roundRadius, roundRadius, roundRadius,
                            roundRadius, roundRadius, roundRadius, roundRadius
                        )
                    )
                    viewBinding.categoryIcon.background = this
                }
            }
            viewBinding.categoryName.text = viewModel.category!!.name
            viewBinding.categoryName.textColor =
                ContextCompat.getColor(requireContext(), R.color.dayTextColor)

            // Priority is hidden for transfer and related categories. For other categories it is
            // shown, and new entries preselect the category's own priority.
            if (CategoryUtils.involvesTransfer(
                    viewModel.category?.parent_category_id?.toInt() ?: 0,
                    viewModel.category!!.uid
                ) || CategoryUtils.isRelatedCategory(
                    viewModel.category!!
                )
            ) {
                viewBinding.transactionPriorityContainer.visibility = View.GONE
            } else {
                viewBinding.transactionPriorityContainer.visibility = View.VISIBLE
                if (isEditingRepeatingTransaction()) {
                    viewBinding.priorityOptions.setSelection(viewModel.category!!.priority)
                }
            }
        } else {
            // With no category there is nothing to prioritise, so the priority row is hidden.
            viewBinding.transactionPriorityContainer.visibility = View.GONE
            val color = ContextCompat.getColor(
                baseActivity,
                R.color.dividerColor
            )
            val shape = ColorDrawable(color)
            RoundedColorDrawable.fromColorDrawable(shape).run {
                val roundRadius =
                    resources.getDimensionPixelSize(R.dimen.app_button_height) / 2f
                setRadii(
                    floatArrayOf(
                        roundRadius, roundRadius, roundRadius, roundRadius,
                        roundRadius, roundRadius, roundRadius, roundRadius
                    )
                )
                viewBinding.categoryIcon.background = this
            }
            viewBinding.categoryName.setText(R.string.category)
            viewBinding.categoryName.textColor =
                ContextCompat.getColor(requireContext(), R.color.navigationItemTint)
        }
        // Contact views come last because they depend on the category type to decide whether to
        // look up a debt.
        refreshContactViews()
    }

    /**
     * Shows the contact's name, and also its balance and currency when a balance exists. For a
     * category of type 3, a background lookup finds the debt for this contact and copies its id
     * and dates into the form. Without a contact, the placeholder texts are restored. The group
     * row and details section are refreshed every time.
     */
    fun refreshContactViews() {
        val contact = viewModel.contact
        if (contact != null) {
            viewBinding.contactText.textColorResource = R.color.detailedCategoryName
            viewBinding.contactText.text = viewModel.contact?.name
            if (viewModel.contact?.balance != null) {
                viewModel.contact?.balance!!.toDouble()
                viewBinding.contactBalance.visibility = View.VISIBLE
                viewBinding.contactCurrency.visibility = View.VISIBLE
                viewBinding.contactBalance.text = formatCurrency(viewModel.contact?.balance?.toDouble() ?: 0.0).toString()
                viewBinding.contactCurrency.text = viewModel.contact!!.currency_id
            }

            if (viewModel.category?.category_type_id == 3) {
                doAsync {
                    viewModel.dept =
                        viewModel.deptsRepository.getDebtByUid(contact.uid)
                    val dept = viewModel.dept
                    if (dept != null) {
                        viewModel.transaction?.dept_id = dept.uid
                        // The form's endDate field holds the debt's start date and its date field
                        // holds the debt's end; the start and end pickers below edit them in that
                        // order.
                        viewModel.endDate = dept.start_date!!
                        viewModel.date = dept.end_date!!
                        uiThread {
                            validateGroup()
                        }
                    }
                    // With no debt for this contact, dept_id is reset to 0 so an id from an
                    // earlier contact is not saved.
                    if (viewModel.dept == null) {
                        viewModel.transaction?.dept_id = 0
                    }

                    uiThread {
                        setupMoreDetailsButton()
                    }
                }
            }
        }

        if (viewModel.contact == null) {
            viewBinding.contactText.textColorResource = R.color.navigationItemTint
            viewBinding.contactText.setText(R.string.contact)
            viewBinding.contactBalance.visibility = View.GONE
            viewBinding.contactCurrency.visibility = View.GONE
            viewBinding.contactBalance.text = ""
            viewBinding.contactCurrency.text = ""
        }

        // Runs whether or not a contact exists, so the group label always matches
        // secondaryContact.
        validateGroup()
        setupMoreDetailsButton()
    }

    /**
     * Makes the contact row visible and launches ContactPickerActivity. The pick returns through
     * the host activity as CONTACT_RESULT.
     */
    private fun setupContactPicker() {
        viewBinding.contactContainer.visibility = View.VISIBLE
        viewBinding.contactAction.setOnClickListener {
            ContactPickerActivity.launchFromActivity(baseActivity, "transactions_form")
        }
    }

    /**
     * Called from the amount TextWatcher, the currency picker and updateWallet. Does nothing until
     * both a transaction currency and a wallet exist. Equal currencies hide the hint. Otherwise
     * the typed amount is converted from the visible currency to the wallet currency and shown as
     * the formatted value, two spaces and the wallet code. An empty field converts as 0.0.
     */
    fun updateConvertedAmount() {
        if (viewModel.transaction?.currency_id != null && viewModel.wallet != null) {
            if (viewModel.transaction?.currency_id == viewModel.wallet?.currency_id) {
                viewBinding.amountCurrency.visibility = View.GONE
            } else {
                viewBinding.amountCurrency.visibility = View.VISIBLE

                var amt = viewBinding.amount.text.toString()
                if (amt.isEmpty()) {
                    amt = "0.0"
                }
                viewBinding.amountCurrency.text =
                    formatCurrency(
                        convertCurrency(
                            app,
                            amt.toDouble(),
                            viewBinding.currency.text.toString(),
                            viewModel.wallet?.currency_id!!
                        ).toDouble()
                    ) + "  " +
                            viewModel.wallet?.currency_id
            }
        }
    }

    /**
     * Combines the transaction's day with the time of day of its date, so the 3rd at midnight plus
     * a date at 14:30 gives startDate on the 3rd at 14:30. It then writes the date, time and
     * debt-period labels and rebinds the picker listeners. Template types hide the date row.
     */
    fun updateViews() {
        if (viewBinding.dateText == null)
            return

        // Without a transaction, startDate keeps its current value and the time is taken from
        // itself.
        viewModel.startDate = viewModel.transaction?.day ?: viewModel.startDate

        val nowDate = Calendar.getInstance()
        nowDate.time = viewModel.transaction?.date ?: viewModel.startDate // check if there is transaction or new one
        val cal = Calendar.getInstance()
        cal.time = viewModel.transaction?.day ?: viewModel.startDate
        // keep the selected day together with the time of day of the transaction
        cal.set(Calendar.HOUR_OF_DAY, nowDate.get(Calendar.HOUR_OF_DAY))
        cal.set(Calendar.MINUTE, nowDate.get(Calendar.MINUTE))
        viewModel.startDate = cal.time

        viewBinding.dateText.text = DateUtils.formatDayMonthYear(viewModel.startDate)
        viewBinding.timeText.text = DateUtils.formatTime12h(viewModel.startDate)
        viewBinding.startDateText.text = DateUtils.formatDayMonthYear(viewModel.endDate)
        viewBinding.endDateText.text = DateUtils.formatDayMonthYear(viewModel.date)

        viewBinding.dateText.setOnClickListener { showDatePicker(it) }

        viewBinding.timeText.setOnClickListener { showTimePicker(it) }
        viewBinding.startDateContainer.setOnClickListener { showStartDatePicker(it) }
        viewBinding.endDateContainer.setOnClickListener { showEndDatePicker(it) }
        // Templates (transactionType 2 or 3) have no date, so the row and its divider are hidden.
        if (isSecondaryType()) {
            viewBinding.dateContainer.visibility = View.GONE
            viewBinding.firstDivider.visibility = View.GONE
        }
    }

    /**
     * Edits viewModel.endDate, which holds the debt's start. A start later than the current end
     * pushes the end to the same day, so the period never ends before it begins.
     */
    private fun showStartDatePicker(v: View) {
        val cal = Calendar.getInstance()
        cal.time = viewModel.endDate

        activity?.let {
            DatePickerDialog(
                it, getCalendarStyle(),
                { view, year, month, day ->
                    val date = Calendar.getInstance()
                    date.set(Calendar.YEAR, year)
                    date.set(Calendar.MONTH, month)
                    date.set(Calendar.DAY_OF_MONTH, day)
                    viewModel.endDate = date.time

                    if (viewModel.endDate.time > viewModel.date.time) {
                        viewModel.date = date.time
                    }
                    updateViews()
                },
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)
            ).show() // date dialog
        }
    }

    /**
     * Edits viewModel.date, the debt's end. An end on or after the start is accepted; an earlier
     * one is rejected with the end_date_hint message and nothing changes.
     */
    private fun showEndDatePicker(v: View) {
        val cal = Calendar.getInstance()
        cal.time = viewModel.date
        activity?.let {
            DatePickerDialog(
                it, getCalendarStyle(),
                { view, year, month, day ->
                    val date = Calendar.getInstance()
                    date.set(Calendar.YEAR, year)
                    date.set(Calendar.MONTH, month)
                    date.set(Calendar.DAY_OF_MONTH, day)
                    if (date.time.time >= viewModel.endDate.time) {
                        viewModel.date = date.time
                        updateViews()
                    } else {
                        showStringMessage(
                            requireActivity() as BaseActivity,
                            R.string.end_date_hint
                        )
                    }
                },
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)
            ).show()
        }
    }

    /**
     * Starts from startDate so the chosen day keeps the existing time. Writing both date and day
     * makes updateViews recombine the same instant.
     */
    private fun showDatePicker(v: View) {
        val cal = Calendar.getInstance()
        cal.time = viewModel.startDate

        activity?.let {
            DatePickerDialog(
                it, getCalendarStyle(),
                { view, year, month, day ->
                    val date = Calendar.getInstance()
                    date.time = viewModel.startDate
                    date.set(Calendar.YEAR, year)
                    date.set(Calendar.MONTH, month)
                    date.set(Calendar.DAY_OF_MONTH, day)
                    viewModel.startDate = date.time
                    viewModel.transaction?.date = viewModel.startDate
                    viewModel.transaction?.day = viewModel.startDate
                    updateViews()
                },
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)
            ).show() // date dialog
        }
    }

    /**
     * The initial time comes from the transaction's date, or from startDate when there is no
     * transaction. The final false selects a 12-hour clock.
     */
    private fun showTimePicker(v: View) {
        val cal = Calendar.getInstance()
        val trDate = viewModel.transaction?.date ?: viewModel.startDate
        cal.time = trDate
        TimePickerDialog(
            activity, getCalendarStyle(),
            { view, hourOfDay, minute ->
                val date = Calendar.getInstance()
                // Only hour and minute change; the day already on startDate is kept.
                date.time = viewModel.startDate
                date.set(Calendar.HOUR_OF_DAY, hourOfDay)
                date.set(Calendar.MINUTE, minute)
                viewModel.startDate = date.time
                viewModel.transaction?.date = viewModel.startDate
                viewModel.transaction?.day = viewModel.startDate
                updateViews()
            },
            cal.get(Calendar.HOUR_OF_DAY),
            cal.get(Calendar.MINUTE),
            false
        ).show() // time dialog
    }

    /**
     * Runs only for a category of type 3. It looks up a debt by passing the contact's uid (0
     * without a contact). An existing debt gets the contact, a currency if it had none, and the
     * form's period. Otherwise a new Dept is built with the typed amount as total and 0.0 paid,
     * then inserted, and its id goes to transaction.dept_id. The contact's currency and balance
     * are then updated.
     */
    private fun saveDeptDetails() {
        viewModel.category?.let { category ->
            val totalText = viewBinding.amount.text.toString().ifEmpty {"0.0"}

            // Category type 3 holds debts
            if (category.category_type_id == 3) {

                viewModel.dept = viewModel.deptsRepository
                        .getDebtByUid(viewModel.contact?.uid?: 0L)

                if (viewModel.dept != null) {
                    viewModel.dept!!.contact_id = viewModel.contact?.uid
                    viewModel.dept!!.contact_name = viewModel.contact?.name?:""
                    if(viewModel.dept!!.currency_id.isNullOrEmpty())
                        viewModel.dept!!.currency_id = viewBinding.currency.text.toString()
                    viewModel.dept!!.start_date = viewModel.endDate
                    viewModel.dept!!.end_date = viewModel.date
                    viewModel.deptsRepository.updateDebt(viewModel.dept!!)
                } else {
                    // Marks that this save created the debt; saveTransaction turns it into
                    // new_dept.
                    deptCreated = true
                    viewModel.dept = Dept(
                        0L,
                        totalText.toDouble(),
                        0.0,
                        viewBinding.currency.text.toString(),
                        viewModel.endDate,
                        viewModel.date,
                        category.uid == 54 || category.parent_category_id == 54,
                        viewModel.transaction?.contact_id,
                        viewModel.transaction?.contact_name
                    )
                    viewModel.dept!!.contact_name = viewModel.contact?.name?:""
                    viewModel.dept!!.currency_id = viewBinding.currency.text.toString()
                    viewModel.transaction?.dept_id = viewModel.deptsRepository.insertDebt(viewModel.dept!!)
                }

                // A contact without a currency takes the field's currency. After a debt is
                // created, its balance becomes total minus paid (a total of 200 with 0 paid gives
                // 200), and its currency follows the debt.
                viewModel.contact?.let {
                    if (it.currency_id.isNullOrEmpty()) {
                        it.currency_id = viewBinding.currency.text!!.toString()
                    }
                    if (deptCreated) {
                        it.balance = viewModel.dept!!.total_amount!! - viewModel.dept!!.paid_amount!!
                        it.currency_id = viewModel.dept!!.currency_id
                    }
                    viewModel.contactsRepository.updateContact(it)
                }
            }

        }
    }

    /**
     * Binds the group button to ValidateGroupLoader, which runs in the background. The label shows
     * secondaryContact's name, or the group placeholder when none is set.
     */
    fun validateGroup() {
        viewBinding.groupAction.setOnClickListener { doAsync { ValidateGroupLoader(this@TransactionFormFragment).invoke(this) } }

        viewModel.secondaryContact?.let {
            viewBinding.groupText.textColorResource = R.color.detailedCategoryName
            viewBinding.groupText.text = it.name
        }

        if (viewModel.secondaryContact == null) {
            viewBinding.groupText.textColorResource = R.color.navigationItemTint
            viewBinding.groupText.textResource = R.string.group
        }

    }

    /**
     * Runs the runnable only for pro users. Others get an upgrade dialog whose buttons are logged;
     * its positive button opens ProActivity, and the runnable does not run in that branch.
     */
    fun runIfProUnlocked(runnable: Runnable) {
        if (!UserDataManager.isPro()) {
            AlertDialogFragment.createWithText(-1, getString(R.string.pro_lock_add_image),
                    R.string.full_version, R.string.close).apply {
                imageResId = R.drawable.pro_popup
                setPositiveListener { _ ->
                    context?.let {
                        it.logAction("pro_view", "add_image")
                    }
                    ProActivity.start(context, "add_image")
                }
                setSecondaryListener { _ ->
                    context?.let {
                        it.logAction("pro_view", "cancel_add_image")
                    }
                }
                show(this@TransactionFormFragment.childFragmentManager, "Alert")
            }
        } else
            runnable.run()
    }

    /**
     * Wrapped in runOnUiThread because onActivityResultCall calls it from a background block. Each
     * call resets to the camera and gallery buttons, then switches to the view and delete buttons
     * when receipt_image is non-empty, and rebinds all four click listeners.
     */
    fun setupReceiptImage() {

            with(requireActivity()) {
                runOnUiThread {
                    viewBinding.viewDivider.visibility = View.GONE
                    viewBinding.viewImage.visibility = View.GONE
                    viewBinding.deleteDivider.visibility = View.GONE
                    viewBinding.deleteImage.visibility = View.GONE
                    viewBinding.cameraDivider.visibility = View.VISIBLE
                    viewBinding.cameraPicker.visibility = View.VISIBLE
                    viewBinding.galleryPicker.visibility = View.VISIBLE

                    if (viewModel.transaction?.receipt_image?.isNotEmpty() == true) {
                        viewBinding.viewDivider.visibility = View.VISIBLE
                        viewBinding.viewImage.visibility = View.VISIBLE
                        viewBinding.deleteDivider.visibility = View.VISIBLE
                        viewBinding.deleteImage.visibility = View.VISIBLE

                        viewBinding.cameraDivider.visibility = View.GONE
                        viewBinding.cameraPicker.visibility = View.GONE
                        viewBinding.galleryPicker.visibility = View.GONE

                        (viewBinding.viewImage.parent as? View)?.invalidate()

                        // Only new entries log the add_image event; every attached image shows the
                        // backup snackbar.
                        if (isEditingRepeatingTransaction()) {
                            activity?.let {
                                it.logAction("transaction", "add_image")
                            }
                        }

                        activity?.let {
                            showBackupSnackBar(it, it.findViewById(R.id.main_content))
                        }
                    }

                    viewBinding.deleteImage.setOnClickListener(DeleteReceiptClickListener(this@TransactionFormFragment))

                    viewBinding.viewImage.setOnClickListener(ViewReceiptClickListener(this@TransactionFormFragment))

                    viewBinding.galleryPicker.setOnClickListener(PickImageListener(this@TransactionFormFragment))

                    viewBinding.cameraPicker.setOnClickListener(CaptureImageListener(this@TransactionFormFragment))
                }
            }
    }

    /**
     * Expands the details section. setupContactPicker makes the contact container visible, but the
     * lines right after hide the contact row again, so it reappears only when a debt is loaded.
     */
    private fun showMoreDetails() {
        viewBinding.viewMoreAction.visibility = View.GONE
        viewBinding.viewMoreContainer.visibility = View.VISIBLE
        setupContactPicker()
        viewBinding.contactText.visibility = View.GONE
        viewBinding.contactContainer.visibility = View.GONE
        viewBinding.contactAction.visibility = View.GONE

        viewModel.dept?.let {
            viewBinding.contactContainer.visibility = View.VISIBLE
            viewBinding.contactAction.visibility = View.VISIBLE
        }
    }

    /**
     * Does nothing until a category is loaded. For a non-debt category with no debt, the section
     * is either collapsed behind the button or expanded with the contact row hidden, and the
     * button is bound to showMoreDetails. A type-3 category or a loaded debt always expands the
     * section with the contact row visible.
     */
    fun setupMoreDetailsButton() {
        viewModel.category?.let { category ->
            if (category.category_type_id != 3 && viewModel.dept == null) {
                // Collapse the details behind the button only for plain new transactions
                if (viewModel.contact == null && !UserDataManager.getUser().transactionFormSettings.showAllData
                        && !isSecondaryType() && arguments?.getBoolean("addRepeating", false) == false
                        && isEditingRepeatingTransaction()) {
                    viewBinding.viewMoreContainer.visibility = View.GONE
                    viewBinding.viewMoreAction.visibility = View.VISIBLE
                } else {
                    viewBinding.viewMoreContainer.visibility = View.VISIBLE
                    viewBinding.viewMoreAction.visibility = View.GONE
                    viewBinding.contactText.visibility = View.VISIBLE
                    viewBinding.contactContainer.visibility = View.GONE
                    viewBinding.contactAction.visibility = View.GONE
                    viewBinding.contactText.visibility = View.GONE
                }
                viewBinding.viewMoreAction.setOnClickListener {
                    context?.let {
                        it.logAction("transaction", "more_details")
                    }
                    showMoreDetails()
                }
                return
            }
            // Reached only for a type-3 category or when a debt exists; the contact row must be
            // visible so the debt can be tied to a contact.
            showMoreDetails()
            viewBinding.contactAction.visibility = View.VISIBLE
            viewBinding.contactContainer.visibility = View.VISIBLE
            viewBinding.contactText.visibility = View.VISIBLE
        }
    }

    /**
     * Reuses the last picked category when it is set, the argument category is not a transfer id,
     * and the user has more than 3 transactions. Otherwise it uses the categoryID argument; with 3
     * transactions or fewer, the argument always wins. getInt returns 0 for a missing key, so
     * randomIconId is used only when there are no arguments.
     */
    fun getInitialCategoryId() : Int =
        if (UserDataManager.getUser().lastSelectedCategory > 0 && !CategoryUtils.isTransferId(arguments?.getInt("categoryID")?:0)
            && UserDataManager.getUser().numberOfTransactions > 3) {
            UserDataManager.getUser().lastSelectedCategory
        } else {
            arguments?.getInt("categoryID")?: CategoryUtils.randomIconId
        }

    /**
     * findPeriodType is checked for null here, then called again inside the UI-thread block to
     * read the period name resource.
     */
    fun setupRepeatPeriodText() {
        viewModel.findPeriodType()?.also {
            requireActivity().runOnUiThread {
                viewBinding.repeatPeriodText.textResource = viewModel.findPeriodType()!!.periodName
            }

        }
    }

    /**
     * The change listeners are attached before any programmatic check, so setting repeatCheck here
     * also runs onRepeatingChecked. addRepeating turns repeat on, and an existing schedule then
     * overrides that with its own active flag. Templates hide the repeat section.
     */
    fun setupRepeatControls() {
        viewBinding.repeatCheck.setOnCheckedChangeListener { buttonView, isChecked ->
            onRepeatingChecked(buttonView, isChecked)
        }
        if (arguments?.getBoolean("addRepeating",false) == true)
            viewBinding.repeatCheck.isChecked = true

        viewModel.repeatableTransaction?.let {
            viewBinding.repeatCheck.isChecked = it.active
            setRepeatActive(it.active)
            updateRepeatingViews()
        }

        viewBinding.notifyCheck.setOnCheckedChangeListener { buttonView, isChecked ->
            onNotifyRepeatingChanged(buttonView, isChecked)
        }

        viewBinding.notifyCheckContainer.setOnClickListener { onCheckToggleClicked(it) }
        // The first click on the row only turns repeat on; later clicks open the period sheet.
        viewBinding.repeatCheckContainer.setOnClickListener { onPeriodClicked(it) }

        if (isSecondaryType()) {
            viewBinding.repeatContainer.visibility = View.GONE
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the period label's space, so the row does not shift when
     * repeat is toggled.
     */
    private fun setRepeatActive(active: Boolean) {
        viewBinding.repeatText.textColorResource =
                if (active) R.color.dayTextColor else R.color.navigationItemTint
        viewBinding.repeatPeriodText.visibility =  if (active) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Notification stays on only when repeat is on, the period is not daily, and it was already
     * on. Turning repeat off sets it false; turning repeat back on leaves it false until the user
     * ticks it.
     */
    private fun onRepeatingChecked(button: CompoundButton, value: Boolean) {
        setRepeatActive(value)

        viewModel.repeatableTransaction?.notify_repeating = value && viewModel.periodId != PeriodType.DAILY.uid && viewModel.repeatableTransaction?.notify_repeating == true

        updateRepeatingViews()
    }

    /**
     * Fills the form from a loaded transaction. transactionType 4 first replaces all four date
     * stamps with the current instant. A nested background block loads the category, wallet,
     * contact, group contact and repeat schedule, then FormFillTask fills the views on the UI
     * thread.
     */
    fun validateTransaction(asyncContext: AnkoAsyncContext<TransactionFormFragment>) {
        val transaction = viewModel.transaction
        if (transaction != null) {
            if (arguments?.getInt("transactionType") == 4) {
                transaction.day = Date()
                transaction.date = Date()
                transaction.month = Date()
                transaction.year = Date()
            }
            // startDate is set before the background loads so that updateViews, run later by the
            // fill task, sees the transaction's day.
            viewModel.startDate = transaction.day
            asyncContext.doAsync {
                viewModel.category = viewModel.getCategoryById(transaction.category_id!!)
                asyncContext.listenToCategoryChanges()
                viewModel.wallet = viewModel.getWalletById(transaction.wallet_id!!)

                // An id of 0 means no link, so no lookup is made and the view-model field keeps
                // its value.
                if (transaction.contact_id != 0L)
                    viewModel.contact = viewModel.contactsRepository.getContactById(transaction.contact_id!!)
                if (transaction.transactionGroup != 0L)
                    viewModel.secondaryContact = viewModel.contactsRepository.getContactById(transaction.transactionGroup)

                viewModel.repeatableTransaction = viewModel.repeatableTransactionRepository.getRepeatableTransactionById(transaction.repeatable_transaction)

                viewModel.repeatableTransaction?.let {
                    // The schedule's period is copied to periodId so the repeat views and notify
                    // rules use it.
                    viewModel.periodId = it.period_type_id
                }

                uiThread(FormFillTask(this@TransactionFormFragment, transaction))
            }
        }
    }

    private fun onNotifyRepeatingChanged(button: CompoundButton, value: Boolean) {
        viewModel.repeatableTransaction?.notify_repeating = value
    }

    /**
     * Without a wallet, a rounded divider-colored placeholder and the generic label are shown and
     * the balance row is hidden. With a wallet, its name, asset image, balance and currency are
     * shown. manual = true also copies the wallet currency into the currency field and
     * transaction.currency_id; when a transaction exists, the converted-amount hint is then
     * recomputed.
     */
    fun updateWallet(manual: Boolean) {
        if (viewModel.wallet == null) {
            viewBinding.walletIcon.image = null

            val placeholderDrawable = RoundedColorDrawable.fromColorDrawable(ColorDrawable(ContextCompat.getColor(requireContext(), R.color.dividerColor)))
            val cornerRadius = resources.getDimensionPixelSize(R.dimen.app_button_height) / 2f
            placeholderDrawable.setRadii(floatArrayOf(cornerRadius,
                    cornerRadius,
                    cornerRadius,
                    cornerRadius,
                    cornerRadius,
                    cornerRadius,
                    cornerRadius,
                    cornerRadius))
            viewBinding.walletIcon.background = placeholderDrawable

            viewBinding.walletName.textResource = R.string.wallet
            viewBinding.balanceContainer.visibility = View.GONE
        } else {
            viewModel.wallet?.let { wallet ->
                viewBinding.walletName.text = wallet.name
                viewBinding.walletIcon.setImageURI("asset:///" + viewModel.wallet!!.image)

                // Only a form without a saved transaction takes its exclusion default from the
                // wallet; an edited transaction keeps its own checkbox state.
                if (arguments == null || requireArguments().getLong("transactionID") == 0L) {
                    viewBinding.exclusionCheck.isChecked = wallet.excluded
                }

                viewBinding.walletName.textColor = ContextCompat.getColor(requireContext(), R.color.dayTextColor)

                if (manual) {
                    viewBinding.currency.text = wallet.currency_id
                }
                viewBinding.balanceContainer.visibility = View.VISIBLE
                viewBinding.walletBalance.text = formatCurrency(wallet.amount!!).toString()
                viewBinding.walletCurrency.text = wallet.currency_id

                if (viewModel.transaction != null) {
                    if (manual)
                        viewModel.transaction?.currency_id = viewModel.wallet!!.currency_id
                    updateConvertedAmount()
                }
            }
        }
    }

    private fun onCheckToggleClicked(view: View) {
        viewBinding.notifyCheck.isChecked = !viewBinding.notifyCheck.isChecked
    }

    /**
     * Repeat off: the click only checks it, which runs onRepeatingChecked. Repeat on: the period
     * sheet opens, and PeriodTypeSelectListener handles the pick.
     */
    private fun onPeriodClicked(view: View) {
        if (!viewBinding.repeatCheck.isChecked)
            viewBinding.repeatCheck.isChecked = !viewBinding.repeatCheck.isChecked
        else
            baseActivity.showSheet(PeriodType.values().toList(),
                    PeriodTypeSelectListener(this),
                    PeriodType::class.java.name)

    }

    /**
     * Acts only when the enableRepeatingReminder setting is on. The notify row appears when repeat
     * is on and the period is not daily. It is ticked unless the schedule explicitly has
     * notify_repeating false, so a weekly repeat with no schedule yet shows it ticked.
     */
    fun updateRepeatingViews() {
        if (UserDataManager.getUser().appConfiguration.appBehavior.enableRepeatingReminder) {
            val hasRepeatingPeriod = viewBinding.repeatCheck.isChecked && viewModel.periodId != PeriodType.DAILY.uid
            val shouldNotify = hasRepeatingPeriod && viewModel.repeatableTransaction?.notify_repeating != false

            viewBinding.notifyCheckContainer.isClickable = shouldNotify || hasRepeatingPeriod
            viewBinding.notifyCheck.isClickable = shouldNotify || hasRepeatingPeriod
            viewBinding.notifyCheck.isEnabled = shouldNotify || hasRepeatingPeriod
            viewBinding.notifyCheck.isChecked = shouldNotify

            viewBinding.notifyCheckContainer.visibility = if (viewBinding.repeatCheck.isChecked && hasRepeatingPeriod) View.VISIBLE else View.GONE
        }
    }

    /**
     * Closes the host activity's bottom sheet if one is open; nothing happens when the host is not
     * a BaseActivity.
     */
    private fun dismissDialog() {
        (activity as? BaseActivity)?.bottomSheetDialog?.dismiss()
    }

    /**
     * True when the transactionID argument is 0 or transactionType is 4; the rest of the fragment
     * uses it as its test for a new entry. requireArguments throws when the fragment has no
     * arguments.
     */
    fun isEditingRepeatingTransaction(): Boolean {
        return requireArguments().getLong("transactionID") == 0L || arguments?.getInt("transactionType") == 4
    }

    /**
     * transactionType 2 and 3 take the template path: saveTemplate, hidden date and repeat rows,
     * and the add_template button label.
     */
    private fun isSecondaryType(): Boolean {
        return arguments?.getInt("transactionType") == 2 || arguments?.getInt("transactionType") == 3
    }

    /**
     * Only categories added by the user are observed. The observer is bound to viewLifecycleOwner,
     * so it stops when the view is destroyed. A change with the same uid replaces
     * viewModel.category and runs CategoriesChangedCallback.
     */
    private fun AnkoAsyncContext<TransactionFormFragment>.listenToCategoryChanges() {
        if (viewModel.category != null && viewModel.category!!.added_by_user) {
            uiThread {
                val categoryLiveData = viewModel.observeCategory(viewModel.category!!.uid)
                categoryLiveData.observe(viewLifecycleOwner, { category ->
                    if (category?.uid == viewModel.category?.uid) {
                        viewModel.category = category
                        uiThread(CategoriesChangedCallback(this@TransactionFormFragment))
                    }
                })
            }
        }
    }

    /**
     * The LiveData is obtained in the background; WalletsObserver receives it with the fragment
     * and the async context on the UI thread.
     */
    private fun AnkoAsyncContext<TransactionFormFragment>.observeWallets() {
        val walletLiveData = viewModel.walletsRepository.getActiveWalletsLive()
        uiThread(WalletsObserver(walletLiveData, this@TransactionFormFragment, this))
    }

    private fun onPriorityHelpClick(view: View) {
        showMessage(requireActivity() as BaseActivity, getString(R.string.priority_description))
    }

    /**
     * The type passed to the category pickers is 0 for a transfer category. Otherwise it is 2 when
     * the current category has type 1, and 1 in every other case. The showExpandableCategories
     * setting chooses which picker opens.
     */
    private fun onCategoryClick(view: View) {
        hideKeyboard(activity)
        dismissDialog()

        val parentId = viewModel.category?.parent_category_id ?: 0

        var type = 0
        // With no category loaded, the transfer check uses getInitialCategoryId with parent 0.
        if (!CategoryUtils.involvesTransfer(parentId, viewModel.category?.uid
                        ?: getInitialCategoryId())) {
            type = if (viewModel.category?.category_type_id == 1) 2 else 1
        }

        if (UserDataManager.getUser().transactionFormSettings.showExpandableCategories)
            ExpandableCategoriesActivity.start(this, type, true, "transaction_form")
        else
            CategoriesActivity.start(this, type, true, "transaction_form")
    }

    /**
     * toPlainString avoids exponent notation, so a result of 1E+3 is written as "1000". A null
     * value clears the field. The TextWatcher then updates the converted amount.
     */
    override fun onValueEntered(requestCode: Int, value: BigDecimal?) {
        viewBinding.amount.setText(value?.toPlainString() ?: "")
    }

    /**
     * Argument keys used by newInstance and read throughout the fragment, plus request codes
     * compared in onActivityResultCall.
     */
    companion object {

        const val ARG_TRANSACTION_ID = "transactionID"
        const val ARG_CATEGORY_ID_TAG = "categoryID"
        const val ARG_ADD_REPEATING = "addRepeating"
        const val TRANSACTION_TYPE_TAG = "transactionType"

        /**
         * The image and permission request codes are matched in onActivityResultCall; each must
         * differ from every other code there.
         */
        const val TAKE_PHOTO_IMAGE = 23234
        const val SELECT_IMAGE = 23235
        const val REQUEST_TAKE_PHOTO_PERMISSION = 123234
        const val REQUEST_SELECT_IMAGE_PERMISSION = 123235

        /**
         * Picker request codes; each value selects one branch of onActivityResultCall.
         */
        const val CATEGORY_RESULT = 1
        const val CONTACT_RESULT = 2
        const val WALLET_RESULT = 3

        /**
         * A null categoryID is stored as 0 and a null transactionType as 1, so the arguments are
         * always present after creation.
         */
        fun newInstance(
            transactionID: Long,
            categoryID: Int?,
            transactionType: Int?,
            addRepeating: Boolean
        ): TransactionFormFragment {
            val transactionFormFragment: TransactionFormFragment =
                TransactionFormFragment()
            val bundle: Bundle = Bundle()
            bundle.putLong(ARG_TRANSACTION_ID, transactionID)
            bundle.putInt(ARG_CATEGORY_ID_TAG, categoryID ?: 0)
            bundle.putBoolean(ARG_ADD_REPEATING, addRepeating)
            bundle.putInt(TRANSACTION_TYPE_TAG, transactionType ?: 1)
            transactionFormFragment.arguments = bundle
            return transactionFormFragment
        }

    }


    /**
     * Only RESULT_OK and RESULT_CANCELED are handled; any other result code is ignored. The host
     * activity forwards results here, and onActivityResult does the same.
     */
    override fun onActivityResultCall(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            RESULT_OK -> {
                when (requestCode) {
                    CATEGORY_RESULT -> {
                        // A missing intent gives a null id; lastSelectedCategory then stores -1,
                        // which getInitialCategoryId treats as unset.
                        val categoryId = data?.getIntExtra("result", 0)
                        setCategoryId(categoryId)
                        UserDataManager.getUser().lastSelectedCategory = categoryId ?: -1
                        UserDataManager.save()
                    }

                    CONTACT_RESULT -> {
                        val contactId = data?.getLongExtra("result", 0)
                        // The contact id is stored on the transaction at once; the contact itself
                        // and its name are loaded in the background before the views are redrawn.
                        viewModel.transaction?.contact_id = contactId!!
                        doAsync {
                            viewModel.contact = viewModel.contactsRepository.getContactById(contactId!!)
                            viewModel.transaction?.contact_name = viewModel.contact?.name

                            uiThread { refreshContactViews() }
                        }
                    }

                    WALLET_RESULT -> {
                        val walletID = data?.getLongExtra("result", 0)
                        // The wallet id is set immediately; UpdateCategoryTask runs on the UI
                        // thread after the wallet is loaded.
                        viewModel.transaction?.wallet_id = walletID!!
                        doAsync {
                            viewModel.wallet = viewModel.getWalletById(walletID!!)
                            uiThread { UpdateCategoryTask(this@TransactionFormFragment).updateCategory(it) }
                        }
                    }
                    TAKE_PHOTO_IMAGE, SELECT_IMAGE -> {
                        doAsync {
                            // The second element of the returned pair is stored as receipt_image.
                            // setupReceiptImage switches to the UI thread itself, so calling it
                            // from here is allowed.
                            val pair = MediaPicker.handleActivityResult(
                                requireActivity(),
                                requestCode,
                                resultCode,
                                data
                            )
                            viewModel.transaction?.receipt_image = pair.second
                            setupReceiptImage()
                        }
                    }
                    // Permission request codes reaching this handler launch the camera or the
                    // gallery through MediaPicker.
                    REQUEST_TAKE_PHOTO_PERMISSION -> MediaPicker.launchCamera(this)
                    REQUEST_SELECT_IMAGE_PERMISSION -> MediaPicker.pickImageFromGallery(this)

                }
            }
            RESULT_CANCELED -> {
                // A cancelled category pick re-reads the current category by its uid (0 when none)
                // so the form shows its stored state, then redraws.
                if (requestCode == CATEGORY_RESULT) {
                    doAsync {
                        val category = viewModel.category
                        viewModel.category =
                            viewModel.getCategoryById(category?.uid ?: 0)

                        uiThread {

                            refreshForm()
                        }
                    }

                }
            }
        }
    }

    /**
     * Reads the pro configuration on the calling thread and hands it, with the groups, to
     * AddGroupRunnable on the UI thread.
     */
    fun showGroups(groups: List<*>) {
        val proConfig = UserDataManager.getUser().appConfiguration.appBehavior.proConfig
        requireActivity().runOnUiThread { AddGroupRunnable(groups, proConfig, this).run() }
    }


    /**
     * Sets up in this order: view model, host listener and banner, click listeners and the amount
     * watcher, keyboard, a background block that assigns repositories and loads data, button
     * label, repeat controls, onboarding hints, host actions, calculator and receipt buttons. Only
     * the background block waits on the database; the rest runs synchronously.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this)[TransactionEditViewModel::class.java]

        viewBinding.viewMoreAction.setOnClickListener { showMoreDetails() }
        // The host must be TransactionFormActivity; any other host makes this cast throw
        // ClassCastException.
        val baseActivity = baseActivity as TransactionFormActivity
        baseActivity.resultListener = this
        baseActivity.loadBanner(viewBinding.adContainer, UserDataManager.getUser().adsConfiguration.transaction_form_b, AdSize.BANNER)

        viewBinding.categoryItem.setOnClickListener { onCategoryClick(it) }
        viewBinding.walletItem.setOnClickListener { onWalletClick(it) }
        viewBinding.excludeAction.setOnClickListener { onCheckboxClick(it) }
        // The currency field starts from lastFilterCurrency until updateWallet with manual = true
        // replaces it.
        viewBinding.currency.text = UserDataManager.getUser().lastFilterCurrency
        viewBinding.currencyContainer.setOnClickListener { onCurrencyClick(it) }
        val appDatabase = app.database
        viewBinding.amount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(
                text: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Every change to the amount text re-runs updateConvertedAmount.
                updateConvertedAmount()
            }
        })

        // The keyboard opens only for new, non-template entries when the openKeyboard setting is
        // on.
        if (isEditingRepeatingTransaction() && !isSecondaryType() && UserDataManager.getUser().transactionFormSettings.openKeyboard) {

            viewBinding.amount.requestFocus()
            handler.postDelayed({ showKeyboard() }, 300)
        }
        doAsync {

            // All six repositories are assigned here before any lookup in this block uses them.
            viewModel.transactionRepository = TransactionRepository2.getInstance(appDatabase.transactionDao())

            viewModel.categoriesRepository =
                CategoryRepository.getInstance(appDatabase.categoryDao())
            viewModel.walletsRepository =
                WalletRepository.getInstance(appDatabase.walletDao())
            viewModel.contactsRepository =
                ContactRepository.getInstance(appDatabase.contactDao())
            viewModel.deptsRepository = DebtRepository.getInstance(appDatabase.deptDao())
            viewModel.repeatableTransactionRepository =
                RepeatableTransactionRepository.getInstance(appDatabase.repeatableTransactionDao())


            // A nonzero transactionID loads the stored transaction; TransactionLoadTask then takes
            // over on the UI thread.
            if (arguments != null && requireArguments().getLong(ARG_TRANSACTION_ID) != 0L) {
                viewModel.transaction =
                    viewModel.transactionRepository.getTransactionById(requireArguments().getLong(ARG_TRANSACTION_ID))
                uiThread { TransactionLoadTask(this@TransactionFormFragment, this).observeTransaction(it) }
            }
            // observeWallets takes the background context and registers its observer on the UI
            // thread; the contact picker views are set up there too.
            observeWallets()
            val userDataManager = UserDataManager
            // The last used wallet is preselected only when no wallet is set yet and the setWallet
            // setting is on.
            if (userDataManager.getUser().lastSelectedWallet != 0L) {
                if (viewModel.wallet == null && userDataManager.getUser().transactionFormSettings.setWallet) {
                    viewModel.wallet = viewModel.walletsRepository.getWalletById(
                        userDataManager.getUser().lastSelectedWallet
                    )
                }
            }
            uiThread { setupContactPicker() }
        }

        // New template entries label the button add_template; every other case keeps the layout's
        // label.
        if (isSecondaryType() && isEditingRepeatingTransaction()) {
            viewBinding.addTransactionButton.textResource = R.string.add_template
        }
        // All saving starts here, through validateForm.
        viewBinding.addTransactionButton.setOnClickListener { validateForm(it) }
        setupRepeatControls()

        // Shown to users with at most one transaction. showOnce ids make each hint appear once.
        // Dismissing the currency hint sets hintRepeating and chains the category hint.
        if (UserDataManager.getUser().numberOfTransactions <= 1) {
            FancyShowCaseView.Builder(baseActivity)
                .focusOn(viewBinding.currencyContainer)
                .title(getString(R.string.currency_onboard))
                .titleGravity(17)
                .focusShape(FocusShape.ROUNDED_RECTANGLE)
                .titleStyle(R.style.ShowCaseTextStyle, 17)
                .showOnce("currency_transaction")
                .roundRectRadius(requireActivity().dip(5))
                .dismissListener(object : DismissListener {
                    override fun onDismiss(id: String?) {
                        // After the currency hint, point at the category item
                        if (viewBinding.categoryItem != null && viewBinding.categoryName != null) {
                            UserDataManager.getUser().appOnboard.hintRepeating = true
                            UserDataManager.save()
                            FancyShowCaseView.Builder(activity!!)
                                .focusOn(viewBinding.categoryItem)
                                .titleStyle(R.style.ShowCaseTextStyle, 17)
                                .title(getString(R.string.click_to_change_category))
                                .titleGravity(17)
                                .showOnce("change_category")
                                .enableAutoTextPosition()
                                .closeOnTouch(true)
                                .focusShape(FocusShape.ROUNDED_RECTANGLE)
                                .roundRectRadius(requireActivity().dip(5))
                                .dismissListener(object : DismissListener {
                                    override fun onDismiss(id: String?) {}
                                    override fun onSkipped(id: String?) {}
                                })
                                .build()
                                .show()
                        }
                    }

                    override fun onSkipped(id: String?) {}
                })
                .closeOnTouch(true)
                .enableAutoTextPosition()
                .build()
                .show()
        }

        // The delete and settings actions belong to the host activity's layout, so they are looked
        // up there, not in this viewBinding.
        baseActivity.findViewById<View>(R.id.deleteAction).setOnClickListener { onDeleteClick(it) }
        baseActivity.findViewById<View>(R.id.settingsAction).setOnClickListener { onSettingsClick(it) }
        // One CalcDialog per fragment, reused by every calculator click.
        val calcDialog = CalcDialog()
        viewBinding.calculatorLauncher.setOnClickListener { showCalculator(calcDialog, it) }

        // Draws the receipt buttons for the initial state: pickers when there is no image, view
        // and delete when one exists.
        setupReceiptImage()

    }

    /**
     * Results delivered straight to the fragment go through the same handler as those forwarded by
     * the host activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        onActivityResultCall(requestCode, resultCode, data)
    }

    /**
     * Inflates the binding without attaching it to the container, so the fragment manager adds the
     * root view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding =
            TransactionFormBinding.inflate(layoutInflater, container, false)
        return viewBinding.root
    }


}
