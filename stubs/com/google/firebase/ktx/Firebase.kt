// Stand-in for Firebase's Kotlin entry point (com.google.firebase:firebase-common-ktx; the Firebase
// services can't be reached here): the object the ktx extension properties hang on.
package com.google.firebase.ktx

object Firebase
