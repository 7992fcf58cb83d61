package com.meldaren.masareef.ui.fragment

import com.meldaren.masareef.manager.logAction
import android.os.Bundle
import android.os.Handler
import android.view.View
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.Dept
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.ui.activities.ProActivity
import com.meldaren.masareef.ui.viewmodels.TransactionEditViewModel
import com.maltaisn.calcdialog.CalcDialog
import app.databinding.TransactionFormBinding
import app.ui.dialog.AlertDialogFragment
import listener.ActivityResultListener
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource
import app.util.CategoryUtils
import app.util.showBackupSnackBar

class TransactionFormFragment : BaseFragment(), CalcDialog.CalcDialogCallback, ActivityResultListener {

    companion object {

        /**
         * A null category is stored as 0 and a null transaction type as 1.
         */
        fun newInstance(transactionId: Long, categoryId: Int?, transactionType: Int?, addRepeating: Boolean): TransactionFormFragment {
            return TransactionFormFragment().apply {
                arguments = Bundle().apply {
                    putLong("transactionID", transactionId)
                    putInt("categoryID", categoryId?:0)
                    putBoolean("addRepeating", addRepeating)
                    putInt("transactionType", transactionType?: 1)
                }
            }
        }
    }

    lateinit var viewBinding: TransactionFormBinding
    private lateinit var viewModel: TransactionEditViewModel
    private var deptCreated = false
    private val handler = Handler()

    private fun saveDeptDetails() {
        viewModel.category?.let { category ->
            val totalText = viewBinding.totalAmount.text.toString().ifEmpty {"0.0"}

            // Category type 3 holds debts
            if (category.category_type_id == 3) {

                // Looks up the debt by the selected contact's uid, using 0L when no contact is
                // chosen.
                viewModel.dept = viewModel.deptsRepository
                        .getDebtByUid(viewModel.contact?.uid?: 0L)

                if (viewModel.dept != null) {
                    viewModel.dept!!.contact_id = viewModel.contact?.uid
                    viewModel.dept!!.contact_name = viewModel.contact?.name?:""
                    // Keeps an existing debt's currency and fills it from the form only when
                    // empty.
                    if(viewModel.dept!!.currency_id.isNullOrEmpty())
                        viewModel.dept!!.currency_id = viewBinding.currencyTextView.text.toString()
                    viewModel.dept!!.start_date = viewModel.endDate
                    viewModel.dept!!.end_date = viewModel.date
                    viewModel.deptsRepository.updateDebt(viewModel.dept!!)
                } else {
                    // This flag makes the contact update below overwrite the contact's balance and
                    // currency from this debt.
                    deptCreated = true
                    viewModel.dept = Dept(
                        0L,
                        totalText.toDouble(),
                        0.0,
                        viewBinding.currencyTextView.text.toString(),
                        viewModel.endDate,
                        viewModel.date,
                        category.uid == 54 || category.parent_category_id == 54,
                        viewModel.transaction?.contact_id,
                        viewModel.transaction?.contact_name
                    )
                    viewModel.dept!!.contact_name = viewModel.contact?.name?:""
                    viewModel.dept!!.currency_id = viewBinding.currencyTextView.text.toString()
                    // The id returned by the insert links the transaction to the new debt; with no
                    // transaction, the id is dropped.
                    viewModel.transaction?.dept_id = viewModel.deptsRepository.insertDebt(viewModel.dept!!)
                }

                viewModel.contact?.let {
                    if (it.currency_id.isNullOrEmpty()) {
                        it.currency_id = viewBinding.currencyTextView.text!!.toString()
                    }
                    if (deptCreated) {
                        // For a newly created debt the paid amount is 0.0, so the contact balance
                        // equals the total; a total of 150.0 gives a balance of 150.0.
                        it.balance = viewModel.dept!!.total_amount!! - viewModel.dept!!.paid_amount!!
                        it.currency_id = viewModel.dept!!.currency_id
                    }
                    viewModel.contactsRepository.updateContact(it)
                }
            }

        }
    }

