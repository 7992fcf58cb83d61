/*
 * Shows debt entries in a list that can also hold other row types, which the base transaction
 * adapter creates and binds. Debt rows get a dedicated card showing the dates, the contact, the
 * total and paid amounts, and colours that depend on the for_me flag. The card's action button
 * opens an amount dialog. The entered amount then passes through a background wallet lookup and a
 * wallet-picker sheet on the UI thread. A second background step builds and inserts a transaction,
 * adjusts the chosen wallet and contact, and recalculates the debt.
 */
package com.meldaren.masareef.ui.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DebtItemBinding
import listener.OnItemClickListener
import app.ui.dialog.AmountDialog
import app.ui.dialog.AmountInputListener
import app.util.CategoryUtils
import app.util.DateUtils
import app.util.convertCurrency
import app.util.formatCurrency
import app.util.getMasareefApp
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.Category
import com.meldaren.masareef.data.database.entities.Dept
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.data.database.entities.Wallet
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.manager.logAction
import com.meldaren.masareef.manager.logTransaction
import com.meldaren.masareef.ui.activities.base.BaseActivity
import com.meldaren.masareef.ui.activities.forms.AddWalletActivity
import java.util.Calendar
import java.util.Date
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.sp
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource
import org.jetbrains.anko.uiThread

/**
 * Passes a mutable copy of the given debts to the base adapter, along with the current user's
 * debt-list ad settings; parentId defaults to "debts".
 */
