/*
 * Launches the camera for the fragment; CaptureImageTask passes it as its permission-request
 * callback.
 */
package com.meldaren.masareef.ui.fragment

import com.meldaren.masareef.manager.MediaPicker

class CaptureImageCallback(private val fragment: TransactionFormFragment) : Runnable {
    override fun run() = MediaPicker.launchCamera(fragment)
}
