/*
 * Applies a repeat period picked from a list sheet to the view model, then closes the sheet and
 * refreshes the repeat views.
 */
package com.meldaren.masareef.ui.fragment

import com.meldaren.masareef.model.PeriodType
import listener.OnItemClickListener

internal class PeriodTypeSelectListener(private val fragment: TransactionFormFragment) :
    OnItemClickListener() {
    override fun onItemClick(child: Int, item: Any) {
        // The item must be a PeriodType, or the cast throws.
        fragment.viewModel.periodId = (item as PeriodType).uid
        fragment.viewModel.repeatableTransaction?.period_type_id = fragment.viewModel.periodId

        fragment.baseActivity.dismissSheet()
        fragment.setupRepeatPeriodText()
        fragment.updateRepeatingViews()
    }
}
