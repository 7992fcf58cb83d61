// Stand-in for Firebase Cloud Messaging's service (a push service that can't be reached here): a
// plain Service that binds to nothing. No token or message ever arrives, so its callbacks, which
// subclasses override, are only called if something calls them directly.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseMessagingService : Service() {
    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
