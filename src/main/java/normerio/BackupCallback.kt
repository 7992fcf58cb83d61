package normerio

/**
 * Reports how a backup upload ended: onSuccess with the written file or onFailure with the error,
 * then onFinished.
 */
interface BackupCallback<T> {
    fun onSuccess(file: T)
    fun onFailure(throwable: Throwable)
    fun onFinished()
}
