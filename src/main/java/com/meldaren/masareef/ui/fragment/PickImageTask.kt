package com.meldaren.masareef.ui.fragment

import com.meldaren.masareef.manager.logAction
import com.meldaren.masareef.manager.MediaPicker

class PickImageTask(private val fragment: TransactionFormFragment) : Runnable {
    override fun run() {
        fragment.activity?.let { it.logAction("transaction", "pick_gallery_image") }
        // Uses request code 123235. The camera path uses 123234, so keep them distinct.
        MediaPicker.requestStoragePermissions(123235, fragment, PickImageCallback(fragment))
    }
}
