/*
 * Runs Google Drive backups from any activity that extends this class. onStart triggers a silent
 * Google sign-in, and authenticateAccount then reconciles the stored user id and builds the Drive
 * service. It then hands off to doBackupFolder, checkBackups, backup and buildFile in that order.
 * Those steps upload one encrypted JSON snapshot per due backup version and can also write a local
 * copy. The backupRunning flag and the three cached Drive file fields are shared across those
 * asynchronous steps. Subclasses react through the open hooks (isSyncAllowed, onSyncStarted,
 * onResumeSync, onBackupFinished, onBackupError, onBackupFileFound, onSignInFailed).
 */
package com.meldaren.masareef.ui.activities.base

import com.meldaren.masareef.manager.getReportDirectory
import com.meldaren.masareef.manager.logAction
import com.meldaren.masareef.manager.publishFileToMediaStore
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import android.util.Log
import androidx.core.content.ContextCompat
import com.meldaren.masareef.R
import com.meldaren.masareef.manager.DriveServiceHelper
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.model.BACKUP_TYPE
import com.meldaren.masareef.model.BackupData
import com.meldaren.masareef.ui.activities.data.DataBackupActivity
import com.meldaren.masareef.ui.activities.data.DataRestoreActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import com.google.api.services.drive.model.File
import com.google.api.services.drive.model.FileList
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import normerio.BackupCallback
import normerio.BackupCipher
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import app.util.SdkVersion
import app.util.getMasareefApp
import app.util.isNetworkAvailable
import app.util.showBottomToast
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import org.jetbrains.anko.doAsync
import java.io.FileWriter
import java.util.Calendar
import java.util.Date

abstract class BackupBaseActivity : BaseActivity() {
    private val logTag = "BaseDriveActivity"
    /**
     * Filled by loadBackupFiles with every Drive file whose name contains ".masareef"; it is
     * replaced with a new empty list on each load.
     */
    var backupFiles: MutableList<File> = mutableListOf()
    private val signInRequestCode = 1
    private val restoreRequestCode = 2
    /**
     * When true at the end of authenticateAccount, the Drive file list is loaded; it is reset to
     * false there whether or not the load succeeded.
     */
    var loadPending = false
    /**
     * Guards checkBackups so only one run starts at a time. It is set before the background work
     * begins and cleared by backup's callbacks, or by backup itself when no version is due.
     */
    var backupRunning = false
    /**
     * Drive files found or created by doBackupFolder. A null value makes buildFile create a new
     * Drive file instead of overwriting one.
     */
    var dailyBackupFile: File? = null
    var weeklyBackupFile: File? = null
    var monthlyBackupFile: File? = null

    /**
     * Interactive variant: if no account is cached, it launches the sign-in screen rather than
     * trying a silent sign-in.
     */
    protected fun signIn() {
        signIn(false)
    }


    /**
     * Only the Google client is signed out. DriveServiceHelper.mDriveService and the cached backup
     * file fields are left unchanged.
     */
    protected fun signOut() {
        val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build()
        val client = GoogleSignIn.getClient(this, signInOptions)
        client.signOut()
    }

