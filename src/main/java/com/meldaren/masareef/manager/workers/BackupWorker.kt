/*
 * Backs up the app's transactions and related records to Google Drive from a WorkManager job,
 * either on demand or once a day near 23:59. The companion functions queue that job with a network
 * constraint taken from the user's Wi-Fi-only setting. doWork then runs as a foreground task: it
 * checks notification permission, network and sign-in, builds the Drive client, finds or creates
 * the .masareef file, serializes a BackupData snapshot and uploads it. Progress goes both to
 * WorkInfo progress data and to an ongoing notification with id 99101, which the result
 * notification with id 99102 replaces. Errors end as Result.failure carrying the message under
 * "error".
 */
package com.meldaren.masareef.manager.workers

import app.util.getMasareefApp
import app.util.isNetworkAvailable
import app.util.BackupLimits
import codec.BackupCodec
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.meldaren.masareef.R
import com.meldaren.masareef.manager.DriveServiceHelper
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.model.BACKUP_TYPE
import com.meldaren.masareef.model.BackupData
import com.meldaren.masareef.ui.activities.data.DataBackupActivityV2
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.io.FileWriter
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.text.endsWith
import kotlin.text.contains

/**
 * Runs as a CoroutineWorker, so doWork can suspend on setForeground and setProgress. It writes the
 * Drive client into DriveServiceHelper, and the upload calls that follow go through that helper.
 */
class BackupWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    companion object {
        /**
         * Queues a one-off backup under the unique name drive_backup. REPLACE cancels any backup
         * still pending or running under that name, so only the newest request goes ahead. The
         * foreground argument is stored as the worker's "silent" input, which selects the channel
         * in createForegroundInfo.
         */
        fun enqueueBackup(context: Context, foreground: Boolean) {
            val wifi = UserDataManager.getUser().dataBackOnWifiOnly
            // With Wi-Fi-only on, the job waits for an unmetered network; otherwise any connection
            // satisfies it. doWork reads the setting again when it runs.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(
                    if (wifi) {
                        NetworkType.UNMETERED
                    } else {
                        NetworkType.CONNECTED
                    }
                )
                .build()

            val request = OneTimeWorkRequestBuilder<BackupWorker>()
                .setConstraints(constraints)
                .setInputData(workDataOf("silent" to foreground))
                .build()

