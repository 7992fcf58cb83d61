/*
 * Runs a form that creates a wallet or, when a nonzero "walletID" extra is passed, edits or
 * deletes that wallet. onCreate wires the views, then on a background thread fills the view
 * model's repositories, the other wallets, the observed wallet and the active wallet types, and
 * returns to the UI thread through uiThread. Form state lives on the view model: the wallet being
 * edited, the chosen walletType, and the currency code, which is kept in viewModel.name.
 * saveWallet needs the repositories in place and a type chosen; it inserts or updates the wallet,
 * refreshes cached names on its transactions, and returns the wallet id as the activity result.
 * One item click listener serves both bottom sheets: wallet picks lead to merging transactions,
 * and type picks set the wallet type.
 */
package com.meldaren.masareef.ui.activities.forms

import com.meldaren.masareef.manager.logAction
import me.toptas.fancyshowcase.FancyShowCaseView
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import me.toptas.fancyshowcase.listener.DismissListener
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.Wallet
import com.meldaren.masareef.data.database.entities.WalletType
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.ui.activities.HomeActivity
import com.meldaren.masareef.ui.activities.base.BaseActivity
import com.meldaren.masareef.ui.activities.data.TransactionsActivity
import com.meldaren.masareef.ui.viewmodels.WalletViewModel
import com.google.android.gms.ads.AdSize
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.databinding.AddWalletBinding
import app.repository.TransactionRepository2
import app.repository.TypeDao
import app.repository.WalletRepository
import app.ui.dialog.AlertDialogFragment
import app.util.formatAmount
import app.util.hideKeyboard
import app.util.refreshFragments
import app.util.showFillRedFieldsMessage
import app.util.showToast
import currencypicker.CurrencyPickerDialog
import listener.OnItemClickListener
import me.toptas.fancyshowcase.FocusShape
import org.jetbrains.anko.dip
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class AddWalletActivity : BaseActivity() {

  /**
   * Every launcher passes "walletID", where 0 means a new wallet. Only the for-result launchers
   * add "from" and use request code 3, so a plain start never counts as onboarding.
   */
  companion object AddWalletLauncher {
    fun start(context: Context, id: Long) {
      context.startActivity(
        Intent(context, AddWalletActivity::class.java)
          .putExtra("walletID", id)
      )
    }

    fun startForFragment(fragment: Fragment, id: Long, from: String) {
      fragment.startActivityForResult(
        Intent(fragment.context, AddWalletActivity::class.java)
          .putExtra("walletID", id)
          .putExtra("from", from),
        3
      )
    }

    fun startForActivity(activity: BaseActivity, id: Long, from: String) {
      activity.startActivityForResult(
        Intent(activity, AddWalletActivity::class.java)
          .putExtra("walletID", id)
          .putExtra("from", from),
        3
      )
    }
  }

  /**
   * Lazy so inflation waits for first use in onCreate, when layoutInflater is ready.
   */
  val viewBinding by lazy { AddWalletBinding.inflate(layoutInflater) }

  /**
   * Assigned in onCreate before any listener is set, and every click handler and saveWallet read
   * it.
   */
  private lateinit var viewModel: WalletViewModel

  /**
   * True only for the exact string "OnBoarding". A missing extra gives null and therefore false.
   */
  private val isFromOnBoarding: Boolean
    get() = intent.getStringExtra("from") == "OnBoarding"

  /**
   * If viewModel.wallet is still null, the currency test compares against null, so only wallets
   * whose currency_id is null pass. For example, editing a USD wallet with other wallets in USD
   * and EUR leaves just the USD ones.
   */
  private fun showMoveTargets(wallets: List<Wallet>) {
    val current = viewModel.wallet
    // Only other wallets sharing the current wallet's currency can receive its transactions
    val usableWallets = wallets.filter {
      (current == null || it.uid != current.uid) && it.currency_id == current?.currency_id
    }

    if (usableWallets.isEmpty()) {
      showToast(
        message = getString(R.string.no_wallets_to_move_transactions),
        gravity = Gravity.CENTER
      )
      return
    }

    // itemClickListener tells the sheets apart by the item's runtime class, so Wallet items here
    // lead to the merge confirmation.
    showSheet(usableWallets, itemClickListener, Wallet::class.java.name)
  }

  private fun showCurrencyPicker() {
    hideKeyboard(this)
    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    val pickerDialog = CurrencyPickerDialog.newInstance(getString(R.string.select_currency))
    pickerDialog.setListener { _, code, _, _ ->
      viewBinding.currency.setText(code)
      viewModel.name = code
      UserDataManager.getUser().lastFilterCurrency = code
      UserDataManager.save()
      pickerDialog.dismiss()
    }
    pickerDialog.show(supportFragmentManager, "CURRENCY_PICKER")
  }

  /**
   * Sets RESULT_CANCELED and disables itself before re-dispatching. Once disabled, the dispatcher
   * falls through to its default back handling instead of calling this handler again.
   */
  private val onBackPressedCallback = object : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
      val resultIntent = Intent()
      setResult(Activity.RESULT_CANCELED, resultIntent)
      isEnabled = false
      onBackPressedDispatcher.onBackPressed()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(viewBinding.root)

    setSupportActionBar(viewBinding.toolbar)
    if (!isFromOnBoarding)
      setupToolbar(viewBinding.toolbar)

    val user = UserDataManager.getUser()

    // The exclusion option appears only once the user has more than 2 transactions. In edit mode
    // it is also shown when the loaded wallet is already excluded.
    if (user.numberOfTransactions > 2)
      viewBinding.exclusionContainer.visibility = View.VISIBLE
    else
      viewBinding.exclusionContainer.visibility = View.GONE

    showInterstitial(user.adsConfiguration.transactions_form_i)

    viewModel = ViewModelProvider(this)[WalletViewModel::class.java]

    viewBinding.addWalletButton.setOnClickListener {
      saveWallet(forceSave = false, updateExclusion = true)
    }

    // viewModel.wallets stays null until the background load in edit mode has run, so taps before
    // then do nothing.
    viewBinding.mergeWalletsTransactions.setOnClickListener {
      viewModel.wallets?.let {
        runOnUiThread { showMoveTargets(it) }
      }
    }

    val currency = user.lastFilterCurrency
    // 0 is the marker for a new wallet, matching the launchers' default.
    val editMode = intent.getLongExtra("walletID", 0L) != 0L

    if (editMode) {
      viewBinding.delete.visibility = View.VISIBLE
      viewBinding.delete.setOnClickListener {
        val dialog = AlertDialogFragment.createWithButtons(
          R.string.delete, R.string.delete_wallet_message,
          R.string.accept, R.string.close
        )

        dialog.setPositiveListener(object : View.OnClickListener {
          override fun onClick(view: View?) {
            // The wallet's transactions are deleted first, then the wallet is looked up and
            // deleted both through the repository and directly through walletDao, all off the main
            // thread. finish then runs on the UI thread, and no result is set.
            doAsync {
              this@AddWalletActivity.logAction("delete_wallet", "accept")
              TransactionRepository2.getInstance(masareefApp.database.transactionDao).deleteTransactionsOfWallet(
                masareefApp,
                intent.getLongExtra("walletID", 0L)
              )

              viewModel.walletRepository?.getWalletById(
                intent.getLongExtra("walletID", 0L)
              )?.let {
                viewModel.walletRepository?.deleteWallet(this@AddWalletActivity, it)
                masareefApp.database.walletDao.delete(it)
              }
              uiThread {
                finish()
              }
            }
          }
        })
        dialog.show(supportFragmentManager, "Alert")
      }
      viewBinding.addWalletButton.setText(R.string.edit)
      viewBinding.showWalletTransactions.visibility = View.VISIBLE
      // Opens the transactions list filtered to this wallet's id and currency. The currency is
      // empty until the observed wallet has loaded.
      viewBinding.showWalletTransactions.setOnClickListener {
        TransactionsActivity.launchFromBaseActivity(
          this@AddWalletActivity,
          intent.getLongExtra("walletID", 0),
          0L, 0, 0,
          viewModel.wallet?.currency_id ?: "",
          0L, 0L, 0L,
          true, false, "wallet_form"
        )
      }
    } else if (isFromOnBoarding) {
      // Onboarding prefills the name with the "cash" string and moves focus to the amount field.
      viewBinding.newWalletName.setText(getString(R.string.cash))
      viewBinding.newWalletName.clearFocus()
      viewBinding.amount.requestFocus()
    }

    viewBinding.excludeAction.setOnClickListener {
      viewBinding.exclusionCheck.setChecked(!viewBinding.exclusionCheck.isChecked)
    }

    // Starts from the last chosen currency. In edit mode the observer overwrites it with the
    // wallet's own currency once the type lookup succeeds.
    viewBinding.currency.setText(currency)
    viewBinding.lockWalletContainer.visibility = if (editMode) View.VISIBLE else View.GONE
    viewBinding.lockWalletContainer.setOnClickListener {
      viewBinding.lockWalletCheck.setChecked(!viewBinding.lockWalletCheck.isChecked)
    }
    viewModel.name = currency

    viewBinding.currencyContainer.setOnClickListener {
      showCurrencyPicker()
    }

    viewBinding.walletTypeItem.setOnClickListener {
      hideKeyboard(this)
      viewModel.transactions?.let {
        showSheet(it, itemClickListener, WalletType::class.java.name)
      }
    }

    // Until these repositories are assigned, saveWallet returns at its first line, so a save
    // tapped too early does nothing.
    doAsync {
      viewModel.walletRepository = WalletRepository.getInstance(masareefApp.database.walletDao)
      viewModel.walletTypesRepository = TypeDao.getInstance(masareefApp.database.walletTypeDao)
      viewModel.transactionRepository =
        TransactionRepository2.getInstance(masareefApp.database.transactionDao)

      val editId = intent.getLongExtra("walletID", 0L)
      var walletLiveData: LiveData<Wallet>? = null

      if (editId != 0L) {
        walletLiveData = viewModel.walletRepository?.getWalletLive(editId)
        // The edited wallet is left out, so the merge button only shows when another wallet
        // exists. In a new wallet this list stays unset.
        viewModel.wallets = viewModel.walletRepository?.getAllWallets()?.filter {
          it.uid != editId
        }
        uiThread {
          viewBinding.mergeWalletsTransactions.visibility =
            if ((viewModel.wallets?.size ?: 0) <= 0) View.GONE else View.VISIBLE
          // Runs on every change to the stored wallet. The text fields are refilled only after
          // findWalletType returns a type, on a further background block.
          walletLiveData?.observe(this@AddWalletActivity) {
            viewModel.wallet = it

            if (it?.excluded == true)
              uiThread {
                viewBinding.exclusionContainer.visibility = View.VISIBLE
              }

            viewModel.name = it?.currency_id
            viewModel.description = it?.name
            viewModel.balance = it?.amount

            viewBinding.exclusionCheck.setChecked(it?.excluded == true)
            viewBinding.lockWalletCheck.setChecked(it?.locked == true)

            viewModel.doAsync {
              viewModel.walletType = viewModel.findWalletType(it?.wallet_type_id!!)
              if (viewModel.walletType != null)
                uiThread {
                  viewBinding.currency.setText(viewModel.name)
                  viewBinding.amount.setText(formatAmount(viewModel.balance ?: 0.0))
                  viewBinding.newWalletName.setText(viewModel.description)
                  applyWalletType(viewModel.walletType!!)
                }
            }
          }
        }
      }
      // Wallet types are kept in viewModel.transactions. The type sheet stays unavailable until
      // this is assigned. An inactive type, such as the goals' type 4, is not offered.
      viewModel.transactions = viewModel.walletTypesRepository?.allTypes?.filter { it.active }

      uiThread {
        // A new wallet defaults to the first active type. In edit mode the type comes from the
        // observed wallet.
        if (editId == 0L) {
          if (viewModel.transactions?.isNotEmpty() == true)
            viewModel.transactions?.get(0)?.let {
              applyWalletType(it)
            }
        }
        resetState()
      }
    }
    loadBanner(
      viewBinding.adContainer,
      user.adsConfiguration.wallet_form_b,
      AdSize.BANNER
    )

    onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
  }

  override fun onStart() {
    super.onStart()
    FancyShowCaseView.Builder(this)
      .focusOn(viewBinding.currencyContainer)
      .title(getString(R.string.currency_onboard))
      .titleGravity(Gravity.CENTER)
      .showOnce("currency_transaction")
      .roundRectRadius(dip(5))
      .titleStyle(R.style.ShowCaseTextStyle, Gravity.CENTER)
      .focusShape(FocusShape.ROUNDED_RECTANGLE)
      .dismissListener(object : DismissListener {
        override fun onDismiss(id: String?) {
          showCurrencyPicker()
        }

        override fun onSkipped(id: String?) {
        }
      })
      .closeOnTouch(true)
      .enableAutoTextPosition()
      .build()
      .show()
  }

  /**
   * Stops with the red-fields message when the name or amount is empty or no type has been
   * applied. All writes happen off the main thread, and the result is set back on the UI thread.
   */
  private fun saveWallet(forceSave: Boolean, updateExclusion: Boolean) {
    val walletRepository = viewModel.walletRepository ?: return

    if (viewBinding.newWalletName.text.isNullOrEmpty()
      || viewBinding.amount.text.isNullOrEmpty()
      || viewModel.walletType == null
    ) {
      showFillRedFieldsMessage(this)
      return
    }

    doAsync {
      val amount = viewBinding.amount.text.toString().run {
        this.ifEmpty { "0.0" }
      }
      if (viewBinding.exclusionCheck.isChecked)
        this@AddWalletActivity.logAction(
          "exclude_wallet",
          if (viewModel.wallet == null) "new" else "edit"
        )
      this@AddWalletActivity.logAction(
        if (viewModel.wallet == null) "insert_new_wallet" else "edit_wallet",
        viewBinding.typeName.text.toString()
      )
      // newId is either what insertWallet returns or the existing uid, and it is returned as the
      // "result" extra.
      val newId = if (viewModel.wallet == null) {
        val newWallet = Wallet(
          0L,
          name = viewBinding.newWalletName.text.toString(),
          wallet_type_id = viewModel.walletType!!.uid,
          amount = amount.toDouble(),
          currency_id = viewBinding.currency.text.toString(),
          image = viewModel.walletType!!.image,
          "",
          "",
          ""
        ).also {
          it.wallet_type_name = viewModel.walletType?.name ?: ""
          it.excluded = viewBinding.exclusionCheck.isChecked
          // The new wallet's index is the count of known wallets. For a new wallet
          // viewModel.wallets is unset, so the repository list is used: with 3 wallets stored,
          // mindex is 3. It is 10 only if both lists are null.
          it.mindex = (viewModel.wallets
            ?: viewModel.walletRepository?.getAllWallets())?.size ?: 10
        }
        walletRepository.insertWallet(newWallet)
      } else {
        // The observed wallet object is changed in place and then passed to updateWallet.
        var wallet = viewModel.wallet!!
        wallet.amount = amount.toDouble()
        wallet.currency_id = viewBinding.currency.text.toString()
        wallet.image = viewModel.walletType!!.image
        wallet.wallet_type_name = viewModel.walletType?.name ?: ""
        wallet.excluded = viewBinding.exclusionCheck.isChecked
        wallet.locked = viewBinding.lockWalletCheck.isChecked
        wallet.wallet_type_id = viewModel.walletType!!.uid
        wallet.name = viewBinding.newWalletName.text.toString()
        walletRepository.updateWallet(wallet)
        // Passing the uid twice fetches transactions where this wallet appears on either side.
        val transactions = viewModel.transactionRepository?.getWalletTransactions(
          wallet.uid, wallet.uid
        )
        // Keep the wallet name and image cached on its transactions in sync
        transactions?.forEach {
          try {
            // For example, for wallet 7, a transaction with wallet_id 7 gets its wallet_name and
            // wallet_image updated. A transaction with wallet_id 3 and wallet_t_id 7 gets its
            // wallet_t_name and wallet_t_image updated instead.
            if (it.wallet_id == null || it.wallet_id != wallet.uid) {
              if (it.wallet_t_id == wallet.uid) {
                it.wallet_t_name = wallet.name ?: ""
                it.wallet_t_image = wallet.image ?: ""
              }
            } else {
              it.wallet_name = wallet.name ?: ""
              it.wallet_image = wallet.image ?: ""
            }
            // The save button always passes true, so every fetched transaction takes the wallet's
            // excluded flag.
            if (updateExclusion) {
              it.excluded = wallet.excluded
            }
          } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
          }
        }
        refreshFragments(false)
        viewModel.transactionRepository?.updateTransactions(transactions ?: emptyList())

        wallet.uid
      }

      uiThread {
        setResult(Activity.RESULT_OK, Intent().also { it.putExtra("result", newId) })
        finish()
        // After onboarding, the home screen is started with FLAG_ACTIVITY_CLEAR_TOP once this form
        // finishes.
        if (isFromOnBoarding)
          startActivity(
            Intent(
              this@AddWalletActivity, HomeActivity::class.java
            ).setFlags(
              Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
          )
      }
    }
  }

  private fun resetState() {}

  private fun applyWalletType(walletType: WalletType?) {
    if (walletType != null) {
      viewModel.walletType = walletType
      viewBinding.typeIcon.setImageURI(
        "asset:///" + walletType.image
      )
      viewBinding.typeName.text = walletType.name
      viewBinding.typeName.setTextColor(ContextCompat.getColor(this, R.color.dayTextColor))
    }
  }

  /**
   * Shared by both sheets. Any item that is not a Wallet is cast to WalletType, so only those two
   * item kinds may be shown.
   */
  private val itemClickListener = object : OnItemClickListener() {

    override fun onItemClick(position: Int, item: Any) {
      if (item is Wallet)
        AlertDialogFragment.createWithButtons(
          R.string.alert, R.string.merge_wallet_transactions_message,
          R.string.accept, R.string.close
        ).apply {
          setPositiveListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
              // After confirmation, viewModel.transferTo runs off the main thread with the picked
              // wallet, and only then is the sheet dismissed.
              doAsync {
                this@AddWalletActivity.logAction("wallet", "merge_transactions")
                viewModel.transferTo(item)
                uiThread {
                  bottomSheetDialog?.dismiss()
                }
              }
            }
          })
        }.show(supportFragmentManager, "Alert")
      else {
        // Picking a type updates the icon and name and closes the sheet. Nothing is saved until
        // the form's button is pressed.
        applyWalletType(item as WalletType)
        dismissSheet()
      }
    }
  }
}
