package app.concurrency

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.reflect.jvm.internal.impl.storage.a_2

/**
 *
 * A utility class that holds a [Lock] and implements [a_2]
 * by locking and unlocking that lock.
 *
 * @property lock The underlying lock considered for synchronization.
 *
 * **Malayalam / മലയാളം:**
 * [Lock] ഹോൾഡ് ചെയ്യുന്നതും [a_2]
 * ഇമ്പ്ലിമെന്റ് ചെയ്യുന്നതുമായ ഒരു യൂട്ടിലിറ്റി ക്ലാസ്.
 *
 * @property lock സിൻക്രൊണൈസേഷനായി പരിഗണിക്കുന്ന അടിസ്ഥാന ലോക്ക്.
 */
@Suppress("MemberVisibilityCanBePrivate", "unused")
open class LockHolder(protected val lock: Lock = ReentrantLock()) : a_2 {
    /**
     * With a ReentrantLock, calling a on a thread that does not hold the lock throws
     * IllegalMonitorStateException.
     */
    override fun a() = lock.unlock()

    /**
     * This waits without limit. Subclasses override b to wait differently.
     */
    override fun b() = lock.lock()
}
