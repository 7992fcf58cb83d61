package annotation

/**
 * Marks what belongs to the reminders' alarm callbacks rather than to the stored data, such as the
 * pending intent a Task keeps for its alarm.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class ReminderCallback
