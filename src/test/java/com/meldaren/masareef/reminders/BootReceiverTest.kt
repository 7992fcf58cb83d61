/*
 * A Robolectric test in which start waits until a daily reminder alarm is set. The test then
 * cancels every scheduled alarm, as a reboot would clear them, and sends ACTION_BOOT_COMPLETED
 * straight to the BootReceiver component. scheduledTasks reads the TASK_NAME extra from each
 * alarm's PendingIntent, and mapNotNull leaves out alarms that have none. The test passes once an
 * alarm named with the dailyAlarm prefix is set again within the default wait.
 */
package com.meldaren.masareef.reminders

import android.app.AlarmManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import com.meldaren.masareef.MasareefApp
import com.meldaren.masareef.recurring.AppWaits
import com.meldaren.masareef.recurring.AppWaits.until
import com.meldaren.support.reminders.BootReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

/** The boot receiver brings back the reminder alarms a reboot cleared. */
@RunWith(RobolectricTestRunner::class)
class BootReceiverTest {
    private lateinit var app: MasareefApp
    /**
     * A getter, so each read sees the shadow's current alarm list.
     */
    private val alarms: ShadowAlarmManager get() = shadowOf(app.getSystemService(AlarmManager::class.java))

    @Before
    fun start() {
        app = AppWaits.readyApp()
        // Waiting here keeps the test from cancelling alarms before the startup work has set them.
        until("the alarm of the next daily reminder") { scheduledTasks().any { it.startsWith("dailyAlarm") } }
    }

    private fun scheduledTasks(): List<String> = alarms.scheduledAlarms.mapNotNull {
        shadowOf(it.operation).savedIntent.getStringExtra("TASK_NAME")
    }

    @Test
    fun afterARebootTheBootReceiverBringsTheAlarmsBack() {
        val boot = ComponentName(app, BootReceiver::class.java)
        // The receiver must be enabled, or the broadcast below could not reach it.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.packageManager.getComponentEnabledSetting(boot))
        // Cancelling by each alarm's PendingIntent empties the shadow's list.
        alarms.scheduledAlarms.forEach { app.getSystemService(AlarmManager::class.java).cancel(it.operation) }
        assertTrue(scheduledTasks().none { it.startsWith("dailyAlarm") })

        // setComponent makes the broadcast explicit, so it goes only to this receiver.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setComponent(boot))

        until("the alarms to be set again") { scheduledTasks().any { it.startsWith("dailyAlarm") } }
    }
}