    private fun validateGroup() {
        // The group check runs off the main thread through doAsync.
        viewBinding.group.setOnClickListener { doAsync { validateGroupTask() } }

        viewModel.secondaryContact?.let {
            viewBinding.groupText.textColorResource = R.color.detailedCategoryName
            viewBinding.groupText.text = it.name
        }

        // Without a secondary contact, the group text falls back to the placeholder label and
        // tint.
        if (viewModel.secondaryContact == null) {
            viewBinding.groupText.textColorResource = R.color.navigationItemTint
            viewBinding.groupText.textResource = R.string.group
        }

    }

    /**
     * Non-pro users get the upgrade dialog instead, and the runnable is not run for them.
     */
    private fun runIfProUnlocked(runnable: Runnable) {
        if (!UserDataManager.isPro()) {
            AlertDialogFragment.factory.createWithText(-1, getString(R.string.pro_lock_add_image),
                    R.string.full_version, R.string.close).apply {
                imageResId = R.drawable.pro_popup
                setPositiveListener { _ ->
                    context?.let {
                        it.logAction("pro_view", "add_image")
                    }
                    ProActivity.launcher.start(context, "add_image")
                }
                setSecondaryListener { _ ->
                    context?.let {
                        it.logAction("pro_view", "cancel_add_image")
                    }
                }
                show(childFragmentManager, "Alert")
            }
        } else
            runnable.run()
    }

    private fun setupReceiptImage() {

            with(requireActivity()) {
                // Posting to the UI thread lets this be called from a background thread;
                // requireActivity() throws if the fragment is detached.
                runOnUiThread {
                    // First reset to the no-image state, then switch to the image state only when
                    // a receipt path is present.
                    viewBinding.receiptImage.visibility = View.GONE
                    viewBinding.initReceiptImage.visibility = View.GONE
                    viewBinding.deleteReceiptImageLabel.visibility = View.GONE
                    viewBinding.deleteReceiptImage.visibility = View.GONE
                    viewBinding.imageDivider.visibility = View.VISIBLE
                    viewBinding.captureImage.visibility = View.VISIBLE
                    viewBinding.pickImage.visibility = View.VISIBLE

                    if (viewModel.transaction?.receipt_image?.isNotEmpty() == true) {
                        viewBinding.receiptImage.visibility = View.VISIBLE
                        viewBinding.initReceiptImage.visibility = View.VISIBLE
                        viewBinding.deleteReceiptImageLabel.visibility = View.VISIBLE
                        viewBinding.deleteReceiptImage.visibility = View.VISIBLE

                        viewBinding.imageDivider.visibility = View.GONE
                        viewBinding.captureImage.visibility = View.GONE
                        viewBinding.pickImage.visibility = View.GONE

                        (viewBinding.initReceiptImage.parent as? View)?.invalidate()

                        // The add_image event is logged only in manual mode.
                        if (isManualMode()) {
                            activity?.let {
                                it.logAction("transaction", "add_image")
                            }
                        }

                        activity?.let {
                            it.showBackupSnackBar(it.findViewById(R.id.main_content))
                        }
                    }

                    // Listeners are rebound on every call, replacing earlier ones.
                    viewBinding.deleteReceiptImage.setOnClickListener { onDeleteReceiptImageClicked() }

                    viewBinding.initReceiptImage.setOnClickListener { onReceiptImageClicked() }

                    viewBinding.pickImage.setOnClickListener { onPickImageClicked() }

                    viewBinding.captureImage.setOnClickListener { onCaptureImageClicked() }
                }
            }
    }

    private fun showMoreDetails() {
        viewBinding.moreDetails.visibility = View.GONE
        viewBinding.moreDetailsLayout.visibility = View.VISIBLE
        setupContactPicker()
        viewBinding.contactLabel.visibility = View.GONE
        viewBinding.contactDetails.visibility = View.GONE
        viewBinding.contact.visibility = View.GONE

        // Contact rows are shown only when the transaction has a debt.
        viewModel.dept?.let {
            viewBinding.contactDetails.visibility = View.VISIBLE
            viewBinding.contact.visibility = View.VISIBLE
        }
    }

