/*
 * Collects the details of a new debt (contact, wallet, direction, total and paid amounts, start
 * and end dates, and an optional installment period) and saves them through DeptEditorViewModel.
 * onCreate builds a blank Dept with default dates on a background thread, then on the UI thread
 * calls validateForm, which wires every field and the save button. All form state lives in the
 * view model (debt, wallet, contact, periodTypeId, forMe). Each picker callback writes there and
 * rebuilds the periodic-amount label from it. saveDebt checks the fields in a fixed order,
 * re-reads both amount fields, disables the button, saves in the background and then finishes the
 * activity.
 */
package com.meldaren.masareef.ui.activities.forms

import com.meldaren.masareef.manager.logAction
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import android.widget.DatePicker
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.databinding.DebtFormBinding
import app.repository.ContactRepository
import app.ui.dialog.AlertDialogFragment
import app.util.DateUtils
import app.util.getCalendarStyle
import app.util.getMasareefApp
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.Dept
import com.meldaren.masareef.data.database.entities.Wallet
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.model.PeriodType
import com.meldaren.masareef.ui.activities.HomeActivity
import com.meldaren.masareef.ui.activities.base.BaseActivity
import com.meldaren.masareef.ui.activities.pickers.ContactPickerActivity
import com.meldaren.masareef.ui.viewmodels.DeptEditorViewModel
import java.util.Calendar
import java.util.Date
import java.util.Locale
import listener.OnItemClickListener
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.sdk27.coroutines.onFocusChange
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource
import org.jetbrains.anko.uiThread

class DebtFormActivity : BaseActivity() {

    /**
     * Set in onCreate before anything reads it. Every handler below reads and writes the shared
     * form state through it rather than keeping its own copy.
     */
    lateinit var viewModel: DeptEditorViewModel

    /**
     * Lazy, so the layout is inflated on first access, which is the setContentView call after
     * super.onCreate.
     */
    val viewBinding by lazy { DebtFormBinding.inflate(layoutInflater) }

    /**
     * Bottom-sheet callback used by onWalletFieldClick. It closes the sheet first. A chosen Wallet
     * is stored and shown, which also copies its currency into the debt. String items are ignored.
     */
    val pickerListener: OnItemClickListener = object : OnItemClickListener() {
        override fun onItemClick(position: Int, item: Any) {
            dismissSheet()

            if (item is Wallet) {
                viewModel.wallet = item
                updateWalletInfo()
            } else if (item is String) {
            }
        }
    }

