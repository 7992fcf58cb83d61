package app.util

object LogUtils {
    /**
     * Both arguments are discarded, so calls have no effect.
     */
    fun logMessage(key : String, log: String){
        // Intentionally left empty.
    }
}
