/*
 * Records a new debt along with its transactions, and updates the wallet and the contact as it
 * goes. saveDept is the entry point. It inserts the debt, then a debt transaction, then an
 * optional payment transaction and an optional repeating payment, and finally the contact's
 * balance. Each transaction passes through applyCategory, which sets the amount's sign and fills
 * the category and parent fields, then calls applyWalletBalances to record the wallet's balance
 * and possibly adjust it. The caller fills debt, wallet, periodTypeId, contact and forMe before
 * saveDept; if debt or wallet is unset, the call throws.
 */
package com.meldaren.masareef.ui.viewmodels

import com.meldaren.masareef.manager.logTransaction
import android.content.Context
import androidx.lifecycle.ViewModel
import app.repository.CategoryRepository
import app.repository.ContactRepository
import app.repository.DebtRepository
import app.repository.TransactionRepository
import app.repository.TransactionRepository2
import app.repository.WalletRepository
import app.util.CategoryUtils
import app.util.convertCurrency
import app.util.formatAmount
import app.util.formatCurrency
import app.util.getCurrencyRate
import app.util.getMasareefApp
import com.meldaren.masareef.data.database.entities.Category
import com.meldaren.masareef.data.database.entities.Contact
import com.meldaren.masareef.data.database.entities.Dept
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.data.database.entities.RepeatableTransaction
import com.meldaren.masareef.data.database.entities.Wallet
import com.meldaren.masareef.model.PeriodType
import java.util.Calendar
import java.util.Date

class DeptEditorViewModel : ViewModel() {

    /**
     * Must be assigned before saveDept or formatDeptAmount; saveDept overwrites its uid with the
     * id returned by insertDebt.
     */
    lateinit var debt: Dept
    var deptId: Long = 0
    /**
     * The wallet every transaction is charged to; applyWalletBalances reloads it by uid, so only
     * its uid is read there.
     */
    var wallet: Wallet? = null
    /**
     * Chooses both the step to the first repeating payment and the average payment amount; null or
     * an id that matches no case leaves that payment's date at start_date.
     */
    var periodTypeId: Int? = null
    var contact: Contact? = null
    /**
     * When true, the debt transaction uses category 54 and payments use 55; when false, the
     * reverse. The value is also copied onto the debt and the contact.
     */
    var forMe = true

    /**
     * Must run after amount is set, because the sign is applied to the current amount; running it
     * twice on one transaction would flip the sign back. An unknown categoryId leaves the
     * transaction and the wallet untouched.
     */
    private fun applyCategory(context: Context, categoryId: Int, transaction: MasareefTransaction) {
        var category = CategoryRepository.getInstance(context.getMasareefApp().database.categoryDao())
            .getCategoryById(categoryId)
        if (category != null) {
            transaction.category_id = category.uid
            transaction.category_image = category.image ?: ""
            transaction.category_name = category.name ?: ""
            transaction.category_type_id = category.category_type_id

            // Related categories keep the amount positive, all others are stored negative
            transaction.amount = if (CategoryUtils.isRelatedCategory(category))
                transaction.amount ?: 0.0
            else (transaction.amount
                ?: 0.0) * -1

            // Runs after the sign change, but the wallet adjustment uses the absolute amount, so
            // the stored sign does not change the result.
            applyWalletBalances(context, transaction, category)

            // Find parent
            if (category.parent_category_id != null && category.parent_category_id != 0)
                // The parent replaces category only when one is set. With no parent, the
                // category's own uid, name and image fill the parent fields; if the parent lookup
                // returns null, those fields stay unset.
                category = CategoryRepository.getInstance(context.getMasareefApp().database.categoryDao())
                    .getCategoryById(category.parent_category_id!!)

            if (category != null) {
                transaction.parent_category_id = category.uid
                transaction.parent_category_name = category.name ?: ""
                transaction.parent_category_image = category.image ?: ""
            }
        }
    }

