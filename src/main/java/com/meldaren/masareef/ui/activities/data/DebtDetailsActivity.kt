/*
 * Shows one debt and records payments against it. onCreate stores the id from the intent in
 * DebtViewModel, then observes two LiveData streams: the debt, which is kept in viewModel.debt and
 * drawn by showDebt, and its transactions, which rebuild the list adapter. The pay and receive
 * buttons both read viewModel.debt, so they do nothing until the first debt has arrived. A payment
 * goes through showAmountPopup, a background wallet query and a wallet sheet, and ends in
 * recordPayment on a background thread, which writes the wallet and the new transaction and then
 * recalculates the debt.
 */
package com.meldaren.masareef.ui.activities.data

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.DebtDetailsBinding
import app.ui.dialog.AmountDialog
import app.ui.dialog.AmountInputListener
import app.util.CategoryUtils
import app.util.DateUtils
import app.util.convertCurrency
import app.util.formatCurrency
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.Dept
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.data.database.entities.Wallet
import com.meldaren.masareef.manager.logAction
import com.meldaren.masareef.manager.logTransaction
import com.meldaren.masareef.model.ads.ListAd
import com.meldaren.masareef.ui.activities.base.BaseActivity
import com.meldaren.masareef.ui.activities.forms.AddWalletActivity
import com.meldaren.masareef.ui.activities.forms.TransactionFormActivity
import com.meldaren.masareef.ui.adapter.TransactionAdapter
import com.meldaren.masareef.ui.viewmodels.DebtViewModel
import listener.OnItemClickListener
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource
import org.jetbrains.anko.uiThread

/**
 * One debt: its amounts, dates and contact, the transactions recorded on it, and the pay or receive
 * action that records the next payment. The debt is read from the "deptID" extra.
 */
class DebtDetailsActivity : BaseActivity() {

    companion object {
        /**
         * The extra key "deptID" must stay the same as the one read in onCreate.
         */
        fun start(context: Context, debtId: Long) {
            context.startActivity(
                Intent(context, DebtDetailsActivity::class.java)
                    .putExtra("deptID", debtId)
            )
        }
    }

    val viewBinding by lazy { DebtDetailsBinding.inflate(layoutInflater) }

    private lateinit var viewModel: DebtViewModel

    /**
     * A transaction row opens its form for editing, with "debt_details" as the source. An ad row
     * only sets interstitialShown.
     */
    private val itemClickListener = object : OnItemClickListener() {
        override fun onItemClick(position: Int, item: Any) {
            when (item) {
                is MasareefTransaction -> TransactionFormActivity.start(
                    this@DebtDetailsActivity, item.uid, item.category_id, 1, "debt_details"
                )
                is ListAd -> interstitialShown = true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)

        viewModel = ViewModelProvider(this)[DebtViewModel::class.java]
        // A missing extra gives id 0. Both LiveData queries below read this id, so it must be set
        // before them.
        viewModel.debtId = intent.getLongExtra("deptID", 0L)

        viewBinding.cancel.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        viewBinding.payDebt.setText(R.string.pay)
        viewBinding.receivedDebt.setText(R.string.receive)
        viewBinding.payDebt.setOnClickListener { viewModel.debt?.let { showAmountPopup(it) } }
        viewBinding.receivedDebt.setOnClickListener { viewModel.debt?.let { showAmountPopup(it) } }
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)

        viewModel.getDebtLiveData(masareefApp, viewModel.debtId).observe(this) { debt ->
            // A deleted debt closes its details.
            if (debt == null) {
                finish()
            } else {
                // Kept for the button handlers, which act on the latest emitted debt and not on
                // one captured at setup.
                viewModel.debt = debt
                showDebt(debt)
            }
        }

        viewModel.liveTransactions = viewModel.getTransactionsLiveData(masareefApp, viewModel.debtId)
        // Each emission replaces the adapter with a new one over the fresh list. A null list shows
        // as empty.
        viewModel.liveTransactions.observe(this) { transactions ->
            viewModel.transactions = transactions ?: listOf()
            viewBinding.recyclerView.adapter = TransactionAdapter(
                this, viewModel.transactions, itemClickListener,
                true, true, false, true, "debt_details"
            )
        }
    }

