package com.meldaren.masareef.reminders

import android.app.AlarmManager
import android.content.Intent
import com.meldaren.masareef.MasareefApp
import com.meldaren.masareef.R
import com.meldaren.masareef.recurring.AppWaits
import com.meldaren.masareef.recurring.AppWaits.notifications
import com.meldaren.masareef.recurring.AppWaits.opens
import com.meldaren.masareef.recurring.AppWaits.text
import com.meldaren.masareef.recurring.AppWaits.until
import com.meldaren.masareef.ui.activities.data.DetailedStatsActivity
import com.meldaren.masareef.ui.activities.forms.TransactionFormActivity
import com.meldaren.masareef.ui.activities.startup.SplashActivity
import com.meldaren.support.reminders.RemindersHandler
import com.meldaren.support.reminders.Task
import com.meldaren.support.reminders.TaskAlarm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowLog
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * MasareefApp builds the reminder tasks, the periodic work sets their alarms, and the TaskAlarm
 * receiver shows the reminder when one goes off and sets the next. (WorkManager keeps the context
 * of the first application of a JVM, so each class that needs its alarms holds one test.)
 */
@RunWith(RobolectricTestRunner::class)
class ReminderAlarmTest {
    private lateinit var app: MasareefApp
    private val alarms: ShadowAlarmManager get() = shadowOf(app.getSystemService(AlarmManager::class.java))

    @Before
    fun start() {
        app = AppWaits.readyApp()
        until("the alarms of the default reminders") { scheduledTasks().isNotEmpty() }
    }

    private fun scheduledTasks(): List<String> = alarms.scheduledAlarms.mapNotNull {
        shadowOf(it.operation).savedIntent.getStringExtra("TASK_NAME")
    }

    private fun task(name: String): Task = RemindersHandler.tasks!!.single { it.name == name }

    /** The next time of day at hour:minute from now, as scheduleNextTasks works it out. */
    private fun nextAt(hour: Int, minute: Int): Long = Calendar.getInstance().run {
        set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute); set(Calendar.SECOND, 0)
        if (timeInMillis < System.currentTimeMillis()) add(Calendar.DAY_OF_MONTH, 1)
        timeInMillis / 1000
    }

    /** How many alarms were set so far (RemindersHandler logs each one). */
    private fun schedulings() = ShadowLog.getLogsForTag("Reminders").count { it.msg.startsWith("Schedule ") }

    /** Waits until no alarm has been set for half a second: the scheduling pass is over. */
    private fun schedulingSettled() {
        var count = -1
        until("the scheduling to settle") {
            val now = schedulings()
            (now == count).also { count = now; Thread.sleep(500) }
        }
    }

    private fun fire(taskName: String) {
        val alarm = alarms.scheduledAlarms.first { shadowOf(it.operation).savedIntent.getStringExtra("TASK_NAME") == taskName }
        alarms.fireAlarm(alarm)
        AppWaits.idle(200)
    }

    @Test
    fun reminderAlarmsShowTheirReminderAndTheNextAlarmIsSet() {
        // Of the default daily reminders, 15:00 and 21:30 are on; the nearer one is set.
        val nearest = listOf("dailyAlarm2" to nextAt(15, 0), "dailyAlarm4" to nextAt(21, 30)).minByOrNull { it.second }!!
        val daily = alarms.scheduledAlarms.filter { shadowOf(it.operation).savedIntent.getStringExtra("TASK_NAME")!!.startsWith("daily") }
        assertEquals(listOf(nearest.first), daily.map { shadowOf(it.operation).savedIntent.getStringExtra("TASK_NAME") })
        assertEquals(nearest.second, daily.single().triggerAtTime / 1000)

        fire(nearest.first)

        val reminder = notifications(app).single()
        assertTrue(app.resources.getStringArray(R.array.reminder_notification_messages).contains(reminder.text()))
        val opens = reminder.opens()
        assertEquals(listOf(SplashActivity::class.java.name, TransactionFormActivity::class.java.name), opens.map { it.component?.className })
        assertEquals(0, opens.last().getIntExtra("transactionType", -1))
        assertTrue(task(nearest.first).lastRepeatTime > 0)
        val other = if (nearest.first == "dailyAlarm2") "dailyAlarm4" else "dailyAlarm2"
        until("the other daily reminder to be set") { scheduledTasks().filter { it.startsWith("dailyAlarm") } == listOf(other) }

        // A report reminder (the intent its alarm carries) opens the report of its period.
        schedulingSettled()
        val settings = schedulings()
        app.sendBroadcast(Intent(app, TaskAlarm::class.java).putExtra("TASK_NAME", "weeklyReport"))
        AppWaits.idle(200)
        val report = notifications(app).single { it.text() == app.getString(R.string.weekly_report_ready) }
        assertEquals(DetailedStatsActivity::class.java.name, report.opens().last().component?.className)
        assertTrue(report.opens().last().hasExtra("filterItem"))

        // The fired report is left to the next periodic check (PeriodicWorker every 15 minutes),
        // which sets the next weekly report on the report's weekday, more than five days later.
        val firedAt = task("weeklyReport").lastRepeatTime
        until("the alarms to be set after the report") { schedulings() > settings }
        schedulingSettled()
        RemindersHandler.scheduleNextTasks(app, Calendar.getInstance(), null)
        until("the next weekly report to be set") { scheduledTasks().contains("weeklyReport") }
        val next = Calendar.getInstance().apply { timeInMillis = alarms.scheduledAlarms.single {
            shadowOf(it.operation).savedIntent.getStringExtra("TASK_NAME") == "weeklyReport" }.triggerAtTime }
        assertEquals(task("weeklyReport").dayOfWeek, next.get(Calendar.DAY_OF_WEEK))
        assertTrue(next.timeInMillis - firedAt in TimeUnit.DAYS.toMillis(5)..TimeUnit.DAYS.toMillis(12))
    }
}