            WorkManager.getInstance(context).enqueueUniqueWork(
                "drive_backup",
                ExistingWorkPolicy.REPLACE,
                request
            )
        }

        fun enqueueVisibleBackup(context: Context) {
            // Passes false as the silent flag, so progress uses the audible backup_progress
            // channel.
            enqueueBackup(context, false)
        }

        fun scheduleDailyBackup(context: Context) {
            val wifi = UserDataManager.getUser().dataBackOnWifiOnly
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(
                    if (wifi) {
                        NetworkType.UNMETERED
                    } else {
                        NetworkType.CONNECTED
                    }
                )
                .build()

            val now = Calendar.getInstance()
            val target = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 23)
                set(Calendar.MINUTE, 59)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            // Moves the target to the next 23:59:00 local time. Example: at 10:00 the delay is 13
            // h 59 min, or 50,340,000 ms. At 23:59:30 today's target has already passed, so one
            // day is added and the delay is about 23 h 59 min 30 s.
            if (target.before(now)) target.add(Calendar.DAY_OF_MONTH, 1)
            val initialDelay = target.timeInMillis - now.timeInMillis

            // Repeats daily after the initial delay. Its input is always silent, so scheduled runs
            // use the low-importance channel.
            val request = PeriodicWorkRequestBuilder<BackupWorker>(1, TimeUnit.DAYS)
                .setConstraints(constraints)
                .setInputData(workDataOf("silent" to true))
                .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
                .build()

            // REPLACE keeps a single periodic job under this name: the old one is cancelled and this
            // request, with the new constraints and delay, takes its place.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                "drive_backup_daily",
                ExistingPeriodicWorkPolicy.REPLACE,
                request
            )
        }

        fun cancelDailyBackup(context: Context) {
            // Cancels only the periodic job; a one-off drive_backup already queued still runs.
            WorkManager.getInstance(context).cancelUniqueWork("drive_backup_daily")
        }
    }

    /**
     * Builds the ongoing progress notification that setForeground shows during the run. Channels
     * are created first so that the chosen channel id exists on Android O and later. Id 99101
     * serves as both notification id and PendingIntent request code, so repeated calls update one
     * notification instead of stacking new ones.
     */
    private fun createForegroundInfo(progress: String, indeterminate: Boolean, isSilent: Boolean): ForegroundInfo {
        createNotificationChannels()

        val intent = Intent(applicationContext, DataBackupActivityV2::class.java).apply {
            // NEW_TASK is required when starting an activity from a non-activity context.
            // CLEAR_TOP brings an existing DataBackupActivityV2 forward and removes the activities
            // above it.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            applicationContext,
            99101,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val channelId = if (isSilent) "backup_progress_silent" else "backup_progress"

        // With max and progress both 0, setProgress shows a spinning bar when indeterminate is
        // true and no bar when it is false; every caller here passes true.
        val builder = NotificationCompat.Builder(applicationContext, channelId)
            .setContentTitle(applicationContext.getString(R.string.backup))
            .setContentText(progress)
            .setSmallIcon(R.drawable.ic_notification)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setContentIntent(pendingIntent)
            .setProgress(0, 0, indeterminate)
            
        if (isSilent) {
            builder.setSilent(true)
        }
        
        val notification = builder.build()

        // From Android Q the data-sync foreground service type is passed along; older versions
        // take no type.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(99101, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            ForegroundInfo(99101, notification)
        }
    }

    /**
     * Creates each of the three backup channels only when it is missing. A channel that already
     * exists is left as it is, so changes to these settings here do not reach devices that already
     * have the channel.
     */
    private fun createNotificationChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            if (notificationManager.getNotificationChannel("backup_progress") == null) {
                val progressChannel = NotificationChannel("backup_progress", applicationContext.getString(R.string.backup_progress_notifications), NotificationManager.IMPORTANCE_DEFAULT).apply {
                    setShowBadge(false)
                    lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                }
                notificationManager.createNotificationChannel(progressChannel)
            }

            if (notificationManager.getNotificationChannel("backup_progress_silent") == null) {
                // Low importance with no sound or vibration, for silent and scheduled runs.
                val silentChannel = NotificationChannel("backup_progress_silent", applicationContext.getString(R.string.backup_progress_notifications_silent), NotificationManager.IMPORTANCE_LOW).apply {
                    setShowBadge(false)
                    setSound(null, null)
                    enableVibration(false)
                    lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                }
                notificationManager.createNotificationChannel(silentChannel)
            }

            if (notificationManager.getNotificationChannel("backup_result") == null) {
                val resultChannel = NotificationChannel("backup_result", applicationContext.getString(R.string.backup_result_notifications), NotificationManager.IMPORTANCE_DEFAULT).apply {
                    setShowBadge(false)
                    lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                }
                notificationManager.createNotificationChannel(resultChannel)
            }
        }
    }

    /**
     * Posts the failure notice when asked and returns a failure whose output data holds msg under
     * "error" for anyone observing the WorkInfo.
     */
    private fun failWithError(msg: String, showNotification: Boolean): Result {
        showResultNotification(false, applicationContext.getString(R.string.error) + ": " + msg, showNotification)
        return Result.failure(workDataOf("error" to msg))
    }

    override suspend fun doWork(): Result {
        // Failure notices appear only when the configured threshold is at least 1 and no more than
        // the user's transaction count. Example: a threshold of 50 gives false with 30
        // transactions and true with 120. A threshold of 0 never notifies.
        val shouldNotify = UserDataManager.getUser().appConfiguration.appBehavior.backupNotifyMinTransactions.let { threshold ->
            threshold in 1..UserDataManager.getUser().numberOfTransactions
        }
        
        // On Android 13 and later, a missing POST_NOTIFICATIONS permission ends the run before
        // setForeground is ever called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(applicationContext, android.Manifest.permission.POST_NOTIFICATIONS) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                return failWithError(applicationContext.getString(R.string.backup_notification_permission_error), shouldNotify)
            }
        }

        // A missing key counts as silent.
        val silent = inputData.getBoolean("silent", true)
        
        setStatusProgress(applicationContext.getString(R.string.backup_status_initializing))
        // Promotes the run to a foreground service with a visible notification before any network
        // work starts.
        setForeground(createForegroundInfo(applicationContext.getString(R.string.backup_status_initializing), true, silent))

        val wifiOnly = UserDataManager.getUser().dataBackOnWifiOnly

        // Checked again with the current setting, because the enqueue constraint was fixed at the
        // time the job was queued.
        if (!applicationContext.isNetworkAvailable(wifiOnly)) {
            return failWithError(applicationContext.getString(R.string.drive_backup_wifi_only), shouldNotify)
        }

        // initDriveService needs this account, so checking it here gives a readable failure
        // message instead of that method's exception.
        if (GoogleSignIn.getLastSignedInAccount(applicationContext) == null) {
            return failWithError(applicationContext.getString(R.string.drive_backup_no_signed_in), shouldNotify)
        }

        try {
            // Must come first: it sets the Drive client that the DriveServiceHelper calls below go
            // through. A null query task is treated as an uninitialized client.
            initDriveService()
            val client = DriveServiceHelper.queryFiles() ?: throw IllegalStateException("Drive client is not initialized")
            // Tasks.await blocks this worker thread until the task ends and throws if the task
            // fails; that exception lands in the outer catch.
            val list = com.google.android.gms.tasks.Tasks.await(client)
            // Any listed name that ends in .masareef and contains the backup folder name matches,
            // and the first one in listing order is used. Example: with folder name home,
            // home.masareef matches. If nothing matches, a file named home.masareef is created.
            val existingFile = list?.files?.firstOrNull {
                it.name?.endsWith(".masareef") == true && it.name?.contains(UserDataManager.getUser().dataBackupFolderName) == true
            }
            val expectedName = "${UserDataManager.getUser().dataBackupFolderName}.masareef"
            val folder = existingFile ?: com.google.android.gms.tasks.Tasks.await(DriveServiceHelper.createFile(expectedName))
            val backupType = BACKUP_TYPE.DAILY

            setStatusProgress(applicationContext.getString(R.string.backup_status_initializing))
            setForeground(createForegroundInfo(applicationContext.getString(R.string.backup_status_initializing), true, silent))

            val data = buildBackupData()

            var fileContent: String? = null
            var tempCompressedFile: File? = null

            // Small backups are serialized in memory; larger ones are streamed to a cache file.
            if (data.transactions.size <= BackupLimits.getMaxInlineTransactions()) {
                // BackupCodec's encoding replaces the Gson output. If encoding throws, the error
                // is recorded and the plain JSON is uploaded instead.
                fileContent = com.google.gson.Gson().toJson(data, BackupData::class.java)
                try {
                    fileContent = BackupCodec.encode(fileContent!!)
                } catch (e: java.lang.Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            } else {
                // Writes the raw JSON file first and then encodes it into the .masareef file. The
                // finally block deletes the raw file in every outcome.
                val tempRawFile = File(applicationContext.cacheDir, "backup_${System.currentTimeMillis()}.json")
                tempCompressedFile = File(applicationContext.cacheDir, "backup_${System.currentTimeMillis()}.masareef")
                
                try {
                    FileWriter(tempRawFile).use { writer ->
                        com.google.gson.Gson().toJson(data, BackupData::class.java, writer)
                    }
                    
                    if (BackupCodec.isAvailable()) {
                        BackupCodec.encodeFile(tempRawFile, tempCompressedFile!!)
                    } else {
                        // Without the codec, the JSON is copied unchanged under the .masareef
                        // name, overwriting any file of that name.
                        tempRawFile.copyTo(tempCompressedFile!!, true)
                    }
                } catch (e: java.lang.Exception) {
                    // On failure the partial output file is removed too, and the exception is
                    // rethrown to the outer catch, which reports it.
                    FirebaseCrashlytics.getInstance().recordException(e)
                    tempRawFile.delete()
                    tempCompressedFile!!.delete()
                    throw e
                } finally {
                    tempRawFile.delete()
                }
            }

            setStatusProgress(applicationContext.getString(R.string.backup_status_uploading))
            setForeground(createForegroundInfo(applicationContext.getString(R.string.backup_status_uploading), true, silent))

            // Exactly one of tempCompressedFile and fileContent is set, depending on the size
            // check, and that one is uploaded. When no Drive file is at hand, one named
            // expectedName is created first. Each file branch deletes the cache file after the
            // upload, whether it succeeded or not.
            if (folder == null) {
                val newFolder = com.google.android.gms.tasks.Tasks.await(DriveServiceHelper.createFile(expectedName))
                if (tempCompressedFile != null) {
                    try {
                        com.google.android.gms.tasks.Tasks.await(DriveServiceHelper.saveFile(newFolder.id, newFolder.name, tempCompressedFile))
                    } finally {
                        // The temp file is deleted once the upload task has finished or failed.
                        tempCompressedFile.delete()
                    }
                } else {
                    com.google.android.gms.tasks.Tasks.await(DriveServiceHelper.saveFile(newFolder.id, newFolder.name, fileContent))
                }
            } else {
                if (tempCompressedFile != null) {
                    try {
                        com.google.android.gms.tasks.Tasks.await(DriveServiceHelper.saveFile(folder.id, folder.name, tempCompressedFile))
                    } finally {
                        tempCompressedFile.delete()
                    }
                } else {
                    com.google.android.gms.tasks.Tasks.await(DriveServiceHelper.saveFile(folder.id, folder.name, fileContent))
                }
            }

            // Uses the default showNotification, so the success notice is posted regardless of the
            // transaction threshold.
            showResultNotification(true, applicationContext.getString(R.string.drive_backup_upload_success))
            return Result.success()
        } catch (e: Throwable) {
            // Cancellation is rethrown so that a stopped or replaced run ends as cancelled instead
            // of being reported as a failed backup.
            if (e is java.util.concurrent.CancellationException) throw e
            FirebaseCrashlytics.getInstance().recordException(e)
            // When e.message is null, the generic error string is used instead.
            return failWithError(e.message ?: applicationContext.getString(R.string.error), shouldNotify)
        }
    }
    
    /**
     * Replaces the ongoing progress notification with a dismissable result. cancel(99101) clears
     * the progress entry, and the result is then posted under its own id 99102, replacing any
     * earlier result.
     */
    private fun showResultNotification(success: Boolean, message: String, showNotification: Boolean = true) {
        if (!showNotification) return
        
        createNotificationChannels()
        
        val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        
        notificationManager.cancel(99101)
        
        val intent = Intent(applicationContext, DataBackupActivityV2::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            applicationContext,
            99102,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        
        // BigTextStyle lets a long error message show in full when the notification is expanded.
        val notification = NotificationCompat.Builder(applicationContext, "backup_result")
            .setContentTitle(applicationContext.getString(R.string.backup))
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setSmallIcon(R.drawable.ic_notification)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()

        notificationManager.notify(99102, notification)
    }

    /**
     * Snapshots all transactions, the active repeatable transactions, contacts, dept records,
     * wallets and categories, plus the user's three wallet-id settings. The snapshot is stamped
     * with the current time in milliseconds, and every DAO call runs synchronously on the worker
     * thread.
     */
    private fun buildBackupData(): BackupData {
        val database = applicationContext.getMasareefApp().database
        val userData = UserDataManager
        return BackupData(
            Date().time,
            database.transactionDao().getAllTransactions(),
            database.repeatableTransactionDao().getAllActive(),
            database.contactDao().getAll(),
            database.deptDao().getAll(),
            database.walletDao().getAll(),
            database.categoryDao().getAll(),
            userData.getUser().transferWalletsId,
            userData.getUser().withdrawFromWalletsId,
            userData.getUser().addCreditToWalletsId
        )
    }

    /**
     * Replaces DriveServiceHelper.mDriveService with a client for the last signed-in account,
     * limited to the DRIVE_FILE scope. A missing account throws IllegalStateException, which
     * doWork catches and reports as a failure.
     */
    private fun initDriveService() {
        val account = GoogleSignIn.getLastSignedInAccount(applicationContext)?.account
            ?: throw IllegalStateException("Google account is missing")

        val credential = GoogleAccountCredential.usingOAuth2(applicationContext, listOf(DriveScopes.DRIVE_FILE))
        credential.selectedAccount = account
        DriveServiceHelper.mDriveService = Drive.Builder(NetHttpTransport(), GsonFactory(), credential)
            .setApplicationName(applicationContext.getString(R.string.app_name))
            .build()
    }
    

    /**
     * Publishes the status text under "status" in the WorkInfo progress, where observers of this
     * work can read it.
     */
    private suspend fun setStatusProgress(progress: String) {
        setProgress(workDataOf("status" to progress))
    }

}
