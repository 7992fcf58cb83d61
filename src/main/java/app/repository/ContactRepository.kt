/*
 * Passes contact reads and writes straight through to ContactDao, exposing both one-shot lists and
 * DAO-backed LiveData. The one method with its own logic, getGroups, filters in memory, so it
 * loads every contact before dropping the non-groups. A single instance is built lazily, and later
 * getInstance calls ignore their DAO argument.
 */
package app.repository

import androidx.lifecycle.LiveData
import app.data.dao.ContactDao
import com.meldaren.masareef.data.database.entities.Contact

class ContactRepository private constructor(
    private val contactDao: ContactDao
) {

    fun getAllContactsLive(): LiveData<List<Contact>> {
        return contactDao.observeAll()
    }

    fun getAllContacts(): List<Contact> {
        return contactDao.getAll()
    }

    fun getContactById(id: Long): Contact? {
        return contactDao.getById(id)
    }

    fun getContactByNumber(number: String): Contact? {
        return contactDao.getByName(number)
    }

    fun insertContact(contact: Contact): Long {
        return contactDao.insert(contact)
    }

    fun insertContacts(contacts: List<Contact>) {
        return contactDao.insertAll(contacts)
    }

    /**
     * Groups are contacts flagged is_group, ordered by name.
     */
    fun getGroups(): List<Contact> {
        // Order comes from getAllSorted and filter keeps it, while an empty table or no flagged
        // contacts gives an empty list.
        return contactDao.getAllSorted().filter { it.isGroup }
    }

    fun getContactsByName(name: String): List<Contact> {
        return contactDao.getAllByName(name)
    }

    fun deleteContact(contact: Contact) {
        return contactDao.delete(contact)
    }

    fun updateContact(contact: Contact) {
        return contactDao.update(contact)
    }

    companion object {
        @Volatile
        private var INSTANCE: ContactRepository? = null

        fun getInstance(contactDao: ContactDao): ContactRepository {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: ContactRepository(contactDao).also { INSTANCE = it }
            }
        }
    }
}
