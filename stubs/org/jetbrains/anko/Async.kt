// Stand-in for Anko's async helpers (org.jetbrains.anko:anko-commons, Async.kt).
// Anko is not served by any registry, so this small replacement provides only what the app calls:
// doAsync on a background pool, AnkoAsyncContext, uiThread and Context.runOnUiThread.
package org.jetbrains.anko

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** Receiver of a doAsync block; holds the doAsync receiver weakly. */
class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private val backgroundPool: ExecutorService =
    Executors.newFixedThreadPool(2 * Runtime.getRuntime().availableProcessors())

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

private fun isMainThread() = Looper.myLooper() == Looper.getMainLooper()

private fun runOnMain(block: () -> Unit) {
    if (isMainThread()) block() else mainHandler.post(block)
}

/**
 * Runs [task] on a background thread. An exception thrown by the task goes to [exceptionHandler],
 * or is printed when there is none; it never reaches the caller.
 */
fun <T> T.doAsync(
    exceptionHandler: ((Throwable) -> Unit)? = null,
    task: AnkoAsyncContext<T>.() -> Unit
): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return backgroundPool.submit<Unit> {
        try {
            context.task()
        } catch (t: Throwable) {
            if (exceptionHandler != null) exceptionHandler(t) else t.printStackTrace()
        }
    }
}

/**
 * Runs [f] with the doAsync receiver on the main thread (at once when already there, else posted
 * to the main looper). Returns false, and does nothing, when the receiver was garbage-collected;
 * a finishing Activity or a detached Fragment still gets [f].
 */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val ref = weakRef.get() ?: return false
    runOnMain { f(ref) }
    return true
}

/** Runs [f] on the main thread (at once when already there, else posted to the main looper). */
fun Context.runOnUiThread(f: Context.() -> Unit) {
    runOnMain { f() }
}
