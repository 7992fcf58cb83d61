/*
 * Lets the user create a transfer between two wallets, or edit or delete a stored one whose id
 * arrives in the launch intent. onCreate connects the view model to the database repositories. It
 * then either loads the stored transaction, its repeat record and both wallets on a background
 * thread and fills the form, or starts blank in the user's last filter currency. The wallet,
 * currency, date, time and repeat controls all write into shared view model state, and
 * updateConversionText redraws the converted amounts after each change. Saving asks the repository
 * to delete any loaded transaction, adjusts both wallet balances, writes the repeat record,
 * inserts a new transaction and closes the screen.
 */
package com.meldaren.masareef.ui.activities.forms

import com.meldaren.masareef.manager.logAction
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import android.widget.TimePicker
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.Category
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.data.database.entities.RepeatableTransaction
import com.meldaren.masareef.data.database.entities.Wallet
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.model.PeriodType
import com.meldaren.masareef.ui.activities.base.BaseActivity
import com.meldaren.masareef.ui.viewmodels.RepeatableTransactionViewModel
import com.google.android.gms.ads.AdSize
import com.google.firebase.crashlytics.FirebaseCrashlytics
import currencypicker.CurrencyPickerDialog
import app.databinding.WalletTransferFormBinding
import app.ui.dialog.AlertDialogFragment
import listener.OnItemClickListener
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource
import org.jetbrains.anko.uiThread
import app.repository.CategoryRepository
import app.repository.TransactionRepository as RepeatableTransactionRepository
import app.repository.TransactionRepository2
import app.repository.WalletRepository
import app.util.convertCurrency
import app.util.formatCurrency
import app.util.DateUtils.formatDayMonthYear
import app.util.DateUtils.formatTime12h
import app.util.getCalendarStyle
import app.util.getCurrencyRate
import app.util.getMasareefApp
import app.util.hideKeyboard
import app.util.showFillRedFieldsMessage
import java.util.Calendar

class WalletTransferFormActivity : BaseActivity() {
    lateinit var viewModel: RepeatableTransactionViewModel
    /**
     * The binding is inflated on the first read of viewBinding, which setContentView in onCreate
     * triggers; every later read returns that same binding.
     */
    private val viewBindingLazy: Lazy<WalletTransferFormBinding> = lazy { WalletTransferFormBinding.inflate(layoutInflater) }
    val viewBinding
        get() = viewBindingLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        setSupportActionBar(viewBinding.toolbar)
        setupToolbar(viewBinding.toolbar)

        // The repositories are assigned on every onCreate, before any background load or click
        // handler can read them.
        viewModel = ViewModelProvider(this).get(RepeatableTransactionViewModel::class.java)

        viewModel.repeatableTransactionRepository = RepeatableTransactionRepository.getInstance(getMasareefApp().database.repeatableTransactionDao())
        viewModel.transactionRepository = TransactionRepository2.getInstance(getMasareefApp().database.transactionDao())

        viewModel.walletsRepository = WalletRepository.getInstance(getMasareefApp().database.walletDao())
        viewModel.categoriesRepository = CategoryRepository.getInstance(getMasareefApp().database.categoryDao())

        viewBinding.currencyContainer.setOnClickListener { v -> onCurrencyClick(v) }

        // Each keystroke in the amount field redraws the converted amounts; updateConversionText
        // returns at once until both wallets are chosen.
        viewBinding.amount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateConversionText()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // The extra defaults to 0 when absent, so 0 means a new transfer and any other value is
        // the id of a stored one to edit, as passed by Launcher.start.
        val transactionId = intent.getLongExtra("transactionID", 0)

