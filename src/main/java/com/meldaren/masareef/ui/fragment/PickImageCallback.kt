/*
 * Opens the gallery picker for the fragment; PickImageTask passes it as its permission callback.
 */
package com.meldaren.masareef.ui.fragment

import com.meldaren.masareef.manager.MediaPicker

class PickImageCallback(private val fragment: TransactionFormFragment) : Runnable {
    override fun run() = MediaPicker.pickImageFromGallery(fragment)
}
