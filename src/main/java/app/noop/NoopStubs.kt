/*
 * Stub functions that do nothing: each returns its input, false or null, or ignores its arguments.
 */
package app.noop

object NoopStubs {
    fun wrapRunnable(runnable: Runnable?, label: String?): Runnable? = runnable

    fun alwaysFalse(): Boolean = false

    fun ignoreThrowable(value: Any?, th: Throwable) { }

    fun stubLookup(label: String?): Any? = null

    fun stubResolve(value: Any?, label: String?): Any? = null

    fun stubConsume(value: Any?) { }
}
