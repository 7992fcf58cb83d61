/*
 * Runs as a WorkManager background job that schedules the next reminder tasks from the current
 * time and then notifies the registered reminder listener of the repeat.
 */
package com.meldaren.support.reminders

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.Calendar
import java.util.Date

class PeriodicWorker(private val appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {
    override fun doWork(): Result {
        Log.d("Reminders", "Run Periodic")
        val calendar = Calendar.getInstance()
        calendar.time=Date()
        RemindersHandler.scheduleNextTasks(appContext,calendar,null)
        Log.d("Reminders", "Run Periodic2")
             // When no listener is registered, this step is skipped and the work still reports
             // success.
             RemindersHandler.reminderListener?.onRepeatAlarm()

        return Result.success()
    }
}
