/*
 * Click handler that passes CaptureImageTask to the fragment's runIfProUnlocked gate.
 */
package com.meldaren.masareef.ui.fragment

import android.view.View

class CaptureImageListener(private val fragment: TransactionFormFragment) : View.OnClickListener {
    override fun onClick(v: View?) = fragment.runIfProUnlocked(CaptureImageTask(fragment))
}