    /**
     * Handles only OK results with request code 2. The "result" extra is a contact id, defaulting
     * to 0L. The lookup runs off the main thread and the label is refreshed on the UI thread.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            val contactId = data?.getLongExtra("result", 0L)

            doAsync {

                val cRepo = ContactRepository.getInstance(getMasareefApp().database.contactDao())

                viewModel.contact = cRepo.getContactById(contactId!!)

                uiThread {
                    updateContactName()
                }
            }
        }
    }

    /**
     * The order matters: the view is bound before toolbar setup, and the view model exists before
     * "debtId" is read into it. That id is 0L when the extra is absent, as with Launcher.start.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(viewBinding.root)
        viewModel = ViewModelProvider(this).get(DeptEditorViewModel::class.java)

        setSupportActionBar(viewBinding.toolbar)
        setupToolbar(viewBinding.toolbar)

        viewModel.deptId = intent.getLongExtra("debtId", 0L)

        // Builds the blank debt off the main thread. Both amounts start at 0.0, the currency comes
        // from the user's last filter currency, and the start and end dates are replaced just
        // below.
        doAsync {

            this@DebtFormActivity.logAction("debt_new_form", "")

            viewModel.debt = Dept(0L, 0.0, 0.0, UserDataManager.getUser().lastFilterCurrency,
                    Date(), Date(), false, 0L, null)

            // setupPeriodSection looks up the PeriodType with this uid. saveDebt treats any value
            // <= 0 as "no period chosen" when installments are on.
            viewModel.periodTypeId = 0

            // start today by default
            val calendar = Calendar.getInstance()
            calendar.time = Date()
            viewModel.debt.start_date = calendar.time

            // setup +1 month as default
            val endCalendar = Calendar.getInstance()
            endCalendar.time = Date()
            endCalendar.add(Calendar.MONTH, 1)
            endCalendar[Calendar.HOUR_OF_DAY] = 23
            endCalendar[Calendar.MINUTE] = 59
            endCalendar[Calendar.SECOND] = 59
            viewModel.debt.end_date = endCalendar.time

            // validateForm reads viewModel.debt, so it has to run after the debt above is
            // assigned. The save listener is attached only here, so tapping save earlier does
            // nothing.
            runOnUiThread {
                validateForm()

                viewBinding.saveDebtButton
                        .setOnClickListener { saveDebt() }
            }
        }

        // Registered with this activity as lifecycle owner, so the callback is dropped when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    /**
     * Wires the form rather than checking it: listeners, initial texts and the amount watchers.
     * Validation happens in saveDebt.
     */
    private fun validateForm() {

        setupPayTypeButtons()

        // Temporary label with an empty amount. setupPeriodSection, called later in this method,
        // overwrites it in both of its branches.
        viewBinding.periodicAmountText.text = String.format(
            Locale.ENGLISH,
                getString(
                        R.string.debt_periodic_amount),
                        getString(R.string.credit),
                        "",
                        viewBinding.periodText.text.toString())

        viewBinding.contactName
            .setOnClickListener { onContactFieldClick(this@DebtFormActivity, it) }

        handleWalletClick()

        updateWalletInfo()

        viewBinding.startDateText.text = DateUtils.formatDate(this, viewModel.debt.start_date ?: Date())

        viewBinding.startDateText
            .setOnClickListener { onStartDateFieldClick(this@DebtFormActivity, it) }

        viewBinding.endDateText.text = DateUtils.formatDate(this, viewModel.debt.end_date ?: Date())

        viewBinding.endDateText
            .setOnClickListener { onEndDateFieldClick(this@DebtFormActivity, it) }

        setupPeriodSection()

        // Commas are stripped before parsing, so "1,250.5" becomes 1250.5. Text that still fails
        // to parse leaves the previous total unchanged. Empty text resets the total to 0.0. The
        // label is then rebuilt with the new amount.
        val debtTotalWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                if (s.toString().trim().isNotEmpty()) {
                    try {
                        viewModel.debt.total_amount = s.toString().replace(",", "").trim().toDouble()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                } else {
                    viewModel.debt.total_amount = 0.0
                }

                viewBinding.periodicAmountText.text = String.format(
                    Locale.ENGLISH,
                    getString(R.string.debt_periodic_amount),
                    viewModel.formatDeptAmount(this@DebtFormActivity).toString(),
                    viewModel.debt.currency_id,
                    viewBinding.periodText.text.toString()
                )
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int,
                                           count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int,
                                       before: Int, count: Int) {}
        }