    private fun setupMoreDetailsButton() {
        viewModel.category?.let { category ->
            if (category.category_type_id != 3 && viewModel.dept == null) {
                // Collapse the details behind the button only for plain new transactions
                if (viewModel.contact == null && !UserDataManager.getUser().transactionFormSettings.showAllData
                        && !isSecondaryType() && arguments?.getBoolean("addRepeating", false) == false
                        && isEditingRepeatingTransaction()) {
                    viewBinding.moreDetailsLayout.visibility = View.GONE
                    viewBinding.moreDetails.visibility = View.VISIBLE
                } else {
                    viewBinding.moreDetailsLayout.visibility = View.VISIBLE
                    viewBinding.moreDetails.visibility = View.GONE
                    viewBinding.contactLabel.visibility = View.VISIBLE
                    viewBinding.contactDetails.visibility = View.GONE
                    viewBinding.contact.visibility = View.GONE
                    viewBinding.contactLabel.visibility = View.GONE
                }
                viewBinding.moreDetailsButton.setOnClickListener {
                    context?.let {
                        it.logAction("transaction", "more_details")
                    }
                    showMoreDetails()
                }
                return
            }
            // Debt categories and transactions with a debt always open expanded, with the contact
            // rows shown after showMoreDetails hides them.
            showMoreDetails()
            viewBinding.contact.visibility = View.VISIBLE
            viewBinding.contactDetails.visibility = View.VISIBLE
            viewBinding.contactLabel.visibility = View.VISIBLE
        }
    }

    /**
     * The last selected category wins only when it is positive, the argument category is not a
     * transfer, and there are more than 3 transactions. With 4 transactions, last category 12 and
     * argument 7, this returns 12.
     */
    private fun getInitialCategoryId() : Int =
        if (UserDataManager.getUser().lastSelectedCategory > 0 && !CategoryUtils.isTransferId(arguments?.getInt("categoryID")?:0)
            && UserDataManager.getUser().numberOfTransactions > 3) {
            UserDataManager.getUser().lastSelectedCategory
        } else {
            // newInstance always stores categoryID, using 0 for null, so the random icon id is
            // used only when there is no arguments bundle.
            arguments?.getInt("categoryID")?: CategoryUtils.randomIconId()
        }

    private fun setupRepeatPeriodText() {
        // The text update is posted to the UI thread and happens only when a period type exists.
        viewModel.findPeriodType()?.also {
            requireActivity().runOnUiThread {
                viewBinding.repeatPeriodText.textResource = viewModel.findPeriodType()!!.periodName
            }

        }
    }

    private fun setupRepeatControls() {
        // The listener is attached before isChecked is set below, so those assignments also
        // trigger onRepeatingChecked.
        viewBinding.repeatCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            onRepeatingChecked(buttonView, isChecked)
        }
        if (arguments?.getBoolean("addRepeating",false) == true)
            viewBinding.repeatCheckBox.isChecked = true

        // A stored repeating transaction overrides the addRepeating argument's checked state.
        viewModel.repeatableTransaction?.let {
            viewBinding.repeatCheckBox.isChecked = it.active
            setRepeatActive(it.active)
            updateRepeatingViews()
        }

        viewBinding.notifyRepeatCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            onNotifyRepeatingChanged(buttonView, isChecked)
        }

        viewBinding.periodCheck.setOnClickListener { onCheckToggleClicked(it) }
        viewBinding.periodTextView.setOnClickListener { onPeriodClicked(it) }

        // Secondary types hide the whole repeat section.
        if (isSecondaryType()) {
            viewBinding.repeatLayout.visibility = View.GONE
        }
    }

    private fun setRepeatActive(active: Boolean) {
        viewBinding.repeatText.textColorResource =
                if (active) R.color.dayTextColor else R.color.navigationItemTint
        // INVISIBLE rather than GONE keeps the row's space, so the layout does not shift when the
        // repeat is toggled.
        viewBinding.repeatPeriodText.visibility =  if (active) View.VISIBLE else View.INVISIBLE
    }
}
