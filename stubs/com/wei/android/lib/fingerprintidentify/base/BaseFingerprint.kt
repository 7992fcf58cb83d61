// Stand-in for FingerprintIdentify's BaseFingerprint (com.wei.android.lib:fingerprintidentify is
// not served by any registry): only its two listener interfaces, which the app implements.
package com.wei.android.lib.fingerprintidentify.base

abstract class BaseFingerprint {

    fun interface ExceptionListener {
        fun onCatchException(exception: Throwable)
    }

    interface IdentifyListener {
        fun onSucceed()
        fun onNotMatch(availableTimes: Int)
        fun onFailed(isDeviceLocked: Boolean)
        fun onStartFailedByDeviceLocked()
    }
}
