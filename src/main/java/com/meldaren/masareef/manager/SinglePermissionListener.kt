/*
 * Handles Dexter's result for a single permission. A grant runs the caller's action. A denial
 * shows a long snackbar whose button opens this app's system settings page, so the user can grant
 * the permission by hand. When a rationale is due, the request continues without showing one.
 */
package com.meldaren.masareef.manager

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment
import com.meldaren.masareef.R
import com.google.android.material.snackbar.Snackbar
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

class SinglePermissionListener(private val onGrantedAction: Runnable?,
    private val fragment: Fragment) : PermissionListener {

    override fun onPermissionGranted(response: PermissionGrantedResponse?) {
        onGrantedAction?.run()
    }

    /**
     * requireView throws IllegalStateException if the fragment has no view at the time of denial.
     * The snackbar is attached to that view's root.
     */
    override fun onPermissionDenied(response: PermissionDeniedResponse?) {
        Snackbar.make(fragment.requireView().rootView,
            fragment.getString(R.string.permission_manual), Snackbar.LENGTH_LONG)
                .setAction(fragment.getString(R.string.app_settings_actions)) { view: View -> openAppSettings(fragment, view) }
                .show()
    }

    override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest?, token: PermissionToken?) {
        token?.continuePermissionRequest()
    }

    companion object {
        private fun openAppSettings(fragment: Fragment, view: View) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // The URI "package:<packageName>" makes the details-settings intent open this app's
            // own page.
            val uri = Uri.fromParts("package", fragment.requireActivity().packageName, null)
            intent.data = uri
            fragment.startActivity(intent)
        }
    }
}