class DebtsAdapter(private val context: BaseActivity, depts: List<Dept>, onItemClickListener: OnItemClickListener, override var parentId: String = "debts") :
    BaseTransactionAdapter(context, depts.toMutableList(), UserDataManager.getUser().listsAds.debts, onItemClickListener) {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Debt rows get view type 0, and every other item's type comes from the base class, so 0 must
     * stay distinct from the types the base uses.
     */
    override fun getItemViewType(position: Int): Int = when (currentDataList[position]) {
        is Dept -> 0
        else -> super.getViewType(currentDataList[position])
    }

    /**
     * Hands the base adapter the hosting activity, which it needs for its own row types and for
     * dialogs.
     */
    override fun getContext2(): BaseActivity = this.context

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // The last-row check lets the holder add extra padding after the final entry.
            0 -> (holder as DebtViewHolder).bind(currentDataList[position] as Dept, position, getItemClickListener(), position == currentDataList.size - 1)
            else -> super.onBindViewHolder(holder, position)
        }
    }

    /**
     * View type 0 inflates a debt card without attaching it to the parent, as RecyclerView
     * requires; other types go to the base adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        0 -> {
            val binding = DebtItemBinding.inflate(inflater, parent, false)
            DebtViewHolder(getContext2(), binding)
        }
        else -> super.onCreateViewHolder(parent, viewType)
    }

    /**
     * Holds one debt card and runs the whole pay/receive flow, using the activity for dialogs,
     * sheets, logging and database access.
     */
    class DebtViewHolder(val activity: BaseActivity, private val binding: DebtItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(debt: Dept, position: Int, onItemClickListener: OnItemClickListener, isLast: Boolean) {
            // The click handlers capture the position and debt current at bind time, so each
            // rebind replaces them.
            binding.cardView.setOnClickListener { onItemClickListener.onItemClick(position, debt) }
            binding.deleteItem.setOnClickListener { onItemClickListener.onItemAction(position, debt, "delete") }

            // Dates are written only when present; a null date leaves the text view unchanged.
            debt.start_date?.let { new ->
                binding.startDate.text = DateUtils.formatDayMonthYear(new)
            }
            debt.end_date?.let { new ->
                binding.endDate.text = DateUtils.formatDayMonthYear(new)
            }
            binding.contactName.text = debt.contact_name
            // Shows the outstanding amount, for example total 100 and paid 30 shows 70; both
            // fields must be non-null or the !! throws.
            binding.contactBalance.text = formatCurrency(debt.total_amount!! - debt.paid_amount!!)
            binding.contactCurrency.text = debt.currency_id
            // A null for_me counts as false, so such debts get the red "not for me" styling and
            // the Pay action.
            val forMe = debt.for_me == true
            val color = if (forMe) R.color.colorPallet6 else R.color.colorRed
            binding.total.textColorResource = color
            binding.total.text = formatCurrency(debt.total_amount!!)
            binding.paid.text = formatCurrency(debt.paid_amount!!)
            // The strike-through flag is OR'd into the existing flags, so the paid amount is
            // always drawn crossed out.
            binding.paid.paintFlags = binding.paid.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.forMeFlag.textResource = if (forMe) R.string.for_me else R.string.not_for_me
            binding.forMeFlag.backgroundColorResource = color
            // The for-me flag is hidden only once the debt is settled.
            binding.forMeFlag.visibility = if (debt.isSettled) View.GONE else View.VISIBLE
            binding.contactIcon.setColorFilter(ContextCompat.getColor(binding.contactIcon.context, color))

            binding.debtAction.apply {
                if (forMe) {
                    textResource = R.string.receive
                    textColorResource = R.color.colorPallet6
                } else {
                    textResource = R.string.pay
                    textColorResource = R.color.colorRed
                }
            }
            binding.debtAction.setOnClickListener { showAmountPopup(debt) }
            binding.root.apply {
                // Only the last card gets 8sp top and 80sp bottom padding; every other card resets
                // to zero so recycled views don't keep it.
                setPadding(0, if (isLast) sp(8) else 0, 0, if (isLast) sp(80) else 0)
            }

        }

        /**
         * Reads the amount, then builds a transaction from it once the user has picked a wallet.
         */
        private fun showAmountPopup(debt: Dept) {
            activity.logAction("debt", "click_action")
            val key = itemView.context.getString(R.string.cost)
            // The positive button reads Receive or Pay, matching the label set on the card.
            val newInstance = AmountDialog.newInstance<Dept>(-1, key, if (debt.for_me == true) R.string.receive else R.string.pay, R.string.close)
            newInstance.payload = debt
            newInstance.currency = debt.currency_id ?: ""

            newInstance.amountCallback = object : AmountInputListener<Dept> {
                override fun onInput(item: Dept?, input: String) {
                    val number = input.toDouble()
                    activity.logAction("debt", "set_amount")
                    // The database is read off the main thread, and the sheet is shown later
                    // through uiThread.
                    doAsync {
                        val db = activity.getMasareefApp().database
                        val transaction = MasareefTransaction()
                        // A null wallet list skips everything; an empty list opens the add-wallet
                        // form instead.
                        db.walletDao.getAll()?.also { wallets ->
                            when {
                                wallets.isNotEmpty() -> {
                                    // The sheet lists every wallet followed by one extra "add
                                    // wallet" text entry.
                                    val items = ArrayList<Any>().also {
                                        it.addAll(wallets)
                                        it.add(activity.getString(R.string.add_wallet))
                                    }
                                    uiThread {
                                        activity.showSheet(items, object : OnItemClickListener() {
                                            override fun onItemClick(position: Int, wallet: Any) {
                                                activity.logAction("debt", "select_wallet")
                                                activity.dismissSheet()
                                                doAsync {
                                                    // Only a Wallet selection records a payment; picking
                                                    // the text entry does nothing in this handler.
                                                    if (wallet is Wallet) {
                                                        transaction.apply {
                                                            dept_id = debt.uid
                                                            amount = number
                                                            currency_id = debt.currency_id
                                                            // Stores the wallet's balance before the payment,
                                                            // converted into the debt's currency.
                                                            wallet_balance_was = convertCurrency(activity.getMasareefApp(), wallet.amount!!, wallet.currency_id!!, transaction.currency_id ?: "").toDouble()
                                                            // day, month and year are each copied from the same
                                                            // calendar before the next field is changed, so they
                                                            // differ only in the fields reset so far.
                                                            Calendar.getInstance().also {
                                                                it.time = Date()
                                                                day = Date(it.time.time)
                                                                it[Calendar.DAY_OF_MONTH] = 0
                                                                month = Date(it.time.time)
                                                                it[Calendar.MONTH] = 0
                                                                year = Date(it.time.time)
                                                            }
                                                            // Stores the combined balance of all listed wallets
                                                            // before the payment, each converted into the debt's
                                                            // currency.
                                                            all_wallets_balance_was = wallets.sumByDouble { convertCurrency(activity.getMasareefApp(), it.amount!!, it.currency_id!!, transaction.currency_id ?: "").toDouble() }
                                                            date = Date()
                                                        }

                                                        // The category depends on whether the debt is owed to the user
                                                        val category = db.categoryDao.getById(if (debt.for_me == false) 54 else 55)
                                                        if (category != null) {
                                                            transaction.apply {
                                                                // For a category that is not related, the stored
                                                                // amount is negated, so an input of 50 is saved as
                                                                // -50; a related category keeps 50.
                                                                if (CategoryUtils.isRelatedCategory(category)) amount = amount else amount = -1 * (amount ?: 0.0)
                                                                category_id = category.uid
                                                                // An empty image string falls back to the category
                                                                // colour; both the parent and child fields use the
                                                                // category itself.
                                                                category_image = if (category.image?.isEmpty() == true) category.color!! else category.image!!
                                                                category_name = category.name ?: ""
                                                                category_type_id = category.category_type_id
                                                                parent_category_id = category.uid
                                                                parent_category_image = if (category.image?.isEmpty() == true) category.color!! else category.image!!
                                                                parent_category_name = category.name ?: ""
                                                            }
                                                        }
                                                        transaction.apply {
                                                            wallet_id = wallet.uid
                                                            wallet_image = wallet.image ?: ""
                                                            wallet_name = wallet.name ?: ""
                                                        }
                                                        transaction.apply {
                                                            contact_id = debt.contact_id ?: 0
                                                            contact_name = debt.contact_name
                                                        }
                                                        // The input is converted from the debt's currency
                                                        // into the wallet's currency, then added to the
                                                        // wallet for a related category and subtracted
                                                        // otherwise.
                                                        convertCurrency(activity.getMasareefApp(), number, debt.currency_id ?: "", wallet.currency_id!!).also {
                                                            if (CategoryUtils.isRelatedCategory(category!!)) wallet.amount = wallet.amount!! + it else wallet.amount = wallet.amount!! - it
                                                        }
                                                        // The contact and debt are updated before the wallet
                                                        // update and the transaction insert.
                                                        updateContactFromDebt(activity, debt, category, number)
                                                        db.walletDao.update(wallet)
                                                        activity.logTransaction(transaction, debt, false)
                                                        db.transactionDao.insert(transaction)

                                                        // The debt is recalculated last, after the wallet
                                                        // has been updated and the transaction inserted.
                                                        activity.getMasareefApp().recalculateDebtQuietly(debt, true)
                                                    }
                                                }
                                            }
                                        }
                                            , Wallet::class.java.name)
                                    }
                                }

                                else -> AddWalletActivity.startForActivity(activity, 0, "transaction_form_0")
                            }
                        }


                    }
                }
            }
            // The dialog is shown at once, while everything above runs only when its callback
            // fires.
            newInstance.show(activity.supportFragmentManager, "Alert")
        }

        /**
         * Runs only when the category's type id is 3; any other type, or a null category, changes
         * nothing.
         */
        private fun updateContactFromDebt(activity: BaseActivity, debt: Dept, category: Category?, amount: Double) {
            when (category?.category_type_id) {
                // Loads the contact by the debt's contact id, using 0 when that id is null.
                3 -> {activity.getMasareefApp().database.contactDao.getById(debt.contact_id ?: 0L)
                    .also { contact ->
                        debt.also { it.contact_id = contact.uid
                            // Copies the contact's id and name onto the debt and saves the debt
                            // before the contact is touched.
                            it.contact_name = contact.name ?: ""
                        }.also { activity.getMasareefApp().database.deptDao.update(it) }
                            .also {
                                // A contact with no currency takes the debt's currency, or an
                                // empty string if the debt has none, and is then saved.
                                if (contact.currency_id.isNullOrEmpty()) contact.currency_id = debt.currency_id ?: ""
                                activity.getMasareefApp().database.contactDao.update(contact)
                            }
                    }
                }
            }
        }
    }
}