        if (transactionId != 0L) {
            viewBinding.transferWalletButton.textResource = R.string.edit
            viewBinding.delete.visibility = View.VISIBLE
            viewBinding.delete.setOnClickListener { v -> onDeleteClick(transactionId, v) }
            // On a background thread the transaction is read first and then its repeat record.
            // reloadForm is posted only when both are found, after periodId takes the record's
            // period. The wallets are read afterwards, and populateFields is posted last.
            doAsync {
                viewModel.transaction = viewModel.transactionRepository.getTransactionById(transactionId)

                viewModel.transaction?.let {
                    viewModel.repeatableTransaction = viewModel.repeatableTransactionRepository.getRepeatableTransactionById(it.repeatable_transaction)

                    viewModel.repeatableTransaction?.let {
                        viewModel.periodId = it.period_type_id

                        uiThread {
                            reloadForm()
                        }
                    }
                }

                // The from-wallet is read by the transaction's wallet_id and the to-wallet by its
                // wallet_t_id.
                viewModel.wallet = viewModel.walletsRepository.getWalletById(viewModel.transaction!!.wallet_id!!)
                viewModel.toWallet = viewModel.walletsRepository.getWalletById(viewModel.transaction!!.wallet_t_id)

                // When either side is a wallet of type 4, the repeat row is hidden, so this screen
                // offers no repeat setting for that transfer.
                if (viewModel.wallet?.wallet_type_id == 4 || viewModel.toWallet?.wallet_type_id == 4) {
                    uiThread { viewBinding.repeatContainer.visibility = View.GONE }
                }

                uiThread {
                    populateFields()
                }
            }
        } else {
            // A new transfer starts in the user's lastFilterCurrency, with the date the view model
            // already holds.
            viewBinding.currency.setText(UserDataManager.getUser().lastFilterCurrency)
            updateDateViews()
        }

        // Tapping walletItem picks the from-wallet and tapping walletTItem picks the to-wallet.
        viewBinding.walletItem.setOnClickListener { v -> onConfirmClick(v) }
        viewBinding.walletTItem.setOnClickListener { v -> onSecondaryClick(v) }

        viewBinding.transferWalletButton.setOnClickListener { v -> onSaveClick(v) }

        // When editing, the repeat record may still be loading at this point, so the restore block
        // in setupClickListeners can be skipped; reloadForm sets the switches once the record
        // arrives.
        setupClickListeners()

