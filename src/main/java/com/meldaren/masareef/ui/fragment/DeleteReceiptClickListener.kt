package com.meldaren.masareef.ui.fragment

import com.meldaren.masareef.manager.logAction
import android.view.View
import com.meldaren.masareef.manager.DriveServiceHelper

internal class DeleteReceiptClickListener(private val fragment: TransactionFormFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Only receipts with the drive prefix are deleted on Drive; other paths are just cleared.
        if (fragment.viewModel.transaction?.receipt_image?.startsWith("masareef_drive_") == true) {
            val fileId =
                fragment.viewModel.transaction?.receipt_image?.replace("masareef_drive_", "") ?: ""
            DriveServiceHelper.deleteFile(fileId)
        }
        // Cleared after the Drive delete so the file id is read first. setupReceiptImage runs last so
        // it sees the empty receipt.
        fragment.viewModel.transaction?.receipt_image = ""
        fragment.activity?.let {
            it.logAction("transaction", "delete_image")
        }
        fragment.setupReceiptImage()
    }
}
