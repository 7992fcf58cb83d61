/*
 * Applies a picked group after dismissing the sheet. Only a Contact item sets the secondary
 * contact, fills the group label (blank for a null name) and refreshes the filters.
 */
package com.meldaren.masareef.ui.activities

import com.meldaren.masareef.data.database.entities.Contact
import listener.OnItemClickListener

class ContactSelectListener internal constructor(private val activity: HomeActivity) : OnItemClickListener() {
    override fun onItemClick(position: Int, item: Any) {
        activity.dismissSheet()
        if (item is Contact) {
            activity.viewModel.secondaryContact = item
            activity.viewBinding.filterGroup.setText(item.name ?: "")
            HomeActivity.refreshFiltersFrom(activity)
        }
    }
}
