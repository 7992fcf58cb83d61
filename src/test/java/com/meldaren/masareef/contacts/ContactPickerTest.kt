/*
 * Tests ContactPickerActivity when the More tab opens it and when a form opens it for a result.
 * fromMoreTab starts it from a host fragment with launchForResultFromFragment, and fromForm starts
 * it from FormHost with launchFromActivity and a string naming the form. Both replay the recorded
 * intent with open. shown waits for an exact row count, and addByName adds a contact through the
 * PopupAdDialog. The tests cover adding, rejecting a blank name, returning a pick, hiding contacts
 * that already have a debt, searching, deleting with its knock-on effects, and importing from a
 * fake phone contact book.
 */
package com.meldaren.masareef.contacts

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.AlertDialogFragment
import app.ui.dialog.PopupAdDialog
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.AppDatabase
import com.meldaren.masareef.data.database.entities.Contact
import com.meldaren.masareef.data.database.entities.Dept
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.data.database.entities.Wallet
import com.meldaren.masareef.support.AppHarness.app
import com.meldaren.masareef.support.AppHarness.background
import com.meldaren.masareef.support.AppHarness.fragmentHost
import com.meldaren.masareef.support.AppHarness.nextStarted
import com.meldaren.masareef.support.AppHarness.open
import com.meldaren.masareef.support.AppHarness.rows
import com.meldaren.masareef.support.AppHarness.seededDatabase
import com.meldaren.masareef.support.AppHarness.settle
import com.meldaren.masareef.support.AppHarness.waitFor
import com.meldaren.masareef.support.AppHarness.waitUntil
import com.meldaren.masareef.ui.activities.base.BaseActivity
import com.meldaren.masareef.ui.activities.data.TransactionsActivity
import com.meldaren.masareef.ui.activities.pickers.ContactPickerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

/** The contacts screen, from the More tab and as a picker for the forms. */
@RunWith(RobolectricTestRunner::class)
class ContactPickerTest {

    /**
     * Returns the inserted contact's row id, which the tests use as the contact id in extras and
     * debts.
     */
    private fun contact(database: AppDatabase, name: String): Long =
        background { database.contactDao.insert(Contact(0, name, "", "", 0.0, "USD", true)) }

    private fun names(list: RecyclerView) = rows(list).map { it.findViewById<TextView>(R.id.contact_name).text.toString() }

    /**
     * The wait needs the count to be exactly equal, so it also proves rows went away, down to 0
     * after a delete.
     */
    private fun shown(picker: ContactPickerActivity, count: Int): RecyclerView {
        val list = picker.viewBinding.contactsRecycler
        waitUntil("$count contacts") { list.adapter?.itemCount == count }
        return list
    }

    /** The contacts screen as the More tab opens it (not for a result). */
    private fun fromMoreTab(): ContactPickerActivity {
        // The false flag and "more" are what the More tab passes, so tapping a contact opens its
        // transactions rather than returning it.
        val (host, fragment) = fragmentHost()
        ContactPickerActivity.launchForResultFromFragment(fragment, false, "more")
        return open(ContactPickerActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).get()
    }

    /** The picker as a form opens it for a result. */
    private fun fromForm(from: String): ContactPickerActivity {
        // FormHost is set up as a real activity so the picker's for-result start is recorded on
        // it.
        val form = Robolectric.buildActivity(FormHost::class.java).setup().get()
        ContactPickerActivity.launchFromActivity(form, from)
        return open(ContactPickerActivity::class.java, shadowOf(form).nextStartedActivityForResult.intent).get()
    }

    private fun addByName(picker: ContactPickerActivity, name: String) {
        picker.viewBinding.addContactButton.performClick()
        settle(3)
        // The popup is found by the tag "Alert"; the contact name goes into its amount field.
        val popup = picker.supportFragmentManager.findFragmentByTag("Alert") as PopupAdDialog
        popup.viewBinding.amount.setText(name)
        popup.viewBinding.firstButton.performClick()
    }

    @Test
    fun moreTabAddsAContactAndOpensItsTransactions() {
        val database = seededDatabase()
        contact(database, "Omar")
        val picker = fromMoreTab()
        shown(picker, 1)

        // The name is padded with spaces; the list shows it and the database stores it as "Sara".
        addByName(picker, "  Sara ")
        val list = shown(picker, 2)
        assertEquals(listOf("Omar", "Sara"), names(list))
        // Opened from the More tab, adding a contact keeps the screen open.
        assertFalse(picker.isFinishing)

        rows(list)[1].performClick()
        val transactions = nextStarted(picker)
        val sara = background { database.contactDao.getAll().single { it.name == "Sara" } }
        assertEquals(TransactionsActivity::class.java.name, transactions.component?.className)
        // The contact id travels as a long extra, so it is read with getLongExtra.
        assertEquals(sara.uid, transactions.getLongExtra("contactID", 0))
    }

    @Test
    fun blankNameAddsNothing() {
        val database = seededDatabase()
        val picker = fromMoreTab()
        addByName(picker, "   ")
        settle()
        // A name of only spaces is refused, and no contact row is written.
        assertTrue(background { database.contactDao.getAll() }.isEmpty())
    }

