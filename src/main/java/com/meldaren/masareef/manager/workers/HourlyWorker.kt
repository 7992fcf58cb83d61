/*
 * Applies scheduled money movements to the local database: pending transactions whose date has
 * passed, due copies of repeating transactions, and periodic transfers into goal wallets.
 * loadRepeatedTransactions is the entry point. It moves the work to a background thread with
 * Anko's doAsync and calls validateRepeatingTransactions, which runs those three passes in that
 * order. Afterwards it signals the UI through refreshFragments, a database write or the app's
 * appData, and sets a launcher badge count. Dates are stepped by nextPeriodTime and
 * alignToTransactionTime, and notifications are one-shot PendingIntents that open transaction,
 * debt or goal screens. Wallet, debt and contact rows are read, changed in memory and written
 * back, so the order of reads and writes inside each pass decides the balances recorded on each
 * new transaction.
 */
package com.meldaren.masareef.manager.workers

import com.meldaren.masareef.manager.logTransaction
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import com.meldaren.masareef.MasareefApp
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.AppDatabase
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.data.database.entities.Wallet
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.model.PeriodType
import com.meldaren.masareef.ui.activities.data.TransactionsActivity
import com.meldaren.masareef.ui.activities.forms.GoalFormActivity
import com.meldaren.masareef.ui.activities.forms.TransactionFormActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.repository.CategoryRepository
import app.repository.ContactRepository
import app.repository.DebtRepository
import app.repository.TransactionRepository as RepeatableTransactionRepository
import app.repository.TransactionRepository2
import app.repository.WalletRepository
import app.util.CategoryUtils
import app.util.LogUtils
import app.util.convertCurrency
import app.util.formatCurrency
import app.util.getCurrencyRate
import app.util.getMasareefApp
import app.util.refreshFragments
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Random
import kotlin.math.abs

/**
 * Callers must build it with the application object, because app casts context to MasareefApp for
 * database access, currency conversion and notifications.
 */
class HourlyWorker(applicationContext: Context) {

    val context: Context = applicationContext
    /**
     * One day in milliseconds (24 × 60 × 60 × 1000 = 86,400,000), which fits in an Int. It is used
     * both as the reminder window before a repeat falls due and as the minimum gap between two
     * reminders.
     */
    private val intervalMillis = 24 * 60 * 60 * 1000
    /**
     * The cast runs on every access, so a context that is not MasareefApp throws
     * ClassCastException at first use rather than at construction.
     */
    private val app get() = context as MasareefApp

    /**
     * Returns a Calendar one period after time, picked by comparing periodTypeId with the
     * PeriodType uids: a day, a week, one, three or six months, or a year. Calendar.add clamps to
     * the end of shorter months, so one month after the 31st of a month lands on that next month's
     * last day. An id that matches no branch returns the calendar at time unchanged, and timeNow
     * is not read.
     */
    @Synchronized
    private fun nextPeriodTime(time: Long, periodTypeId: Int, timeNow: Long): Calendar {
        val cal = Calendar.getInstance()
        cal.time = Date(time)
        if (periodTypeId == PeriodType.DAILY.uid) {
            cal.add(Calendar.DAY_OF_MONTH, 1)
            cal.time.time
        } else if (periodTypeId == PeriodType.WEEKLY.uid) {
            cal.add(Calendar.WEEK_OF_YEAR, 1)
            cal.time.time
        } else if (periodTypeId == PeriodType.MONTHLY.uid) {
            cal.add(Calendar.MONTH, 1)
            cal.time.time
        } else if (periodTypeId == PeriodType.QUARTER.uid) {
            cal.add(Calendar.MONTH, 3)
            cal.time.time
        } else if (periodTypeId == PeriodType.SIX_MONTHS.uid) {
            cal.add(Calendar.MONTH, 6)
            cal.time.time
        } else if (periodTypeId == PeriodType.YEARLY.uid) {
            cal.add(Calendar.YEAR, 1)
            cal.time.time
        }
        return cal
    }

