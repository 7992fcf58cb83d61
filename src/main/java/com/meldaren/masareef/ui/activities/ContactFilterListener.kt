/*
 * Drives the contact-group filter. Selecting it fetches groups off the main thread and shows them
 * in a sheet handled by ContactSelectListener. Cancelling clears the secondary contact and
 * refreshes the filters.
 */
package com.meldaren.masareef.ui.activities

import com.meldaren.masareef.data.database.entities.Contact
import com.meldaren.masareef.ui.custom.FilterItem
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class ContactFilterListener internal constructor(private val activity: HomeActivity) : FilterItem.FilterListener {
    override fun onFilterSelected(position: Int) {
        doAsync {
            val contacts: List<Contact>? = activity.viewModel.contactsRepository.getGroups()
            // A null result ends the task without touching the UI, and an empty list reaches the
            // UI thread but opens no sheet.
            if (contacts == null) return@doAsync
            uiThread {
                if (contacts.isNotEmpty()) {
                    activity.showSheet(
                        contacts,
                        ContactSelectListener(activity),
                        Contact::class.java.name,
                    )
                }
            }
        }
    }

    override fun onFilterCancelled(position: Int) {
        activity.viewModel.secondaryContact = null
        HomeActivity.refreshFiltersFrom(activity)
    }
}
