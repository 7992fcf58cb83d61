/*
 * Checks the launcher badge count that the app sends as a broadcast. Setup waits for a ready app
 * and registers a resolver for the badge-update intent, so a query for that action finds a
 * receiver. badges() reads the broadcasts the shadow app recorded with that action for this
 * package and returns their counts in order. Each test triggers one path (a reminder alarm, the
 * recurring engine or the splash screen) and expects exactly one broadcast.
 */
package com.meldaren.masareef.badge

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import com.meldaren.masareef.MasareefApp
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.data.database.entities.RepeatableTransaction
import com.meldaren.masareef.data.database.entities.Wallet
import com.meldaren.masareef.model.PeriodType
import com.meldaren.masareef.recurring.AppWaits
import com.meldaren.masareef.recurring.AppWaits.bg
import com.meldaren.masareef.ui.activities.startup.SplashActivity
import com.meldaren.support.reminders.TaskAlarm
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/**
 * The count on the launcher icon (ShortcutBadger, through a launcher that takes the common
 * badge broadcast): a reminder sets it, the engine counts what it recorded, opening the app clears it.
 */
@RunWith(RobolectricTestRunner::class)
class BadgeCountTest {
    private lateinit var app: MasareefApp

    @Before
    fun start() {
        app = AppWaits.readyApp()
        val launcher = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.example.launcher"; name = "com.example.launcher.BadgeReceiver" }
        }
        // Without this entry, no receiver resolves for the badge intent.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(BADGE_UPDATE), launcher)
    }

    /**
     * -1 marks a broadcast without a count. Broadcasts for other packages are dropped.
     */
    private fun badges(): List<Int> = shadowOf(app).broadcastIntents
        .filter { it.action == BADGE_UPDATE && it.getStringExtra("badge_count_package_name") == app.packageName }
        .map { it.getIntExtra("badge_count", -1) }

    @Test
    fun reminderPutsABadgeOnTheIcon() {
        // Waits until the reminders handler holds tasks, so the alarm below is sent only after
        // they are loaded.
        AppWaits.until("the reminder tasks") { app.let { com.meldaren.support.reminders.RemindersHandler.tasks?.isNotEmpty() == true } }

        // Sent directly to TaskAlarm with a task name, instead of waiting for a scheduled alarm to
        // fire.
        app.sendBroadcast(Intent(app, TaskAlarm::class.java).putExtra("TASK_NAME", "dailyAlarm2"))
        AppWaits.idle(200)

        assertEquals(listOf(1), badges())
    }

    @Test
    fun engineBadgeCountsTheTransactionsItRecorded() {
        bg {
            val db = app.database
            val walletId = db.walletDao.insert(Wallet(0, "Cash", 1, 100.0, "USD", "", "", "", ""))
            // Starting two months and a day back makes two monthly occurrences due: one a month
            // and a day ago, and one a day ago. This gives the expected badge count of 2.
            val start = Calendar.getInstance().apply { add(Calendar.MONTH, -2); add(Calendar.DAY_OF_MONTH, -1) }.time
            val repeat = RepeatableTransaction().apply { period_type_id = PeriodType.MONTHLY.uid }
            // The rule is inserted first to get its id. The transaction then links to the rule,
            // and the update stores the transaction id on the rule.
            repeat.uid = db.repeatableTransactionDao.insert(repeat)
            repeat.transactionID = db.transactionDao.insert(MasareefTransaction(0, 5.0, "USD", start, null, null, null,
                null, null, walletId, 3, 0, 0, 0, null, true).apply { category_type_id = 2; repeatable_transaction = repeat.uid })
            db.repeatableTransactionDao.update(repeat)
        }

        AppWaits.runEngine(app)

        assertEquals(listOf(2), badges())
    }

    @Test
    fun openingTheAppClearsTheBadge() {
        // Building the splash screen alone sends a count of 0.
        Robolectric.buildActivity(SplashActivity::class.java).setup()

        assertEquals(listOf(0), badges())
    }

    companion object {
        const val BADGE_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE"
    }
}
