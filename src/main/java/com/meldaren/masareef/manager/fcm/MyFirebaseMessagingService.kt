/*
 * Turns incoming push messages that carry a notification payload into a local notification, and
 * ignores messages without one. The tap target comes from the message's "open" data entry: "pro"
 * opens ProActivity marked as coming from push, any other value is opened as a URI with a view
 * action, and a missing entry opens SplashActivity. The chosen intent is wrapped in a one-shot,
 * immutable PendingIntent and handed to the app's showNotification with the fixed arguments 7 and
 * "remote". onNewToken only defers to the base class.
 */
package com.meldaren.masareef.manager.fcm

import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import app.util.getMasareefApp
import com.meldaren.masareef.ui.activities.ProActivity
import com.meldaren.masareef.ui.activities.startup.SplashActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (remoteMessage.notification != null) {
            super.onMessageReceived(remoteMessage)
            val notification = remoteMessage.notification
            if (notification != null) {
                val appPackageName = packageName // getPackageName() from Context or Activity object
                Uri.parse("market://details?id=$appPackageName")
                var i: Intent? = null
                val data = remoteMessage.data
                if (data != null) {
                    // Both a present key and a non-null value are required; otherwise the splash
                    // screen is the fallback.
                    if (data.containsKey("open") && data["open"] != null) {
                        if (data["open"] == "pro") {
                            i = Intent(baseContext, ProActivity::class.java)
                            i.putExtra("from", "push")
                        } else {
                            // Any value other than "pro" is treated as a link, so whichever app
                            // handles ACTION_VIEW for that URI receives the tap.
                            val url = data["open"]
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url.toString()))
                            i = intent
                        }
                    } else {
                        i = Intent(baseContext, SplashActivity::class.java)
                    }
                }
                // Flags are added only when a target intent was built.
                if (i != null) {
                    i.addFlags(
                        Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                    )
                }
                // ONE_SHOT lets the notification's intent fire once, and IMMUTABLE keeps other
                // senders from altering it.
                val flag =
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                getMasareefApp().showNotification(
                    7,
                    "remote",
                    notification.body ?: "",
                    PendingIntent.getActivity(
                        this,
                        0 /* Request code */,
                        i,
                        flag
                    )
                )
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }
}
