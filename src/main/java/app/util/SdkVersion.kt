package app.util

import android.os.Build

/**
 * Android version checks, for the storage and permission rules that changed between releases.
 */
object SdkVersion {
    fun isAtLeastQ(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    fun isAtLeastR(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    fun isAtLeastT(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    fun isQOrLater(): Boolean = isAtLeastQ()

    fun isTOrLater(): Boolean = isAtLeastT()

    /** Files go through MediaStore from Q on. */
    fun isScopedStorage(): Boolean = isAtLeastQ()

    /** ACCESS_MEDIA_LOCATION exists from Q on. */
    fun supportsMediaLocation(): Boolean = isAtLeastQ()

    /** From T on, WRITE_EXTERNAL_STORAGE is asked for together with ACCESS_MEDIA_LOCATION. */
    fun needsWriteStoragePermission(): Boolean = isAtLeastT()
}
