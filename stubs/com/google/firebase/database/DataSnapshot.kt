// Stand-in for Firebase Realtime Database's DataSnapshot (the service can't be reached here): the
// value found at one path of the in-memory tree kept by FirebaseDatabase, or null where there is
// nothing. A node is a Map of its children; leaves are String, Boolean, Long or Double.
package com.google.firebase.database

class DataSnapshot internal constructor(val value: Any?)
