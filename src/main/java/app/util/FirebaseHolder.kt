/*
 * Shares one FirebaseDatabase instance and enables disk persistence once when the companion
 * initializes.
 */
package app.util

import com.google.firebase.database.FirebaseDatabase

abstract class FirebaseHolder {
    companion object {

        val database = FirebaseDatabase.getInstance()

        init{
            database.setPersistenceEnabled(true)
        }
    }
}
