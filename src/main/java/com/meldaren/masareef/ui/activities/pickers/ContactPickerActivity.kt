/*
 * Lets the user choose, delete or add a contact, and either returns the chosen contact's uid to
 * the caller or opens its transactions. onCreate loads all debts on a background thread and only
 * then calls observeContacts, because the contact filter reads those debts. Each emission of the
 * contacts LiveData refilters both lists and calls subscribeUi. The first call builds the adapter
 * and search watcher, and later calls only refresh the list. The reload button asks for
 * READ_CONTACTS before the view model loads contacts, and the add button inserts a new contact.
 */
package com.meldaren.masareef.ui.activities.pickers

import com.meldaren.masareef.manager.logAction
import com.meldaren.masareef.manager.logViewItemList
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.databinding.ContactPickerBinding
import app.repository.ContactRepository
import app.repository.DebtRepository
import app.repository.TransactionRepository2
import app.ui.dialog.AlertDialogFragment
import app.ui.dialog.InputCallback
import app.ui.dialog.PopupAdDialog
import app.util.getMasareefApp
import app.util.hideKeyboard
import app.util.showStringMessage
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.Contact
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.ui.activities.base.BaseActivity
import com.meldaren.masareef.ui.activities.data.TransactionsActivity
import com.meldaren.masareef.ui.adapter.ContactAdapter
import com.meldaren.masareef.ui.viewmodels.ContactPickerViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import listener.OnItemClickListener
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.progressDialog
import org.jetbrains.anko.uiThread

class ContactPickerActivity : BaseActivity() {

    /**
     * Guards loadContactsFirstTime against overlapping loads. It is cleared on the background
     * thread once loading ends.
     */
    var loadingContacts = false
    lateinit var contactsAdapter: ContactAdapter
    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    val viewBinding by lazy {
        ContactPickerBinding.inflate(layoutInflater)
    }
    private lateinit var viewModel: ContactPickerViewModel
    /**
     * Incremented on every text change so that only the newest search result reaches the adapter.
     * For example, typing "a" starts search 1 and "ab" starts search 2. If search 1 finishes last,
     * its generation 1 no longer equals 2 and its result is dropped.
     */
    private var searchGeneration = 0

    companion object {
        /**
         * Starts the picker with request code 2, the same code launchFromActivity uses. It does
         * nothing when the fragment has no context.
         */
        fun launchForResultFromFragment(fragment: Fragment, forResult: Boolean, from: String) {
            if (fragment.context == null) {
                return
            }
            fragment.context?.let {
                it.logViewItemList("contact_picker", from)
            }
            val intent = Intent(fragment.context, ContactPickerActivity::class.java)
                .putExtra("forResult", forResult)
                .putExtra("from", from)
            fragment.startActivityForResult(intent, 2)

        }

        /**
         * Always asks for a result, so a picked contact is returned rather than opened.
         */
        fun launchFromActivity(activity: BaseActivity, from: String) {
            activity.logViewItemList("contact_picker", from)
            val intent = Intent(activity, ContactPickerActivity::class.java)
                .putExtra("forResult", true)
                .putExtra("from", from)
            activity.startActivityForResult(intent, 2)
        }
    }

