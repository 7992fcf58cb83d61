/*
 * Keeps the reminder task list in one process-wide object, stores it as JSON in shared preferences
 * and turns it into AlarmManager broadcasts aimed at TaskAlarm. initialize sets the listener,
 * loads the stored list and writes it back, publishes it to liveTasks and enqueues a periodic
 * worker. scheduleNextTasks first cancels the alarm of every task, then in a background coroutine
 * schedules the nearest repeatType 1 tasks and all other active tasks. Both scheduling paths read
 * collectActiveTasks, which needs a listener and fills in task.time for repeatType 2 and 3. The
 * tasks list, the Calendar passed in and each task's cached PendingIntent are shared and changed
 * across these calls.
 */
package com.meldaren.support.reminders

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.google.gson.Gson
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Suppress("unused")
object RemindersHandler {

    /**
     * Assigned only by initialize; while it is null, collectActiveTasks returns an empty list and
     * nothing is scheduled.
     */
    var reminderListener: ReminderListener? = null
        private set

    /**
     * Shared by loading, saving and scheduling; loadTasks replaces it, and collectActiveTasks
     * writes time into its elements.
     */
    var tasks: List<Task>? = null

    val liveTasks = MutableLiveData<List<Task>?>()

    /**
     * Read once from preferences in initialize; it only chooses between setClockAlarm and
     * setAlarm.
     */
    private var useClock = false

    /**
     * Passes the stored tasks through the listener's filter and keeps the active ones. It adds
     * repeatType 0 and 1 unchanged and computes the next due time for repeatType 2 and 3; any
     * other repeatType is dropped.
     */
    private fun collectActiveTasks(): List<Task> {
        val result = ArrayList<Task>()

        val filteredTasks = reminderListener?.filterTasks(tasks)?.filter { it.isActive }

        if (filteredTasks != null) for (task in filteredTasks) {
            when (task.repeatType) {
                0 -> result.add(task)
                1 -> result.add(task)
                2 -> {
                    val calendar = Calendar.getInstance()
                    // The search starts at lastRepeatTime when one is set and not in the future,
                    // otherwise at now. Example: on a Monday, with dayOfWeek Calendar.WEDNESDAY,
                    // lastRepeatTime 0 and a small minPeriodAfterLastRepeat, the loop adds two
                    // days.
                    calendar.time = if (task.lastRepeatTime != 0L && Date().time >= task.lastRepeatTime) Date(
                        task.lastRepeatTime
                    ) else Date()
                    // Steps forward a day at a time until the weekday matches and, unless the
                    // clock is behind lastRepeatTime, minPeriodAfterLastRepeat has passed since the
                    // last repeat.
                    while (calendar.get(Calendar.DAY_OF_WEEK) != task.dayOfWeek || (calendar.timeInMillis - task.lastRepeatTime <= task.minPeriodAfterLastRepeat && Date().time >= task.lastRepeatTime)) {
                        calendar.add(Calendar.DAY_OF_MONTH, 1)
                    }

                    if (task.hour >= 0) calendar.set(Calendar.HOUR_OF_DAY, task.hour)
                    if (task.minute >= 0) calendar.set(Calendar.MINUTE, task.minute)
                    if (task.second >= 0) calendar.set(Calendar.SECOND, task.second)
                    else calendar.set(Calendar.SECOND, 0)
                    // task.time is written before the check below, so a task that is skipped still
                    // carries the computed time.
                    task.time = calendar.timeInMillis

                    // && binds tighter than ||, so either condition alone skips the task: the
                    // candidate is still inside the minimum gap after the last repeat, or its time
                    // of day has already passed.
                    if (calendar.timeInMillis - task.lastRepeatTime <= task.minPeriodAfterLastRepeat
                        && Date().time >= task.lastRepeatTime || calendar.timeInMillis < Date().time
                    ) {
                        continue
                    }
                    result.add(task)
                }
                3 -> {
                    val calendar = Calendar.getInstance()
                    calendar.time = if (task.lastRepeatTime != 0L && Date().time >= task.lastRepeatTime) Date(
                        task.lastRepeatTime
                    ) else Date()
                    // The same search, by day of month. A dayOfMonth that a month lacks, such as
                    // 31, steps over that month to the next one that has that day.
                    while (calendar.get(Calendar.DAY_OF_MONTH) != task.dayOfMonth || (calendar.timeInMillis - task.lastRepeatTime <= task.minPeriodAfterLastRepeat && Date().time >= task.lastRepeatTime)) {
                        calendar.add(Calendar.DAY_OF_MONTH, 1)
                    }

                    if (task.hour >= 0) calendar.set(Calendar.HOUR_OF_DAY, task.hour)
                    if (task.minute >= 0) calendar.set(Calendar.MINUTE, task.minute)
                    if (task.second >= 0) calendar.set(Calendar.SECOND, task.second)
                    else calendar.set(Calendar.SECOND, 0)
                    task.time = calendar.timeInMillis

                    if (calendar.timeInMillis - task.lastRepeatTime <= task.minPeriodAfterLastRepeat
                        && Date().time >= task.lastRepeatTime || calendar.timeInMillis < Date().time
                    ) {
                        continue
                    }
                    result.add(task)
                }
            }
        }
        return result
    }