    /**
     * Keeps the calendar day of timeNow and copies hour, minute, second and millisecond from the
     * transaction's day, so generated rows keep the original time of day. Example: a base at
     * 08:30:15.250 and a due instant at midnight give 08:30:15.250 on the due day.
     */
    @Synchronized
    private fun alignToTransactionTime(transaction: MasareefTransaction, timeNow: Long): Calendar {
        val oldCalendar = Calendar.getInstance()
        oldCalendar.time = Date(transaction.day.time)
        val newCalendar = Calendar.getInstance()
        newCalendar.time = Date(timeNow)
        newCalendar.set(Calendar.HOUR_OF_DAY, oldCalendar.get(Calendar.HOUR_OF_DAY))
        newCalendar.set(Calendar.MINUTE, oldCalendar.get(Calendar.MINUTE))
        newCalendar.set(Calendar.SECOND, oldCalendar.get(Calendar.SECOND))
        newCalendar.set(Calendar.MILLISECOND, oldCalendar.get(Calendar.MILLISECOND))
        return newCalendar
    }

    /**
     * Posts the notification shown after an automatic transfer into a goal wallet; tapping it
     * opens GoalFormActivity for that goal.
     */
    private fun showGoalNotification(wallet: Wallet, walletAmountChange: Double) {
        val i = Intent(app, GoalFormActivity::class.java)
        i.putExtra("goalId", wallet.uid)
        i.putExtra("fromPush", true)
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // Using the wallet uid's hash as request code keeps the PendingIntents of different goals
        // apart; FLAG_ONE_SHOT lets each one fire only once.
        val resultPendingIntent = PendingIntent.getActivity(
            app, wallet.uid.hashCode(), i,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_MUTABLE
        )
        val notificationMessage = app.getString(R.string.add_to_goal_notification)
        val amount = formatCurrency(walletAmountChange) + " " + wallet.currency_id
        // The resource string gets the formatted amount followed by the wallet's currency id as
        // its first argument and the goal name as its second; Locale.ENGLISH keeps String.format
        // from localising digits.
        val msg = String.format(Locale.ENGLISH, notificationMessage, amount, wallet.name)
        // A random notification id means a new notification usually sits beside earlier ones
        // instead of replacing them.
        app.showNotification(
            Random().nextInt(),
            "last_installment",
            msg,
            resultPendingIntent
        )
    }

