// Stand-in for Firebase Remote Config (a remote service that can't be reached here): a fetch
// succeeds at once with nothing new, activating changes nothing, and since no defaults are set
// every string value is the empty string, as the real client gives for an unknown key.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {
    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void> = Tasks.forResult(null)

    /** The task's result tells whether newly fetched values were activated: never here. */
    fun activate(): Task<Boolean> = Tasks.forResult(false)

    fun getString(key: String): String = ""

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