        // Same parsing rules as the total watcher, applied to paid_amount.
        val debtPaidWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                if (s.toString().trim().isNotEmpty()) {
                    try {
                        viewModel.debt.paid_amount = s.toString().replace(",", "").trim().toDouble()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                } else {
                    viewModel.debt.paid_amount = 0.0
                }

                viewBinding.periodicAmountText.text = String.format(
                    Locale.ENGLISH,
                    getString(R.string.debt_periodic_amount),
                    viewModel.formatDeptAmount(this@DebtFormActivity).toString(),
                    viewModel.debt.currency_id,
                    viewBinding.periodText.text.toString()
                )
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int,
                                           count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int,
                                       before: Int, count: Int) {
            }
        }

        // only the focused amount field keeps its watcher attached
        viewBinding.totalDebt.onFocusChange { _, hasFocus ->
            if (hasFocus) {
                // A watcher is attached only when its field gains focus, and the other field's
                // watcher is removed. Edits made while a field is unfocused do not reach the view
                // model, which is one reason saveDebt re-parses both fields.
                viewBinding.totalDebt.addTextChangedListener(debtTotalWatcher)
                viewBinding.paidInput.removeTextChangedListener(debtPaidWatcher)
            }
        }

        viewBinding.paidInput.onFocusChange { _, hasFocus ->
            if (hasFocus) {
                viewBinding.paidInput.addTextChangedListener(debtPaidWatcher)
                viewBinding.totalDebt.removeTextChangedListener(debtTotalWatcher)
            }
        }
    }

    /**
     * Sets forMe to true for payType and false for receiveType, and swaps which button carries the
     * selected background and white text.
     */
    private fun setupPayTypeButtons() {
        viewBinding.payType.setOnClickListener { view ->
            viewModel.forMe = true
            viewBinding.payType.backgroundResource = R.drawable.right_selected_type
            viewBinding.receiveType.backgroundColorResource = R.color.colorTransparent
            viewBinding.payType.textColorResource = R.color.colorWhite
            viewBinding.receiveType.textColorResource = R.color.detailedCategoryName
        }

        viewBinding.receiveType.setOnClickListener { view ->
            viewModel.forMe = false
            viewBinding.receiveType.backgroundResource = R.drawable.left_selected_type
            viewBinding.payType.backgroundColorResource = R.color.colorTransparent
            viewBinding.receiveType.textColorResource = R.color.colorWhite
            viewBinding.payType.textColorResource = R.color.detailedCategoryName
        }
    }

    /**
     * Resolves periodTypeId to a PeriodType. If none matches, the period field shows
     * R.string.period and the label uses the monthly_or_weekly text instead of a period name.
     */
    private fun setupPeriodSection() {

        viewBinding.installmentsContainer.setOnClickListener { v ->
            onGoalToggleClick(this@DebtFormActivity, v)
        }

        viewBinding.installmentsSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onGoalCheckedChanged(this@DebtFormActivity, buttonView, isChecked)
        }


        val period = PeriodType.values().find {
            it.uid == viewModel.periodTypeId
        }

        // Must be set before the label is built, because the let branch reads periodText back as
        // its last format argument.
        viewBinding.periodText.textResource = period?.periodName ?: R.string.period

        period?.let {
            viewBinding.periodicAmountText.text = String.format(
                Locale.ENGLISH,
                getString(R.string.debt_periodic_amount),
                viewModel.formatDeptAmount(this@DebtFormActivity),
                viewModel.debt.currency_id,
                viewBinding.periodText.text.toString()
            )
        }

        if (period == null) {
            viewBinding.periodicAmountText.text = String.format(
                Locale.ENGLISH,
                getString(R.string.debt_periodic_amount),
                viewModel.formatDeptAmount(this@DebtFormActivity),
                viewModel.debt.currency_id,
                getString(R.string.monthly_or_weekly)
            )
        }

        viewBinding.periodText.setOnClickListener { view ->
            onPeriodFieldClick(this@DebtFormActivity, view)
        }
    }

    /**
     * Offers every PeriodType in a bottom sheet. On selection, the name is written first because
     * the label formatting reads it back from periodText. The uid is then stored for the
     * validation in saveDebt.
     */
    private fun onPeriodFieldClick(activity: DebtFormActivity, view: View) {
        val periodPickerListener: OnItemClickListener = object : OnItemClickListener() {
            override fun onItemClick(position: Int, item: Any) {
                val periodType = item as PeriodType

                activity.viewBinding.periodText.textResource = periodType.periodName

                activity.viewModel.periodTypeId = periodType.uid

                activity.viewBinding.periodicAmountText.text = String.format(
                    Locale.ENGLISH,
                    activity.getString(R.string.debt_periodic_amount),
                    activity.viewModel.formatDeptAmount(activity).toString(),
                    activity.viewModel.debt.currency_id,
                    activity.viewBinding.periodText.text.toString()
                )

                activity.dismissSheet()
            }
        }

        activity.showSheet(PeriodType.values().toList(),
                periodPickerListener, PeriodType::class.java.name)
    }

    /**
     * Flipping the switch fires its checked listener, so tapping the container and tapping the
     * switch behave the same way.
     */
    private fun onGoalToggleClick(activity: DebtFormActivity, view: View) {
        activity.viewBinding.installmentsSwitch.isChecked = !activity.viewBinding.installmentsSwitch.isChecked
    }

    /**
     * The period picker and the periodic-amount label appear only while installments are on.
     */
    private fun onGoalCheckedChanged(activity: DebtFormActivity,
                                     buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            activity.viewBinding.periodPicker.visibility = View.VISIBLE
            activity.viewBinding.periodicAmountText.visibility = View.VISIBLE
        } else {
            activity.viewBinding.periodPicker.visibility = View.GONE
            activity.viewBinding.periodicAmountText.visibility = View.GONE
        }
    }

    private fun handleWalletClick() {
        viewBinding.walletItem.setOnClickListener {
            onWalletFieldClick(this@DebtFormActivity, it)
        }
    }

    /**
     * Wallets are loaded off the main thread. A null result does nothing, an empty list opens
     * AddWalletActivity with id 0L and "debt_form", and any other list is shown in the wallet
     * sheet.
     */
    private fun onWalletFieldClick(activity: DebtFormActivity, view: View) {
        activity.doAsync {

            val items = activity.viewModel.getWallets(activity)

            items ?: return@doAsync

            if (items.isNotEmpty()) {

                uiThread {
                    activity.showSheet(items, activity.pickerListener, Wallet::class.java.name)
                }
            } else {

                uiThread {
                    AddWalletActivity.startForActivity(activity, 0L, "debt_form")
                }
            }
        }
    }

    /**
     * Does nothing while no wallet is chosen. Otherwise it copies the wallet currency into the
     * debt, so later labels and the saved debt use that currency. A null wallet amount shows as
     * "0.0".
     */
    private fun updateWalletInfo() {
        viewModel.wallet?.let {
            viewModel.debt.currency_id = it.currency_id
            viewBinding.walletName.text = it.name
            viewBinding.walletIcon.setImageURI("asset:///${it.image}")

            viewBinding.walletName.textColor = ContextCompat.getColor(this, R.color.dayTextColor)
            viewBinding.balanceContainer.visibility = View.VISIBLE
            viewBinding.walletBalance.text = (it.amount?.toFloat() ?: 0.0.toFloat()).toString()
            viewBinding.walletCurrency.text = it.currency_id
        }
    }

    /**
     * Checks run in this order: contact, wallet, non-empty total, total above zero, period when
     * installments are on, paid not above total, and end date not before start date. The first
     * failure shows an alert and returns, so nothing is saved.
     */
    private fun saveDebt() {
        if (viewModel.contact == null) {
            AlertDialogFragment.create(R.string.you_must_attach_contact).show(supportFragmentManager, "ALERT")
            return
        }

        if (viewModel.wallet == null) {
            AlertDialogFragment.create(R.string.enter_wallet_to_pay_debt).show(supportFragmentManager, "ALERT")
            return
        }

        if (viewBinding.totalDebt.text == null || viewBinding.totalDebt.text?.isEmpty() == true) {
            AlertDialogFragment.create(R.string.enter_debt_total).show(supportFragmentManager, "ALERT")
            return
        }

        try {
            // A total that cannot be parsed after stripping commas gets the same "greater than
            // zero" alert as 0 or a negative value.
            if (viewBinding.totalDebt.text.toString().replace(",", "").toDouble() <= 0) {
                AlertDialogFragment.create(R.string.debt_total_must_be_greater_than_zero).show(supportFragmentManager, "ALERT")
                return
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            AlertDialogFragment.create(R.string.debt_total_must_be_greater_than_zero).show(supportFragmentManager, "ALERT")
            return
        }

        if (viewBinding.installmentsSwitch.isChecked
            && (viewModel.periodTypeId ?: 0) <= 0) {
            // Scrolls to the bottom of the form before the alert appears.
            viewBinding.debtFormScroll.fullScroll(View.FOCUS_DOWN)
            AlertDialogFragment.create(R.string.enter_goal_period).show(supportFragmentManager, "ALERT")
            return
        }

        // Compares the watcher-fed view-model values, not a fresh parse. For example, total 100
        // and paid 150 triggers the alert. A missing value counts as 0.0.
        if ((viewModel.debt.paid_amount ?: 0.0) > (viewModel.debt.total_amount ?: 0.0)) {
            AlertDialogFragment.create(R.string.paid_should_be_lower_than_total).show(supportFragmentManager, "ALERT")
            return
        }

        // A missing date counts as now. Because end dates are set to 23:59:59, an end date on the
        // same day as the start date passes this check.
        if ((viewModel.debt.end_date ?: Date()).time < (viewModel.debt.start_date?.time ?: Date().time)) {
            AlertDialogFragment.create(R.string.end_date_before_start).show(supportFragmentManager, "ALERT")
            return
        }

        // Re-reads both fields so the saved amounts match the visible text even if a watcher was
        // detached during an edit. An unparsable paid value falls back to 0.0.
        var paid = 0.0
        if (viewBinding.paidInput.text.toString().isNotEmpty()) {
            try {
                paid = viewBinding.paidInput.text.toString().replace(",", "").toDouble()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        var debt = 0.0
        if (viewBinding.totalDebt.text.toString().isNotEmpty()) {
            try {
                debt = viewBinding.totalDebt.text.toString().replace(",", "").toDouble()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        viewModel.debt.paid_amount = paid
        viewModel.debt.total_amount = debt

        // Disabled so a second tap cannot start another save while the background save runs. It is
        // not re-enabled, because the activity finishes afterwards.
        viewBinding.saveDebtButton.isEnabled = false

        doAsync {

            this@DebtFormActivity.logAction("add_debt", "")

            // The installments switch state is passed along, so the view model decides whether the
            // period applies.
            viewModel.saveDept(this@DebtFormActivity,
                    viewBinding.installmentsSwitch.isChecked)

            uiThread {
                finish()
            }
        }
    }

    private fun updateContactName() {
        // Falls back to the placeholder contact text while no contact is chosen.
        viewBinding.contactName.text = viewModel.contact?.name ?: getString(R.string.contact)
    }

    private fun onContactFieldClick(activity: DebtFormActivity, view: View) {
        ContactPickerActivity.launchFromActivity(activity, "debt_form")
    }

    /**
     * Opens the date picker on the current start date in the app's calendar style.
     */
    private fun onStartDateFieldClick(activity: DebtFormActivity, view: View) {

        val calendar = Calendar.getInstance()

        calendar.time = activity.viewModel.debt.start_date

        val picker = DatePickerDialog(activity, getCalendarStyle(),
            { datePicker, year, month, dayOfMonth -> activity.onStartDateSet(activity, datePicker, year, month, dayOfMonth) }, calendar[Calendar.YEAR],
            calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])

        picker.show()
    }

    /**
     * Only year, month and day come from the picker. The time of day is kept from the previous
     * start date, or from now if there was none. The label is then rebuilt with the new dates.
     */
    private fun onStartDateSet(activity: DebtFormActivity, view: DatePicker,
                               year: Int, month: Int, dayOfMonth: Int) {

        val calendarNow = Calendar.getInstance()

        calendarNow.time = Date()

        val calendar = Calendar.getInstance()

        calendar.time = activity.viewModel.debt.start_date ?: Date()

        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = month
        calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
        calendar[Calendar.HOUR_OF_DAY] = calendar[Calendar.HOUR_OF_DAY]
        calendar[Calendar.MINUTE] = calendar[Calendar.MINUTE]
        calendar[Calendar.SECOND] = calendar[Calendar.SECOND]

        activity.viewModel.debt.start_date = calendar.time

        activity.viewBinding.startDateText.text = DateUtils.formatDate(activity, activity.viewModel.debt.start_date ?: Date())

        activity.viewBinding.periodicAmountText.text = String.format(
            Locale.ENGLISH,
            activity.getString(R.string.debt_periodic_amount),
            activity.viewModel.formatDeptAmount(activity),
            activity.viewModel.debt.currency_id,
            activity.viewBinding.periodText.text.toString()
        )
    }

    /**
     * Opens the date picker on the current end date.
     */
    private fun onEndDateFieldClick(activity: DebtFormActivity, view: View) {

        val calendar = Calendar.getInstance()

        calendar.time = activity.viewModel.debt.end_date

        val picker = DatePickerDialog(activity, getCalendarStyle(),
            { datePicker, year, month, dayOfMonth -> activity.onEndDateSet(activity, datePicker, year, month, dayOfMonth) }, calendar[Calendar.YEAR],
            calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])

        picker.show()
    }

    /**
     * The chosen day is stored with a time of 23:59:59, matching the default end date set in
     * onCreate.
     */
    private fun onEndDateSet(activity: DebtFormActivity, view: DatePicker, year: Int,
                             month: Int, dayOfMonth: Int) {

        val calendar = Calendar.getInstance()

        calendar.time = activity.viewModel.debt.end_date

        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = month
        calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
        calendar[Calendar.HOUR_OF_DAY] = 23
        calendar[Calendar.MINUTE] = 59
        calendar[Calendar.SECOND] = 59

        activity.viewModel.debt.end_date = calendar.time

        activity.viewBinding.endDateText.text = DateUtils.formatDate(activity, activity.viewModel.debt.end_date ?: Date())

        activity.viewBinding.periodicAmountText.text = String.format(
            Locale.ENGLISH,
            activity.getString(R.string.debt_periodic_amount),
            activity.viewModel.formatDeptAmount(activity),
            activity.viewModel.debt.currency_id,
            activity.viewBinding.periodText.text.toString()
        )
    }

    /**
     * When the activity was opened with "fromPush", it first starts HomeActivity with clear-top
     * and new-task flags. The callback then disables itself and re-dispatches back, so the default
     * back handling runs instead of looping into this callback again.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {

            if (intent.getBooleanExtra("fromPush", false)) {
                startActivity(Intent(this@DebtFormActivity, HomeActivity::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK))
            }

            isEnabled = false
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Starts the form without extras, so debtId reads as 0L and fromPush as false.
     */
    companion object Launcher {

        fun start(context: Context) {
            context.startActivity(Intent(context, DebtFormActivity::class.java))
        }
    }
}