    private fun ensureAlarmIntent(context: Context, task: Task) {
        // Builds the broadcast only once per Task object; later calls reuse the cached one.
        if (task.alarmPendingIntent == null) {
            val alarm = Intent(context, TaskAlarm::class.java)
            alarm.putExtra("TASK_NAME", task.name)

            // The request code uniqueCode keeps the tasks' intents apart, because intents that
            // differ only in extras would match. FLAG_UPDATE_CURRENT refreshes the TASK_NAME extra
            // of a matching intent that already exists.
            task.alarmPendingIntent = PendingIntent.getBroadcast(
                context,
                task.uniqueCode,
                alarm,
                PendingIntent.FLAG_MUTABLE.or(PendingIntent.FLAG_UPDATE_CURRENT)
            )
        }
    }

    private fun setAlarm(alarmManager: AlarmManager, calendar: Calendar, task: Task) {
        // Does nothing when the task has no PendingIntent. RTC_WAKEUP uses wall-clock time and
        // wakes the device.
        task.alarmPendingIntent?.apply { alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, this) }
    }

    private fun setClockAlarm(alarmManager: AlarmManager, calendar: Calendar, task: Task) {
        task.alarmPendingIntent?.apply { alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, this) }
    }

    /**
     * Schedules only the repeatType 1 task or tasks with the smallest non-negative delay from now,
     * skipping lastTask. A task without time takes its clock time on the date the caller's
     * calendar holds. Example: at 10:00, tasks at 09:00, 11:00 and 11:00 leave both 11:00 tasks in
     * minDiffTasks.
     */
    private fun scheduleNearestTask(context: Context, calendar: Calendar, lastTask: String?, isRetry: Boolean) {
        val currentTime = Calendar.getInstance()
        currentTime.time = Date()
        var minDiffTasks: MutableList<Task> = ArrayList()
        var minDiff = Long.MAX_VALUE
        collectActiveTasks()?.let {
            val filteredTasks = it.filter { it.repeatType == 1 }

            for (task in filteredTasks) {
                task.time?.let {
                    calendar.time = Date(it)
                }
                if (task.time == null) {
                    if (task.hour >= 0) calendar.set(Calendar.HOUR_OF_DAY, task.hour)
                    if (task.minute >= 0) calendar.set(Calendar.MINUTE, task.minute)
                    if (task.second >= 0) calendar.set(Calendar.SECOND, task.second)
                    else calendar.set(Calendar.SECOND, 0)
                }
                if (lastTask != null && lastTask == task.name) continue

                val diff = calendar.timeInMillis - currentTime.timeInMillis
                if (diff >= 0 && diff < minDiff) {
                    minDiff = diff
                    minDiffTasks = mutableListOf(task)
                } else if (diff == minDiff) {
                    minDiffTasks.add(task)
                }
            }
        }
        // Nothing left for today: try once more starting from the next day
        if (minDiffTasks.isEmpty() && collectActiveTasks().any { it.repeatType == 1 } && !isRetry) {
            // The shared calendar is left at the date of the last task examined, and tasks with a
            // stored time overwrite it again, so the added day only moves tasks whose time is
            // null.
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            scheduleNearestTask(context, calendar, lastTask, true)
            return
        }

        if (minDiffTasks.isNotEmpty()) {
            // Enables BootReceiver whenever an alarm is about to be set. DONT_KILL_APP keeps the
            // running process alive through the change.
            val receiverName = ComponentName(context, BootReceiver::class.java)
            context.packageManager.setComponentEnabledSetting(
                receiverName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )
        }


        for (task in minDiffTasks) {
            task.time?.let {
                calendar.time = Date(it.toLong())
            }
            if (task.hour >= 0) calendar.set(Calendar.HOUR_OF_DAY, task.hour)
            if (task.minute >= 0) calendar.set(Calendar.MINUTE, task.minute)
            if (task.second >= 0) calendar.set(Calendar.SECOND, task.second)
            else calendar.set(Calendar.SECOND, 0)

            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // AlarmManager.cancel drops the pending alarm, but the cached PendingIntent stays on
            // the task and ensureAlarmIntent reuses it.
            task.alarmPendingIntent?.let { alarmManager.cancel(it) }

            ensureAlarmIntent(context, task)

            Log.d("Reminders", "Schedule ${task.name} ${calendar.time}")

            if (useClock) {
                setClockAlarm(alarmManager, calendar, task)
            } else {
                setAlarm(alarmManager, calendar, task)
            }
        }
    }

    /**
     * Schedules every active task whose repeatType isn't 1, not just the nearest, again skipping
     * lastTask. When no such task exists it returns before enabling BootReceiver.
     */
    private fun scheduleRepeatingTasks(context: Context, calendar: Calendar, lastTask: String?) {
        val currentTime = Calendar.getInstance()
        currentTime.time = Date()
        val tasksToSchedule = ArrayList<Task>()

        collectActiveTasks().run { filter { it.repeatType != 1 } }.let {
            for (task in it) {
                task.time?.let {
                    calendar.time = Date(it)
                }
                if (task.time == null) {
                    if (task.hour >= 0) calendar.set(Calendar.HOUR_OF_DAY, task.hour)
                    if (task.minute >= 0) calendar.set(Calendar.MINUTE, task.minute)
                    if (task.second >= 0) calendar.set(Calendar.SECOND, task.second)
                    else calendar.set(Calendar.SECOND, 0)
                }

                if (lastTask != null && lastTask == task.name) continue
                tasksToSchedule.add(task)
            }
        }
        if (tasksToSchedule.isEmpty()) return

        val receiverName = ComponentName(context, BootReceiver::class.java)
        context.packageManager.setComponentEnabledSetting(
            receiverName,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
        for (task in tasksToSchedule) {
            task.time?.let {
                calendar.time = Date(it.toLong())
            }
            if (task.hour >= 0) calendar.set(Calendar.HOUR_OF_DAY, task.hour)
            if (task.minute >= 0) calendar.set(Calendar.MINUTE, task.minute)
            if (task.second >= 0) calendar.set(Calendar.SECOND, task.second)
            else calendar.set(Calendar.SECOND, 0)

            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            task.alarmPendingIntent?.let { alarmManager.cancel(it) }

            ensureAlarmIntent(context, task)

            Log.d("Reminders", "Schedule ${task.name} ${calendar.time}")

            if (useClock) {
                setClockAlarm(alarmManager, calendar, task)
            } else {
                setAlarm(alarmManager, calendar, task)
            }
        }
    }

    /**
     * Both the task list and the USE_CLOCK flag are kept in this private preferences file.
     */
    fun getPreferences(context: Context): SharedPreferences = context.getSharedPreferences(
        "REMINDERS_PREFERENCE",
        Context.MODE_PRIVATE
    )

    fun initialize(context: Context, reminderListener: ReminderListener?) {
        this.reminderListener = reminderListener

        // loadTasks runs before the list is written back and before liveTasks is posted. The write
        // itself runs in another coroutine, so observers may see the list before it is stored.
        GlobalScope.launch(Dispatchers.Default) {
            useClock = getPreferences(context).getBoolean("USE_CLOCK_PREFERENCE_KEY", false)
            loadTasks(context)

            syncListOfTasks(context) {}

            liveTasks.postValue(tasks)

            GlobalScope.launch(Dispatchers.IO) {
                // 900000 ms is 15 minutes, the minimum periodic interval WorkManager allows.
                // REPLACE swaps out any existing PERIODIC_TASK each time initialize runs.
                val periodicWork = PeriodicWorkRequest.Builder(PeriodicWorker::class.java, 900000L, TimeUnit.MILLISECONDS).build()
                WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                    "PERIODIC_TASK",
                    ExistingPeriodicWorkPolicy.REPLACE, periodicWork
                )
            }
        }
    }

    /**
     * Reads the stored tasks through the listener's filter. An alarm that starts the process may
     * arrive before initialize has read them, so the alarm receiver reads them itself then.
     */
    @Synchronized
    fun loadTasks(context: Context) {
        // A missing key parses as "[]" and gives an empty list.
        tasks = Gson().fromJson(
            getPreferences(context).getString("REMINDERS_PREFERENCE_KEY", "[]"),
            Array<Task>::class.java
        ).toList()
        // Without a listener the unfiltered list is kept.
        tasks = reminderListener?.filterTasks(tasks) ?: tasks
    }

    @Synchronized
    fun scheduleNextTasks(context: Context, calendar: Calendar, lastNotifiedTask: String?) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Each intent is built before cancelling so that cancel can reach an alarm set by an
        // earlier process. A new PendingIntent with the same request code and target matches that
        // alarm whatever its extras are.
        for (task in tasks ?: ArrayList()) {
            ensureAlarmIntent(context, task)
            task.alarmPendingIntent?.let { alarmManager.cancel(it) }
        }
        // The lock covers only the cancel loop; scheduling runs later on a background thread. The
        // nearest tasks are scheduled first, and both calls share and change the same calendar.
        GlobalScope.launch(Dispatchers.Default) {
            scheduleNearestTask(context, calendar, lastNotifiedTask, false)
            scheduleRepeatingTasks(context, calendar, lastNotifiedTask)
        }
    }

    fun syncListOfTasks(context: Context, runnable: Runnable?) {
        GlobalScope.launch(Dispatchers.Default) {
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so runnable may run before the file is written.
            getPreferences(context).edit().putString(
                "REMINDERS_PREFERENCE_KEY",
                Gson().toJson(tasks)
            ).apply()

            runnable?.run()
        }
    }
}
