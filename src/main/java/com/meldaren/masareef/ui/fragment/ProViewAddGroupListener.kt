/*
 * Handles the upgrade button of the group-limit alert: it logs the choice when a context exists,
 * then opens ProActivity with "add_group" as the source.
 */
package com.meldaren.masareef.ui.fragment

import com.meldaren.masareef.manager.logAction
import android.view.View
import com.meldaren.masareef.ui.activities.ProActivity

internal class ProViewAddGroupListener(private val fragment: TransactionFormFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.context?.let {
            it.logAction("pro_view", "add_group")
        }
        ProActivity.start(fragment.context, "add_group")
    }
}
