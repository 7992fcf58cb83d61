/*
 * Shows a form for creating or editing a goal, which is held as a Wallet in
 * GoalDetailViewModel.goal. onCreate reads the goalId extra. On a background thread it then either
 * loads the goal and its linked wallet or builds a new one with default start and end times. Only
 * after that, back on the UI thread, does it fill the fields and wire the save button. Pickers,
 * sheets and text watchers write straight into viewModel.goal and rebuild the periodic-amount line
 * through viewModel.formatGoalAmount. validateAndSave and the delete button both do their database
 * work with doAsync and then finish the activity on the UI thread.
 */
package com.meldaren.masareef.ui.activities.forms

import com.meldaren.masareef.manager.logAction
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.DatePicker

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import app.databinding.ActivityGoalFormBinding
import defaults.DefaultWallet
import app.ui.dialog.AlertDialogFragment
import listener.OnItemClickListener
import app.util.DateUtils
import app.util.getCalendarStyle

import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.Wallet
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.model.PeriodType
import com.meldaren.masareef.ui.activities.HomeActivity
import com.meldaren.masareef.ui.activities.base.BaseActivity
import com.meldaren.masareef.ui.viewmodels.GoalDetailViewModel

import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.sdk27.coroutines.onFocusChange
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textResource
import org.jetbrains.anko.uiThread

class GoalFormActivity : BaseActivity() {

    companion object {
        /**
         * Opens the form with no goalId extra, so onCreate builds a new goal and the form runs in
         * add mode.
         */
        fun start(context: Context) = context.startActivity(Intent(context, GoalFormActivity::class.java))
        /**
         * Passes goalId as a Long extra; any value above 0 switches the form to edit mode (edit
         * label, visible delete button, update instead of save).
         */
        fun startWithGoalId(context: Context, goalId: Long) = context.startActivity(Intent(context, GoalFormActivity::class.java).putExtra("goalId",goalId))
    }

    /**
     * Assigned in onCreate before any listener or background block can read it; every other member
     * goes through this instance.
     */
    lateinit var viewModel: GoalDetailViewModel

    /**
     * Inflated on first access, which is the setContentView call in onCreate, so later lookups
     * reuse the same views.
     */
    val viewBinding by lazy { ActivityGoalFormBinding.inflate(layoutInflater) }

    /**
     * Handles taps in the wallet sheet opened by onWalletClick. A Wallet item becomes the linked
     * wallet and its uid is stored as the goal's from_wallet_id; a String item is closed without
     * any change.
     */
    val pickerListener = object: OnItemClickListener() {

        override fun onItemClick(position: Int, item: Any) {
            dismissSheet()

            item.let {
                when (it) {
                    is Wallet -> {
                        viewModel.linkedWallet = it
                        viewModel.goal.from_wallet_id = it.uid
                        showSelectedWallet()
                    }

                    is String -> {
                    }
                }
            }

        }
    }

    private fun setupPeriodField() {
        // Looks up the PeriodType whose uid matches the stored period_type_id; a new goal has 0
        // there, so this normally yields null.
        val periodData = PeriodType.values().toList().find { it.uid == viewModel.goal.period_type_id }
        viewBinding.periodText.textResource = periodData?.periodName ?: R.string.period
        periodData?.let {
            // With a matching period, the periodic line uses the period label just written into
            // periodText, so label and sentence agree.
            var periodText = getString(R.string.goal_periodic_amount)
            periodText = String.format(Locale.ENGLISH,
                periodText, viewModel.formatGoalAmount(this).toString(),
                viewModel.goal.currency_id,
                viewBinding.periodText.text.toString())
            viewBinding.periodicAmountText.setText(periodText)
        }

        // Without a period, the label falls back to R.string.period and the sentence uses the
        // generic monthly_or_weekly wording instead.
        if(periodData == null) {
            var periodText = getString(R.string.goal_periodic_amount)
            periodText = String.format(Locale.ENGLISH,
                periodText, viewModel.formatGoalAmount(this).toString(),
                viewModel.goal.currency_id,
                getString(R.string.monthly_or_weekly))
            viewBinding.periodicAmountText.setText(periodText)
        }

        viewBinding.periodText.setOnClickListener {
            showPeriodDialog()
        }
    }

