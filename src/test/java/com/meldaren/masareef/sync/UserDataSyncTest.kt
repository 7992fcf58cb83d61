/*
 * Checks both directions of sync between the stored user and the Firebase realtime database. A
 * setting saved through UserDataManager and pushed with pushData is expected under users/<id>,
 * inside both "local" and "remote", next to a "rooted" key. Values written to users/<id> and to
 * top-level keys are expected to land in the user's remote and local config and in its own fields.
 */
package com.meldaren.masareef.sync

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.meldaren.masareef.MasareefApp
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.recurring.AppWaits
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The user's settings go to the realtime database (users/<id>), and the values kept there
 * for the user and for all users come back into the stored user.
 */
@RunWith(RobolectricTestRunner::class)
class UserDataSyncTest {
    /**
     * These getters are re-evaluated on every access, so each use reads the current application,
     * user and database reference.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MasareefApp
    private val user get() = UserDataManager.getUser()
    private val root get() = FirebaseDatabase.getInstance().reference

    /**
     * Registers a listener on the path and lets AppWaits.idle() run it. Until onDataChange fires,
     * the result stays "unread", so the map cast in the push test fails.
     */
    private fun read(path: String): Any? {
        var value: Any? = "unread"
        root.child(path).addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { value = snapshot.value }
            override fun onCancelled(error: DatabaseError) {}
        })
        AppWaits.idle()
        return value
    }

    @Test
    fun changedSettingsArePushedUnderTheUsersId() {
        // The application is read first, before the user or the database is touched.
        app
        user.userLocalConfig.pinEnabled = true
        UserDataManager.save()

        app.pushData()

        val pushed = read("users/${user.id}") as Map<*, *>
        assertEquals(true, (pushed["local"] as Map<*, *>)["pinEnabled"])
        assertEquals(true, (pushed["remote"] as Map<*, *>)["pinEnabled"])
        assertTrue(pushed.containsKey("rooted"))
    }

    @Test
    fun valuesSetInTheDatabaseComeBackIntoTheUser() {
        app
        // A single updateChildren call writes the user's remote and local values and the shared
        // top-level keys together.
        root.updateChildren(mapOf(
            "users/${user.id}/remote/pinEnabled" to false,
            "users/${user.id}/remote/subscribed" to true,
            "users/${user.id}/local/subscribed" to true,
            "periodicRepeat" to false,
            "showYoutube" to false,
            "youtubeUrl" to "https://youtube.com/@masareef"
        ))
        AppWaits.idle()

        assertFalse(user.userRemoteConfig.pinEnabled)
        assertTrue(user.userRemoteConfig.subscribed && user.userLocalConfig.subscribed)
        // The top-level periodicRepeat flag is expected to end up as the user's
        // repeatPeriodicTransactions.
        assertFalse(user.repeatPeriodicTransactions)
        assertFalse(user.showYoutube)
        assertEquals("https://youtube.com/@masareef", user.youtubeUrl)
        // A flag in the database unlocks nothing: only billing makes the user Pro.
        assertFalse(UserDataManager.isPro())
    }
}
