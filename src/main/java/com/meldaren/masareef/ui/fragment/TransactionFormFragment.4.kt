package com.meldaren.masareef.ui.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.core.content.ContextCompat

import com.meldaren.masareef.R
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.ui.activities.pickers.ContactPickerActivity
import com.meldaren.masareef.ui.viewmodels.TransactionEditViewModel
import com.maltaisn.calcdialog.CalcDialog

import drawable.RoundedDrawable

import callbacks.ActivityResultListener

import app.databinding.TransactionFormBinding

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.uiThread

import app.util.AppUtils
import app.util.CategoryUtils

class TransactionFormFragment : BaseFragment(), CalcDialog.CalcDialogCallback, ActivityResultListener {
    private lateinit var viewModel: TransactionEditViewModel
    lateinit var viewBinding: TransactionFormBinding
    private val handler = Handler()

    private fun setCategoryId(categoryID: Int?) {
        viewModel.transaction?.category_id = categoryID
        // Changing the category drops any linked contact and dept, so a contact chosen for the old
        // category never carries over to the new one.
        doAsync {
            viewModel.dept = null
            viewModel.contact = null
            viewModel.transaction?.contact_id = 0
            viewModel.transaction?.contact_name = ""
            viewModel.transaction?.dept_id = 0
            viewModel.transaction?.new_dept = false

            // categoryID must be non-null here; the !! throws inside the background block
            // otherwise, and refreshForm is then never reached.
            viewModel.category = viewModel.getCategoryById(categoryID!!)
            listenToCategoryChanges(this)
            uiThread {
                refreshForm()
            }
        }
    }

    private fun refreshForm() {
        updateViews()
        if (viewModel.transaction != null) {
            // The currency field is only overwritten when the transaction has a non-empty
            // currency, otherwise the shown text is kept.
            if (viewModel.transaction?.currency_id != null && viewModel.transaction?.currency_id?.isNotEmpty() == true) {
                viewBinding.currency.setText(viewModel.transaction?.currency_id)
            }
            refreshCategoryViews()
        }
        updateWallet(isEditingRepeatingTransaction())
        refreshContactViews()
        setupMoreDetailsButton()
    }

