/*
 * Shows a full-screen popup with a calendar where the user picks a date range within ten years of
 * today, either way. onCreateView sizes the popup from CategoryUtils.screenWidth, then opens the
 * calendar in range mode with startDate and endDate selected. It labels the buttons from the
 * arguments Bundle that newInstance fills. startDate, endDate and selectionListener are read in
 * onCreateView or on click, so set them before showing the dialog. The labelled primary button
 * dismisses the dialog and passes the calendar's selected dates to selectionListener.
 */
package app.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import app.databinding.DateRangePickerBinding
import app.util.CategoryUtils
import com.meldaren.masareef.R
import com.savvi.rangedatepicker.CalendarPickerView
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateRangeDialog : DialogFragment() {

    interface SelectionListener {
        fun onDatesSelected(list: List<Date?>?)
    }

    private var onPrimaryClickListener: View.OnClickListener? = null
    private var onSecondaryClickListener: View.OnClickListener? = null
    private var onBackPressedAction: Runnable? = null
    var startDate: Date? = null
    var endDate: Date? = null
    lateinit var viewBinding: DateRangePickerBinding
    lateinit var containerParams: FrameLayout.LayoutParams
    var selectionListener: SelectionListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.TranslucentPopupTheme)
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)

        try {
            // Returning false keeps the default back handling (cancel) after onBackPressedAction
            // runs.
            dialog.setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    onBackPressedAction?.run()
                }
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = DateRangePickerBinding.inflate(inflater, container, false)

        // Minimum width is 65% of CategoryUtils.screenWidth on tablets and 80% elsewhere; for
        // example, 1000 gives 650 or 800.
        viewBinding.popupContainer.minimumWidth =
            if (resources.getBoolean(R.bool.is_tablet)) (CategoryUtils.screenWidth * 65.toFloat() / 100).toInt() else (CategoryUtils.screenWidth * 80.toFloat() / 100).toInt()
        containerParams = viewBinding.popupContainer.layoutParams as FrameLayout.LayoutParams
        // Side margins are 13% of the width on tablets and 5% elsewhere; for 1000 that is 130 or
        // 50 on each side.
        val horizontalContainerMargin =
            if (resources.getBoolean(R.bool.is_tablet)) (CategoryUtils.screenWidth * 13.toFloat() / 100).toInt() else (CategoryUtils.screenWidth * 5.toFloat() / 100).toInt()
        containerParams.leftMargin = horizontalContainerMargin
        containerParams.rightMargin = horizontalContainerMargin
        // The changed params are set back on the view, so the new margins take effect at the next
        // layout.
        viewBinding.popupContainer.layoutParams = containerParams
        viewBinding.popupContainer.requestLayout()

        // Selectable range: ten years back to ten years ahead
        val maxDate = Calendar.getInstance()
        maxDate.time = Date()
        maxDate.add(Calendar.YEAR, 10)
        val minDate = Calendar.getInstance()
        minDate.time = Date()
        minDate.add(Calendar.YEAR, -10)
        // The fluent chain must start from init; the selected dates are passed as given, nulls
        // included.
        viewBinding.calendarView
            .init(minDate.time, maxDate.time, Locale.ENGLISH)
            .inMode(CalendarPickerView.SelectionMode.RANGE)
            .withSelectedDates(listOf(startDate, endDate))

        if (requireArguments().getInt(buttonKeyArg) != -1) {
            viewBinding.btn1.setText(requireArguments().getInt(buttonKeyArg))
            viewBinding.btn1.setOnClickListener {
                // If dismiss throws, the listeners are skipped because all three steps share one
                // try. selectionListener runs before onPrimaryClickListener.
                try {
                    dismiss()
                    selectionListener?.onDatesSelected(viewBinding.calendarView.selectedDates)
                    onPrimaryClickListener?.onClick(it)
                } catch (e: Exception) { }
            }
        } else {
            // With the default label, only onPrimaryClickListener is called and selectionListener
            // is not told the dates.
            viewBinding.btn1.setText(R.string.continue_w)
            viewBinding.btn1.setOnClickListener {
                try { dismiss() } catch (e: Exception) { }
                onPrimaryClickListener?.onClick(it)
            }
        }

        if (requireArguments().getInt(buttonKey2Arg) != -1) {
            viewBinding.btn2.setText(requireArguments().getInt(buttonKey2Arg))
            viewBinding.btn2.setOnClickListener {
                try { dismiss() } catch (e: Exception) { }
                onSecondaryClickListener?.onClick(it)
            }
        } else {
            // A key of -1 hides the secondary button.
            viewBinding.btn2.visibility = View.GONE
        }
        return viewBinding.root
    }

    companion object Factory {
        private const val textKeyArg = "textKey"
        private const val textStringArg = "textString"
        private const val buttonKeyArg = "buttonKey"
        private const val buttonKey2Arg = "buttonKey2"
        private const val titleKeyArg = "titleKey"

        /**
         * text is stored under textKeyArg, and textStringArg is stored as null; a button key of -1
         * means no label.
         */
        fun newInstance(title: Int, text: Int, buttonPositive: Int, buttonNegative: Int): DateRangeDialog {
            val args = Bundle()
            val dialogFragment = DateRangeDialog()
            dialogFragment.setStyle(STYLE_NO_FRAME, 0)
            args.putInt(textKeyArg, text)
            args.putString(textStringArg, null)
            args.putInt(buttonKeyArg, buttonPositive)
            args.putInt(buttonKey2Arg, buttonNegative)
            args.putInt(titleKeyArg, title)
            dialogFragment.arguments = args
            return dialogFragment
        }
    }

}
