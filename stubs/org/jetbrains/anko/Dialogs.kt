// Stand-in for Anko's progressDialog helper (org.jetbrains.anko:anko-commons, dialogs).
// Anko is not served by any registry; only the form the app calls is provided.
package org.jetbrains.anko

import android.app.ProgressDialog
import android.content.Context

/** Builds a horizontal (determinate) ProgressDialog with the given string resources; the caller shows it. */
@Suppress("DEPRECATION")
fun Context.progressDialog(message: Int? = null, title: Int? = null): ProgressDialog =
    ProgressDialog(this).apply {
        isIndeterminate = false
        setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        if (message != null) setMessage(getString(message))
        if (title != null) setTitle(title)
    }
