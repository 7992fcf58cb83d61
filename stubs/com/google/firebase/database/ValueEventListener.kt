// Stand-in for Firebase Realtime Database's ValueEventListener (the service can't be reached here;
// see FirebaseDatabase in this package for the in-memory tree that calls it).
package com.google.firebase.database

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)

    fun onCancelled(error: DatabaseError)
}
