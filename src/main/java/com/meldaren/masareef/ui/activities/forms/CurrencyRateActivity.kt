/*
 * Lets the user set a manual rate for one currency against USD and store it in the user's local
 * rates JSON. The amount field is first filled from the app's conversion of 1 USD into the target
 * currency, and picking a currency changes the target and refills the field. On save, the checkbox
 * decides between writing the typed value under the target code and removing any stored entry for
 * that code. Both paths save the user and close the screen, while empty or non-numeric input shows
 * a message and keeps the screen open.
 */
package com.meldaren.masareef.ui.activities.forms

import com.meldaren.masareef.manager.logViewItem
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.databinding.CurrencyRateFormBinding
import app.util.convertCurrency
import app.util.formatAmount
import app.util.getMasareefApp
import app.util.hideKeyboard
import app.util.showMessage
import com.meldaren.masareef.R
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.ui.activities.base.BaseActivity
import currencypicker.CurrencyPickerDialog
import org.jetbrains.anko.textResource
import org.json.JSONObject

class CurrencyRateActivity : BaseActivity() {

    val viewBinding by lazy { CurrencyRateFormBinding.inflate(layoutInflater) }

    private val baseCurrency = "USD"
    /**
     * Starts equal to the base, so until a currency is picked a save writes or removes the "USD"
     * entry.
     */
    private var targetCurrency = baseCurrency

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)

        setSupportActionBar(viewBinding.toolbar)
        setupToolbar(viewBinding.toolbar)

        showInterstitial(UserDataManager.getUser().adsConfiguration.transactions_form_i)

        viewBinding.currency.textResource = R.string.usd
        viewBinding.currency.setOnClickListener {
            showCurrencyPicker()
        }

        updateCurrencyRate()

        viewBinding.stopAutoUpdate.setOnClickListener { onCheckboxToggle(it) }

        viewBinding.saveCurrencyRate.setOnClickListener { onSaveClick(it) }
    }

    /**
     * The passed view is unused; tapping the stopAutoUpdate view only flips the checkbox that
     * onSaveClick reads.
     */
    private fun onCheckboxToggle(view: View) {
        viewBinding.checkAutoUpdate.isChecked = viewBinding.checkAutoUpdate.isChecked.not()
    }

    private fun onSaveClick(view: View) {
        // Edits are made on this parsed copy and only persist once its string is written back to
        // the user and saved.
        val currencies = JSONObject(UserDataManager.getUser().localCurrenciesRates)
        // A checked box keeps a manual rate for the target currency, otherwise the manual rate is dropped
        if (viewBinding.checkAutoUpdate.isChecked) {
            val amount = (viewBinding.amount.text ?: "").trim()
            if (amount.isNotEmpty()) {
                // The typed rate is multiplied by the app's stored USD rate and kept under the
                // target code. The trimmed text is what gets parsed.
                val typedRate = amount.toString().toDoubleOrNull()
                if (typedRate == null) {
                    showMessage(this, getString(R.string.enter_currency_rate))
                    return
                }
                // Example: if the app's USD rate is 1.0, typing 3.75 stores 3.75; if that rate
                // were 2.0, the stored value would be 7.5.
                val usdAmount = typedRate * getMasareefApp().currenciesRates.getDouble(baseCurrency)
                currencies.put(targetCurrency, usdAmount)
                UserDataManager.getUser().localCurrenciesRates = currencies.toString()
                UserDataManager.save()
                finish()
            } else {
                showMessage(this, getString(R.string.enter_currency_rate))
            }
        } else {
            // When unchecked and no entry exists for the code, nothing is saved and the screen
            // just closes.
            if (currencies.has(targetCurrency)) {
                currencies.remove(targetCurrency)
                UserDataManager.getUser().localCurrenciesRates = currencies.toString()
                UserDataManager.save()
            }
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
    }

    private fun showCurrencyPicker() {
        hideKeyboard(this)

        val picker = CurrencyPickerDialog.newInstance(getString(R.string.select_currency))

        // The target must be set before updateCurrencyRate runs, so that the refilled field and a
        // later save both use the new code.
        picker.setListener { name, code, _, _ ->
            targetCurrency = code
            viewBinding.currency.setText(name)
            picker.dismiss()
            updateCurrencyRate()
        }
        picker.show(supportFragmentManager, "CURRENCY_PICKER")
    }

    private fun updateCurrencyRate() {
        // Converts 1.0 from the base into the target, so the field shows the app's rate for one
        // USD in the chosen currency.
        val rateAmount = convertCurrency(getMasareefApp(), 1.0, baseCurrency, targetCurrency)
        viewBinding.amount.setText(formatAmount(rateAmount.toDouble()))
        // Puts the cursor after the last character so typing continues at the end of the prefilled
        // rate.
        viewBinding.amount.setSelection(viewBinding.amount.length())
    }

    companion object CurrencyRateLauncher {
        /**
         * Logs the view with the caller's tag, then opens the screen with no extras.
         */
        fun launch(context: Context, from: String) {
            context.logViewItem("currency_rate", from)
            context.startActivity(Intent(context, CurrencyRateActivity::class.java))
        }
    }
}
