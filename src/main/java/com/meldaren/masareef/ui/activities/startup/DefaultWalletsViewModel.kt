/*
 * Seeds a fresh database with two starting wallets, cash and bank, both in the currency held in
 * currencyId. When the bank balance is positive it also records that balance as a transaction
 * linked to a monthly repeatable transaction whose last run is the most recent salary day. Callers
 * set salaryDay and currencyId before calling createDefaultWallets, which runs every DAO call
 * synchronously on the calling thread.
 */
package com.meldaren.masareef.ui.activities.startup

import android.content.Context
import androidx.lifecycle.ViewModel
import app.util.getCurrencyRate
import app.util.getMasareefApp
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.data.database.entities.RepeatableTransaction
import com.meldaren.masareef.data.database.entities.Wallet
import com.meldaren.masareef.model.PeriodType
import java.util.Calendar
import java.util.Date

class DefaultWalletsViewModel : ViewModel() {
    /**
     * Day of month used as the Calendar DATE for the salary transaction; defaults to the 1st.
     */
    var salaryDay: Int = 1
    /**
     * Stored as-is on both wallets and the transaction; when null, the rate lookups receive an
     * empty string.
     */
    var currencyId: String? = null


    /**
     * totalBalance becomes the cash wallet's balance unchanged and bankBalance the bank wallet's;
     * neither is derived from the other.
     */
    fun createDefaultWallets(context: Context, totalBalance: Double, bankBalance: Double) {
        val walletDao = context.getMasareefApp().database.walletDao()
        val walletTypeDao = context.getMasareefApp().database.walletTypeDao()
        //Cash wallet
        val cashWallet = walletTypeDao.getById(1)
        // Also recorded below as all_wallets_balance_was, because the bank wallet's balance only
        // arrives through the salary transaction.
        val cashAmount = totalBalance
        val cashWalletName = context.getString(R.string.cash)
        // Uses wallet type 1 and falls back to type id 1 with an empty image and name when that
        // row is missing.
        walletDao.insert(
            Wallet(
                0, cashWalletName,
                cashWallet?.uid ?: 1,
                cashAmount, currencyId,
                cashWallet?.image ?: "", "", "", ""
            ).apply {
                wallet_type_name = cashWallet?.name ?: ""
                excluded = false
            }

        )

        //Bank wallet
        val bankWallet = walletTypeDao.getById(2)
        val bankAmount = bankBalance
        val bankWalletName = context.getString(R.string.bank_account)

        // A missing type 2 also falls back to type id 1, so both wallets can end up with the cash
        // type.
        val bankAccount = Wallet(
            0, bankWalletName, bankWallet?.uid ?: 1,
            bankAmount,
            currencyId, bankWallet?.image ?: "", "", "", ""
        ).apply {
            wallet_type_name = bankWallet?.name ?: ""
            excluded = false
            mindex = 1
        }
        // The returned row id becomes the transaction's wallet_id.
        val bankWalletId = walletDao.insert(bankAccount)

        // A zero or negative bank balance creates the wallet but no transaction or repeat.
        if (bankAmount > 0) {
            // Category 1 is used; if it is missing, the category type lookup falls back to id 1
            // and the parent id to 0.
            val cat = context.getMasareefApp().database.categoryDao()
                .getById(1)
            val catType = context.getMasareefApp().database
                .categoryTypeDao().getById(cat?.category_type_id ?: 1)
            val tran = MasareefTransaction().apply {
                amount = bankAmount
                wallet_id = bankWalletId
                wallet_image = bankAccount.image ?: ""
                wallet_name = bankAccount.name ?: ""
                all_wallets_balance_was = cashAmount
                // The bank wallet counts as empty before this transaction supplies its balance.
                wallet_balance_was = 0.0
                currency_id = currencyId
                // Both rates look up the same currency, since the bank wallet was built with
                // currencyId.
                currency_rate = getCurrencyRate(context.getMasareefApp(), currency_id ?: "")
                w_currency_rate = getCurrencyRate(context.getMasareefApp(), bankAccount.currency_id ?: "")
                category_id = cat?.uid ?: 1
                category_image = cat?.image ?: ""
                category_name = cat?.name ?: ""
                category_type_id = catType.uid
                parent_category_image = cat?.image ?: ""
                parent_category_name = cat?.name ?: ""
                parent_category_id = cat?.parent_category_id ?: 0
                date = Date()
            }
            val paymentCalendar: Calendar = Calendar.getInstance()
            paymentCalendar.time = Date()
            val currentDay: Int = paymentCalendar.get(Calendar.DATE)
            // Picks the latest salary day not after today: on the 10th with salaryDay 5 it is the
            // 5th of this month, on the 3rd it is the 5th of the previous month. A lenient
            // Calendar rolls a day past the month's end into the next month.
            if (currentDay >=salaryDay ) {
                //set day to payment.day(It's the current month)
                paymentCalendar.set(Calendar.DATE, salaryDay)
            } else {
                //set day to payment.day of the previous month
                //When today is 3rd of the Month and the salary date is 5th, last payment day is the 5th of previous month
                paymentCalendar.add(Calendar.MONTH, -1);
                paymentCalendar.set(
                    Calendar.DATE,
                    salaryDay
                )
            }
            tran.apply {
                // Replaces the current date set above, so the transaction is dated on the salary
                // day.
                this.date = paymentCalendar.time
                day = paymentCalendar.time
            }

            // Both last times are set to the salary day, so the next monthly repeat and
            // notification count from it.
            val rptTrns = RepeatableTransaction().apply {
                last_repeat_time = paymentCalendar.timeInMillis
                period_type_id = PeriodType.MONTHLY.uid
                last_notification_time = paymentCalendar.timeInMillis
                notify_repeating = true
                active = true
            }
            // The repeat is inserted first to get its uid for the transaction, then updated with
            // the transaction's id; both writes are needed to link them both ways.
            rptTrns.uid = context.getMasareefApp().database.repeatableTransactionDao().insert(rptTrns)
            tran.repeatable_transaction = rptTrns.uid
            rptTrns.transactionID =
                context.getMasareefApp().database.transactionDao().insert(tran)
            context.getMasareefApp().database.repeatableTransactionDao().update(rptTrns)
        }
    }
}