    private val onItemClickListener = object : OnItemClickListener() {
        override fun onItemClick(pos: Int, item: Any) {
            if (item is Contact) {
                // A missing extra defaults to true here, so the picker returns the uid unless the
                // caller passed false.
                if (intent.getBooleanExtra("forResult", true)) {
                    setResultAndFinish(item.uid)
                } else {
                    // Opens the transactions screen for this contact. A null currency_id is passed
                    // as an empty string.
                    TransactionsActivity.launchFromBaseActivity(
                        this@ContactPickerActivity,
                        0,
                        0,
                        0,
                        0,
                        item.currency_id ?: "",
                        item.uid,
                        0,
                        0,
                        true,
                        false,
                        "contacts"
                    )
                }
            }
        }

        // A delete action asks for confirmation first. On accept, a background task removes the
        // contact's transactions, then its debt if one exists, then the contact itself.
        override fun onItemAction(pos: Int, item: Any, action: String) {
            super.onItemAction(pos, item, action)
            if (action == "delete") {
                if (item is Contact) {
                    val alert = AlertDialogFragment.createWithButtons(
                        R.string.alert, R.string.contact_delete_hint,
                        R.string.accept, R.string.close
                    )
                    alert.setPositiveListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            doAsync {
                                TransactionRepository2.getInstance(getMasareefApp().database.transactionDao())
                                    .deleteTransactionsByContact(masareefApp, item.uid)
                                // Only the debt lookup and deletion are wrapped. A debt failure is
                                // reported to Crashlytics and the contact is still deleted, but a
                                // failure in the transaction deletion above is not caught here.
                                try {
                                    val debt = DebtRepository.getInstance(getMasareefApp().database.deptDao())
                                        .getDebtByUid(item.uid)
                                    if (debt != null) {
                                        DebtRepository.getInstance(getMasareefApp().database.deptDao())
                                            .deleteDebt(debt)
                                    }
                                } catch (e: Exception) {
                                    FirebaseCrashlytics.getInstance().recordException(e)
                                }

                                viewModel.contactsRepository.deleteContact(item)
                            }
                        }
                    })
                    alert.show(supportFragmentManager, "Alert")
                }
            }
        }
    }

    /**
     * Reports RESULT_CANCELED with an empty intent. The callback disables itself before calling
     * the dispatcher again, so that call reaches the default back handling instead of re-entering
     * this method.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val intent = Intent()
            setResult(Activity.RESULT_CANCELED, intent)
            this.isEnabled = false
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Returns the uid as a Long under the "result" key with RESULT_OK.
     */
    private fun setResultAndFinish(id: Long) {
        hideKeyboard(this@ContactPickerActivity)
        val intent = Intent()
        intent.putExtra("result", id)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Shows a progress dialog on the UI thread while the view model loads contacts in the
     * background. The dialog is cancelled on the UI thread after loading.
     */
    private fun loadContactsFirstTime() {
        if (loadingContacts) return
        loadingContacts = true

        runOnUiThread {
            val progressDialog = progressDialog(
                message = R.string.loading_contacts,
                title = R.string.empty
            )
            progressDialog.show()
            doAsync {
                viewModel.loadContacts(this@ContactPickerActivity)
                uiThread {
                    progressDialog.cancel()
                }
                loadingContacts = false
            }
        }

    }

    /**
     * Written as an AnkoAsyncContext extension so it can be called from the doAsync in onCreate
     * and use uiThread. The LiveData is fetched off the main thread, but the observer is attached
     * on the UI thread and bound to this activity's lifecycle.
     */
    private fun AnkoAsyncContext<ContactPickerActivity>.observeContacts() {
        val allContacts = viewModel.contactsRepository.getAllContactsLive()
        uiThread {
            allContacts.observe(this@ContactPickerActivity) { all ->
                val from = intent.getStringExtra("from")
                // When "from" is missing or equals "debt_form", any contact that already has a
                // debt is excluded. Any other source keeps every contact. For example, a contact
                // with uid 5 and a debt whose contact_id is 5 is hidden for "debt_form" but shown
                // for "settings". Both lists are reset from each emission, so an active search is
                // replaced by the full list.
                viewModel.contacts = all.filter {
                    (from != null && from != "debt_form") || viewModel.debts.any {
                        d -> d.contact_id == it.uid
                    }.not()
                }
                viewModel.filteredContacts = all.filter {
                    (from != null && from != "debt_form") || viewModel.debts.any {
                        d -> d.contact_id == it.uid
                    }.not()
                }
                // Posted as a separate UI-thread step so the adapter is built or refreshed after
                // both lists are assigned.
                uiThread {
                     subscribeUi()
                }
            }
        }

    }

    /**
     * The first call needs viewModel.contacts to be set, which the observer does just before
     * calling this method. Later calls skip setup and only push filteredContacts.
     */
    private fun subscribeUi() {
        if (::contactsAdapter.isInitialized) {
            updateAdapterList()
            return
        }
        contactsAdapter = ContactAdapter(this, viewModel.contacts!!, onItemClickListener)
        viewBinding.contactsRecycler.adapter = contactsAdapter

        viewBinding.contactText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // A blank query restores the full filtered list. Otherwise the repository is searched
            // by name on a background thread using the untrimmed text, and the same debt filter is
            // applied. If viewModel.contacts is null, the previous filteredContacts is kept.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (p0 != null) {
                    val generation = ++searchGeneration
                    doAsync {
                        var result = viewModel.filteredContacts
                        if (p0.trim().isNotEmpty()) {
                            viewModel.contacts?.let {
                                val from = intent.getStringExtra("from")
                                val filtered = viewModel.contactsRepository.getContactsByName(p0.toString())
                                    .filter {
                                        (from != null && from != "debt_form") || viewModel.debts.any {
                                                d -> d.contact_id == it.uid
                                        }.not()
                                    }
                                result = filtered
                            }
                        } else {
                            result = viewModel.contacts
                        }
                        uiThread {
                            if (generation == searchGeneration) {
                                viewModel.filteredContacts = result
                                updateAdapterList()
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * A null filteredContacts leaves the adapter's current items unchanged.
     */
    private fun updateAdapterList() {
        viewModel.filteredContacts?.let {
            contactsAdapter.setItems(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        viewModel = ViewModelProvider(this).get(ContactPickerViewModel::class.java)
        viewModel.contactsRepository = ContactRepository.getInstance(masareefApp.database.contactDao())

        // Debts must be assigned before observeContacts runs, since its filter reads
        // viewModel.debts.
        doAsync {
            viewModel.debts = DebtRepository.getInstance(getMasareefApp().database.deptDao()).getAllDebts()
            observeContacts()
        }

        // With READ_CONTACTS granted, contacts load at once. Without it, the permission is
        // requested with code 4, and onRequestPermissionsResult loads contacts after a grant.
        viewBinding.reloadButton.setOnClickListener {
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.READ_CONTACTS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Permission is not granted
                if (ContextCompat.checkSelfPermission(
                        this, Manifest.permission.READ_CONTACTS
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    loadContactsFirstTime()
                } else {
                    ActivityCompat.requestPermissions(
                        this, arrayOf(Manifest.permission.READ_CONTACTS),
                        4
                    )
                }
            } else {
                loadContactsFirstTime()
            }
        }

        // A blank name only shows a message. A non-blank name is inserted in the background using
        // the current user's lastFilterCurrency.
        viewBinding.addContactButton.setOnClickListener {
            // open the add new dialog and then end the activity with the new id
            val addNew = PopupAdDialog.createWithText(-1, R.string.add_new)
            addNew.setCallback(object : InputCallback {
                override fun onInput(data: String) {

                    if (data.trim().isNotEmpty()) {

                        doAsync {
                            this@ContactPickerActivity.logAction("add_new_contact", "")
                            // The name is stored trimmed.
                            val contact = Contact(
                                0, data.trim().toString(),
                                "", "", 0.0,
                                UserDataManager.getUser().lastFilterCurrency,
                                true
                            )
                            contact.isGroup = false
                            val contactID = viewModel.contactsRepository.insertContact(contact)
                            // This check defaults to false when the extra is missing. In that case
                            // the new contact is inserted but the activity stays open.
                            if (intent.getBooleanExtra("forResult", false)) {
                                uiThread {
                                    setResultAndFinish(contactID)
                                }
                            }
                        }

                    } else {
                        showStringMessage(this@ContactPickerActivity, R.string.add_contact_name_first)
                    }
                    // The keyboard is hidden whether or not a contact was added.
                    hideKeyboard(this@ContactPickerActivity)
                }

            })
            addNew.show(supportFragmentManager, "Alert")
        }

        // Bound to this activity's lifecycle, so the callback is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

    }

    override fun onDestroy() {
        // The keyboard is hidden before the superclass tears the activity down.
        hideKeyboard(this@ContactPickerActivity)
        super.onDestroy()
    }


    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 4 matches the request made by the reload button. Contacts load only if the first
        // result is a grant, and an empty result array means the request was cancelled.
        when (requestCode) {
            4 -> {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty()
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    // permission was granted!
                    loadContactsFirstTime()
                }
            }

        }
    }

    override fun onStart() {
        super.onStart()
    }

}
