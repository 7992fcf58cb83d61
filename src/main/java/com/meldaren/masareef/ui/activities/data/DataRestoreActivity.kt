/*
 * Finds backup files in three places, decrypts and parses them, lists them, and restores a chosen
 * one over the current database. The places are a folder under the report directory, a storage
 * tree whose URI is kept in the user data, and Drive files handed to onBackupFileFound. onCreate
 * builds the adapter, calls signIn() and starts the local scans on background threads. Every
 * source passes its text to deserializeFileContent, which hands each parsed backup to the UI
 * thread, where loadedFileNames drops repeats. Tapping a listed backup and confirming clears the
 * tables on a background thread, inserts the backup's rows, saves three category ids, then offers
 * a jump to HomeActivity.
 */
package com.meldaren.masareef.ui.activities.data

import com.meldaren.masareef.manager.getReportDirectory
import com.meldaren.masareef.manager.logAction
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.util.Pair
import android.view.View

import androidx.core.content.ContextCompat
import androidx.documentfile.provider.DocumentFile

import app.databinding.ActivityDataRestoreBinding
import app.repository.CategoryRepository
import app.ui.dialog.AlertDialogFragment
import listener.OnItemClickListener
import app.util.DateUtils
import app.util.SdkVersion
import app.util.getMasareefApp
import app.util.refreshFragments

import normerio.BackupCipher

import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.Contact
import com.meldaren.masareef.manager.DriveServiceHelper
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.model.BackupData
import com.meldaren.masareef.ui.activities.HomeActivity
import com.meldaren.masareef.ui.activities.base.BackupBaseActivity
import com.meldaren.masareef.ui.adapter.BackupAdapter
import com.google.api.services.drive.model.File as DriveFile
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.io.BufferedReader
import java.io.File
import java.util.Date

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * Relies on BackupBaseActivity for signIn(), isInForeground, loadPending and backupFiles, and
 * overrides its sign-in failure and Drive file callbacks.
 */
class DataRestoreActivity : BackupBaseActivity() {

    /**
     * Built on first access, which is the setContentView call in onCreate, so the later background
     * and UI-thread uses all share the one inflated view.
     */
    val binding: ActivityDataRestoreBinding by lazy {
        ActivityDataRestoreBinding.inflate(layoutInflater)
    }
    /**
     * Assigned in onCreate before signIn() and the scans start, since deserializeFileContent and
     * the click handler both use it.
     */
    lateinit var filesAdapter: BackupAdapter
    /**
     * Keys of the form "<day-month-year> <12h time>" for backups already listed, so one backup
     * found in several places shows once. It is only read and changed inside uiThread blocks.
     */
    var loadedFileNames = mutableListOf<String>()

    /**
     * Called from background threads with raw file text, which may be null. It shows the backup
     * only if one of three parse attempts gives a BackupData. If all three fail, nothing is added
     * and the loader is left as it was.
     */
    private fun deserializeFileContent(takeSafe: AnkoAsyncContext<DataRestoreActivity>, content: String?) {

        // A var because the second attempt swaps in a Gson with an explicit date format, which the
        // third attempt then reuses.
        var gson = Gson()
        var data: BackupData? = null
        // Retry with the older date format, then with the content as it is
        try {
            // First attempt: decrypt, then parse with default Gson settings. Null content is
            // passed to decrypt as an empty string.
            data = gson.fromJson(BackupCipher.decrypt(content ?: ""), BackupData::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                FirebaseCrashlytics.getInstance().recordException(e)
                gson = GsonBuilder().setDateFormat("MMM dd, yyyy HH:mm:ss").create()
                data = gson.fromJson(BackupCipher.decrypt(content ?: ""), BackupData::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                try {
                    // Last attempt treats the content as unencrypted JSON. For null input, Gson's
                    // fromJson(String) returns null, so data stays null and nothing is shown.
                    data = gson.fromJson(content, BackupData::class.java)
                } catch (e2: Exception) {
                    e2.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e2)
                }
            }
        }
        data?.let {
            // The check and the add both run on the main thread, so scans running at the same time
            // cannot both pass the contains test for the same key.
            takeSafe.uiThread { _ ->
                if (it.transactions.isNotEmpty()
                    && it.backupTime > 0 && !loadedFileNames.contains(
                        DateUtils.formatDayMonthYear(Date(it.backupTime)) + " " + DateUtils.formatTime12h(
                            Date(
                                it.backupTime
                            )
                        )
                    )
                ) {
                    // While the activity is in the background a valid backup is neither shown nor
                    // recorded in loadedFileNames.
                    if (isInForeground) {
                        binding.savedFilesContainer.visibility = View.VISIBLE
                        binding.loader.visibility = View.GONE
                        filesAdapter.addBackup(it)
                        loadedFileNames.add(
                            DateUtils.formatDayMonthYear(Date(it.backupTime)) + " " + DateUtils.formatTime12h(
                                Date(it.backupTime)
                            )
                        )
                    }
                }
            }

        }
    }

