/*
 * Logs a cancel of the group-limit upsell alert, and logs nothing when the fragment has no
 * context.
 */
package com.meldaren.masareef.ui.fragment

import com.meldaren.masareef.manager.logAction
import android.view.View

internal class CancelAddGroupListener(private val fragment: TransactionFormFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.context?.let {
            it.logAction("pro_view", "cancel_add_group")
        }
    }
}
