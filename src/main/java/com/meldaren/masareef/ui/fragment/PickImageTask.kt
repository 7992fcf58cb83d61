/*
 * Logs the gallery action, then asks MediaPicker for storage permissions under the gallery request
 * code, with PickImageCallback to open the picker.
 */
package com.meldaren.masareef.ui.fragment

import com.meldaren.masareef.manager.logAction
import com.meldaren.masareef.manager.MediaPicker

class PickImageTask(private val fragment: TransactionFormFragment) : Runnable {
    override fun run() {
        // Logging is skipped when the fragment is detached and has no activity.
        fragment.activity?.let { it.logAction("transaction", "pick_gallery_image") }
        // The camera path uses REQUEST_TAKE_PHOTO_PERMISSION, so keep the two distinct.
        MediaPicker.requestStoragePermissions(TransactionFormFragment.REQUEST_SELECT_IMAGE_PERMISSION, fragment, PickImageCallback(fragment))
    }
}