    /**
     * Records balances before any change, then moves the wallet balance only for calculated
     * transactions.
     */
    private fun applyWalletBalances(
        context: Context,
        transaction: MasareefTransaction,
        category: Category,
    ) {
        val walletRepo = WalletRepository.getInstance(context.getMasareefApp().database.walletDao())
        // Sum of all wallets converted to the debt's currency; each wallet's amount and currency
        // and the debt's currency must be non-null, or !! throws.
        var allWalletsBalance = 0.0
        walletRepo.getAllWallets().forEach { wallet: Wallet ->
            allWalletsBalance += convertCurrency(
                context.getMasareefApp(),
                wallet.amount!!,
                wallet.currency_id!!,
                debt.currency_id!!
            )
        }

        // If the wallet row is missing, nothing is recorded. The *_was fields are set before the
        // adjustment, so they hold the balance from before this transaction.
        walletRepo.getWalletById(wallet!!.uid)?.let { wal ->
            transaction.wallet_id = wal.uid
            transaction.wallet_balance_was = wal.amount ?: 0.0
            transaction.wallet_image = wal.image ?: ""
            transaction.wallet_name = wal.name ?: ""
            transaction.all_wallets_balance_was = allWalletsBalance
            transaction.w_currency_rate = getCurrencyRate(context.getMasareefApp(), wal.currency_id?: "")

            // Example: for a wallet at 500 and a transaction of 100, the balance becomes 600 for a
            // related category and 400 otherwise, whatever the stored sign.
            if (transaction.is_calculated) {
                if (CategoryUtils.isRelatedCategory(category))
                    wal.amount = (wal.amount ?: 0.0) + Math.abs(transaction.amount ?: 0.0)
                else
                    wal.amount = (wal.amount ?: 0.0) - Math.abs(transaction.amount ?: 0.0)

                walletRepo.updateWallet(wal)
            }
        }
    }

