package com.meldaren.masareef.ui.fragment

import com.meldaren.masareef.manager.logAction
import android.os.Bundle
import android.os.Handler
import com.meldaren.masareef.manager.DriveServiceHelper
import com.meldaren.masareef.ui.viewmodels.TransactionEditViewModel
import com.maltaisn.calcdialog.CalcDialog
import app.databinding.TransactionFormBinding
import java.util.Calendar
import java.util.Date
import listener.ActivityResultListener
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import app.util.CategoryUtils
import app.util.getMasareefApp

class TransactionFormFragment : BaseFragment(), CalcDialog.CalcDialogCallback, ActivityResultListener {

  companion object
  {
    const val TRANSACTION_ID = "transactionID"
    const val CATEGORY_ID = "categoryID"
    const val ADD_REPEATING = "addRepeating"
    const val TRANSACTION_TYPE = "transactionType"

    fun newInstance(transactionId: Long, category_id: Int?, transaction_type: Int?, add_repeating: Boolean): TransactionFormFragment {
      val fragment = TransactionFormFragment()

      val bundle = Bundle()

      bundle.putLong(TRANSACTION_ID, transactionId)
      // Missing category falls back to 0 and missing type to 1.
      bundle.putInt(CATEGORY_ID, category_id ?: 0)
      bundle.putBoolean(ADD_REPEATING, add_repeating)
      bundle.putInt(TRANSACTION_TYPE, transaction_type ?: 1)

      fragment.arguments = bundle

      return fragment
    }
  }

  lateinit var binding: TransactionFormBinding

  private val handler = Handler()

  private lateinit var viewModel: TransactionEditViewModel


  private fun saveTemplate() {
    var amountString = binding.amount.text.toString()

    if (amountString.isEmpty())
      amountString = "0.0"

    doAsync {

      viewModel.transaction?.let { transaction ->
        transaction.amount = if (CategoryUtils.isRelatedCategory(viewModel.category!!))
          amountString.toDouble()
        else
          amountString.toDouble() * -1
      }

      viewModel.wallet = viewModel.walletsRepository.getWallet(viewModel.transaction?.wallet_id
        ?: 0)

      val calendar = Calendar.getInstance()
      calendar.time = viewModel.startDate

      viewModel.transaction?.day = Date(calendar.time.time)

      viewModel.transaction?.date = viewModel.startDate

      // Day 0 rolls the lenient calendar back to the last day of the previous month, so the
      // mid-March start gives a month value of the last day of February, with the time kept.
      calendar[Calendar.DAY_OF_MONTH] = 0

      viewModel.transaction?.month = Date(calendar.time.time)

      // This works on the already shifted calendar, so a start in January gives January of the
      // previous year.
      calendar[Calendar.MONTH] = 0

      viewModel.transaction?.year = Date(calendar.time.time)

      viewModel.transaction?.notes = binding.notes.text.toString()

      viewModel.transaction?.parent_category_id = viewModel.category!!.parent_category_id!!

      viewModel.transaction?.category_type_id = viewModel.category!!.category_type_id

      viewModel.transaction?.category_name = viewModel.category?.name!!

      viewModel.transaction?.category_image = if (viewModel.category?.image?.isEmpty() == true) viewModel.category?.color!! else viewModel.category?.image!!

      val category = viewModel.category

      // A top-level category is its own parent
      var parentCategory = category

      // A parent id of 0 marks a top-level category, which keeps itself as parent.
      if (category?.parent_category_id != 0) {
        parentCategory = viewModel.categoriesRepository.getCategory(category?.parent_category_id!!)
      }

      viewModel.transaction?.parent_category_name = parentCategory?.name ?: ""

      viewModel.transaction?.parent_category_image = if (parentCategory?.image?.isEmpty() == true) parentCategory.color else parentCategory?.image!!

      viewModel.transaction?.wallet_name = viewModel.wallet?.name!!
      viewModel.transaction?.wallet_image = viewModel.wallet?.image!!

      viewModel.transaction?.priority = binding.priorityOptions.priority
      viewModel.transaction?.is_calculated = false

      viewModel.transaction?.template = true

      viewModel.transaction?.dont_affect_wallet = binding.dontAffectWalletCheck.isChecked

      // A new record takes the id returned by insert; an edit keeps its existing uid.
      val id = if (isManualMode())
        viewModel.transactionRepository.insert(viewModel.transaction!!)
      else {
        viewModel.transactionRepository.update(viewModel.transaction!!)
        viewModel.transaction!!.uid
      }

      // Set before the image call so the image is tied to the saved row's id.
      viewModel.transaction?.uid = id

      DriveServiceHelper.createImage(requireContext(), viewModel.transaction!!, "${System.currentTimeMillis()}", null)

      context?.let { it.logAction("template", if (isManualMode()) { "new" } else { "edit" }) }

      activity?.let {
        getMasareefApp(it)?.pushData()
      }

      // Finishing touches the activity, so it must run back on the main thread.
      uiThread { activity?.finish() }
    }
  }




}