    /**
     * Handles taps in the period sheet. It holds the activity directly so it can write the chosen
     * uid into the goal and rebuild the periodic line before closing the sheet.
     */
    private class PeriodPickerListener(val activity: GoalFormActivity): OnItemClickListener() {
        override fun onItemClick(position: Int, item: Any) {
            // Only PeriodType values are handed to this sheet by showPeriodDialog, so this cast
            // expects that item type.
            val periodType = item as PeriodType
            activity.viewBinding.periodText.textResource = periodType.periodName
            activity.viewModel.goal.period_type_id = periodType.uid

            var periodText = activity.getString(R.string.goal_periodic_amount)
            periodText = String.format(Locale.ENGLISH,
                periodText, activity.viewModel.formatGoalAmount(activity).toString(),
                activity.viewModel.goal.currency_id,
                activity.viewBinding.periodText.text.toString())

            activity.viewBinding.periodicAmountText.setText(periodText)
            activity.dismissSheet()
        }
    }

    private fun showPeriodDialog() {
        val periods = PeriodType.values().toList()
        // The class name passed here is the same kind of key that onWalletClick passes with
        // Wallet::class.java.name.
        showSheet(periods,PeriodPickerListener(this@GoalFormActivity), PeriodType::class.java.name)
    }

    private fun setupWalletField() = viewBinding.walletRow.setOnClickListener {
        onWalletClick()
    }

    /**
     * Fetches the sheet items off the UI thread. If the list is empty, it opens AddWalletActivity
     * with the "goal_form" tag instead of showing an empty sheet.
     */
    private fun onWalletClick() = doAsync  {
        val items = viewModel.getAllGoals(this@GoalFormActivity)

        if (items.isNotEmpty()) {
            uiThread {
                showSheet(items, pickerListener, Wallet::class.java.name)
            }
        } else {
            uiThread {
                AddWalletActivity.startForActivity(this@GoalFormActivity, 0, "goal_form")
            }
        }
    }

