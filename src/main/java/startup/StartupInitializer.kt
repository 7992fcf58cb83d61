package startup

import android.content.Context
import androidx.startup.AppInitializer
import androidx.work.WorkManagerInitializer
import com.facebook.drawee.backends.pipeline.Fresco

/**
 * Starts the libraries the app needs before anything else runs: WorkManager, and Fresco, which
 * every image view needs before it inflates. AppInitializer remembers what it started, so the
 * manifest's InitializationProvider does not start WorkManager a second time.
 */
object StartupInitializer {
    fun initialize(context: Context) {
        AppInitializer.getInstance(context).initializeComponent(WorkManagerInitializer::class.java)
        Fresco.initialize(context)
    }
}
