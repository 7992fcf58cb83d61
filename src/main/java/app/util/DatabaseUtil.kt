package app.util

import com.google.firebase.database.FirebaseDatabase

/**
 * The app's Firebase database, with persistence enabled once by FirebaseHolder.
 */
object DatabaseUtil {
    fun getDatabase(): FirebaseDatabase = FirebaseHolder.database
}
