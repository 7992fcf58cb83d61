package app.util

object BackupLimits {
    /** Rough size of one transaction in the backup JSON, in bytes. */
    private const val BYTES_PER_TRANSACTION = 2048L

    /**
     * The most transactions whose backup is built as one string in memory: the JSON and its
     * encoded copy together may take up to an eighth of the heap. Larger backups are streamed
     * through a file.
     */
    fun getMaxInlineTransactions(): Int =
        (Runtime.getRuntime().maxMemory() / 8 / (2 * BYTES_PER_TRANSACTION)).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
}
