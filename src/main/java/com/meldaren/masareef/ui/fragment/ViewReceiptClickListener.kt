/*
 * Opens the current receipt. A receipt_image with the drive prefix is opened as a Drive file link
 * through a view intent, and any other value is shown as an image uri in an alert dialog.
 */
package com.meldaren.masareef.ui.fragment

import com.meldaren.masareef.manager.logAction
import android.content.Intent
import android.net.Uri
import android.view.View
import app.ui.dialog.AlertDialogFragment

internal class ViewReceiptClickListener(private val fragment: TransactionFormFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (fragment.viewModel.transaction?.receipt_image?.startsWith("masareef_drive_") == true) {
            fragment.activity?.let {
                it.logAction("transaction", "view_drive_image"
                )
            }
            // Example: "masareef_drive_abc" gives id "abc"; replace removes every occurrence of
            // the prefix, not only the leading one.
            val id =
                fragment.viewModel.transaction?.receipt_image?.replace("masareef_drive_", "") ?: ""
            val url = "https://docs.google.com/file/d/$id"
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            fragment.startActivity(i)
        } else {
            fragment.activity?.let {
                it.logAction("transaction", "view_local_image"
                )
            }
            AlertDialogFragment.createWithButtons(-1, -1, -1, -1).apply {
                imageUri = fragment.viewModel.transaction?.receipt_image ?: ""
                // The float divisor makes this 0.8 rather than integer division.
                aspectRatio = 4 / 5f
            }.show(fragment.childFragmentManager, "ALERT")
        }
    }
}
