// Stand-in for Firebase Cloud Messaging's RemoteMessage (a push service that can't be reached
// here): a message's data payload and its notification payload, if it has one.
package com.google.firebase.messaging

class RemoteMessage(val data: Map<String, String>, val notification: Notification?) {
    class Notification(val body: String?)
}
