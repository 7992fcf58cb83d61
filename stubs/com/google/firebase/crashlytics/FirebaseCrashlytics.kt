// Stand-in for Firebase Crashlytics (a crash-reporting service that can't be reached here): it
// keeps the keys and writes recorded exceptions to the log instead of sending them.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
    private val keys = HashMap<String, String>()

    fun recordException(throwable: Throwable) {
        Log.w("Crashlytics", "recorded $keys", throwable)
    }

    fun setCustomKey(key: String, value: String) {
        keys[key] = value
    }

    fun setUserId(id: String) {
        keys["user_id"] = id
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance() = instance
    }
}
