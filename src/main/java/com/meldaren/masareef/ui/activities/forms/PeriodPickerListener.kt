/*
 * Handles a period tap in the sheet by storing its uid on the view model, closing the sheet and
 * refreshing the repeat display.
 */
package com.meldaren.masareef.ui.activities.forms

import com.meldaren.masareef.model.PeriodType
import listener.OnItemClickListener

class PeriodPickerListener(private val activity: WalletTransferFormActivity) : OnItemClickListener() {
    override fun onItemClick(position: Int, data: Any) {
        // Data must be a PeriodType, or the cast throws.
        activity.viewModel.periodId = (data as PeriodType).uid
        // Skipped when there is no repeatable transaction, though periodId is still set.
        activity.viewModel.repeatableTransaction?.period_type_id = activity.viewModel.periodId
        activity.dismissSheet()
        activity.refreshRepeatPeriod()
        activity.updateRepeatControls()
    }
}
