package com.meldaren.masareef.backup

import android.app.Activity
import com.google.gson.Gson
import com.meldaren.masareef.model.BackupData
import com.meldaren.masareef.stats.AppHarness.app
import normerio.BackupCipher
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import java.io.File

/** What the backup and restore tests share: the Drive stand-in's folder and the local sign-in. */
object BackupHarness {
    private val driveFolder get() = File(app.filesDir, "drive")

    /** The backups on the Drive stand-in, by file name. */
    fun driveBackups(): Map<String, BackupData> =
        (driveFolder.listFiles { _, name -> name.endsWith(".json") } ?: emptyArray()).associate { entry ->
            val name = JSONObject(entry.readText()).getString("name")
            val content = File(driveFolder, entry.name.removeSuffix(".json") + ".content").readText()
            name to Gson().fromJson(if (content.isEmpty()) "{}" else BackupCipher.decrypt(content), BackupData::class.java)
        }

    /** The local account signs in the way Google Sign-In hands its result back. */
    fun signInFrom(screen: Activity) {
        val request = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, request.intent)
    }
}