    /**
     * repeating requests a scheduled payment record, but it only takes effect when total_amount
     * differs from paid_amount.
     */
    fun saveDept(context: Context, repeating: Boolean) {
        //Insert Debt
        //Insert the debt transaction with new_dept = true
        //If paid amount != 0 = Insert payment transaction
        // If repeating and not fully paid = Insert average payment transaction, with repeating
        //Update contact info

        debt.contact_id = contact?.uid
        debt.contact_name = contact?.name ?: ""
        debt.for_me = forMe

        val transaction = MasareefTransaction()
        // The new debt id goes onto both the transaction and debt.uid, so the later updateDebt
        // writes to the same row.
        transaction.dept_id =
            DebtRepository.getInstance(context.getMasareefApp().database.deptDao())
                .insertDebt(debt)
        debt.uid = transaction.dept_id ?: 0
        transaction.date = debt.start_date
        transaction.day = debt.start_date!!
        transaction.amount = debt.total_amount
        transaction.new_dept = true
        transaction.contact_id = contact?.uid
        transaction.contact_name = contact?.name ?: null
        transaction.currency_id = debt.currency_id
        transaction.currency_rate = getCurrencyRate(context.getMasareefApp(), debt.currency_id ?: "")

        applyCategory(context, if (forMe) 54 else 55, transaction)

        TransactionRepository2.getInstance(context.getMasareefApp().database.transactionDao())
            .insertTransactionAndGetId(transaction)
        // Only the debt transaction and the repeating one are logged; the payment transaction is
        // not.
        context.logTransaction(transaction, debt, false)

        //If paid amount != 0 -> insert payment transaction
        if ((debt.paid_amount ?: 0.0) != 0.0) {
            val calendar = Calendar.getInstance()
            calendar.time = debt.start_date
            // One second after start_date, so the payment is dated just after the debt transaction
            // it is built from.
            calendar.add(Calendar.SECOND, 1)
            // Starts from the debt transaction, then replaces date, rate, amount and new_dept
            // before the payment category re-signs the amount.
            val paymentTransaction = MasareefTransaction(transaction)
            paymentTransaction.date = calendar.time
            paymentTransaction.day = calendar.time
            paymentTransaction.currency_rate = getCurrencyRate(context.getMasareefApp(), paymentTransaction.currency_id ?: "")
            paymentTransaction.amount = debt.paid_amount
            paymentTransaction.new_dept = false
            applyCategory(context, if (forMe) 55 else 54, paymentTransaction)
            TransactionRepository2.getInstance(context.getMasareefApp().database.transactionDao())
                .insertTransactionAndGetId(paymentTransaction)
        }

        //If isRepeated
        if (repeating && debt.total_amount != debt.paid_amount) { // If not fully payed while dept insertion
            val calendar = Calendar.getInstance()
            calendar.time = debt.start_date
            // Calendar arithmetic clamps to the end of the month: a start of 31 January with
            // MONTHLY gives the last day of February.
            when (periodTypeId) {
                PeriodType.DAILY.uid -> calendar.add(Calendar.DAY_OF_MONTH, 1)
                PeriodType.WEEKLY.uid -> calendar.add(Calendar.WEEK_OF_YEAR, 1)
                PeriodType.MONTHLY.uid -> calendar.add(Calendar.MONTH, 1)
                PeriodType.QUARTER.uid -> calendar.add(Calendar.MONTH, 3)
                PeriodType.SIX_MONTHS.uid -> calendar.add(Calendar.MONTH, 6)
                PeriodType.YEARLY.uid -> calendar.add(Calendar.YEAR, 1)
            }

            val repeatingTransaction = MasareefTransaction(transaction)
            // The average payment from calculateAveragePayment for this debt and period, passed
            // through formatAmount and parsed back to a Double.
            repeatingTransaction.amount = formatAmount(
                DebtRepository.getInstance(context.getMasareefApp().database.deptDao())
                    .calculateAveragePayment(debt, periodTypeId)
            )
                .toDouble() // Varies calc depending on period type
            repeatingTransaction.new_dept = false
            repeatingTransaction.date = calendar.time
            repeatingTransaction.day = calendar.time
            // A first payment due now or earlier counts right away: applyCategory moves the wallet
            // for it, and it is added to paid_amount below.
            repeatingTransaction.is_calculated = calendar.timeInMillis <= Date().time
            repeatingTransaction.currency_rate =
                getCurrencyRate(context.getMasareefApp(), repeatingTransaction.currency_id ?: "")
            applyCategory(context, if (forMe) 55 else 54, repeatingTransaction)

            val transactionWithPeriod = RepeatableTransaction()
            transactionWithPeriod.last_repeat_time = (calendar.time ?: Date()).time
            transactionWithPeriod.period_type_id = periodTypeId ?: 0
            transactionWithPeriod.last_notification_time = (calendar.time ?: Date()).time
            transactionWithPeriod.notify_repeating = true

            val transactionId =
                TransactionRepository2.getInstance(context.getMasareefApp().database.transactionDao())
                    .insertTransactionAndGetId(repeatingTransaction)
            // The saved transaction id links the repeat record, and the repeat record's id is then
            // written back onto the transaction.
            transactionWithPeriod.transactionID = transactionId
            val id = TransactionRepository.getInstance(context.getMasareefApp().database.repeatableTransactionDao())
                .insertRepeatableTransaction(transactionWithPeriod)

            // Update with the details of the generated repeating record
            repeatingTransaction.uid = transactionId
            repeatingTransaction.repeatable_transaction = id

            // Insert Transaction
            TransactionRepository2.getInstance(context.getMasareefApp().database.transactionDao())
                .insertTransaction(repeatingTransaction)
            if (repeatingTransaction.is_calculated) {
                // Uses the absolute value, so the sign set by applyCategory cannot reduce
                // paid_amount.
                debt?.paid_amount = (debt?.paid_amount ?: 0.0) + Math.abs(repeatingTransaction.amount ?: 0.0)
            }
            DebtRepository.getInstance(context.getMasareefApp().database.deptDao())
                .updateDebt(debt)
            context.logTransaction(repeatingTransaction, debt, false)
        }

        if (contact != null) {
            contact?.for_me = forMe
            // The remaining balance after any calculated first payment; for example, a total of
            // 1000, paid 300 and a due payment of 100 gives 600.
            contact?.balance = (debt.total_amount ?: 0.0) - (debt.paid_amount ?: 0.0)
            contact?.currency_id = debt.currency_id

            ContactRepository.getInstance(context.getMasareefApp().database.contactDao())
                .updateContact(contact!!)
        }
    }

    /**
     * The same average as the repeating payment, formatted as currency; debt must be set first.
     */
    fun formatDeptAmount(context: Context): String {
        return formatCurrency(
            DebtRepository.getInstance(context.getMasareefApp().database.deptDao())
                .calculateAveragePayment(debt, periodTypeId)
        )
    }

    fun getWallets(context: Context): List<Wallet> {
        return WalletRepository.getInstance(context.getMasareefApp().database.walletDao()).getAllWallets()
    }
}
