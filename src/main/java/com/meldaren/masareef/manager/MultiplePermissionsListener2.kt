/*
 * Handles Dexter's result for several permissions at once. The granted action runs only when every
 * requested permission is granted, so a partial grant runs nothing. When a rationale is due, the
 * request simply continues without showing one.
 */
package com.meldaren.masareef.manager

import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

class MultiplePermissionsListener2(private val onGrantedAction: Runnable?) : MultiplePermissionsListener {

    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
        if (report.areAllPermissionsGranted()) {
            onGrantedAction?.run()
        }
        if (report.isAnyPermissionPermanentlyDenied) {
        }
    }

    override fun onPermissionRationaleShouldBeShown(permissions: List<PermissionRequest>, token: PermissionToken) {
        token.continuePermissionRequest()
    }
}