    /**
     * Does the whole job in three passes over freshly read rows, then signals the UI. Being
     * synchronized on this worker, calls made on the same instance run one after another, never
     * interleaved.
     */
    @Synchronized
    private fun validateRepeatingTransactions(context: Context) {
        // refreshContent becomes true once any pending or repeating transaction is written and
        // chooses the signalling path at the end. dashboardUpdateCount counts created copies and
        // reminders, and it becomes the badge number.
        var refreshContent = false
        var dashboardUpdateCount = 0
        val db = AppDatabase.getDatabase(context)
        val transactionRepository = TransactionRepository2.getInstance(db.transactionDao)
        val walletRepo = WalletRepository.getInstance(db.walletDao)
        val categoryRepository = CategoryRepository.getInstance(db.categoryDao)
        val deptRepo = DebtRepository.getInstance(db.deptDao)
        // Pass one: transactions not yet counted into balances. Each is applied only once its day
        // has arrived; later-dated ones stay uncalculated for a future run.
        val transactions = transactionRepository.getUncalculatedTransactions()
        for (t in transactions) {
            val now = Date().time
            val transactionDay = t.day.time
            if (now >= transactionDay) {
                // The flag is set before the row is saved, so the stored row is already marked and
                // the next run does not apply it again.
                t.is_calculated = true
                // dept_id and, for wallet-affecting rows, wallet_id are asserted non-null; a null
                // value throws here and aborts the whole run.
                val dept = deptRepo.getDebtById(t.dept_id!!)
                if (!t.dont_affect_wallet) {
                    val wallet = walletRepo.getWalletById(t.wallet_id!!)
                    if (wallet != null) {
                        // The absolute amount is converted into the wallet's currency, so the sign
                        // of t.amount has no effect. Direction comes only from
                        // matchesCategoryGroup: a match adds to the wallet, anything else
                        // subtracts.
                        val tAmount = convertCurrency(
                            app,
                            abs(t.amount!!),
                            t.currency_id!!,
                            wallet.currency_id!!
                        )
                        //Update Balance
                        if (CategoryUtils.matchesCategoryGroup(
                                t.category_id!!,
                                t.parent_category_id,
                                t.category_type_id
                            )
                        ) {
                            wallet.amount = wallet.amount!! + tAmount
                        } else {
                            wallet.amount = wallet.amount!! - tAmount
                        }
                        walletRepo.updateWallet(wallet)
                    }
                }
                // Saved whether or not a wallet was touched, so dont_affect_wallet rows are marked
                // calculated too.
                transactionRepository.insertTransaction(t)
                //Calculate Dept Amount & Paid amount
                if (dept != null) {
                    context.getMasareefApp().recalculateDebtQuietly(dept, true)
                }
                refreshContent = true
            }
        }
        // Pass two: each repeatable row points, through transactionID, at the latest transaction
        // it produced. Its next due time is one period after that transaction's day.
        val repeatableRepo = RepeatableTransactionRepository.getInstance(db.repeatableTransactionDao)
        val repeatableTransactions = repeatableRepo.getAllRepeatableTransactions()
        val contactRepo = ContactRepository.getInstance(db.contactDao)
        for (rTransaction in repeatableTransactions) {
            val bTransaction = transactionRepository.getTransactionById(rTransaction.transactionID)
            if (bTransaction != null) {
                if (!bTransaction.active)
                    continue
                val timeNow = Date().time
                var periodUId = nextPeriodTime(
                    bTransaction.day.time,
                    rTransaction.period_type_id, timeNow
                ).time.time
                // Due or overdue schedules produce copies here; schedules that are not yet due
                // fall to the reminder branch below.
                if (timeNow >= periodUId) {
                    val wallet = walletRepo.getWalletById(bTransaction.wallet_id!!)
                    val dept = deptRepo.getDebtById(bTransaction.dept_id!!)
                    // Catches up missed periods. Each pass creates one copy at periodUId and steps
                    // forward. It stops when the next period is in the future, when a settled debt
                    // deactivates the schedule, or after one copy when repeatPeriodicTransactions
                    // is off. Example: a monthly base dated three months and one day ago, with the
                    // setting on, yields three copies.
                    while (periodUId <= timeNow && rTransaction.active) {
                        //Will Copy Every time the same main transaction
                        val newPeriodTime = alignToTransactionTime(bTransaction, periodUId)
                        Log.d(TAG, "Repeating ${bTransaction.amount}")
                        // The same object is reused for every copy. Its uid is cleared before each
                        // insert, and the id returned by insertTransactionAndGetId becomes the
                        // schedule's transactionID.
                        bTransaction.uid = 0
                        val c1 = Calendar.getInstance()
                        c1.time = Date(newPeriodTime.time.time)
                        // Both branches give the same instant; the non-debt branch reads it from
                        // c1 before c1 is changed below.
                        bTransaction.day = if (dept != null) {
                            newPeriodTime.time
                        } else {
                            Date(c1.time.time)
                        }
                        // A lenient Calendar turns day 0 into the last day of the previous month,
                        // so a copy dated the 15th of March gets the last day of February in
                        // month.
                        c1.set(Calendar.DAY_OF_MONTH, 0)
                        bTransaction.month = Date(c1.time.time)
                        // With MONTH set to 0, that same day-of-month moves into January of the
                        // same year, which is stored as year.
                        c1.set(Calendar.MONTH, 0)
                        bTransaction.year = Date(c1.time.time)
                        bTransaction.date = newPeriodTime.time
                        // Records the wallet balance before this copy is applied, converted into
                        // the transaction's currency.
                        bTransaction.wallet_balance_was = convertCurrency(
                            app,
                            wallet!!.amount!!,
                            wallet.currency_id!!,
                            bTransaction.currency_id!!
                        ).toDouble()
                        var wAmount = 0.0
                        // Sums every wallet in this wallet's currency; for example, two wallets of
                        // 100 and 50 in that currency give 150.
                        walletRepo.getAllWallets().forEach {
                            wAmount += convertCurrency(
                                app,
                                it.amount!!,
                                it.currency_id!!,
                                wallet.currency_id!!
                            )
                        }
                        bTransaction.all_wallets_balance_was = wAmount
                        bTransaction.isRepeated = true
                        //Update Rate
                        bTransaction.currency_rate = getCurrencyRate(app, bTransaction.currency_id ?: "")
                        bTransaction.w_currency_rate = getCurrencyRate(app, wallet.currency_id ?: "")
                        if (dept != null) {
                            val bTransactionAmount =
                                convertCurrency(
                                    app,
                                    abs(bTransaction.amount!!),
                                    bTransaction.currency_id!!,
                                    dept.currency_id!!
                                )
                            // A payment that reaches the remaining debt is clamped to it, keeping
                            // its sign. Example: total 1000, paid 900, installment 150 → 150 ≥
                            // 100, so the amount becomes 100 (or -100), converted into the
                            // transaction's currency.
                            if (bTransactionAmount >= (dept.total_amount!! - dept.paid_amount!!)) {
                                val isplus = bTransaction.amount!! > 0
                                val amount = if (isplus)
                                    1
                                else
                                    -1
                                val amount2 = dept.total_amount!! - dept.paid_amount!!
                                bTransaction.amount = convertCurrency(
                                    app,
                                    abs(amount2),
                                    dept.currency_id!!,
                                    bTransaction.currency_id!!
                                ).toDouble() * amount
                                val totalAbs = abs(dept.total_amount ?: 0.0)
                                val paidAbs = abs(dept.paid_amount ?: 0.0)
                                // With the numbers above, 1000 − (900 + 100) = 0 ≤ 0. The debt is
                                // settled, so the schedule is deactivated, which also ends the
                                // catch-up loop, and the copy no longer counts as repeatable.
                                if ((totalAbs - (paidAbs + abs(amount2))) <= 0.0) {
                                    rTransaction.active = false
                                    bTransaction.repeatable_transaction = 0
                                }

                                // paid_amount grows by the remainder in memory; updateDebt below
                                // stores it.
                                dept.paid_amount = abs(dept.paid_amount ?: 0.0) + abs(amount2)
                                // The schedule and transaction are written right away, before the
                                // wallet update and the insert further down.
                                db.repeatableTransactionDao.update(rTransaction)
                                db.transactionDao.update(bTransaction)
                                val settings = UserDataManager.getUser()
                                if (settings.showTransactionsAlerts) {
                                    // Built through Anko's runOnUiThread; the notification opens
                                    // TransactionsActivity for this debt and appears only if
                                    // transaction alerts are on.
                                    app.runOnUiThread {
                                        val i = Intent(app, TransactionsActivity::class.java)
                                        i.putExtra("deptID", dept.uid)
                                        i.putExtra("fromPush", true)
                                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                        val resultPendingIntent = PendingIntent.getActivity(
                                            app, 0, i,
                                            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_MUTABLE
                                        )
                                        app.showNotification(Random().nextInt(), "last_installment",
                                            getString(R.string.last_installment) + " ${dept.contact_name}",
                                            resultPendingIntent)
                                    }
                                }
                            }
                            // Saved for every copy tied to a debt, clamped or not; paid_amount
                            // changes only in the clamped case.
                            deptRepo.updateDebt(dept)

                            // A null contact_id is looked up as 0. A contact without a currency
                            // takes the debt's currency, and the contact is saved in either case.
                            val contact = contactRepo.getContactById(dept.contact_id ?: 0L)
                            if (contact != null) {
                                if (contact.currency_id.isNullOrEmpty())
                                    contact.currency_id = dept.currency_id
                                contactRepo.updateContact(contact)
                            }
                        }
                        // The existing wallet object is changed, so each later copy in this loop
                        // sees the balance left by the one before.
                        if (!bTransaction.dont_affect_wallet) {
                            val bTransactionAmount =
                                convertCurrency(
                                    app,
                                    abs(bTransaction.amount!!),
                                    bTransaction.currency_id!!,
                                    wallet.currency_id!!
                                )
                            //Update Balance
                            if (bTransaction.category_id != UserDataManager.getUser().transferWalletsId) {
                                if (CategoryUtils.matchesCategoryGroup(
                                        bTransaction.category_id!!,
                                        bTransaction.parent_category_id,
                                        bTransaction.category_type_id
                                    )
                                ) {
                                    wallet.amount = wallet.amount!! + bTransactionAmount
                                } else {
                                    wallet.amount = wallet.amount!! - bTransactionAmount
                                }
                            } else {
                                wallet.amount = wallet.amount!! - bTransactionAmount
                            }
                            walletRepo.updateWallet(wallet)
                            //Update to Transfer Wallet
                            if (bTransaction.wallet_t_id > 0) {
                                if (bTransaction.category_id == UserDataManager.getUser().transferWalletsId) {
                                    val tWallet = walletRepo.getWalletById(bTransaction.wallet_t_id)
                                    if (tWallet != null) {
                                        val bTransactionAmount =
                                            convertCurrency(app,
                                                abs(bTransaction.amount!!),
                                                bTransaction.currency_id!!,
                                                tWallet.currency_id!!)
                                        tWallet.amount = tWallet.amount!! + bTransactionAmount
                                        walletRepo.updateWallet(tWallet)
                                    }
                                }
                            }
                        }
                        // Logged before insertion, so the object still carries the cleared uid.
                        context.logTransaction(bTransaction, dept, true)
                        val id = transactionRepository.insertTransactionAndGetId(bTransaction)
                        dashboardUpdateCount++
                        //Update RepeatableTransaction for next notification or next repeat
                        rTransaction.last_notification_time = newPeriodTime.time.time
                        rTransaction.last_repeat_time = newPeriodTime.time.time
                        rTransaction.transactionID = id
                        repeatableRepo.updateRepeatableTransaction(rTransaction)
                        //Calculate Dept Amount & Paid amount
                        if (dept != null) {
                            context.getMasareefApp().recalculateDebtQuietly(dept, true)
                        }
                        // With the setting off, only one copy is made per run, even if several
                        // periods were missed.
                        if (UserDataManager.getUser().repeatPeriodicTransactions) {
                            periodUId = nextPeriodTime(periodUId, rTransaction.period_type_id, timeNow)
                                .time.time
                        } else {
                            break
                        }
                    }
                    refreshContent = true
                } else {
                    // A reminder fires when the due time is less than a day away and the last
                    // reminder was over a day ago, with alerts, notify_repeating and the reminder
                    // setting all on. Example: due tomorrow at 10:00, now 11:00 today, so timeNow
                    // > due − 24h.
                    when {
                        UserDataManager.getUser().showTransactionsAlerts && rTransaction.notify_repeating &&
                                timeNow > periodUId - intervalMillis && timeNow - rTransaction.last_notification_time > intervalMillis &&
                                UserDataManager.getUser().appConfiguration.appBehavior.enableRepeatingReminder -> {
                            // The reminder time is stamped as today's date at the base's time of
                            // day, and the next one-day gap is measured from that instant.
                            val newAlignedTime = alignToTransactionTime(bTransaction, Date().time)
                            //Update RepeatableTransaction for next notification
                            rTransaction.last_notification_time = newAlignedTime.time.time
                            // Saved on another background thread; this method does not wait for
                            // it.
                            doAsync {
                                repeatableRepo.updateRepeatableTransaction(rTransaction)
                            }

                            val i =
                                Intent(app, TransactionFormActivity::class.java)
                            i.putExtra("transactionID", rTransaction.transactionID)
                            i.putExtra("transactionType", 1)
                            i.putExtra("fromPush", true)
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            // The request code comes from the transaction id's hash, so different
                            // schedules' intents do not overwrite each other.
                            val resultPendingIntent = PendingIntent.getActivity(
                                app, rTransaction.transactionID.hashCode(), i,
                                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_MUTABLE
                            )
                            // Builds "Parent - Name \"" when a parent name exists, and the format
                            // call adds a leading quote. Example: "Bills" and "Rent" give "\"Bills
                            // - Rent \"".
                            var cat =
                                if (!bTransaction.parent_category_name.isNullOrEmpty()) "${bTransaction.parent_category_name} - " else ""
                            cat += "${bTransaction.category_name} \""
                            val msg = app.getString(R.string.repeate_notification_message)
                            val locale = Locale.ENGLISH
                            app.showNotification(Random().nextInt(), "last_installment",
                                String.format(locale, msg, "\"$cat"), resultPendingIntent)
                            // Reminders count toward the badge as well.
                            dashboardUpdateCount++
                        }
                    }
                }
            }
        }

        //Check On Goals Wallet Status
        val goalWallets = walletRepo.getGoals()
        // Pass three: goal wallets. remaining is computed once before the loop, so each pass moves
        // that same amount unless the source wallet's balance caps it.
        for (wallet in goalWallets) {
            val timeNow = Date().time
            // The next transfer is due one period after the goal's last_transaction_time.
            var periodUId = nextPeriodTime(wallet.last_transaction_time, wallet.period_type_id, timeNow).time.time
            var walletHasChanged = false
            val remaining = walletRepo.calculateGoalAmount(wallet)
            val fromWallet = walletRepo.getWalletById(wallet.from_wallet_id)
            // Both bracketed alternatives require the goal amount to be below target_amount, so
            // target_time alone does not change the result. Savings targets also need a positive
            // source balance, and a missing source counts as 0.
            while (remaining > 0 && periodUId <= timeNow &&
                ((periodUId < wallet.target_time && (wallet.amount ?: 0.0) < wallet.target_amount) ||
                        (periodUId >= wallet.target_time && (wallet.amount ?: 0.0) < wallet.target_amount)) &&
                wallet.active && (!wallet.savings_target || fromWallet?.amount ?: 0.0 > 0)) {
                //Create Transaction
                val tTransaction = MasareefTransaction()
                var transactionAmount = remaining
                // For savings targets the transfer is capped at the source balance; for example,
                // remaining 500 with 200 in the source moves 200.
                if (wallet.savings_target && fromWallet?.amount ?: 0.0 < transactionAmount) {
                    transactionAmount = fromWallet?.amount ?: 0.0
                }
                tTransaction.amount = transactionAmount
                tTransaction.currency_id = wallet.currency_id
                tTransaction.currency_rate = getCurrencyRate(app, tTransaction.currency_id ?: "")
                tTransaction.w_currency_rate = getCurrencyRate(app, wallet.currency_id ?: "")
                tTransaction.date = Date(periodUId)
                tTransaction.day = Date(periodUId)
                // The source is debited and saved at once. Without a source wallet, the
                // transaction has no wallet_id and only the goal is credited.
                if (fromWallet != null) {
                    tTransaction.wallet_id = wallet.from_wallet_id
                    tTransaction.wallet_name = fromWallet.name ?: ""
                    tTransaction.wallet_balance_was = fromWallet.amount ?: 0.0
                    tTransaction.wallet_image = fromWallet.image ?: ""
                    fromWallet.amount = (fromWallet.amount ?: 0.0) - (tTransaction.amount ?: 0.0)
                    walletRepo.updateWallet(fromWallet)
                }
                // The goal is credited in memory. wallet_t_balance_was holds the balance after the
                // credit, while wallet_balance_was holds the source balance before the debit.
                wallet.amount = (wallet.amount ?: 0.0) + (tTransaction.amount ?: 0.0)
                tTransaction.wallet_t_id = wallet.uid
                tTransaction.wallet_t_name = wallet.name ?: ""
                tTransaction.wallet_t_balance_was = wallet.amount ?: 0.0
                tTransaction.wallet_t_image = wallet.image ?: ""

                // The category is the one with the user's transferWalletsId. The parent fields
                // default to that category itself and are replaced when a parent exists; a null
                // parent id is looked up as 0.
                val category =
                    categoryRepository.getCategoryById(UserDataManager.getUser().transferWalletsId)
                if (category != null) {
                    tTransaction.category_id = category.uid
                    tTransaction.category_type_id = category.category_type_id
                    tTransaction.priority = category.priority
                    tTransaction.category_name = category.name ?: ""
                    tTransaction.category_image = category.image ?: ""
                    tTransaction.parent_category_id = category.uid
                    tTransaction.parent_category_name = category.name ?: ""
                    tTransaction.parent_category_image = category.image ?: ""
                    val parentCategory = categoryRepository.getCategoryById(category.parent_category_id ?: 0)
                    if (parentCategory != null) {
                        tTransaction.parent_category_id = parentCategory.uid
                        tTransaction.parent_category_name = parentCategory.name ?: ""
                        tTransaction.parent_category_image = parentCategory.image ?: ""
                    }
                }
                transactionRepository.insertTransactionAndGetId(tTransaction)

                // last_transaction_time is moved back to midnight of the period's day;
                // milliseconds keep the value they had in periodUId.
                val calendar = Calendar.getInstance()
                calendar.time = Date(periodUId)
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                wallet.last_transaction_time = calendar.timeInMillis

                // Uses the same two settings as the repeat reminders, and runs on the UI thread
                // through Anko.
                if (UserDataManager.getUser().showTransactionsAlerts &&
                    UserDataManager.getUser().appConfiguration.appBehavior.enableRepeatingReminder) {
                    context.runOnUiThread {
                        showGoalNotification(wallet, tTransaction.amount ?: 0.0)
                    }
                }

                periodUId = nextPeriodTime(periodUId, wallet.period_type_id, timeNow).time.time

                walletHasChanged = true
            }
            // The goal wallet is written once after the loop, while the source wallet was written
            // on every pass.
            if (walletHasChanged)
                walletRepo.updateWallet(wallet)
        }


        // Always called, matching refreshFragments(true) at the start of loadRepeatedTransactions.
        refreshFragments(false)
        if (refreshContent) {
            LogUtils.logMessage(
                "TransactionsFragment",
                "Update Data"
            )
            // When anything was applied, the first stored transaction is written back unchanged;
            // otherwise this worker is posted to the app's appData.
            val transaction = db.transactionDao.getAllTransactions()
            if (!transaction.isNullOrEmpty()) {
                transaction.firstOrNull()?.let {
                    db.transactionDao.update(it)
                }
            }
        } else {
            LogUtils.logMessage(
                "TransactionsFragment",
                "Notify Data"
            )
            context.getMasareefApp().appData?.post(this)
        }
        // The badge is set only when at least one copy or reminder was produced.
        if (dashboardUpdateCount > 0)
            app.applyBadgeCount(dashboardUpdateCount)
    }

