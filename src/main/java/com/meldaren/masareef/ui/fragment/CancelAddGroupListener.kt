package com.meldaren.masareef.ui.fragment

import android.view.View
import com.meldaren.masareef.manager.AnalyticsTracker

/**
 * Secondary button of the group-limit upsell; it only logs the dismissal and starts nothing.
 */
internal class CancelAddGroupListener(private val fragment: TransactionFormFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.context?.let {
            AnalyticsTracker.logAction(it, "pro_view", "cancel_add_group")
        }
    }
}
