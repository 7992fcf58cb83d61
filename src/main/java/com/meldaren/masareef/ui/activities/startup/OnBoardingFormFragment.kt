/*
 * Collects the first-run settings (currency, current balance, optional income and first day of the
 * month) and creates the user's default wallets from them. Currency and day choices go to the
 * DefaultWalletsViewModel and the saved user data as soon as they are picked. The start button
 * then checks the two text fields and runs wallet creation and the save on a background thread.
 * Only after that work does it schedule reminders, open HomeActivity and finish the host activity
 * on the UI thread.
 */
package com.meldaren.masareef.ui.activities.startup

import com.meldaren.masareef.manager.logAction
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.meldaren.masareef.R
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.support.reminders.RemindersHandler
import com.meldaren.masareef.ui.activities.HomeActivity
import currencypicker.CurrencyPickerDialog
import app.databinding.OnboardingBinding
import app.ui.dialog.AlertDialogFragment
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.uiThread
import java.util.Calendar
import java.util.Date

class OnBoardingFormFragment : Fragment() {
   lateinit var viewBinding: OnboardingBinding
   lateinit var viewModel: DefaultWalletsViewModel

   override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
      viewBinding = OnboardingBinding.inflate(inflater, container, false)
      return viewBinding.root
   }

   /**
    * The view model is assigned here, which runs after onViewCreated. The listeners set there read
    * it, so they must not fire before this point.
    */
   override fun onActivityCreated(savedInstanceState: Bundle?) {
      super.onActivityCreated(savedInstanceState)

      viewModel = ViewModelProvider(this).get(DefaultWalletsViewModel::class.java)
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      context?.let { it.logAction("ShowInitForm", "") }
      setupCurrencyClick()
      setupDayOfMonthSpinner()

      viewBinding.startNow.setOnClickListener {
         if (viewModel.currencyId == null) {
            context?.let { context -> context.logAction("FailedCurrency", "") }
            AlertDialogFragment.create(R.string.ob_must_enter_currency, R.string.continue_w).show(childFragmentManager, "ALERT")
            return@setOnClickListener
         }

         if (viewBinding.currentBalance.text?.trim()?.isEmpty() == true) {
            context?.let { context -> context.logAction("FailedBalance", "") }
            AlertDialogFragment.create(R.string.ob_must_enter_balance, R.string.continue_w).show(childFragmentManager, "ALERT")
            return@setOnClickListener
         }

         // Income is optional: blank gives 0.0, while text that does not parse, such as "1,000",
         // gives null, which later only moves focus back to the field without an alert.
         val incomeValue = viewBinding.incomeText.text?.toString()?.trim()
         val income = if (incomeValue.isNullOrEmpty()) 0.toDouble() else incomeValue.toDoubleOrNull()
         val currentBalanceText = viewBinding.currentBalance.text?.toString()?.trim()
         // A balance of " 12.5 " parses to 12.5, while "abc" gives null and shows the same alert
         // as an empty field.
         val currentBalance = if (currentBalanceText != null) currentBalanceText.toDoubleOrNull() else 0.toDouble()
         if (currentBalance == null) {
            context?.let { context -> context.logAction("FailedBalance", "") }
            AlertDialogFragment.create(R.string.ob_must_enter_balance, R.string.continue_w).show(childFragmentManager, "ALERT")
            return@setOnClickListener
         }
         if (income == null) {
            viewBinding.incomeText.requestFocus()
            return@setOnClickListener
         }

         // Disabled before the background work so a second tap cannot start another wallet
         // creation.
         viewBinding.startNow.isEnabled = false
         doAsync {
            // Wallet creation and the tutorialsShown save run off the UI thread, and navigation
            // waits for them inside uiThread.
            context?.let { context ->
               viewModel.createDefaultWallets(context, currentBalance, income)
               UserDataManager.getUser().tutorialsShown = true
               UserDataManager.save()
               uiThread {
                  this@OnBoardingFormFragment.context?.let { it.logAction("ProceedInitForm", "") }
                  // Reminders are scheduled from the current time, once the wallets have been
                  // created.
                  RemindersHandler.scheduleNextTasks(requireContext(), Calendar.getInstance().apply { time = Date() }, null)
                  startActivity(Intent(this@OnBoardingFormFragment.context, HomeActivity::class.java))
                  activity?.finish()
               }
            }
         }
      }
   }

   private fun setupCurrencyClick() {
      viewBinding.defaultCurrencyText.setOnClickListener {
         CurrencyPickerDialog.newInstance(getString(R.string.select_currency)).apply {
            setListener { name, code, _, _ ->
               if (viewBinding.defaultCurrencyText.text != name) {
                  viewBinding.defaultCurrencyText.textColorResource = R.color.dayTextColor
                  viewBinding.defaultCurrencyText.text = name
                  viewModel.currencyId = code
                  UserDataManager.getUser().lastFilterCurrency = code
                  UserDataManager.save()
                  dismiss()
               }
            }
         }.show(childFragmentManager, "CURRENCY_PICKER")
      }
   }

   private fun setupDayOfMonthSpinner() {
      // Position 0 is the prompt entry, positions 1..31 are the days of the month.
      val titles = arrayListOf<String?>().apply {
         add(getString(R.string.first_day_of_month))
         for (i in 1..31) {
            add("  $i  ")
         }
      }

      context?.let {
         val arrayAdapter = ArrayAdapter(it, R.layout.onboarding_spinner_item, titles)
         viewBinding.firstDayText.adapter = arrayAdapter
         // The saved firstDayOfMonth is used directly as the spinner position, so a stored 15
         // selects "  15  ", and the value must stay within 0..31.
         viewBinding.firstDayText.setSelection(UserDataManager.getUser().firstDayOfMonth)
         viewBinding.firstDayText.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
               // The position is stored as is: 0 for the prompt, otherwise the day number. The
               // prompt counts as day 1 for the salary day.
               viewModel.salaryDay = if (position == 0) 1 else position
               val userData = UserDataManager.getUser()
               userData.firstDayOfMonth = position
               UserDataManager.save()
            }
         }
      }
   }
}
