/*
 * Robolectric tests that seed Room rows through bg, since queries must run off the main thread.
 * Each test then calls runEngine, which triggers MasareefApp.onRepeatAlarm and waits until the
 * engine pass logs its finish, and reads the results back. repeating stores a
 * RepeatableTransaction and its template transaction so that each points at the other. Dates come
 * from shifted and plusMonths, both built on the default Calendar, so expected days line up with
 * month arithmetic. Balances are compared to within 0.001, and notifications are read from the
 * shadow NotificationManager.
 */
package com.meldaren.masareef.recurring

import com.meldaren.masareef.MasareefApp
import com.meldaren.masareef.data.database.entities.Category
import com.meldaren.masareef.data.database.entities.Contact
import com.meldaren.masareef.data.database.entities.Dept
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.data.database.entities.RepeatableTransaction
import com.meldaren.masareef.data.database.entities.Wallet
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.model.PeriodType
import com.meldaren.masareef.recurring.AppWaits.bg
import com.meldaren.masareef.recurring.AppWaits.notifications
import com.meldaren.masareef.recurring.AppWaits.opens
import com.meldaren.masareef.recurring.AppWaits.runEngine
import com.meldaren.masareef.recurring.AppWaits.text
import com.meldaren.masareef.ui.activities.forms.GoalFormActivity
import com.meldaren.masareef.ui.activities.forms.TransactionFormActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.Date

/**
 * The engine the periodic work starts through MasareefApp.onRepeatAlarm. A due repeatable
 * transaction gives its next occurrence, a debt's last installment is capped, goals get their
 * periodic share, and upcoming repeats are announced.
 */
@RunWith(RobolectricTestRunner::class)
class RecurringEngineTest {
    private lateinit var app: MasareefApp
    /**
     * A getter, so it always reads the database of the app set in start.
     */
    private val db get() = app.database

    @Before
    fun start() {
        app = AppWaits.readyApp()
    }

    /**
     * Offsets are added months first, then days, then hours; e.g. shifted(-1, -2) is one month
     * back and then two more days back, so a monthly repeat starting there fell due two days ago.
     */
    private fun shifted(months: Int, days: Int = 0, hours: Int = 0): Date = Calendar.getInstance().apply {
        add(Calendar.MONTH, months)
        add(Calendar.DAY_OF_MONTH, days)
        add(Calendar.HOUR_OF_DAY, hours)
    }.time

    /**
     * Calendar clamps the day to the month's length, e.g. 31 January plus one month gives the last
     * day of February.
     */
    private fun plusMonths(date: Date, months: Int): Date =
        Calendar.getInstance().apply { time = date; add(Calendar.MONTH, months) }.time

    /**
     * The insert returns the new row id, which is copied onto the object so tests can refer to the
     * wallet by uid.
     */
    private fun wallet(amount: Double, type: Int = 1) = bg {
        val wallet = Wallet(0, "Wallet $amount", type, amount, "USD", "", "", "", "")
        wallet.uid = db.walletDao.insert(wallet)
        wallet
    }

    /** A transaction, as the form stores it, repeated by a repeatable record of the given period. */
    private fun repeating(walletId: Long, categoryId: Int, typeId: Int, amount: Double, day: Date,
                          period: PeriodType = PeriodType.MONTHLY, debtId: Long = 0,
                          notify: Boolean = false): RepeatableTransaction = bg {
        // Both the repeat time and the notification time start at the template's day, so the first
        // due period is measured from it.
        val repeat = RepeatableTransaction().apply {
            period_type_id = period.uid
            last_repeat_time = day.time
            last_notification_time = day.time
            notify_repeating = notify
        }
        // The repeat is inserted first to get the id the transaction must carry; then the
        // transaction's id is written back with update, linking the two both ways.
        repeat.uid = db.repeatableTransactionDao.insert(repeat)
        val transaction = MasareefTransaction(0, amount, "USD", day, null, null, null, null, null,
            walletId, categoryId, debtId, 0, 0, null, true).apply {
            category_type_id = typeId
            // The category name is copied from the seeded row, and a null name becomes empty.
            category_name = db.categoryDao.getById(categoryId).name ?: ""
            repeatable_transaction = repeat.uid
        }
        repeat.transactionID = db.transactionDao.insert(transaction)
        db.repeatableTransactionDao.update(repeat)
        repeat
    }

    /**
     * Sorted by day, so the last element is the newest occurrence.
     */
    private fun transactionsOf(walletId: Long) =
        bg { db.transactionDao.getAllTransactions().filter { it.wallet_id == walletId }.sortedBy { it.day } }