    /**
     * Hides the loader only while in the foreground. The activity closes only when
     * localBackupEnable is exactly false. A null flag keeps it open so local backups can still be
     * picked.
     */
    override fun onSignInFailed() {
        super.onSignInFailed()

        if (isInForeground) {
            binding.loader.visibility = View.GONE
            if (UserDataManager.getUser().localBackupEnable == false) {
                finish()
            }
        }
    }


    /**
     * Order matters here: the adapter is attached and the list emptied before signIn() and the
     * scans start, because both can add backups at once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        filesAdapter =
            BackupAdapter(this, mutableListOf(), object : OnItemClickListener() {
                override fun onItemClick(position: Int, item: Any) {

                    // Nothing changes until the user accepts this dialog. The whole restore runs
                    // inside its positive listener.
                    AlertDialogFragment.createWithButtons(
                        R.string.alert, R.string.going_to_restore,
                        R.string.accept, R.string.close
                    )
                        .setPositiveListener {
                            binding.loader.visibility = View.VISIBLE
                            // The adapter starts empty and is filled only by addBackup in
                            // deserializeFileContent, so each item is a BackupData.
                            val backupData = item as BackupData
                            doAsync {

                                val database = this@DataRestoreActivity.getMasareefApp().database
                                Log.d("ModifyDb", "Restoring Data")
                                // Called with true before anything is changed. It is called with
                                // false just before the last wallet or last transaction is
                                // inserted.
                                refreshFragments(true)
                                val categoryDao = database.categoryDao()
                                val contactDao = database.contactDao()
                                val deptDao = database.deptDao()
                                val walletDao = database.walletDao()
                                val transactionDao = database.transactionDao()
                                val repeatableTransactionDao = database.repeatableTransactionDao()

                                // Categories are wiped only when the backup brings some, so a
                                // backup without categories keeps the current ones. All other
                                // tables are always emptied.
                                if (!backupData.categories.isNullOrEmpty()) {
                                    categoryDao.deleteAll(categoryDao.getAll())
                                }
                                transactionDao.deleteAll(transactionDao.getAll())
                                repeatableTransactionDao.deleteAll(repeatableTransactionDao.getAll())
                                deptDao.deleteAll(deptDao.getAll())
                                contactDao.deleteAll(contactDao.getAll())
                                walletDao.delete_all(walletDao.getAll())

                                backupData.categories?.forEach { category ->
                                    categoryDao.insert(category)
                                }

                                // All contacts were just deleted, so a row found by getById here
                                // can only be an earlier contact from this same backup with the
                                // same uid. Example: two contacts with uid 5. The second removes
                                // the first and takes uid 5. The first is inserted again with uid
                                // 0, and insert returns its id, say 12. Transactions and debts
                                // that pointed at 5 are then moved to 12.
                                backupData.contacts?.forEach { contact ->
                                    try {
                                        val existing = contactDao.getById(contact.uid)
                                        if (existing != null) {
                                            contactDao.delete(existing)
                                        }
                                        contactDao.insert(contact)
                                        // The replaced contact is stored again under a new id and its references follow it
                                        if (existing != null) {
                                            val oldUid = existing.uid
                                            existing.uid = 0L
                                            val newUid = contactDao.insert(existing)
                                            for (transaction in backupData.transactions) {
                                                if (transaction.contact_id == oldUid) {
                                                    transaction.contact_id = newUid
                                                }
                                            }
                                            for (dept in backupData.debts) {
                                                if (dept.contact_id == oldUid) {
                                                    dept.contact_id = newUid
                                                }
                                            }
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        FirebaseCrashlytics.getInstance().recordException(e)
                                        // On any failure above, the contact gets one plain insert
                                        // retry. If that also throws, it is logged and this
                                        // contact is skipped.
                                        try {
                                            contactDao.insert(contact)
                                        } catch (e1: Exception) {
                                            e1.printStackTrace()
                                            FirebaseCrashlytics.getInstance().recordException(e1)
                                        }
                                    }
                                }

                                // Each debt is inserted on its own. An exception skips only that
                                // debt, and the loop goes on.
                                backupData.debts?.forEach { dept ->
                                    try {
                                        val contactId = dept.contact_id
                                        // Debts pointing at a missing contact get one created from the debt itself
                                        if (contactId != null && contactId != 0L && contactDao.getById(contactId) == null) {
                                            val newUid = contactDao.insert(
                                                Contact(
                                                    contactId,
                                                    dept.contact_name,
                                                    "",
                                                    "",
                                                    (dept.total_amount ?: 0.0) - (dept.paid_amount ?: 0.0),
                                                    dept.currency_id ?: "",
                                                    dept.for_me ?: false
                                                )
                                            )
                                            for (transaction in backupData.transactions) {
                                                if (transaction.contact_id == contactId) {
                                                    transaction.contact_id = newUid
                                                }
                                            }
                                            for (otherDept in backupData.debts) {
                                                if (otherDept.contact_id == contactId) {
                                                    otherDept.contact_id = newUid
                                                }
                                            }
                                        }
                                        deptDao.insert(dept)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        FirebaseCrashlytics.getInstance().recordException(e)
                                    }
                                }

                                // The refresh with false comes before the last wallet insert only
                                // when there are no transactions. Otherwise the transaction loop
                                // issues it.
                                backupData.wallets?.forEachIndexed { index, wallet ->
                                    if (index == backupData.wallets.size - 1 && backupData.transactions.isNullOrEmpty()) {
                                        refreshFragments(false)
                                    }
                                    walletDao.insert(wallet)
                                }

                                backupData.transactions?.forEachIndexed { index, transaction ->
                                    try {
                                        // Runs before the insert, so the refresh comes just before
                                        // the last row is written. If the last row then throws,
                                        // the catch block calls it a second time.
                                        if (index == backupData.transactions.size - 1) {
                                            refreshFragments(false)
                                        }
                                        var contactId = transaction.contact_id
                                        // A zero or null contact_id means no contact. A non-zero
                                        // id with no matching row gets a placeholder contact with
                                        // a zero balance and the user's lastFilterCurrency, and
                                        // the transaction takes the id returned by insert.
                                        if (contactId != null && contactId != 0L) {
                                            if (contactDao.getById(contactId) == null) {
                                                contactId = contactDao.insert(
                                                    Contact(
                                                        contactId,
                                                        transaction.contact_name ?: "",
                                                        "",
                                                        "",
                                                        0.0,
                                                        UserDataManager.getUser().lastFilterCurrency,
                                                        false
                                                    )
                                                )
                                            }
                                            transaction.contact_id = contactId
                                        }
                                        transactionDao.insert(transaction)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        if (index == backupData.transactions.size - 1) {
                                            refreshFragments(false)
                                        }
                                        FirebaseCrashlytics.getInstance().recordException(e)
                                    }
                                }

                                // Repeating transactions go in last, each in its own try, so one
                                // bad row does not stop the rest. Their table was emptied above.
                                backupData.repeatedTransactions?.forEach { transaction ->
                                    try {
                                        repeatableTransactionDao.insert(transaction)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        FirebaseCrashlytics.getInstance().recordException(e)
                                    }
                                }

                                // A value of 0 in the backup means none was saved. The matching
                                // category is then looked up in the categories just restored, and
                                // its uid is used, or 0 if none is found. The same rule applies to
                                // the withdraw and credit ids below.
                                if (backupData.transferWalletsId == 0) {
                                    UserDataManager.getUser().transferWalletsId =
                                        CategoryRepository.getInstance(categoryDao)
                                            .findTransferCategory(this@DataRestoreActivity)?.uid ?: 0
                                } else {
                                    UserDataManager.getUser().transferWalletsId = backupData.transferWalletsId
                                }
                                if (backupData.withdrawWalletId == 0) {
                                    UserDataManager.getUser().withdrawFromWalletsId =
                                        CategoryRepository.getInstance(categoryDao)
                                            .findWithdrawCategory(this@DataRestoreActivity)?.uid ?: 0
                                } else {
                                    UserDataManager.getUser().withdrawFromWalletsId = backupData.withdrawWalletId
                                }
                                if (backupData.creditWalletId == 0) {
                                    UserDataManager.getUser().addCreditToWalletsId =
                                        CategoryRepository.getInstance(categoryDao)
                                            .findSalaryCategory(this@DataRestoreActivity)?.uid ?: 0
                                } else {
                                    UserDataManager.getUser().addCreditToWalletsId = backupData.creditWalletId
                                }
                                // Writes the three ids set above. Without this call they would
                                // stay only in the in-memory user object.
                                UserDataManager.save()

                                // The database work is already done here. If the activity is no
                                // longer in the foreground, the loader, logging and success dialog
                                // are all skipped.
                                uiThread {
                                    if (isInForeground) {
                                        binding.loader.visibility = View.GONE
                                        this@DataRestoreActivity.logAction("backup","restored")

                                        try {
                                            AlertDialogFragment.createWithTextRes(
                                                getString(R.string.successful_restore),
                                                R.string.continue_w
                                            )
                                                .setPositiveListener {

                                                    // NEW_TASK with CLEAR_TOP brings up HomeActivity and
                                                    // closes any activities stacked above an instance of
                                                    // it already in the task.
                                                    startActivity(
                                                        Intent(
                                                            this@DataRestoreActivity,
                                                            HomeActivity::class.java
                                                        ).setFlags(
                                                            Intent.FLAG_ACTIVITY_NEW_TASK
                                                                    or Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                        )
                                                    )
                                                }.show(supportFragmentManager, "Alert")
                                        } catch (e: Exception) {
                                            // Any exception from building or showing the success
                                            // dialog is only printed. The restored data stays in
                                            // place.
                                            e.printStackTrace()
                                        }
                                    }
                                }
                            }
                        }.show(supportFragmentManager, "AlertRestore")

                }
            })
        binding.filesRecyclerView.adapter = filesAdapter

        // Reset together with the adapter below, so the duplicate check and the visible list begin
        // empty together.
        loadedFileNames = mutableListOf()

        binding.savedFilesContainer.visibility = View.GONE
        filesAdapter.clear()

        binding.loader.visibility = View.VISIBLE
        loadPending = true

        // Drive backups come in later through onBackupFileFound. A failure ends in onSignInFailed.
        signIn()


        // The two local scans need WRITE_EXTERNAL_STORAGE, or ACCESS_MEDIA_LOCATION on Android Q
        // and later. Without either, only Drive backups can be listed.
        if ((checkSelfPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED) || (SdkVersion.isAtLeastQ() && ContextCompat.checkSelfPermission(
                this@DataRestoreActivity,
                Manifest.permission.ACCESS_MEDIA_LOCATION
            ) == PackageManager.PERMISSION_GRANTED)
        ) {
            doAsync {

                // A null directory turns into the literal path "null/<app name>", and the exists()
                // check below then decides whether anything is scanned.
                val path =  this@DataRestoreActivity.getReportDirectory()
                File(path?.absolutePath + "/" + getString(R.string.app_name)).let {
                    if (it.exists()) {
                        // Only names ending in ".masareef" are read. Each file is read whole as
                        // text and parsed on this background thread.
                        it.listFiles()?.filter { file ->
                            (file?.name?.endsWith(".masareef") == true)
                        }?.forEach {
                            deserializeFileContent(this@doAsync, it.readText())
                        }
                    }
                }
            }

            // A tree URI string kept in the user data. It is scanned with DocumentFile on its own
            // background thread, separately from the folder scan above.
            val verifiedPath =
                UserDataManager.getUser().verifiedStoragePath
            verifiedPath?.let {

                doAsync {

                    val docFile =
                        DocumentFile.fromTreeUri(this@DataRestoreActivity.application, Uri.parse(it))
                    docFile?.listFiles()?.toList()?.filter { file ->
                        (file?.name?.endsWith(".masareef") == true)
                    }?.forEach { file ->
                        this@DataRestoreActivity.run {
                            // Lines are joined with no separator, so line breaks in the file are
                            // dropped before parsing.
                            val jsonFile = StringBuilder()
                            BufferedReader(this@run.contentResolver.openInputStream(file.uri)?.reader())
                                .use { reader ->
                                    var str: String? = reader.readLine()
                                    while (str != null) {
                                        jsonFile.append(str)
                                        str = reader.readLine()
                                    }
                                }
                            deserializeFileContent(this@doAsync, jsonFile.toString())
                        }
                    }
                }
            }
        }

    }

    /**
     * Handles one Drive file at a time, and only while in the foreground. The file is read by id,
     * and the text is the second element of the returned Pair. A missing text is replaced by "{}"
     * before parsing.
     */
    override fun onBackupFileFound(file: DriveFile) {
        super.onBackupFileFound(file)

        if (isInForeground) {

            doAsync {
                DriveServiceHelper.readFile(file.id)?.continueWith { task ->

                    try {
                        val result = task.result as Pair<*, *>?
                        val content = result?.second as String?
                        deserializeFileContent(this@doAsync, content ?: "{}")
                    } catch (e: Exception) {
                        // On failure the loader is hidden and the file is removed from
                        // backupFiles, so it is not kept as a known backup.
                        e.printStackTrace()
                        binding.loader.visibility = View.GONE
                        FirebaseCrashlytics.getInstance().recordException(e)
                        backupFiles.remove(file)

                    }
                }

            }

        }
    }

    companion object {
        /**
         * Opens this screen with "restore" and "uri" extras. The shown onCreate does not read
         * either of them.
         */
        fun start(context: Context, restore: Boolean, uri: String?) {
            context.startActivity(
                Intent(context, DataRestoreActivity::class.java)
                    .putExtra("restore", restore)
                    .putExtra("uri", uri)
            )
        }
    }
}
