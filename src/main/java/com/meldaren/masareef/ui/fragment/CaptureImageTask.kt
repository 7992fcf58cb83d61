package com.meldaren.masareef.ui.fragment

import com.meldaren.masareef.manager.logAction
import com.meldaren.masareef.manager.MediaPicker

class CaptureImageTask(private val fragment: TransactionFormFragment) : Runnable {
    override fun run() {
        fragment.activity?.let { it.logAction("transaction", "capture_image") }
        // Uses request code 123234. The gallery path uses 123235, so keep them distinct.
        MediaPicker.requestStoragePermissions(123234, fragment, CaptureImageCallback(fragment))
    }
}
