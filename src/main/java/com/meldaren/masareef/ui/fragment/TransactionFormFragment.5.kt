package com.meldaren.masareef.ui.fragment

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.os.Handler
import android.view.View
import app.util.DateUtils
import app.util.getCalendarStyle
import app.util.showStringMessage
import com.meldaren.masareef.R
import com.meldaren.masareef.ui.activities.base.BaseActivity
import com.meldaren.masareef.ui.viewmodels.TransactionEditViewModel
import com.maltaisn.calcdialog.CalcDialog
import java.util.Calendar
import listeners.ActivityResultListener

class TransactionFormFragment : BaseFragment(), CalcDialog.CalcDialogCallback, ActivityResultListener {

    private val handler = Handler()
    private lateinit var viewModel: TransactionEditViewModel

    companion object {

        private const val TRANSACTION_ID = "transactionID"
        private const val CATEGORY_ID = "categoryID"
        private const val ADD_REPEATING = "addRepeating"
        private const val TRANSACTION_TYPE = "transactionType"

        fun newInstance(
            trId: Long,
            categoryInputID: Int?,
            transactionType: Int?,
            addRepeating: Boolean
        ): TransactionFormFragment {
            val fragment = TransactionFormFragment()
            val args = Bundle()
            args.putLong(TRANSACTION_ID, trId)
            // A missing category is passed as 0 and a missing type as 1.
            args.putInt(CATEGORY_ID, categoryInputID ?: 0)
            args.putBoolean(ADD_REPEATING, addRepeating)
            args.putInt(TRANSACTION_TYPE, transactionType ?: 1)
            fragment.arguments = args

            return fragment
        }
    }

    private fun updateViews() {
        if (getViewBinding().dateText == null)
            return

        // When editing, the transaction's stored day wins over any earlier selection, so pickers
        // must write into the transaction too or their choice is overwritten here.
        viewModel.startDate = viewModel.transaction?.day ?: viewModel.startDate

        val nowDate = Calendar.getInstance()
        // The time of day comes from the transaction's full date when one exists, otherwise from
        // the current selection.
        nowDate.time = viewModel.transaction?.date ?: viewModel.startDate // check if there is transaction or new one
        val cal = Calendar.getInstance()
        cal.time = viewModel.transaction?.day ?: viewModel.startDate
        // keep the selected day together with the time of day of the transaction
        cal.set(Calendar.HOUR_OF_DAY, nowDate.get(Calendar.HOUR_OF_DAY))
        cal.set(Calendar.MINUTE, nowDate.get(Calendar.MINUTE))
        // For example, day 5 March with time 14:30 gives 5 March 14:30; seconds and milliseconds
        // are kept from the day value.
        viewModel.startDate = cal.time

        getViewBinding().dateText.text = DateUtils.formatDayMonthYear(viewModel.startDate)
        getViewBinding().timeText.text = DateUtils.formatTime12h(viewModel.startDate)
        getViewBinding().startDateText.text = DateUtils.formatDayMonthYear(viewModel.endDate)
        getViewBinding().endDateText.text = DateUtils.formatDayMonthYear(viewModel.date)

        getViewBinding().dateButton.setOnClickListener { showDatePicker(it) }

        getViewBinding().timeText.setOnClickListener { showTimePicker(it) }
        getViewBinding().startDateButton.setOnClickListener { showStartDatePicker(it) }
        getViewBinding().endDateButton.setOnClickListener { showEndDatePicker(it) }
        // These views are only hidden here and never made visible again.
        if (isSecondaryType()) {
            getViewBinding().primaryOnlyGroup.visibility = View.GONE
            getViewBinding().primaryOnlyRow.visibility = View.GONE
        }
    }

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

                    // Keeps viewModel.date never earlier than endDate by moving it forward with
                    // the new pick.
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
                    // An earlier pick is rejected with a hint, so viewModel.date stays at or after
                    // endDate.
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

    private fun showDatePicker(v: View) {
        val cal = Calendar.getInstance()
        cal.time = viewModel.startDate

        activity?.let {
            DatePickerDialog(
                it, getCalendarStyle(),
                { view, year, month, day ->
                    val date = Calendar.getInstance()
                    // Starting from the current selection keeps its time of day when only the day
                    // changes.
                    date.time = viewModel.startDate
                    date.set(Calendar.YEAR, year)
                    date.set(Calendar.MONTH, month)
                    date.set(Calendar.DAY_OF_MONTH, day)
                    viewModel.startDate = date.time
                    // Both date and day are updated because updateViews reloads the selection from
                    // the transaction.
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

    private fun showTimePicker(v: View) {
        val cal = Calendar.getInstance()
        val trDate = viewModel.transaction?.date ?: viewModel.startDate
        cal.time = trDate
        // The final false selects 12-hour mode, matching formatTime12h.
        TimePickerDialog(
            activity, getCalendarStyle(),
            { view, hourOfDay, minute ->
                val date = Calendar.getInstance()
                // Starting from the current selection keeps the chosen day when only the time
                // changes.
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

}