    private fun showSelectedWallet() {
        // Does nothing until a wallet is linked. Once one is, the goal's currency_id follows the
        // wallet's, which feeds the currency shown in the periodic-amount line.
        viewModel.linkedWallet?.let { wallet ->
            viewModel.goal.currency_id = wallet.currency_id
            viewBinding.walletName.setText(wallet.name)
            viewBinding.walletIcon.setImageURI("asset:///${wallet.image}")
            viewBinding.walletName.textColor = ContextCompat.getColor(this@GoalFormActivity, R.color.dayTextColor)

            viewBinding.balanceContainer.visibility = View.VISIBLE
            // A wallet with a null amount shows 0.0 as its balance.
            viewBinding.walletBalance.setText((wallet.amount?.toFloat() ?: 0.0).toString())
            viewBinding.walletCurrency.setText(wallet.currency_id)
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each with its own alert. The
     * order is: name, linked wallet, target present, target above zero, period chosen, balance not
     * above target, end not before start.
     */
    private fun validateAndSave() {
        if(viewBinding.goalName.text == null || viewBinding.goalName.text!!.isEmpty()) {
            AlertDialogFragment.create(R.string.enter_goal_name).show(supportFragmentManager, "ALERT")
            return
        }

        if(viewModel.linkedWallet == null) {
            AlertDialogFragment.create(R.string.enter_wallet_to_transfer_to_goal).show(supportFragmentManager,"ALERT")
            return
        }

        if(viewBinding.goalTarget.text == null || viewBinding.goalTarget.text!!.isEmpty()) {
            AlertDialogFragment.create(R.string.enter_goal_target).show(supportFragmentManager,"ALERT")
            return
        }

        try {
            // Commas are stripped before parsing, so "1,500.50" becomes 1500.5. A target of "0"
            // fails the check here, and text such as "abc" throws and lands in the catch below
            // with the same message.
            if(viewBinding.goalTarget.text.toString().replace(",","").toDouble() <= 0) {
                AlertDialogFragment.create(R.string.goal_target_must_be_greater_than_zero).show(supportFragmentManager,"ALERT")
                return
            }
        }
        catch (ex: Exception) {
            ex.printStackTrace()
            AlertDialogFragment.create(R.string.goal_target_must_be_greater_than_zero).show(supportFragmentManager,"ALERT")
            return
        }

        // New goals start with period_type_id 0, so this forces a period pick. Scrolling to the
        // bottom first brings the period row into view.
        if(viewModel.goal.period_type_id <= 0) {
            viewBinding.goalFormScroll.fullScroll(View.FOCUS_DOWN)
            AlertDialogFragment.create(R.string.enter_goal_period).show(supportFragmentManager,"ALERT")
            return
        }

        // Compares the amounts already held in viewModel.goal, which the text watchers keep in
        // step with the fields while they are focused.
        if((viewModel.goal.amount?:0.0) > viewModel.goal.target_amount) {
            AlertDialogFragment.create(R.string.balance_should_be_lower_than_target).show(supportFragmentManager,"ALERT")
            return
        }

        if(viewModel.goal.target_time < viewModel.goal.start_time) {
            AlertDialogFragment.create(R.string.end_date_before_start).show(supportFragmentManager,"ALERT")
            return
        }

        var goalBalanceAmount = 0.0

        // An empty or unparsable balance field saves as 0.0 rather than blocking the save.
        if(viewBinding.goalBalance.text.toString().isNotEmpty()) {
           try {
               goalBalanceAmount =  viewBinding.goalBalance.text.toString().replace(",","").toDouble()
           } catch (ex: Exception) {
               ex.printStackTrace()
           }
        }

        viewModel.goal.amount = goalBalanceAmount
        viewModel.goal.target_amount = viewBinding.goalTarget.text.toString().replace(",","").toDouble()
        viewModel.goal.name = viewBinding.goalName.text.toString()
        // Stays disabled because the activity finishes once the background write completes, so a
        // second tap cannot start another save.
        viewBinding.saveGoal.isEnabled = false

        viewModel.goal.savings_target = viewBinding.exceedWalletBalance.isChecked
        doAsync {
            // Same rule as in setupFormFields: a goalId above 0 means the goal already exists and
            // is updated rather than inserted.
            if(intent.getLongExtra("goalId", 0) > 0) {
                this@GoalFormActivity.logAction("edit_goal", "")
                viewModel.updateGoalProgress(this@GoalFormActivity)
            } else {
                this@GoalFormActivity.logAction("add_goal", "")
                viewModel.saveGoal(this@GoalFormActivity)
            }

            uiThread { finish() }
        }
    }

    private fun setupFormFields() {
        // This placeholder sentence is always overwritten later in the same method, when
        // setupPeriodField runs.
        var periodText = getString(R.string.goal_periodic_amount)
        periodText = String.format(Locale.ENGLISH,
            periodText, getString(R.string.credit),
            "",
            viewBinding.periodText.text.toString())

        viewBinding.periodicAmountText.setText(periodText)
        viewBinding.saveGoal.textResource = if(intent.getLongExtra("goalId",0) > 0)  R.string.edit else R.string.save_goal
        viewBinding.delete.visibility =  if(intent.getLongExtra("goalId",0) > 0)  View.VISIBLE else View.GONE

        viewBinding.exceedWalletBalance.isChecked = viewModel.goal.savings_target
        viewBinding.savingsContainer.setOnClickListener {
            viewBinding.exceedWalletBalance.isChecked = !viewBinding.exceedWalletBalance.isChecked
        }
        viewBinding.delete.setOnClickListener {

            // Deletion needs the confirmation dialog. Only the positive button runs the delete, on
            // a background thread, and then finishes the form.
            val alertDialogFragment = AlertDialogFragment.createWithButtons(R.string.delete,R.string.delete_goal_message,R.string.accept,R.string.close)

            alertDialogFragment.setPositiveListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    this@GoalFormActivity.logAction("delete_goal_accept", "")
                    doAsync {
                        viewModel.deleteGoal(this@GoalFormActivity)
                        uiThread {
                            finish()
                        }
                    }
                }
            })

            alertDialogFragment.show(supportFragmentManager, "Alert")
        }
        setupWalletField()
        showSelectedWallet()
        viewBinding.goalName.setText( viewModel.goal.name ?: "")
        // The balance field stays empty (showing its hint) unless the goal already has a positive
        // amount; the target field follows the same rule.
        if((viewModel.goal.amount?:0.0) > 0.0) {
            viewBinding.goalBalance.setText((viewModel.goal.amount?.toFloat() ?: 0.0).toString())
        }

        if(viewModel.goal.target_amount > 0.0) {
            viewBinding.goalTarget.setText(viewModel.goal.target_amount.toString())
        }