    // Runs the pending, repeating and goal transaction checks in the background
    @Synchronized
    fun loadRepeatedTransactions() {
        try {
            // The lock on this method covers only scheduling; the background work is serialized by
            // validateRepeatingTransactions's own lock.
            doAsync {
                try {
                    refreshFragments(true)
                    Log.d("ModifyDb", "Loading Repeated")
                    validateRepeatingTransactions(context)
                } catch (ex: Exception) {
                    Log.e(TAG, "Error loading repeated tansactions", ex)
                    FirebaseCrashlytics.getInstance().recordException(ex)
                    refreshFragments(false)

                    val transaction = context.getMasareefApp().database.transactionDao.getAllTransactions()
                    if (!transaction.isNullOrEmpty()) {
                        transaction.firstOrNull()?.let {
                            context.getMasareefApp().database.transactionDao.update(it)
                        }
                    }
                }
                Log.d(TAG, "Done Loading Repeated")
            }
        } catch (ex: Exception) {
            Log.e(TAG, "Error loading repeated tansactions", ex)
            FirebaseCrashlytics.getInstance().recordException(ex)
            refreshFragments(false)

            val transaction = context.getMasareefApp().database.transactionDao.getAllTransactions()
            if (!transaction.isNullOrEmpty()) {
                transaction.firstOrNull()?.let {
                    context.getMasareefApp().database.transactionDao.update(it)
                }
            }
        }
    }

    companion object {
        /**
         * The simple class name, used as the log tag.
         */
        val TAG: String = HourlyWorker::class.java.simpleName
    }
}
