// Stand-in for Firebase Realtime Database's DatabaseReference (the service can't be reached here):
// a path into the in-memory tree kept by FirebaseDatabase.
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class DatabaseReference internal constructor(
    private val database: FirebaseDatabase,
    private val path: List<String>
) {
    fun child(pathString: String): DatabaseReference =
        DatabaseReference(database, path + FirebaseDatabase.split(pathString))

    /** The whole tree is in memory, so it is always in sync. */
    fun keepSynced(keepSynced: Boolean) {}

    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        database.addListener(path, listener)
        return listener
    }

    /** Keys may be paths ("a/b"); all of them are written at once. */
    fun updateChildren(update: Map<String, Any?>): Task<Void> {
        database.write(update.entries.map { (key, value) -> (path + FirebaseDatabase.split(key)) to value })
        return Tasks.forResult(null)
    }

    fun removeValue(): Task<Void> {
        database.write(listOf(path to null))
        return Tasks.forResult(null)
    }
}