    /**
     * Starts a sign-in activity flow.
     */
    private fun signIn(silent: Boolean) {
        Log.d(logTag, "Requesting sign-in")

        val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestScopes(Scope(DriveScopes.DRIVE_FILE))
            .build()

        // A cached account skips the sign-in flow entirely and goes straight to
        // authenticateAccount.
        val googleSignInAccount = GoogleSignIn.getLastSignedInAccount(this)
        if (googleSignInAccount == null) {

            val client = GoogleSignIn.getClient(this, signInOptions)

            // The result of the sign-in Intent is handled in onActivityResult.
            if (silent) {
                // A silent failure is only logged; unlike the interactive path, it does not call
                // onSignInFailed, so dataBackEnabled stays on.
                val task = client.silentSignIn()
                task
                    .addOnSuccessListener { googleSignIn -> authenticateAccount(googleSignIn) }
                    .addOnFailureListener { e ->
                        try {
                            this.logAction(
                                "backup",
                                "failure_silent_login_${this::class.java.simpleName}"
                            )
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                        e.printStackTrace()
                    }
            } else {
                // The result comes back through onActivityResult under signInRequestCode.
                startActivityForResult(client.signInIntent, signInRequestCode)
            }
        } else {
            authenticateAccount(googleSignInAccount)
        }

    }

    private fun authenticateAccount(googleAccount: GoogleSignInAccount) {
        try {
            // Analytics logging is wrapped so a logging error cannot stop the Drive setup below.
            this.logAction("backup", "success_login_${this::class.java.simpleName}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Use the authenticated account to sign in to the Drive service.
        val user = UserDataManager.getUser()
        val currentUserId = user.id ?: ""
        // Both ids are non-null strings from here on, so an empty string stands for "no id".
        val newUserId = googleAccount.id ?: ""

        val currentUserHasId = currentUserId.isNotEmpty()
        val sameUser = (currentUserId == newUserId)
        val justLoggedInMoeAccount = newUserId.isNullOrEmpty()
        // Local data is kept only when a stored id exists and the new id either matches it or is
        // empty. For example, stored "A" with new "A" keeps the data; stored "A" with new "B"
        // resets it; an empty stored id always resets.
        val shouldSkip: Boolean = currentUserHasId && (sameUser || justLoggedInMoeAccount)
        if (!shouldSkip) {
            // resetData runs before the user is fetched again, so the new id is written onto the
            // freshly reset user object and then persisted.
            getMasareefApp().resetData()
            val resetUser = UserDataManager.getUser()
            resetUser.id = googleAccount.id ?: UserDataManager.getUser().id ?: ""
            UserDataManager.save()
        }

        val credential =
            GoogleAccountCredential.usingOAuth2(this, setOf(DriveScopes.DRIVE_FILE))
        credential.selectedAccount = googleAccount.account
        // The service is stored globally in DriveServiceHelper, so later queryFiles, createFile
        // and saveFile calls act for this account.
        DriveServiceHelper.mDriveService =
            Drive.Builder(
                NetHttpTransport(),
                GsonFactory(),
                credential
            )
                .setApplicationName(getString(R.string.app_name))
                .build()
        // The backup start and the file-list load are wrapped separately, so an exception in one
        // does not skip the other; both are only recorded to Crashlytics.
        try {
            if (isSyncAllowed() && UserDataManager.getUser().dataBackEnabled == true) {
                onSyncStarted()
                doBackupFolder()
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        try {
            if (loadPending) {
                loadBackupFiles()
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        loadPending = false
        onResumeSync()

        // Off the main thread, every transaction whose receipt_image is non-empty and lacks the
        // "masareef_drive_" marker is passed to DriveServiceHelper.createImage, named with the
        // current millisecond time.
        doAsync {
            val transactions = this@BackupBaseActivity.getMasareefApp().database.transactionDao()
                .getAll()
            for (transaction in transactions) {
                transaction.receipt_image?.let {
                    if (it.isNotEmpty() && !(it.contains("masareef_drive_"))) {
                        DriveServiceHelper.createImage(
                            this@BackupBaseActivity,
                            transaction,
                            System.currentTimeMillis().toString(),
                            null
                        )
                    }
                }
            }
        }

    }

    /**
     * Works on a copy of the user's dataBackups list. Each entry's due time is its
     * versionLastUpdate plus one day, week or month, chosen by versionName. An entry with any
     * other name gets no offset, so it is due as soon as its last update is not in the future.
     */
    private fun backup(c: BackupCallback<File>?) {
        val dataCopy = UserDataManager.getUser().dataBackups.toMutableList()
        val nowTimeStamp = Date().time
        var uploadStarted = false
        dataCopy.forEachIndexed { index, b ->
            val myTime = Calendar.getInstance().apply {
                time = Date(b.versionLastUpdate)
            }
            // Daily backups are uploaded as "<dataBackupFolderName>.masareef"; weekly and monthly
            // backups keep their versionName as the file name.
            var fileName = b.versionName
            val file: File? = when {
                b.versionName == BACKUP_TYPE.DAILY.fileName -> {
                    myTime.add(Calendar.DATE, 1)
                    fileName = "${UserDataManager.getUser().dataBackupFolderName}.masareef"
                    dailyBackupFile
                }

                b.versionName == BACKUP_TYPE.WEEKLY.fileName -> {
                    myTime.add(Calendar.WEEK_OF_YEAR, 1)
                    weeklyBackupFile
                }

                b.versionName == BACKUP_TYPE.MONTHLY.fileName -> {
                    myTime.add(Calendar.MONTH, 1)
                    monthlyBackupFile
                }

                else -> null
            }
            // Example: a daily entry last updated Monday 10:00 becomes due at Tuesday 10:00, and a
            // run at Tuesday 09:59 skips it.
            if (nowTimeStamp >= myTime.time.time) {
                uploadStarted = true
                // Each due entry builds and encrypts its own fresh snapshot, so one run can read
                // the database up to three times.
                var json = Gson().toJson(buildBackupData(), BackupData::class.java)
                try {
                    json = BackupCipher.encrypt(json)
                } catch (ex: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(ex)
                }
                // The local copy needs either local backup enabled with WRITE_EXTERNAL_STORAGE
                // granted, or scoped storage with ACCESS_MEDIA_LOCATION granted.
                if ((UserDataManager.getUser().localBackupEnable == true && checkSelfPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED) || (SdkVersion.isScopedStorage() && ContextCompat.checkSelfPermission(
                        this, Manifest.permission.ACCESS_MEDIA_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED)
                ) {
                    doAsync {
                        writeLocalFile(json)
                    }
                }
                buildFile(json, fileName, file, object : BackupCallback<File> {
                    override fun onSuccess(file: File) {
                        this@BackupBaseActivity.logAction(
                            "backup",
                            "success_${b.versionName}"
                        )
                        c?.onSuccess(file)
                        c?.onFinished()
                        // The stored timestamp is the run's start time, not the upload's finish
                        // time. That keeps the next due time anchored to when the check ran.
                        b.versionLastUpdate = nowTimeStamp
                        dataCopy[index] = b
                        val user = UserDataManager.getUser()
                        // The whole copied list is written back on each success, so entries
                        // updated by earlier callbacks in the same run are kept.
                        user.dataBackups = dataCopy
                        UserDataManager.save()
                        backupRunning = false
                        onBackupFinished()
                    }

                    override fun onFailure(throwable: Throwable) {
                        backupRunning = false
                        onBackupError(throwable)
                        showBackupFailure()
                        this@BackupBaseActivity.logAction(
                            "backup",
                            "failure_${b.versionName}"
                        )
                        throwable.printStackTrace()
                        c?.onFailure(throwable)
                        c?.onFinished()
                    }

                    override fun onFinished() {
                        backupRunning = false
                        c?.onFinished()
                        c?.onFinished()
                    }
                })
            }
        }
        // When nothing was due, no callback will clear the flag, so it is cleared here.
        if (!uploadStarted) {
            backupRunning = false
        }
    }

    /**
     * inputStream holds the JSON text to upload. A null file means a new Drive file is created
     * first and the text is then saved into it; otherwise the existing file id is overwritten.
     */
    private fun buildFile(
        inputStream: String,
        fileName: String,
        file: File?,
        backupCallback: BackupCallback<File>?
    ) {
        if (file == null) {
            val task = DriveServiceHelper.createFile(fileName)
            task.addOnSuccessListener { mFile ->
                val saveTask =
                    DriveServiceHelper.saveFile(mFile.id, mFile.name, inputStream)
                saveTask.addOnSuccessListener {
                    backupCallback?.onSuccess(mFile)
                }.addOnFailureListener { e ->
                    backupCallback?.onFailure(e)
                }
            }.addOnFailureListener { e ->
                backupCallback?.onFailure(e)
            }

        } else {
            val saveTask =
                DriveServiceHelper.saveFile(file.id, file.name, inputStream)
            saveTask.addOnSuccessListener {
                backupCallback?.onSuccess(file)
            }.addOnFailureListener { e ->
                backupCallback?.onFailure(e)
            }
        }
    }

    /**
     * Backups start only when enabled and the network check passes; dataBackOnWifiOnly is passed
     * to isNetworkAvailable. The flag is set before doAsync, so a second call arriving meanwhile
     * is ignored.
     */
    private fun checkBackups(backupCallback: BackupCallback<File>?) {
        if (!backupRunning) {
            val userVal = UserDataManager.getUser()
            if (userVal.dataBackEnabled == true && isNetworkAvailable(userVal.dataBackOnWifiOnly)) {
                backupRunning = true
                doAsync {
                    backup(backupCallback)
                }
                return
            }
            backupRunning = false
        }
    }

    /**
     * False on a screen that leaves Drive backups to BackupWorker: signing in there runs no backup
     * from the activity.
     */
    open fun isSyncAllowed(): Boolean = true

    /** Called when a signed-in backup run starts from this activity. */
    open fun onSyncStarted() {}

    /** Called once sign-in has finished and the Drive service is ready. */
    open fun onResumeSync() {}

    /**
     * Called after each successful version upload, so it can fire several times in one run.
     */
    open fun onBackupFinished() {}
    /**
     * Turning dataBackEnabled off also stops onStart from attempting further silent sign-ins.
     */
    open fun onSignInFailed() {
        Log.d(logTag, "failed to Sign in")
        try {
            this.logAction(
                "backup",
                "failure_login_${this::class.java.simpleName}"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val user = UserDataManager.getUser()
        user.dataBackEnabled = false
        UserDataManager.save()
    }

    open fun onBackupError(e: Throwable) {}

    /**
     * Scans Drive for ".masareef" files. Any name starting with dataBackupFolderName is taken as
     * daily before the exact weekly and monthly names are checked. The fields are not cleared
     * first, so earlier references stay when a file is not found again.
     */
    private fun doBackupFolder() {
        // When queryFiles returns null, no listener is attached and no backup starts.
        val querytask = DriveServiceHelper.queryFiles()
        querytask?.addOnSuccessListener {
            val filelist: FileList? = it
            val files = filelist?.files ?: emptyList()
            for (file in files) {
                if (file.name.contains(".masareef")) {
                    if (file.name.startsWith("${UserDataManager.getUser().dataBackupFolderName}")) {
                        dailyBackupFile = file
                    } else if (file.name == BACKUP_TYPE.WEEKLY.fileName) {
                        weeklyBackupFile =file
                    } else if (file.name == BACKUP_TYPE.MONTHLY.fileName) {
                        monthlyBackupFile =file
                    }
                }
            }
            // The daily file is created before checkBackups, so the daily upload later overwrites
            // it instead of creating another one.
            if (dailyBackupFile == null) {
                val createFileTask =
                    DriveServiceHelper.createFile("${UserDataManager.getUser().dataBackupFolderName}.masareef")
                createFileTask
                    .addOnSuccessListener { file ->
                        dailyBackupFile = file
                        checkBackups(null)
                    }
                    .addOnFailureListener { exception ->
                        onBackupError(RuntimeException("failed to backup"))
                        showBackupFailure()

                    }
            } else {
                checkBackups(null)
            }


        }


            ?.addOnFailureListener { exception ->
                onBackupError(exception)
                Log.e(logTag, "Unable to query files.", exception)
            }
    }

    /**
     * Reads every transaction, contact, debt, wallet and category, but only the active repeatable
     * transactions, plus the user's three wallet-id settings. Its callers run it inside doAsync.
     */
    private fun buildBackupData(): BackupData {

        val userVal = UserDataManager.getUser()

        val data = BackupData(
            Date().time,
            getMasareefApp().database.transactionDao().all,
            getMasareefApp().database.repeatableTransactionDao().allActive,
            getMasareefApp().database.contactDao().all,
            getMasareefApp().database.deptDao().all,
            getMasareefApp().database.walletDao().all,
            getMasareefApp().database.categoryDao().all,
            userVal.transferWalletsId,
            userVal.withdrawFromWalletsId,
            userVal.addCreditToWalletsId
        )

        return data
    }

    private fun handleSignInResult(result: Intent) {
        GoogleSignIn.getSignedInAccountFromIntent(result)
            .addOnSuccessListener { googleAccount ->
                Log.d(logTag, "Signed in as " + googleAccount.email)
                // Use the authenticated account to sign in to the Drive service.
                authenticateAccount(googleAccount)
            }
            .addOnFailureListener { onSignInFailed() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        super.onActivityResult(requestCode, resultCode, resultData)
        when (requestCode) {
            // Only sign-in results are handled. A cancelled sign-in or a missing result counts as
            // a failure and disables backups.
            signInRequestCode -> if (resultCode == Activity.RESULT_OK && resultData != null) {
                handleSignInResult(resultData)
            } else {
                this.logAction(
                    "backup",
                    "failure_activity_result_${this::class.java.simpleName}"
                )
                onSignInFailed()
            }
        }
    }

    /**
     * Every start with backups enabled runs the silent sign-in, and with it a due-backup check.
     * DataRestoreActivity is excluded from this.
     */
    override fun onStart() {
        super.onStart()
        if (UserDataManager.getUser().dataBackEnabled == true) {
            if(this !is DataRestoreActivity) {
                signIn(true)
            }
        }
    }

    /**
     * Each matching file is both added to backupFiles and reported through onBackupFileFound as it
     * is found. On query failure the list stays empty.
     */
    private fun loadBackupFiles() {
        backupFiles = mutableListOf()
        var foldersCount = 0
        val querytask = DriveServiceHelper.queryFiles()
        querytask?.addOnSuccessListener {
            val filelist: FileList? = it
            val files = filelist?.files ?: emptyList()
            for (file in files) {
                if (file.name.contains(".masareef")) {
                    backupFiles.add(file)
                    foldersCount++
                    onBackupFileFound(file)
                }
            }
        }
            ?.addOnFailureListener { exception ->
                Log.e(logTag, "Unable to query files.", exception)
            }
    }

    open fun onBackupFileFound(file: File) {

    }

    /**
     * Uses the same permission condition as backup, but writes only the local file and skips the
     * due-time check.
     */
    fun saveLocalBackup() {
        if ((UserDataManager.getUser().localBackupEnable == true && checkSelfPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED) || (SdkVersion.isScopedStorage() && ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_MEDIA_LOCATION
            ) == PackageManager.PERMISSION_GRANTED)
        ) {
            doAsync {
                // If encryption throws, the exception is recorded and the write still goes ahead
                // with whatever json holds.
                var json = Gson().toJson(buildBackupData(), BackupData::class.java)
                try {
                    json = BackupCipher.encrypt(json)
                } catch (ex: java.lang.Exception) {
                    FirebaseCrashlytics.getInstance().recordException(ex)
                }
                writeLocalFile(json)
            }
        }
    }


    /**
     * Both backup and saveLocalBackup call this from doAsync threads, and locking on the activity
     * keeps two writes from interleaving on the same file.
     */
    @Synchronized
    private fun writeLocalFile(inputStream: String) {
        val location = this.getReportDirectory()?.absolutePath
        val dir = java.io.File("$location/" + getString(R.string.app_name))
        if (!dir.exists()) {
            dir.mkdirs()
        }

        val filename = "${UserDataManager.getUser().dataBackupFolderName}.masareef"
        val file = java.io.File(dir, filename)
        // Before scoped storage the old file is deleted first. On scoped storage it is kept, and
        // FileWriter truncates and overwrites it.
        if (file.exists() && !SdkVersion.isScopedStorage()) {
            file.delete()
        }

        try {
            val writer = FileWriter(file)
            writer.use {
                writer.append(inputStream)
                writer.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // A failed write returns before publishing, so a partial file is never handed to the
            // MediaStore.
            return
        }

        // On scoped storage, the written file is published to the Documents collection through
        // publishFileToMediaStore.
        if (SdkVersion.isScopedStorage()) {
            val dirType = Environment.DIRECTORY_DOCUMENTS
            this.publishFileToMediaStore(dirType, file, true)
        }
    }


    private fun showBackupFailure() {
        // No failure toast is shown on DataBackupActivity or DataRestoreActivity; there, failures
        // reach the subclass only through onBackupError.
        if (this !is DataBackupActivity && this !is DataRestoreActivity) {
            val backupFailureMessage = getString(R.string.failed_to_backup)
            showBottomToast(backupFailureMessage)
        }
    }
}
