package com.meldaren.masareef.ui.custom.pinlockview

/**
 * Told by PinLockView about each change of the entered code.
 */
interface PinLockListener {
    /** The code reached the set length. */
    fun onComplete(pin: String)

    /** The last digit was deleted, or a long press on delete cleared the code. */
    fun onEmpty()

    /** A digit was added or deleted and the code is not complete yet. */
    fun onPinChange(pinLength: Int, intermediatePin: String)
}
