/*
 * Logs the capture action, then asks MediaPicker for storage permissions under the photo request
 * code, with CaptureImageCallback to open the camera.
 */
package com.meldaren.masareef.ui.fragment

import com.meldaren.masareef.manager.logAction
import com.meldaren.masareef.manager.MediaPicker

class CaptureImageTask(private val fragment: TransactionFormFragment) : Runnable {
    override fun run() {
        // Logging is skipped when the fragment is detached and has no activity.
        fragment.activity?.let { it.logAction("transaction", "capture_image") }
        // The gallery path uses REQUEST_SELECT_IMAGE_PERMISSION, so keep the two distinct.
        MediaPicker.requestStoragePermissions(TransactionFormFragment.REQUEST_TAKE_PHOTO_PERMISSION, fragment, CaptureImageCallback(fragment))
    }
}
