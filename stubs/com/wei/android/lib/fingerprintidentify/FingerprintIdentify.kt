// Stand-in for FingerprintIdentify (com.wei.android.lib:fingerprintidentify is not served by any
// registry; it wraps the device's fingerprint reader). It stands for a device with no fingerprint
// hardware: every check is false and an identify attempt fails at once, not locked.
package com.wei.android.lib.fingerprintidentify

import android.content.Context
import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint

class FingerprintIdentify(context: Context) {
    private var supportAndroidL = false
    private var exceptionListener: BaseFingerprint.ExceptionListener? = null
    private var initialized = false

    fun setSupportAndroidL(supportAndroidL: Boolean) {
        this.supportAndroidL = supportAndroidL
    }

    fun setExceptionListener(listener: BaseFingerprint.ExceptionListener?) {
        exceptionListener = listener
    }

    /** Looks for a fingerprint reader; the stand-in device has none. */
    fun init() {
        initialized = true
    }

    fun isHardwareEnable(): Boolean = false

    fun isRegisteredFingerprint(): Boolean = false

    fun isFingerprintEnable(): Boolean = initialized && isHardwareEnable() && isRegisteredFingerprint()

    fun startIdentify(maxAvailableTimes: Int, listener: BaseFingerprint.IdentifyListener?) {
        if (!isFingerprintEnable()) listener?.onFailed(false)
    }

    fun cancelIdentify() {}
}
