/*
 * Robolectric tests that reach RemindersActivity the way a user would. openRemindersScreen makes
 * More the default tab, clicks its alerts row in HomeActivity, and builds the screen from the
 * intent that click started. reminderRows lays the RecyclerView out at a fixed 800×5000 size so
 * the rows get view holders. switchOf finds a row's switch by its RemindersData ordinal, used as
 * the adapter position. Results are checked in the in-memory RemindersHandler tasks, in the
 * scheduled alarms, and in the JSON list stored in the handler's preferences, which is read back
 * with Gson.
 */
package com.meldaren.masareef.reminders

import android.app.AlarmManager
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.meldaren.masareef.MasareefApp
import com.meldaren.masareef.R
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.home.Screens
import com.meldaren.masareef.model.MoreData
import com.meldaren.masareef.model.RemindersData
import com.meldaren.masareef.recurring.AppWaits
import com.meldaren.masareef.recurring.AppWaits.until
import com.meldaren.masareef.ui.activities.HomeActivity
import com.meldaren.masareef.ui.activities.data.RemindersActivity
import com.meldaren.support.reminders.RemindersHandler
import com.meldaren.support.reminders.Task
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** The reminders screen, reached from the More tab, and its switches. */
@RunWith(RobolectricTestRunner::class)
class RemindersScreenTest {
    private lateinit var app: MasareefApp
    /**
     * A getter, so each read sees the alarms as they are now.
     */
    private val alarms: ShadowAlarmManager get() = shadowOf(app.getSystemService(AlarmManager::class.java))

    @Before
    fun start() {
        app = AppWaits.readyApp()
    }

    private fun scheduledTasks(): List<String> = alarms.scheduledAlarms.mapNotNull {
        shadowOf(it.operation).savedIntent.getStringExtra("TASK_NAME")
    }

    /** The next time of day at hour:minute from now. */
    private fun nextAt(hour: Int, minute: Int): Long = Calendar.getInstance().run {
        set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute); set(Calendar.SECOND, 0)
        // A time already past today moves to tomorrow; e.g. at 16:00, nextAt(15, 0) gives tomorrow
        // 15:00 and nextAt(21, 30) gives today.
        if (timeInMillis < System.currentTimeMillis()) add(Calendar.DAY_OF_MONTH, 1)
        timeInMillis
    }

    /**
     * The !! fails the test if the handler holds no task list.
     */
    private fun task(name: String): Task = RemindersHandler.tasks!!.single { it.name == name }

    private fun reminderRows(activity: RemindersActivity): RecyclerView {
        val list = activity.viewBinding.remindersRecycler
        // Measuring and laying out by hand binds the view holders. A row left unbound makes
        // findViewHolderForAdapterPosition return null and the !! in switchOf throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 800, 5000)
        return list
    }

    private fun switchOf(list: RecyclerView, row: RemindersData): SwitchCompat =
        list.findViewHolderForAdapterPosition(row.ordinal)!!.itemView.findViewById(R.id.check)

    private fun openRemindersScreen(): RemindersActivity {
        // defaultTab 3 makes HomeActivity open on the tab that holds the More rows.
        UserDataManager.getUser().defaultTab = 3
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        AppWaits.idle(200)
        Screens.moreRow(home, MoreData.ALERTS).findViewById<View>(R.id.container).performClick()
        // Started intents are drained in order until one names RemindersActivity, skipping any
        // other activity the home screen started.
        val started = generateSequence { shadowOf(home).nextStartedActivity }
            .firstOrNull { it.component?.className == RemindersActivity::class.java.name }
            ?: throw AssertionError("the alerts row opened no reminders screen")
        // Building from the found intent gives the screen the extras the click sent.
        return Robolectric.buildActivity(RemindersActivity::class.java, started).setup().get()
    }

    private fun stored(): List<Task> =
        Gson().fromJson(RemindersHandler.getPreferences(app).getString("REMINDERS_PREFERENCE_KEY", "[]"), Array<Task>::class.java).toList()

    @Test
    fun alertsRowOpensTheRemindersScreenWhoseSwitchesTurnRemindersOnAndOff() {
        val list = reminderRows(openRemindersScreen())

        val daily = listOf(RemindersData.REMINDER1, RemindersData.REMINDER2, RemindersData.REMINDER3, RemindersData.REMINDER4)
        // By default only REMINDER2 and REMINDER4 are on.
        assertEquals(listOf(false, true, false, true), daily.map { switchOf(list, it).isChecked })

        switchOf(list, RemindersData.REMINDER1).performClick()
        switchOf(list, RemindersData.DAILY_REPORT).performClick()
        // This click turns the transaction alerts setting off.
        switchOf(list, RemindersData.TRANSACTIONS_REMINDERS).performClick()

        assertTrue(task("dailyAlarm1").isActive)
        assertTrue(task("dailyReport").isActive)
        assertFalse(UserDataManager.getUser().showTransactionsAlerts)
        // Of the daily reminders, only the one due next has its alarm set.
        val next = listOf("dailyAlarm1" to nextAt(11, 0), "dailyAlarm2" to nextAt(15, 0),
            "dailyAlarm4" to nextAt(21, 30), "dailyReport" to nextAt(22, 0)).minByOrNull { it.second }!!.first
        // The nearest time wins; e.g. at 12:00 it is dailyAlarm2 at 15:00, and after 22:00 it is
        // dailyAlarm1 at 11:00 the next day.
        until("the alarm of $next to be set") { scheduledTasks().contains(next) }
        // The stored copy can lag behind the in-memory tasks, so it is polled rather than read
        // once.
        until("the switches to be stored") {
            stored().single { it.name == "dailyAlarm1" }.isActive && stored().single { it.name == "dailyReport" }.isActive
        }
    }

    @Test
    fun reminderTimePickedOnTheScreenIsKept() {
        val list = reminderRows(openRemindersScreen())
        val row = list.findViewHolderForAdapterPosition(RemindersData.REMINDER4.ordinal)!!.itemView
        // uppercase keeps the check independent of the case the formatter gives AM and PM.
        assertEquals("09:30 PM", row.findViewById<TextView>(R.id.item_text).text.toString().uppercase())

        row.findViewById<View>(R.id.container).performClick()
        // The latest dialog must be the time picker the row click opened.
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(7, 15)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppWaits.idle(200)

        // The picked time reaches the in-memory task at once.
        assertEquals(7 to 15, task("dailyAlarm4").let { it.hour to it.minute })
        assertEquals("07:15 AM", row.findViewById<TextView>(R.id.item_text).text.toString().uppercase())
        // The stored JSON is polled until it carries 7:15 as well.
        until("the time to be stored") { stored().single { it.name == "dailyAlarm4" }.let { it.hour == 7 && it.minute == 15 } }
    }
}
