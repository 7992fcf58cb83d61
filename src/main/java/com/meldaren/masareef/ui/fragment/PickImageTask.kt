package com.meldaren.masareef.ui.fragment

import com.meldaren.masareef.manager.AnalyticsTracker
import com.meldaren.masareef.manager.MediaPicker

class PickImageTask(private val fragment: TransactionFormFragment) : Runnable {
    override fun run() {
        fragment.activity?.let { AnalyticsTracker.logAction(it, "transaction", "pick_gallery_image") }
        // Uses request code 123235. The camera path uses 123234, so keep them distinct.
        MediaPicker.requestStoragePermissions(123235, fragment, PickImageCallback(fragment))
    }
}
