package startup

import android.content.Context
import androidx.startup.AppInitializer
import androidx.work.WorkManagerInitializer

/**
 * Starts the libraries the app needs before anything else runs. AppInitializer remembers what it
 * started, so the manifest's InitializationProvider does not start WorkManager a second time.
 */
object StartupInitializer {
    fun initialize(context: Context) {
        AppInitializer.getInstance(context).initializeComponent(WorkManagerInitializer::class.java)
    }
}