    @Test
    fun dueMonthlyExpenseProducesItsNextOccurrence() {
        val cash = wallet(1000.0)
        // One month and two days back: exactly one occurrence is due.
        val start = shifted(-1, -2)
        val repeat = repeating(cash.uid, 3, 2, 50.0, start)

        runEngine(app)

        val transactions = transactionsOf(cash.uid)
        // The template plus one new occurrence.
        assertEquals(2, transactions.size)
        val next = transactions.last()
        assertEquals(plusMonths(start, 1), next.day)
        assertEquals(50.0, next.amount!!, 0.0)
        assertTrue(next.isRepeated)
        // The template was inserted directly and never applied, so 950 means exactly one 50
        // deduction.
        assertEquals(950.0, bg { db.walletDao.getById(cash.uid).amount }!!, 0.001)
        // The repeat now points at its newest occurrence.
        assertEquals(next.uid, bg { db.repeatableTransactionDao.getById(repeat.uid).transactionID })
    }

    @Test
    fun missedPeriodsAreCaughtUpOnlyWhenTheSettingIsOn() {
        val cash = wallet(1000.0)
        // Three months and two days back: three occurrences are due.
        val start = shifted(-3, -2)
        repeating(cash.uid, 1, 1, 100.0, start)

        // With catching up off, only the next occurrence is made, not the rest.
        UserDataManager.getUser().repeatPeriodicTransactions = false
        runEngine(app)
        assertEquals(listOf(start, plusMonths(start, 1)), transactionsOf(cash.uid).map { it.day })

        UserDataManager.getUser().repeatPeriodicTransactions = true
        runEngine(app)
        assertEquals((0..3).map { plusMonths(start, it) }, transactionsOf(cash.uid).map { it.day })
        // Only the three generated occurrences of type 1 count toward the balance: 1000 + 3 × 100
        // = 1300.
        assertEquals(1300.0, bg { db.walletDao.getById(cash.uid).amount }!!, 0.001)
    }

    @Test
    fun repeatedTransferMovesTheAmountBetweenItsWallets() {
        // The transfer category is created and set as the user's transferWalletsId before the
        // repeat uses it.
        val transferId = bg {
            db.categoryDao.insert(Category(0, "Wallet transfer", 2, "balance_transfer.png", 0, 0.0, "")).toInt()
        }
        UserDataManager.getUser().transferWalletsId = transferId
        val from = wallet(1000.0)
        val to = wallet(0.0)
        val repeat = repeating(from.uid, transferId, 2, 100.0, shifted(-1, -2))
        // repeating leaves the target wallet unset, so wallet_t_id is written onto the stored
        // template here.
        bg {
            val template = db.transactionDao.getById(repeat.transactionID)
            template.wallet_t_id = to.uid
            db.transactionDao.update(template)
        }

        runEngine(app)

        // One 100 occurrence leaves the source and reaches the target.
        assertEquals(900.0, bg { db.walletDao.getById(from.uid).amount }!!, 0.001)
        assertEquals(100.0, bg { db.walletDao.getById(to.uid).amount }!!, 0.001)
    }

    @Test
    fun lastDebtInstallmentIsCappedToWhatRemainsAndEndsTheRepeat() {
        val cash = wallet(1000.0)
        // A debt of 1000 with paid_amount 900 is tied to a contact, and two earlier transactions,
        // of categories 54 and 55, are stored against it.
        val debt = bg {
            val contactId = db.contactDao.insert(Contact(0, "Sam", "", "", 0.0, "USD", true))
            val debt = Dept(0, 1000.0, 900.0, "USD", Date(), Date(), true, contactId, "")
            debt.contact_name = "Sam"
            debt.uid = db.deptDao.insert(debt)
            for ((category, amount) in listOf(54 to -1000.0, 55 to 750.0)) {
                db.transactionDao.insert(MasareefTransaction(0, amount, "USD", shifted(-3), null, null, null, null,
                    null, cash.uid, category, debt.uid, 0, contactId, "Sam", true).apply { category_type_id = 3 })
            }
            debt
        }
        // Two monthly installments of 150 are due, but only 100 of the debt is left.
        val repeat = repeating(cash.uid, 55, 3, 150.0, shifted(-2, -2), debtId = debt.uid)

        runEngine(app)

        // Positive amounts other than the earlier 750 are the generated installments.
        val installments = transactionsOf(cash.uid).filter { it.amount!! > 0 && it.amount != 750.0 }
        // The figures fit what the stored transactions leave owed, 1000 − 750 = 250: the first
        // installment is the full 150, and the second is cut to 100.
        assertEquals(listOf(150.0, 100.0), installments.map { it.amount })
        assertFalse(bg { db.repeatableTransactionDao.getAll().single { it.uid == repeat.uid }.active })
        // 750 + 150 + 100 = 1000, the debt's full amount.
        assertEquals(1000.0, bg { db.deptDao.getById(debt.uid).paid_amount }!!, 0.001)
        // A notification names the debt's contact.
        assertTrue(notifications(app).any { it.text().contains("Sam") })
    }