    /**
     * A null for_me counts as not for me, and a null total or paid counts as 0. For example, total
     * 500 and paid 200 show a balance of 300.
     */
    private fun showDebt(debt: Dept) {
        val forMe = debt.for_me == true
        val color = if (forMe) R.color.colorPallet6 else R.color.colorRed
        val total = debt.total_amount ?: 0.0
        val paid = debt.paid_amount ?: 0.0

        viewBinding.debtName.text = debt.contact_name
        viewBinding.contactBalance.text = formatCurrency(total - paid)
        viewBinding.contactCurrency.text = debt.currency_id
        viewBinding.contactIcon.setColorFilter(ContextCompat.getColor(this, color))
        viewBinding.total.textColorResource = color
        viewBinding.total.text = formatCurrency(total)
        viewBinding.paid.text = formatCurrency(paid)
        // The flag is or-ed in, so the paid figure is struck through and its existing paint flags
        // stay.
        viewBinding.paid.paintFlags = viewBinding.paid.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        viewBinding.forMeFlag.textResource = if (forMe) R.string.for_me else R.string.not_for_me
        viewBinding.forMeFlag.backgroundColorResource = color
        // A missing start or end date leaves whatever text the view already had.
        debt.start_date?.let { viewBinding.startDate.text = DateUtils.formatDayMonthYear(it) }
        debt.end_date?.let { viewBinding.endDate.text = DateUtils.formatDayMonthYear(it) }

        // A debt owed to the user is received, any other is paid; a settled debt has no action.
        val settled = debt.isSettled
        viewBinding.forMeFlag.visibility = if (settled) View.GONE else View.VISIBLE
        viewBinding.debtActions.visibility = if (settled) View.GONE else View.VISIBLE
        viewBinding.receivedDebt.visibility = if (forMe) View.VISIBLE else View.GONE
        viewBinding.payDebt.visibility = if (forMe) View.GONE else View.VISIBLE
    }

    /**
     * Asks for the amount, then for the wallet, and records the payment on the debt the same way
     * the debts list does.
     */
    private fun showAmountPopup(debt: Dept) {
        logAction("debt", "click_action")
        // The confirm button reads receive for a debt owed to the user and pay otherwise.
        val dialog = AmountDialog.newInstance<Dept>(
            -1, getString(R.string.cost),
            if (debt.for_me == true) R.string.receive else R.string.pay, R.string.close
        )
        dialog.currency = debt.currency_id ?: ""
        dialog.amountCallback = object : AmountInputListener<Dept> {
            override fun onInput(item: Dept?, input: String) {
                val number = input.toDouble()
                logAction("debt", "set_amount")
                doAsync {
                    val wallets = masareefApp.database.walletDao().getAll()
                    uiThread {
                        // With no wallet there is nothing to pay from, so the user is sent to
                        // create one (id 0) and the entered amount is not kept.
                        if (wallets.isEmpty()) {
                            AddWalletActivity.start(this@DebtDetailsActivity, 0L)
                        } else {
                            showSheet(wallets, object : OnItemClickListener() {
                                override fun onItemClick(position: Int, item: Any) {
                                    dismissSheet()
                                    // recordPayment does database work, so it runs in a new
                                    // background task after the sheet is closed.
                                    if (item is Wallet) doAsync { recordPayment(debt, item, wallets, number) }
                                }
                            }, Wallet::class.java.name)
                        }
                    }
                }
            }
        }
        dialog.show(supportFragmentManager, "Alert")
    }

    /**
     * Builds a transaction for number in the debt's currency, moves the chosen wallet by that
     * amount converted to the wallet's currency, then stores both and recalculates the debt.
     * Category 54 is used when for_me is false and 55 otherwise, null included. If that category
     * is missing, nothing is written.
     */
    private fun recordPayment(debt: Dept, wallet: Wallet, wallets: List<Wallet>, number: Double) {
        logAction("debt", "select_wallet")
        val app = masareefApp
        val db = app.database
        val currency = debt.currency_id ?: ""
        // The debt category depends on whether the debt is owed to the user.
        val category = db.categoryDao().getById(if (debt.for_me == false) 54 else 55) ?: return
        val related = CategoryUtils.isRelatedCategory(category)
        val transaction = MasareefTransaction().apply {
            dept_id = debt.uid
            // Example: with 100 entered and isRelatedCategory false, the transaction stores -100
            // and the converted 100 is taken off the wallet. A related category stores +100 and
            // adds it to the wallet.
            amount = if (related) number else -number
            currency_id = currency
            // Balances from before this payment, in the debt's currency.
            wallet_balance_was = convertCurrency(app, wallet.amount ?: 0.0, wallet.currency_id ?: "", currency).toDouble()
            all_wallets_balance_was = wallets.sumOf {
                convertCurrency(app, it.amount ?: 0.0, it.currency_id ?: "", currency).toDouble()
            }
            // A category with no image falls back to its color value for both image fields.
            val image = if (category.image.isNullOrEmpty()) category.color else category.image ?: ""
            category_id = category.uid
            category_image = image
            category_name = category.name ?: ""
            category_type_id = category.category_type_id
            // The debt category is stored as its own parent, so the parent fields repeat the
            // category fields.
            parent_category_id = category.uid
            parent_category_image = image
            parent_category_name = category.name ?: ""
            wallet_id = wallet.uid
            wallet_image = wallet.image ?: ""
            wallet_name = wallet.name ?: ""
            contact_id = debt.contact_id ?: 0
            contact_name = debt.contact_name
        }
        // The amount is entered in the debt's currency and moves the wallet in its own currency.
        val walletAmount = convertCurrency(app, number, currency, wallet.currency_id ?: "")
        // The wallet is changed only after the transaction has captured the old balances. Doing
        // this first would record the balance after the payment as wallet_balance_was.
        wallet.amount = (wallet.amount ?: 0.0) + if (related) walletAmount else -walletAmount
        db.walletDao().update(wallet)
        logTransaction(transaction, debt, false)
        db.transactionDao().insert(transaction)
        app.recalculateDebtQuietly(debt, true)
    }
}
