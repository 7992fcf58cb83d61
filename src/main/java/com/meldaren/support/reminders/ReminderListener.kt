package com.meldaren.support.reminders

/**
 * The app's side of the reminders: it defines the tasks and shows what they announce.
 */
interface ReminderListener {
    /** The app's reminder tasks, carrying over what is stored in originalTasks. */
    fun buildReminderTasks(originalTasks: List<Task>?): List<Task>

    /** The tasks the handler keeps and schedules; by default the app's own reminder tasks. */
    fun filterTasks(tasks: List<Task>?): List<Task>? = buildReminderTasks(tasks)

    /** A task's alarm went off. */
    fun showReminderNotification(task: Task?)

    /** The periodic check runs, for the work repeated in the background. */
    fun onRepeatAlarm()
}