    @Test
    fun goalGetsItsShareOfThePeriodFromItsSourceWallet() {
        // The contribution is checked below as a transfer to the goal, so a transfer category is
        // registered first.
        bg {
            val transfer = Category(0, "Wallet transfer", 2, "balance_transfer.png", 0, 0.0, "")
            UserDataManager.getUser().transferWalletsId = db.categoryDao.insert(transfer).toInt()
        }
        val source = wallet(1000.0)
        val goal = bg {
            // The goal is a wallet of type 4 that starts at 0 and draws from the source wallet.
            Wallet(0, "Car", 4, 0.0, "USD", "", "", "", "").apply {
                target_amount = 600.0
                period_type_id = PeriodType.MONTHLY.uid
                from_wallet_id = source.uid
                // Started two days ago, so its first share was due then.
                start_time = shifted(0, -2).time
                // The target date is two months and seven days ahead.
                target_time = shifted(2, 7).time
                uid = db.walletDao.insert(this)
            }
        }

        runEngine(app)

        // 600 over the three due dates left before the target date.
        assertEquals(200.0, bg { db.walletDao.getById(goal.uid).amount }!!, 0.001)
        // The share comes out of the source wallet: 1000 − 200.
        assertEquals(800.0, bg { db.walletDao.getById(source.uid).amount }!!, 0.001)
        // Only one contribution is made, recorded on the source wallet with the goal as its
        // target.
        val contribution = transactionsOf(source.uid).single()
        assertEquals(goal.uid, contribution.wallet_t_id)
        val notification = notifications(app).single { it.text().contains("Car") }
        // The last intent of the tap, the one on top, is the goal form.
        assertEquals(GoalFormActivity::class.java.name, notification.opens().last().component?.className)
    }

    @Test
    fun pendingTransactionIsAppliedToItsWalletOnceItsDayHasCome() {
        val cash = wallet(1000.0)
        // Inserted directly with a day one hour past, so the wallet still holds 1000 until the
        // engine applies the 300.
        val pending = bg {
            MasareefTransaction(0, 300.0, "USD", shifted(0, hours = -1), null, null, null, null, null,
                cash.uid, 1, 0, 0, 0, null, false).apply {
                category_type_id = 1
                uid = db.transactionDao.insert(this)
            }
        }

        runEngine(app)

        assertTrue(bg { db.transactionDao.getById(pending.uid).is_calculated })
        // 1000 + 300 once applied.
        assertEquals(1300.0, bg { db.walletDao.getById(cash.uid).amount }!!, 0.001)
    }

    @Test
    fun repeatDueWithinADayIsAnnouncedOnce() {
        val cash = wallet(1000.0)
        // One month back and then twelve hours forward: the next monthly date is twelve hours
        // away, within a day but not yet due.
        val repeat = repeating(cash.uid, 4, 2, 20.0, shifted(-1, hours = 12), notify = true)

        runEngine(app)
        // The engine records the reminder on its own thread; the next pass finds it recorded.
        AppWaits.until("the reminder to be recorded") {
            // Compared with the time repeating returned before the pass, so the wait ends once the
            // engine has written a later one.
            bg { db.repeatableTransactionDao.getById(repeat.uid).last_notification_time } > repeat.last_notification_time
        }
        // The second pass must not announce the same repeat again.
        runEngine(app)

        // The reminder text includes the category name.
        val announced = notifications(app).filter { it.text().contains("Transport") }
        assertEquals(1, announced.size)
        val opens = announced.single().opens().last()
        assertEquals(TransactionFormActivity::class.java.name, opens.component?.className)
        // The tap carries the template's id, so the form opens that transaction.
        assertEquals(repeat.transactionID, opens.getLongExtra("transactionID", 0))
        // Only the template exists: announcing a repeat creates no occurrence.
        assertEquals(1, transactionsOf(cash.uid).size)
    }
}