    private fun refreshCategoryViews() {
        // Every image source is cleared first so the previous category's icon or background cannot
        // show through.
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

            // The wallet toggle stays visible for transfer categories, when the global setting
            // asks for it, or when the transaction already has the flag set, so an existing flag
            // can still be cleared.
            if (isTransferCategory || UserDataManager.getUser().appConfiguration.appBehavior.affectWalletForAll ||
                (viewModel.transaction != null && viewModel.transaction!!.dont_affect_wallet)
            ) {
                viewBinding.dontAffectWalletContainer.visibility = View.VISIBLE
                viewBinding.dontAffectWalletCheck.isChecked =
                    viewModel.transaction?.dont_affect_wallet ?: false
                viewBinding.dontAffectWalletContainer.setOnClickListener {
                    viewBinding.dontAffectWalletCheck.isChecked =
                        !viewBinding.dontAffectWalletCheck.isChecked
                }
            } else {
                viewBinding.dontAffectWalletContainer.visibility = View.GONE
                // When the toggle is hidden the flag is forced off, so no hidden state can keep
                // the transaction out of the wallet.
                viewModel.transaction?.dont_affect_wallet = false
                viewBinding.dontAffectWalletCheck.isChecked = false
            }

            if (!viewModel.category!!.image.isNullOrEmpty()) {
                viewBinding.categoryIcon.setImageURI(viewModel.category!!.imagePath)
            } else {
                // A null category colour falls back to a translucent grey; a malformed colour
                // string makes parseColor throw.
                val color = Color.parseColor(viewModel.category?.color ?: "#33000000")
                val shape = ColorDrawable(color)
                RoundedDrawable.fromColorDrawable(shape).run {
                    // Half the button height gives pill-shaped corners; for example, a 48px height
                    // gives a 24px radius.
                    val roundRadius =
                        resources.getDimensionPixelSize(R.dimen.app_button_height) / 2f
                    // Eight values are the x and y radii of the four corners.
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

            // Unlike the check above, a missing parent is passed as 0 here instead of skipping the
            // check.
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
                // The category's priority is preselected only when editing a repeating
                // transaction; otherwise the spinner keeps its current choice.
                if (isEditingRepeatingTransaction()) {
                    viewBinding.priorityOptions.setSelection(viewModel.category!!.priority)
                }
            }
        } else {
            viewBinding.transactionPriorityContainer.visibility = View.GONE
            val color = ContextCompat.getColor(
                baseActivity,
                R.color.dividerColor
            )
            val shape = ColorDrawable(color)
            RoundedDrawable.fromColorDrawable(shape).run {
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
        refreshContactViews()
    }

    private fun refreshContactViews() {
        val contact = viewModel.contact
        if (contact != null) {
            viewBinding.contactText.textColorResource = R.color.detailedCategoryName
            viewBinding.contactText.text = viewModel.contact?.name
            if (viewModel.contact?.balance != null) {
                viewModel.contact?.balance!!.toDouble()
                viewBinding.contactBalance.visibility = View.VISIBLE
                viewBinding.contactCurrency.visibility = View.VISIBLE
                viewBinding.contactBalance.text = AppUtils
                    .formatCurrency(viewModel.contact?.balance?.toDouble() ?: 0.0).toString()
                viewBinding.contactCurrency.text = viewModel.contact!!.currency_id
            }

            // The dept lookup runs only for category type 3, off the UI thread; dept_id falls back
            // to 0 when the contact has none.
            if (viewModel.category?.category_type_id == 3) {
                doAsync {
                    viewModel.dept =
                        viewModel.deptsRepository.getDeptByContactId(contact.uid)
                    val dept = viewModel.dept
                    if (dept != null) {
                        viewModel.transaction?.dept_id = dept.uid
                        viewModel.endDate = dept.start_date!!
                        viewModel.date = dept.end_date!!
                        uiThread {
                            setupGroupView()
                        }
                    }
                    if (viewModel.dept == null) {
                        viewModel.transaction?.dept_id = 0
                    }

                    uiThread {
                        setupMoreDetailsButton()
                    }
                }
            }
        }

        // This reads viewModel.contact again, not the local copy taken at the top.
        if (viewModel.contact == null) {
            viewBinding.contactText.textColorResource = R.color.navigationItemTint
            viewBinding.contactText.setText(R.string.contact)
            viewBinding.contactBalance.visibility = View.GONE
            viewBinding.contactCurrency.visibility = View.GONE
            viewBinding.contactBalance.text = ""
            viewBinding.contactCurrency.text = ""
        }

        // These run at once and again from the async lookup above, so they must be safe to call
        // more than once.
        setupGroupView()
        setupMoreDetailsButton()
    }

    private fun setupContactPicker() {
        viewBinding.contactContainer.visibility = View.VISIBLE
        viewBinding.contactAction.setOnClickListener {
            ContactPickerActivity.start(baseActivity, "transactions_form")
        }
    }

    private fun updateConvertedAmount() {
        if (viewModel.transaction?.currency_id != null && viewModel.wallet != null) {
            // No converted amount is shown when the entry is already in the wallet's currency.
            if (viewModel.transaction?.currency_id == viewModel.wallet?.currency_id) {
                viewBinding.amountCurrency.visibility = View.GONE
            } else {
                viewBinding.amountCurrency.visibility = View.VISIBLE

                var amt = viewBinding.amount.text.toString()
                if (amt.isEmpty()) {
                    amt = "0.0"
                }
                // The source currency is read from the currency field, not from the transaction.
                viewBinding.amountCurrency.text =
                    AppUtils.formatCurrency(
                        AppUtils.convertCurrency(
                            app,
                            amt.toDouble(),
                            viewBinding.currency.text.toString(),
                            viewModel.wallet?.currency_id!!
                        )
                    ) + "  " +
                            viewModel.wallet?.currency_id
            }
        }
    }

    companion object {
        fun newInstance(
            transactionId: Long,
            categoryId: Int?,
            transactionType: Int?,
            addRepeating: Boolean
        ): TransactionFormFragment {
            val fragment = TransactionFormFragment()
            val args = Bundle()
            args.putLong("transactionID", transactionId)
            // Bundle ints cannot be null, so a missing category is stored as 0 and a missing type
            // as 1.
            args.putInt("categoryID", categoryId ?: 0)
            args.putBoolean("addRepeating", addRepeating)
            args.putInt("transactionType", transactionType ?: 1)
            fragment.arguments = args
            return fragment
        }
    }

}
