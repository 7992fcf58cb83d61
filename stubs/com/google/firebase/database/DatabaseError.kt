// Stand-in for Firebase Realtime Database's DatabaseError (the service can't be reached here).
// The in-memory tree in FirebaseDatabase never cancels a listener, so none is ever made.
package com.google.firebase.database

class DatabaseError private constructor()
