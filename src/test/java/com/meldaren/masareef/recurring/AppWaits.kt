package com.meldaren.masareef.recurring

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.meldaren.masareef.MasareefApp
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** Waiting for the app's background work under Robolectric, shared by the background-job tests. */
object AppWaits {
    private val worker = Executors.newSingleThreadExecutor()

    /** Room refuses queries on the main thread, as the app's own calls are made off it. */
    fun <T> bg(block: () -> T): T = worker.submit(Callable(block)).get()

    fun idle(millis: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    fun until(what: String, timeoutMillis: Long = 20_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            idle()
            Thread.sleep(20)
        }
    }

    /** Engine passes finished so far: HourlyWorker logs this line as the last step of each pass. */
    private fun enginePasses() = ShadowLog.getLogsForTag("HourlyWorker").count { it.msg == "Done Loading Repeated" }

    /**
     * The started app once its database is seeded, its currency rates are loaded and the pass of
     * the repeated-transactions engine that the periodic work makes at start is over.
     */
    fun readyApp(): MasareefApp {
        val app = RuntimeEnvironment.getApplication() as MasareefApp
        until("the seed") { bg { app.database.categoryDao.getAll().size } >= 10 }
        until("the currency rates") {
            try { app.currenciesRates; true } catch (e: UninitializedPropertyAccessException) { false }
        }
        until("the first engine pass") { enginePasses() >= 1 && !app.workRunning }
        idle(200)
        return app
    }

    /** What the periodic work calls, MasareefApp.onRepeatAlarm; then the engine's pass is awaited. */
    fun runEngine(app: MasareefApp) {
        until("the engine to be free") { !app.workRunning }
        val before = enginePasses()
        app.onRepeatAlarm()
        until("the engine pass") { enginePasses() > before && !app.workRunning }
        idle(200)
    }

    fun notifications(context: Context): List<Notification> =
        shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    fun Notification.text(): String = extras.getCharSequence(Notification.EXTRA_TEXT).toString()

    /** The activity intents a notification's tap opens, last one on top. */
    fun Notification.opens(): List<Intent> {
        val pending = shadowOf(contentIntent)
        return pending.savedIntents?.toList() ?: listOfNotNull(pending.savedIntent)
    }
}
