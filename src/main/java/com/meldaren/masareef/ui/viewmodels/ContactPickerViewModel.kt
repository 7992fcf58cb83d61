/*
 * Copies phone numbers from the device's contacts provider into the contact store on a background
 * thread. A number is skipped when it is already stored or already taken in the same pass.
 * loadContacts needs contactsRepository assigned first. loadContacts does not fill contacts,
 * filteredContacts or debts.
 */
package com.meldaren.masareef.ui.viewmodels

import android.provider.ContactsContract
import androidx.lifecycle.ViewModel
import app.repository.ContactRepository
import com.meldaren.masareef.data.database.entities.Contact
import com.meldaren.masareef.data.database.entities.Dept
import com.meldaren.masareef.ui.activities.base.BaseActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.jetbrains.anko.doAsync

class ContactPickerViewModel : ViewModel() {

    var contacts: List<Contact>? = null

    var filteredContacts: List<Contact>? = null

    var phoneNumbers = mutableListOf<String>()

    lateinit var contactsRepository: ContactRepository
    lateinit var debts: List<Dept>

    fun loadContacts(activity: BaseActivity?) {
        // With no activity, it returns without loading anything.
        activity?:return
        try {
            activity.doAsync {
                val cur = activity.contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null)
                val contacts = arrayListOf<Contact>()

                // Reset on each load, so duplicate checks cover only the current pass.
                phoneNumbers = mutableListOf()

                cur?.let {
                    while (it.moveToNext()) {
                        val name = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                        val number = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))

                        // only numbers that are neither stored nor already picked up in this run
                        if (contactsRepository.getContactByNumber(number) == null && !phoneNumbers.contains(number)) {
                            phoneNumbers.add(number)
                            val contact = Contact(0, name, number, "", 0.0, "", true)

                            contacts.add(contact)
                        }

                    }
                    cur.close()
                    // Inserted as one batch after the cursor is closed. If the query gives no
                    // cursor, nothing is inserted.
                    contactsRepository.insertContacts(contacts)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