        this.loadBanner(
                viewBinding.adContainer,
                UserDataManager.getUser().adsConfiguration.transaction_form_b,
                AdSize.BANNER
        )
    }

    /**
     * Runs only when both the transaction and its repeat record were found. It restores the date,
     * amount, notes, period label and both switches from them.
     */
    private fun reloadForm() {
        runOnUiThread {
            updateDateViews()

            // Once setupClickListeners has attached its listener, a change here fires
            // onRepeatSwitchChanged, which clears notify_repeating when repeat is off or the
            // period is daily.
            viewBinding.repeatCheck.isChecked = viewModel.repeatableTransaction!!.active
            viewBinding.amount.setText(viewModel.transaction!!.amount.toString())
            viewBinding.notes.setText(viewModel.transaction!!.notes ?: "")

            // Setting notifyCheck fires onNotifySwitchChanged, which writes the same value back
            // into the repeat record.
            viewBinding.notifyCheck.isChecked = viewModel.repeatableTransaction?.notify_repeating ?: false

            refreshRepeatPeriod()

            viewBinding.repeatCheck.isChecked = viewModel.repeatableTransaction!!.active

            updateRepeatControls()
        }
    }

    /**
     * Runs on the UI thread after both wallets have been read. The currency shown comes from the
     * stored transaction, not from the wallets.
     */
    private fun populateFields() {
        viewBinding.currency.text = viewModel.transaction!!.currency_id
        // Every stored transfer shows its amount and notes, not only a repeating one.
        viewBinding.amount.setText(viewModel.transaction!!.amount.toString())
        viewBinding.notes.setText(viewModel.transaction!!.notes ?: "")
        viewModel.wallet?.let { showWalletDetails(true) }
        viewModel.toWallet?.let { showWalletDetails(false) }
        updateConversionText()
    }

    /**
     * Picking a Wallet makes it the from-wallet. Any String item opens AddWalletActivity tagged
     * "transaction_form" instead.
     */
    val walletPickerListener = object : OnItemClickListener() {
        override fun onItemClick(position: Int, item: Any) {
            dismissSheet()
            when (item) {
                is Wallet -> {
                    viewModel.wallet = item
                    showWalletDetails(true)
                }
                is String -> {
                    AddWalletActivity.startForActivity(this@WalletTransferFormActivity, 0, "transaction_form")
                }
            }
        }
    }

    /**
     * Same handling as walletPickerListener, but it sets the to-wallet. Each picker hides only its
     * own side's current choice, so one wallet can be picked on both sides.
     */
    private val toWalletPickerListener = object : OnItemClickListener() {
        override fun onItemClick(position: Int, item: Any) {
            dismissSheet()
            when (item) {
                is Wallet -> {
                    viewModel.toWallet = item
                    showWalletDetails(false)
                }
                is String -> {
                    AddWalletActivity.startForActivity(this@WalletTransferFormActivity, 0, "transaction_form")
                }
            }
        }
    }

    /**
     * The item is cast to PeriodType, so any other item type throws. The uid goes into periodId,
     * which saveTransaction reads, and also into the repeat record when one is loaded.
     */
    private inner class PeriodPickerListener : OnItemClickListener() {
        override fun onItemClick(position: Int, item: Any) {
            val periodType = item as PeriodType
            viewModel.repeatableTransaction?.period_type_id = periodType.uid
            viewModel.periodId = periodType.uid
            refreshRepeatPeriod()
        }
    }

    /**
     * The label is updated only when findPeriodType returns a value. The update is posted to the
     * UI thread, so this is also safe to call from a background block.
     */
    fun refreshRepeatPeriod() {
        viewModel.findPeriodType()?.let {
            runOnUiThread {
                setRepeatPeriodText()
            }
        }
    }

    /**
     * Called only from refreshRepeatPeriod, after findPeriodType has returned a value there.
     */
    private fun setRepeatPeriodText() {
        viewBinding.repeatPeriodText.textResource = viewModel.findPeriodType()!!.periodName
    }

    /**
     * When repeat is disabled, INVISIBLE hides the period label but keeps its space, so the row
     * does not shift.
     */
    private fun setRepeatEnabled(isEnabled: Boolean) {
        viewBinding.repeatText.textColorResource = if (isEnabled) R.color.dayTextColor else R.color.navigationItemTint
        viewBinding.repeatPeriodText.visibility = if (isEnabled) View.VISIBLE else View.INVISIBLE
    }

    /**
     * true draws the from-wallet row and false the to-wallet row. Nothing is drawn when that
     * wallet is null, but the conversion text is redrawn in every case. The icon comes from an
     * asset URI built from wallet.image, and the balance requires wallet.amount to be non-null.
     */
    fun showWalletDetails(isFromWallet: Boolean) {
        if (isFromWallet) {
            viewModel.wallet?.let { wallet ->
                viewBinding.walletName.text = wallet.name
                viewBinding.walletIcon.setImageURI("asset:///${wallet.image}")
                viewBinding.walletName.textColor = ContextCompat.getColor(this, R.color.dayTextColor)
                viewBinding.balanceContainer.visibility = View.VISIBLE
                viewBinding.walletBalance.text = formatCurrency(wallet.amount!!)
                viewBinding.walletCurrency.text = wallet.currency_id
            }
        } else {
            viewModel.toWallet?.let { wallet ->
                viewBinding.walletTName.text = wallet.name
                viewBinding.walletTIcon.setImageURI("asset:///${wallet.image}")
                viewBinding.walletTName.textColor = ContextCompat.getColor(this, R.color.dayTextColor)
                viewBinding.balanceTContainer.visibility = View.VISIBLE
                viewBinding.walletTBalance.text = formatCurrency(wallet.amount!!)
                viewBinding.walletTCurrency.text = wallet.currency_id
            }
        }

        updateConversionText()
    }

    fun setupClickListeners() {
        // The listener is attached before isChecked is restored below, so restoring the state also
        // runs onRepeatSwitchChanged.
        viewBinding.repeatCheck.setOnCheckedChangeListener { buttonView, isChecked -> onRepeatSwitchChanged(buttonView, isChecked) }

        viewModel.repeatableTransaction?.let {
            viewBinding.repeatCheck.isChecked = it.active
            setRepeatEnabled(it.active)
            updateRepeatControls()
        }

        viewBinding.notifyCheck.setOnCheckedChangeListener { buttonView, isChecked -> onNotifySwitchChanged(buttonView, isChecked) }
        // A tap anywhere on the notify row flips the switch, which in turn fires
        // onNotifySwitchChanged.
        viewBinding.notifyCheckContainer.setOnClickListener { v -> toggleNotifySwitch(v) }
        // While repeat is off, a tap on the row turns it on; once repeat is on, each tap opens the
        // period picker.
        viewBinding.repeatCheckContainer.setOnClickListener { v -> onRepeatClick(v) }
    }

    /**
     * notify_repeating survives only if repeat is on, the period is not daily and it was already
     * true. Example: a weekly transfer with notify true is switched off, so it becomes false;
     * switching repeat back on leaves it false, and updateRepeatControls then shows the notify
     * switch unchecked.
     */
    private fun onRepeatSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        setRepeatEnabled(isChecked)

        viewModel.repeatableTransaction?.let {
            it.notify_repeating = isChecked && viewModel.periodId != PeriodType.DAILY.uid && (viewModel.repeatableTransaction?.notify_repeating ?: false)
        }

        updateRepeatControls()
    }

    /**
     * This writes only into a loaded repeat record. For a new transfer, saveTransaction reads
     * notifyCheck directly.
     */
    private fun onNotifySwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        viewModel.repeatableTransaction?.notify_repeating = isChecked
    }

    private fun toggleNotifySwitch(view: View) {
        viewBinding.notifyCheck.isChecked = !viewBinding.notifyCheck.isChecked
    }

    private fun onRepeatClick(view: View) {
        if (!viewBinding.repeatCheck.isChecked) {
            viewBinding.repeatCheck.isChecked = !viewBinding.repeatCheck.isChecked
        } else {
            // The sheet lists every PeriodType value, and the choice goes to PeriodPickerListener.
            showSheet(PeriodType.values().toList(), PeriodPickerListener(), PeriodType::class.java.name)
        }
    }

    /**
     * Does nothing unless enableRepeatingReminder is set. isRepeatEnabled can be true only when
     * showNotify is, so the clickable and enabled flags follow showNotify. Example: new transfer,
     * repeat on, weekly period, so there is no record yet; the switch shows checked through the
     * default true. With a daily period the switch is hidden and unchecked.
     */
    fun updateRepeatControls() {
        if (UserDataManager.getUser().appConfiguration.appBehavior.enableRepeatingReminder) {
            val isRepeatChecked = viewBinding.repeatCheck.isChecked
            val showNotify = isRepeatChecked && viewModel.periodId != PeriodType.DAILY.uid
            val isRepeatEnabled = if (showNotify) viewModel.repeatableTransaction?.notify_repeating ?: true else false

            viewBinding.notifyCheckContainer.isClickable = isRepeatEnabled || showNotify
            viewBinding.notifyCheck.isClickable = isRepeatEnabled || showNotify
            viewBinding.notifyCheck.isEnabled = isRepeatEnabled || showNotify
            // Setting the switch fires onNotifySwitchChanged, so the computed value is written
            // back into the repeat record.
            viewBinding.notifyCheck.isChecked = isRepeatEnabled
            viewBinding.notifyCheckContainer.visibility = if (viewBinding.repeatCheck.isChecked && showNotify) View.VISIBLE else View.GONE
        }
    }

    /**
     * The code goes into the currency field and into any loaded transaction. saveTransaction takes
     * the currency from the field.
     */
    private fun onCurrencyClick(view: View) {
        dismissSheet()

        val currencyPicker = CurrencyPickerDialog.newInstance(getString(R.string.select_currency))
        currencyPicker.setListener { name, code, symbol, flagDrawableResID ->
            viewBinding.currency.text = code
            viewModel.transaction?.currency_id = code
            currencyPicker.dismiss()
            updateConversionText()
        }

        currencyPicker.show(supportFragmentManager, "CURRENCY_PICKER")
    }

    /**
     * Deletes on a background thread and leaves the screen on the UI thread once the repository
     * call returns.
     */
    private inner class DeleteConfirmListener(private val transactionId: Long) : View.OnClickListener {
        override fun onClick(view: View) {
            doAsync {
                viewModel.transactionRepository.deleteTransaction(this@WalletTransferFormActivity.getMasareefApp(), transactionId)

                uiThread {
                    this@WalletTransferFormActivity.onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }

    /**
     * The transfer is deleted only after the positive button is pressed; closing the dialog
     * changes nothing.
     */
    private fun onDeleteClick(transactionId: Long, sender: View) {
        val alert = AlertDialogFragment.createWithButtons(
                R.string.delete,
                R.string.delete_transaction_message,
                R.string.accept,
                R.string.close)

        alert.setPositiveListener(DeleteConfirmListener(transactionId))
        alert.show(supportFragmentManager, "Alert")
    }

    /**
     * Wallets are read on a background thread. The from-wallet picker leaves out the current
     * from-wallet, compared with !=, which uses equals.
     */
    private fun onConfirmClick(view: View) {
        dismissSheet()
        hideKeyboard(this@WalletTransferFormActivity)
        doAsync {
            // selected from wallets
            val walletList = viewModel.walletsRepository.getWallets()
            val selected = viewModel.wallet
            uiThread {
                this@WalletTransferFormActivity.showSheet(walletList.filter { it != selected }, walletPickerListener, Wallet::class.java.name)
            }
        }
    }

    private fun onSecondaryClick(view: View) {
        dismissSheet()
        hideKeyboard(this@WalletTransferFormActivity)
        doAsync {
            // selected to wallets
            val walletList = viewModel.walletsRepository.getWallets()
            val selected = viewModel.toWallet
            uiThread {
                this@WalletTransferFormActivity.showSheet(walletList.filter { it != selected }, toWalletPickerListener, Wallet::class.java.name)
            }
        }
    }

    /**
     * Both wallets must be chosen before saving. The amount is checked inside saveTransaction.
     */
    private fun onSaveClick(sender: View) {
        if (viewModel.wallet == null) {
            showFillRedFieldsMessage(this)
            return
        }

        if (viewModel.toWallet == null) {
            showFillRedFieldsMessage(this)
            return
        }

        this.saveTransaction(false)
    }

    private fun saveTransaction(ignoreWalletBalance: Boolean) {
        val amount = viewBinding.amount.text.toString()

        // An empty amount, or one that is no number such as a lone ".", does not save. It asks for
        // confirmation, and accepting writes "0.0" into the field and runs this method again.
        if (amount.toDoubleOrNull() == null) {
            runOnUiThread { this.showZeroCostWarning(ignoreWalletBalance) }
            return
        }

        // Every database step below runs on one background thread, in order: delete the old row,
        // build a new transaction, move the balances, write the repeat record, insert the
        // transaction, then update the repeat record again.
        doAsync {
            // An edited transfer is not updated in place. Its row is deleted by uid and a new row
            // with uid 0 is inserted, so editing transfer 12 leaves a transfer with a new id.
            if (viewModel.transaction != null && (viewModel.transaction?.uid ?: 0L) != 0L) {
                viewModel.transactionRepository.deleteTransaction(this@WalletTransferFormActivity.getMasareefApp(), viewModel.transaction!!.uid)
            }

            // The new object starts empty, so only the fields set below are kept from the form.
            // repeatable_transaction is set only when repeat is on.
            viewModel.transaction = MasareefTransaction()

            try {
                viewModel.transaction?.uid = 0
                viewModel.transaction?.wallet_id = viewModel.wallet!!.uid
                viewModel.transaction?.wallet_name = viewModel.wallet!!.name ?: ""
                viewModel.transaction?.wallet_image = viewModel.wallet!!.image ?: ""

                viewModel.transaction?.date = viewModel.date
                viewModel.transaction?.day = viewModel.date

                viewModel.transaction?.wallet_t_id = viewModel.toWallet!!.uid
                viewModel.transaction?.wallet_t_name = viewModel.toWallet!!.name ?: ""
                viewModel.transaction?.wallet_t_image = viewModel.toWallet!!.image ?: ""

                // The transfer category is found by the user's saved transferWalletsId. If it is
                // missing, one is created with the localized transfer name and
                // "balance_transfer.png", and its new id is saved to user data so later transfers
                // reuse it.
                var category = viewModel.categoriesRepository.getCategoryById(UserDataManager.getUser().transferWalletsId)
                if (category == null) {
                    category = Category(
                            0,
                            this@WalletTransferFormActivity.getString(R.string.transfer_category_name),
                            2,
                            "balance_transfer.png",
                            0,
                            0.0,
                            ""
                    )

                    // The insert returns a Long row id, which is narrowed to Int to match the user
                    // field and Category.uid.
                    val transferWalletsId = viewModel.categoriesRepository.insertCategory(category).toInt()

                    UserDataManager.getUser().transferWalletsId = transferWalletsId
                    UserDataManager.save()

                    category.uid = transferWalletsId
                }

                // an empty image falls back to the category color
                val categoryImage = if (category.image?.isEmpty() == true) category.color ?: "" else category.image ?: ""

                // The transfer category fills both the category and the parent category fields.
                viewModel.transaction?.category_id = category.uid
                viewModel.transaction?.category_name = category.name!!
                viewModel.transaction?.category_image = categoryImage

                viewModel.transaction?.parent_category_id = category.uid
                viewModel.transaction?.parent_category_name = category.name!!
                viewModel.transaction?.parent_category_image = categoryImage

                // This parse cannot fail, because a non-numeric amount returned early above.
                viewModel.transaction?.amount = amount.toDouble()

                viewModel.transaction?.currency_id = viewBinding.currency.text.toString()
                viewModel.transaction?.notes = viewBinding.notes.text.toString().trim()

                // The entered amount is converted from the field's currency into each wallet's
                // currency. Example: entering 50 takes the from-currency value of 50 out of one
                // wallet and adds the to-currency value of 50 to the other.
                val amountInWalletCurrency = convertCurrency(this@WalletTransferFormActivity.getMasareefApp(), amount.toDouble(), viewBinding.currency.text.toString(), viewModel.wallet!!.currency_id!!)
                val amountInToWalletCurrency = convertCurrency(this@WalletTransferFormActivity.getMasareefApp(), amount.toDouble(), viewBinding.currency.text.toString(), viewModel.toWallet!!.currency_id!!)

                // The wallets are re-read by uid before their balances change, so the adjustment
                // applies to the stored row and not to the copy held since it was picked. The
                // from-wallet is written before the to-wallet is read, so a wallet chosen on both
                // sides keeps both changes.
                viewModel.wallet = viewModel.walletsRepository.getWalletById(viewModel.wallet!!.uid)
                viewModel.wallet!!.amount = viewModel.wallet!!.amount!! - amountInWalletCurrency
                viewModel.walletsRepository.updateWallet(viewModel.wallet!!)

                viewModel.toWallet = viewModel.walletsRepository.getWalletById(viewModel.toWallet!!.uid)
                viewModel.toWallet!!.amount = viewModel.toWallet!!.amount!! + amountInToWalletCurrency


                viewModel.walletsRepository.updateWallet(viewModel.toWallet!!)


                // With repeat on, a missing record is created with its last repeat and
                // notification times set to the transfer date, and the inserted uid is kept. An
                // existing record gets its notify flag and period refreshed. With repeat off, an
                // existing record is only marked inactive here and is saved further down.
                if (viewBinding.repeatCheck.isChecked) {
                    if (viewModel.repeatableTransaction == null) {
                        viewModel.repeatableTransaction = RepeatableTransaction()
                        viewModel.repeatableTransaction!!.last_repeat_time = viewModel.date.time
                        viewModel.repeatableTransaction!!.period_type_id = viewModel.periodId
                        viewModel.repeatableTransaction!!.last_notification_time = viewModel.date.time
                        viewModel.repeatableTransaction!!.notify_repeating = viewBinding.notifyCheck.isChecked

                        val insertedRepeatingId = viewModel.repeatableTransactionRepository.insertRepeatableTransaction(viewModel.repeatableTransaction!!)
                        viewModel.repeatableTransaction!!.uid = insertedRepeatingId
                    } else {
                        viewModel.repeatableTransaction!!.notify_repeating = viewBinding.notifyCheck.isChecked
                        viewModel.repeatableTransaction!!.period_type_id = viewModel.periodId

                        viewModel.repeatableTransactionRepository.updateRepeatableTransaction(viewModel.repeatableTransaction!!)
                    }

                    viewModel.transaction?.repeatable_transaction = viewModel.repeatableTransaction!!.uid
                } else {
                    if (viewModel.repeatableTransaction != null) {
                        viewModel.repeatableTransaction!!.active = false
                    }
                }

                // currency_rate follows the transaction's currency and w_currency_rate follows the
                // to-wallet's currency.
                viewModel.transaction?.currency_rate = getCurrencyRate(this@WalletTransferFormActivity.getMasareefApp(), viewModel.transaction?.currency_id ?: "")
                viewModel.transaction?.w_currency_rate = getCurrencyRate(this@WalletTransferFormActivity.getMasareefApp(), this@WalletTransferFormActivity.viewModel.toWallet?.currency_id ?: "")

                // The repeat record can point to the transaction only after the insert has
                // returned its id.
                val transactionId = viewModel.transactionRepository.insertTransactionAndGetId(viewModel.transaction!!)

                if (viewModel.repeatableTransaction != null) {
                    if (viewBinding.repeatCheck.isChecked) {
                        viewModel.repeatableTransaction!!.active = true
                        viewModel.repeatableTransaction!!.transactionID = transactionId

                        viewModel.repeatableTransactionRepository.updateRepeatableTransaction(viewModel.repeatableTransaction!!)

                    } else {
                        if (viewModel.repeatableTransaction != null) {
                            viewModel.repeatableTransactionRepository.updateRepeatableTransaction(viewModel.repeatableTransaction!!)
                        }
                    }
                }

                this@WalletTransferFormActivity.logAction("transfer_b_wallets", "")

                // An id of 0 or less is reported to Crashlytics, but the balances are already
                // written and the screen still closes.
                if (transactionId <= 0) {
                    FirebaseCrashlytics.getInstance().recordException(RuntimeException("Could not transfer money"))
                }

                uiThread {
                    this@WalletTransferFormActivity.onBackPressedDispatcher.onBackPressed()
                }

            } catch (e: Exception) {
                // On any exception the trace is printed and reported, and the screen stays open
                // because the uiThread close above is skipped.
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Shown when the amount field holds no number. Accepting the dialog re-runs saveTransaction
     * with the same ignoreWalletBalance flag.
     */
    private fun showZeroCostWarning(ignoreWalletBalance: Boolean) {
        val alert = AlertDialogFragment.createWithButtons(
                -1,
                R.string.zero_cost_transaction_msg,
                R.string.accept,
                R.string.close
        )

        alert.setPositiveListener(View.OnClickListener {
            viewBinding.amount.setText("0.0")
            this@WalletTransferFormActivity.saveTransaction(ignoreWalletBalance)
        })

        alert.show(supportFragmentManager, "Alert")
    }

    private fun updateDateViews() {
        if (viewBinding.dateText == null) {
            return
        }

        // When editing, the loaded transaction's date wins. The pickers write every change into
        // both values, so they stay equal.
        viewModel.date = viewModel.transaction?.date ?: viewModel.date

        viewBinding.dateText.text = formatDayMonthYear(viewModel.date)
        viewBinding.timeText.text = formatTime12h(viewModel.date)

        // The click listeners are attached again on every call, and each call replaces the
        // previous ones.
        viewBinding.dateContainer.setOnClickListener { v -> onDateClick(v) }
        viewBinding.timeText.setOnClickListener { v -> onTimeClick(v) }
    }

    /**
     * Hides the line when the field's currency and both wallets' currencies are all the same.
     * Otherwise it shows the amount in the from-wallet currency when that differs, then appends
     * the to-wallet amount when it differs from both. Example: field USD with EUR on both sides
     * shows only "x  EUR"; field USD, from USD, to EUR shows " = y  EUR".
     */
    fun updateConversionText() {
        if (viewModel.wallet == null || viewModel.toWallet == null) {
            return
        }

        val currency = viewBinding.currency.text.toString()

        if (currency == viewModel.wallet?.currency_id && currency == viewModel.toWallet?.currency_id && viewModel.wallet?.currency_id == viewModel.toWallet?.currency_id) {
            viewBinding.amountCurrency.visibility = View.GONE
        } else {
            viewBinding.amountCurrency.visibility = View.VISIBLE

            // An empty amount, or one that is no number such as a lone ".", is shown as a
            // conversion of 0.0.
            val amount = viewBinding.amount.text.toString().run {
                if (toDoubleOrNull() == null) "0.0" else this
            }

            // The text is cleared first so the append below never adds to an older conversion.
            viewBinding.amountCurrency.text = ""

            if (currency != viewModel.wallet?.currency_id) {
                viewBinding.amountCurrency.text = (formatCurrency(convertCurrency(this@WalletTransferFormActivity.getMasareefApp(), amount.toDouble(), viewBinding.currency.text.toString(), viewModel.wallet?.currency_id ?: "").toDouble()) + "  " + (viewModel.wallet?.currency_id ?: ""))
            }

            if (currency != viewModel.toWallet?.currency_id && viewModel.wallet?.currency_id != viewModel.toWallet?.currency_id) {
                viewBinding.amountCurrency.append(" = " + (formatCurrency(convertCurrency(this@WalletTransferFormActivity.getMasareefApp(), amount.toDouble(), viewBinding.currency.text.toString(), viewModel.toWallet?.currency_id ?: "").toDouble()) + "  " + (viewModel.toWallet?.currency_id ?: "")))
            }
        }

        // Every conversion redraw also refreshes the date and time labels.
        updateDateViews()
    }


    /**
     * The picker opens on viewModel.date. Only year, month and day are replaced, so the chosen
     * time of day is kept.
     */
    private fun onDateClick(sender: View) {
        val newCalendar = Calendar.getInstance()
        newCalendar.time = viewModel.date

        val datePickerDialog = DatePickerDialog(this, getCalendarStyle(), { view, year, month, dayOfMonth ->
            val calendar = Calendar.getInstance()
            calendar.time = viewModel.date
            calendar[Calendar.YEAR] = year
            calendar[Calendar.MONTH] = month
            calendar[Calendar.DAY_OF_MONTH] = dayOfMonth

            viewModel.date = calendar.time
            viewModel.transaction?.date = viewModel.date
            viewModel.transaction?.day = viewModel.date

            updateDateViews()
        }, newCalendar[Calendar.YEAR], newCalendar[Calendar.MONTH], newCalendar[Calendar.DAY_OF_MONTH])

        datePickerDialog.show()
    }

    private fun onTimeClick(sender: View) {
        val calendar = Calendar.getInstance()
        // The picker opens on the loaded transaction's time, or the view model's time for a new
        // transfer. false selects the 12-hour layout, matching formatTime12h.
        calendar.time = viewModel.transaction?.date ?: viewModel.date

        TimePickerDialog(this, getCalendarStyle(), TimePickerDialog.OnTimeSetListener { timePicker, hourOfDay, minute -> applyTimeChange(timePicker, hourOfDay, minute) },
                calendar[Calendar.HOUR_OF_DAY],
                calendar[Calendar.MINUTE],
                false).show()
    }

    /**
     * Only the hour and minute change; the date and the previous seconds carry over from
     * viewModel.date.
     */
    private fun applyTimeChange(timePicker: TimePicker, hourOfDay: Int, minute: Int) {
        val newCalendar = Calendar.getInstance()
        newCalendar.time = viewModel.date

        newCalendar[Calendar.HOUR_OF_DAY] = hourOfDay
        newCalendar[Calendar.MINUTE] = minute

        viewModel.date = newCalendar.time

        viewModel.transaction?.date = viewModel.date
        viewModel.transaction?.day = viewModel.date

        updateDateViews()
    }

    companion object Launcher {
        /**
         * Pass 0 to open a blank transfer, or a stored transaction id to edit or delete that
         * transfer.
         */
        fun start(context: Context, transactionId: Long) {
            context.startActivity(Intent(context, WalletTransferFormActivity::class.java)
                    .putExtra("transactionID", transactionId))
        }
    }
}
