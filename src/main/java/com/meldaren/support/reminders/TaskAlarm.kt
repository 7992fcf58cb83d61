package com.meldaren.support.reminders

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import java.util.Calendar
import java.util.Date

/**
 * Receives the alarm of the task named in the TASK_NAME extra, hands the task to the listener,
 * records when it fired and schedules the next alarms.
 */
class TaskAlarm : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val taskName = intent?.getStringExtra("TASK_NAME") ?: return
        context ?: return
        if (RemindersHandler.tasks == null) RemindersHandler.loadTasks(context)
        val task = RemindersHandler.tasks?.find { it.name == taskName } ?: return
        task.lastRepeatTime = Date().time
        RemindersHandler.reminderListener?.showReminderNotification(task)
        RemindersHandler.syncListOfTasks(context) {
            RemindersHandler.scheduleNextTasks(context, Calendar.getInstance(), task.name)
        }
    }
}
