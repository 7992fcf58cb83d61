package com.meldaren.support.reminders

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 *   Re-initializes the reminders with the current listener when the broadcast arrives
 *
 * */

class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        context?.let {
            // Passes back the handler's current listener, which may be null; a null context skips
            // re-initialization.
            RemindersHandler.initialize(it, RemindersHandler.reminderListener)
        }
    }
}