        viewBinding.startDateText.setText(DateUtils.formatDayMonthYear(Date(viewModel.goal.start_time)))
        viewBinding.startDateText.setOnClickListener {
            showStartDatePicker()
        }

        viewBinding.endDateText.setText(DateUtils.formatDayMonthYear(Date(viewModel.goal.target_time)))
        viewBinding.endDateText.setOnClickListener {
            showTargetDatePicker()
        }

        setupPeriodField()

       // Parses the target field into the goal on every edit, treating blank text as 0.0. If
       // parsing fails, the previous value is kept, and the periodic line is refreshed either way.
       val goalTargetWatcher =  object: TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if(s.toString().trim().isNotEmpty()) {
                   try {
                       viewModel.goal.target_amount = s.toString().replace(",","").trim().toDouble()
                   }catch (ex: Exception) {
                       ex.printStackTrace()
                   }
                } else {
                    viewModel.goal.target_amount = 0.0
                }

                var periodText = getString(R.string.goal_periodic_amount)
                periodText = String.format(Locale.ENGLISH,
                    periodText, viewModel.formatGoalAmount(this@GoalFormActivity).toString(),
                    viewModel.goal.currency_id,
                    viewBinding.periodText.text.toString())

                viewBinding.periodicAmountText.setText(periodText)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        }

        // Mirrors the target watcher for the current balance, writing to goal.amount instead.
        val goalBalanceWatcher =  object: TextWatcher {
           override fun afterTextChanged(s: Editable) {
               if(s.toString().trim().isNotEmpty()) {
                  try {
                      viewModel.goal.amount = s.toString().replace(",","").trim().toDouble()
                  }catch (ex: Exception) {
                      ex.printStackTrace()
                  }
               } else {
                   viewModel.goal.amount = 0.0
               }

               var periodText = getString(R.string.goal_periodic_amount)
               periodText = String.format(Locale.ENGLISH,
                   periodText, viewModel.formatGoalAmount(this@GoalFormActivity).toString(),
                   viewModel.goal.currency_id,
                   viewBinding.periodText.text.toString())

               viewBinding.periodicAmountText.setText(periodText)
           }

           override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

           }

           override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

           }
       }

        // Only the focused amount field keeps a watcher attached
        viewBinding.goalTarget.onFocusChange { _, hasFocus ->
            if(hasFocus) {
                // The fields are filled before either watcher is attached, so those initial
                // setText calls do not write back into the goal.
                viewBinding.goalTarget.addTextChangedListener(goalTargetWatcher)
                viewBinding.goalBalance.removeTextChangedListener(goalBalanceWatcher)
            }
        }

        viewBinding.goalBalance.onFocusChange { _, hasFocus ->
            if(hasFocus) {
                viewBinding.goalBalance.addTextChangedListener(goalBalanceWatcher)
                viewBinding.goalTarget.removeTextChangedListener(goalTargetWatcher)
            }
        }
    }

    private fun showStartDatePicker() {
        val calendar = Calendar.getInstance()
        calendar.time = Date(viewModel.goal.start_time)
        // The dialog opens on the current start date. Its month argument is zero-based, matching
        // Calendar.MONTH, so it can be stored without conversion.
        DatePickerDialog(this, getCalendarStyle(), { datePicker: DatePicker, y: Int, m: Int, d: Int ->

            val calendar = Calendar.getInstance()
            calendar.time = Date(viewModel.goal.start_time)
            calendar.set(Calendar.YEAR, y)
            calendar.set(Calendar.MONTH, m)
            calendar.set(Calendar.DAY_OF_MONTH, d)
            // Start dates are pinned to 00:00:00 of the chosen day, the same normalisation
            // onCreate applies to a new goal.
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)

            viewModel.goal.start_time = calendar.getTimeInMillis()
            viewBinding.startDateText.setText(DateUtils.formatDayMonthYear(Date(viewModel.goal.start_time)))
            var periodText = getString(R.string.goal_periodic_amount)
            periodText = String.format(Locale.ENGLISH,
                periodText, viewModel.formatGoalAmount(this@GoalFormActivity).toString(),
                viewModel.goal.currency_id,
                viewBinding.periodText.text.toString())

            viewBinding.periodicAmountText.setText(periodText)

        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    private fun showTargetDatePicker() {

        val calendar = Calendar.getInstance()
        calendar.time = Date(viewModel.goal.target_time)
        DatePickerDialog(this, getCalendarStyle(), { datePicker: DatePicker, y: Int, m: Int, d: Int ->

            val calendar = Calendar.getInstance()
            calendar.time = Date(viewModel.goal.start_time)
            calendar.set(Calendar.YEAR, y)
            calendar.set(Calendar.MONTH, m)
            calendar.set(Calendar.DAY_OF_MONTH, d)
            // End dates are pinned to 23:59:59. Picking the same day for start and end therefore
            // leaves target_time about 23h59m59s after a start at midnight, which passes the date
            // check in validateAndSave.
            calendar.set(Calendar.HOUR_OF_DAY, 23)
            calendar.set(Calendar.MINUTE, 59)
            calendar.set(Calendar.SECOND, 59)
            viewModel.goal.target_time = calendar.getTimeInMillis()
            viewBinding.endDateText.setText(DateUtils.formatDayMonthYear(Date(viewModel.goal.target_time)))

            var periodText = getString(R.string.goal_periodic_amount)
            periodText = String.format(Locale.ENGLISH,
                periodText, viewModel.formatGoalAmount(this@GoalFormActivity).toString(),
                viewModel.goal.currency_id,
                viewBinding.periodText.text.toString())

            viewBinding.periodicAmountText.setText(periodText)

        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)

        // Must run before anything touches viewModel, since every listener and the background
        // block below read it.
        viewModel = ViewModelProvider(this).get(GoalDetailViewModel::class.java)

        setSupportActionBar(viewBinding.toolbar)
        setupToolbar(viewBinding.toolbar)

        viewModel.goalId = intent.getLongExtra("goalId",0)

        doAsync {
            if(viewModel.goalId != 0L) {
                this@GoalFormActivity.logAction("show_goal", "")
                // For an existing goal, getGoalById has to return a goal, otherwise the !! throws
                // on the background thread. The linked wallet is then fetched through the same
                // call using from_wallet_id.
                viewModel.goal = viewModel.getGoalById(this@GoalFormActivity, viewModel.goalId)!!
                viewModel.linkedWallet = viewModel.getGoalById(this@GoalFormActivity, viewModel.goal.from_wallet_id)
            } else {
                this@GoalFormActivity.logAction("goal_new_form", "")
                // A fresh goal takes the user's last filter currency and the default wallet image.
                viewModel.goal =  Wallet(0, "", 4, 0.0, UserDataManager.getUser().lastFilterCurrency, DefaultWallet.get().image, "", "", "")
                // Zero is never a valid period here, so validateAndSave will insist on a choice.
                viewModel.goal.period_type_id = 0
                val startDateCalender = Calendar.getInstance()
                startDateCalender.time = Date()
                startDateCalender.set(Calendar.HOUR_OF_DAY, 0)
                startDateCalender.set(Calendar.MINUTE, 0)
                startDateCalender.set(Calendar.SECOND, 0)
               viewModel.goal.start_time = startDateCalender.timeInMillis //Start of today
               val calendar = Calendar.getInstance()
                calendar.time = Date()
                // The default end is one month ahead at 23:59:59, so a new goal starts with a
                // one-month span that passes the date check.
                calendar.add(Calendar.MONTH,1)
                calendar.set(Calendar.HOUR_OF_DAY, 23)
                calendar.set(Calendar.MINUTE, 59)
                calendar.set(Calendar.SECOND, 59)
                viewModel.goal.target_time = calendar.timeInMillis //a month from now by default
            }

            uiThread {
                setupFormFields()
                // The save button is wired only once the goal is ready, so validateAndSave never
                // sees an uninitialised goal.
                viewBinding.saveGoal.setOnClickListener { validateAndSave() }
            }
        }

        // The property initialiser below runs when the activity is constructed, so the callback
        // already exists at this point even though it is declared later.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    /**
     * When the form was opened from a push notification, going back first starts HomeActivity with
     * CLEAR_TOP and NEW_TASK so the user lands on the home screen.
     */
    private val backPressedCallback = object: OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val fromPush = intent.getBooleanExtra("fromPush", false)
            if(fromPush) {
                startActivity(Intent(this@GoalFormActivity, HomeActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            // Disabling this callback before re-dispatching lets the default back handling finish
            // the activity; left enabled, the dispatcher would call this same handler again.
            this.isEnabled = false
            onBackPressedDispatcher.onBackPressed()
        }
    }
}
