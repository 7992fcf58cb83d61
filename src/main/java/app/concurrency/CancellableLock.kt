package app.concurrency

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 *
 * An interruptible lock implementation that extends [LockHolder].
 * While waiting for the lock it runs [cancelCheck] every 50 ms.
 *
 * @property cancelCheck A runnable executed periodically to check for cancellation.
 * @property interruptedHandler Handler invoked if the waiting thread is interrupted.
 *
 * **Malayalam / മലയാളം:**
 * [LockHolder] എക്സ്റ്റൻഡ് ചെയ്യുന്ന ഒരു ഇന്ററപ്റ്റബിൾ ലോക്ക് ഇമ്പ്ലിമെന്റേഷൻ.
 * ലോക്കിനായി കാത്തിരിക്കുമ്പോൾ ടാസ്ക് റദ്ദാക്കിയോ എന്ന് ഇത് ഇടയ്ക്കിടെ പരിശോധിക്കുന്നു.
 *
 * @property cancelCheck കാൻസലേഷനായി ഇടയ്ക്കിടെ പ്രവർത്തിപ്പിക്കുന്ന ഒരു റൺനബിൾ.
 * @property interruptedHandler കാത്തിരിക്കുന്ന ത്രെഡ് ഇന്ററപ്റ്റ് ചെയ്താൽ വിളിക്കുന്ന ഹാൻഡ്ലർ.
 */
class CancellableLock(
    lock: Lock,
    private val cancelCheck: Runnable,
    private val interruptedHandler: (InterruptedException) -> Unit
) : LockHolder(
    lock
) {
    /**
     * Uses a fresh ReentrantLock owned only by this instance.
     */
    constructor(cancelCheck: Runnable, interruptedHandler: (InterruptedException) -> Unit
    ) : this(ReentrantLock(), cancelCheck, interruptedHandler)

    @Suppress("LockNotBalancedInspection")
    override fun b() {
        try {
            // Retries every 50 ms so cancelCheck runs between attempts. cancelCheck can end the
            // wait only by throwing.
            while (!lock.tryLock(50, TimeUnit.MILLISECONDS)) {
                cancelCheck.run()
            }
        } catch (e: InterruptedException) {
            // After an interrupt, b returns without holding the lock, and the handler decides what
            // follows.
            interruptedHandler(e)
        }
    }
}