    @Test
    fun formGetsThePickedOrNewContactBack() {
        val database = seededDatabase()
        val omar = contact(database, "Omar")
        val picker = fromForm("transactions_form")
        // In form mode a tap ends the picker with RESULT_OK and the contact id in "result".
        rows(shown(picker, 1))[0].performClick()
        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals(omar, shadowOf(picker).resultIntent.getLongExtra("result", 0))

        val second = fromForm("transactions_form")
        shown(second, 1)
        addByName(second, "Sara")
        // Adding a contact in form mode also closes the picker, handing back the new contact's id.
        waitFor("the picker to close") { second.isFinishing }
        val sara = background { database.contactDao.getAll().single { it.name == "Sara" } }
        assertEquals(sara.uid, shadowOf(second).resultIntent.getLongExtra("result", 0))
    }

    /** The debt form offers only contacts that have no debt yet; the other forms offer everyone. */
    @Test
    fun debtFormHidesContactsThatAlreadyHaveADebt() {
        val database = seededDatabase()
        val omar = contact(database, "Omar")
        contact(database, "Sara")
        // The debt is tied to Omar, so the debt form lists only Sara.
        background { database.deptDao.insert(Dept(0, 50.0, 0.0, "USD", Date(), Date(), true, omar, "")) }

        assertEquals(listOf("Sara"), names(shown(fromForm("debt_form"), 1)))
        assertEquals(listOf("Omar", "Sara"), names(shown(fromForm("transactions_form"), 2)))
    }

    @Test
    fun searchFiltersByPartOfTheName() {
        val database = seededDatabase()
        contact(database, "Omar")
        contact(database, "Sara")
        contact(database, "Samir")
        val picker = fromMoreTab()
        val list = shown(picker, 3)

        // "Sa" matches Sara and Samir but not Omar; names are sorted before comparing because the
        // filtered order is not checked.
        picker.viewBinding.contactText.setText("Sa")
        waitUntil("the filtered list") { list.adapter?.itemCount == 2 }
        assertEquals(listOf("Samir", "Sara"), names(list).sorted())

        picker.viewBinding.contactText.setText("")
        waitUntil("the whole list") { list.adapter?.itemCount == 3 }
    }

    /** Deleting a contact removes its transactions (giving the money back) and its debt. */
    @Test
    fun deleteRemovesTheContactItsTransactionsAndDebt() {
        val database = seededDatabase()
        val omar = contact(database, "Omar")
        val walletId = background { database.walletDao.insert(Wallet(0, "Cash", 1, 80.0, "USD", null, "", "", "")) }
        background {
            database.transactionDao.insert(MasareefTransaction(0, 20.0, "USD", Date(), null, null, null, null, null,
                walletId, 3, null, null, omar, "Omar", true).apply { category_type_id = 2 })
            database.deptDao.insert(Dept(0, 50.0, 0.0, "USD", Date(), Date(), true, omar, ""))
        }
        val picker = fromMoreTab()
        val row = rows(shown(picker, 1))[0]
        row.findViewById<android.view.View>(R.id.delete_item).performClick()
        settle(3)
        (picker.supportFragmentManager.findFragmentByTag("Alert") as AlertDialogFragment).viewBinding.firstButton.performClick()

        waitFor("the contact to go") { database.contactDao.getAll().isEmpty() }
        background {
            assertTrue(database.transactionDao.getByContact(omar).isEmpty())
            assertNull(database.deptDao.getByUid(omar))
            // Deleting the contact removes its transaction and gives the 20.0 back, so 80 + 20 =
            // 100.
            assertEquals(100.0, database.walletDao.getById(walletId).amount!!, 0.001)
        }
        shown(picker, 0)
    }

    /** Loading the phone's contacts adds each new number once and skips numbers already stored. */
    @Test
    fun reloadImportsThePhoneContacts() {
        val database = seededDatabase()
        background { database.contactDao.insert(Contact(0, "Omar", "0100", "", 0.0, "USD", true)) }
        // Registering PhoneContacts under the contacts authority makes every contacts query in the
        // app read its fixed rows.
        Robolectric.setupContentProvider(PhoneContacts::class.java, ContactsContract.AUTHORITY)
        // The permission is granted first so the reload reads the phone's contacts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        val picker = fromMoreTab()
        shown(picker, 1)

        picker.viewBinding.reloadButton.performClick()

        // Omar's 0100 is already stored and is not added again; Sara and Sara Home share 0111, so
        // only one new contact is kept, under the name Sara.
        assertEquals(listOf("Omar", "Samir", "Sara"), names(shown(picker, 3)))
        assertEquals("0111", background { database.contactDao.getAll().single { it.name == "Sara" }.number })
    }

    /** The phone's contact book: Omar is already in the app, Sara is listed twice with one number. */
    class PhoneContacts : ContentProvider() {
        /**
         * Returning true marks the provider as ready when Robolectric sets it up.
         */
        override fun onCreate() = true
        /**
         * Any uri, projection or selection gets the same four rows with a display name and a
         * number; the write methods below do nothing.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(Phone.DISPLAY_NAME, Phone.NUMBER)).apply {
                addRow(arrayOf("Omar", "0100"))
                addRow(arrayOf("Sara", "0111"))
                addRow(arrayOf("Sara Home", "0111"))
                addRow(arrayOf("Samir", "0122"))
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /** A screen of the app's own kind that opens the picker for a result, as the forms do. */
    class FormHost : BaseActivity()
}
