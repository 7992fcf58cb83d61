/*
 * Drives the backup settings screen: a Google Drive auto backup switch with a Wi-Fi-only option, a
 * one-off backup button, a local folder backup switch, and entry points to restore and to the
 * older backup screen. Each switch writes its value into the user object from UserDataManager and
 * saves it at once, then schedules or cancels the daily worker. A manual backup is enqueued right
 * away if a Google account is signed in. Otherwise it sets pendingBackup and leaves the enqueue to
 * onResumeSync. The drive_backup unique work is observed for the status row, and toasts appear
 * only after enableResultNotifications has set resultPending.
 */
package com.meldaren.masareef.ui.activities.data

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.meldaren.masareef.R
import com.meldaren.masareef.manager.logAction
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.manager.workers.BackupWorker
import com.meldaren.masareef.ui.activities.ProActivity
import com.meldaren.masareef.ui.activities.base.BackupBaseActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import app.databinding.DataBackupBinding
import app.ui.dialog.AlertDialogFragment
import java.util.Date
import app.util.ActivityUtils
import app.util.SdkVersion

class DataBackupActivityV2 : BackupBaseActivity() {
    private val binding by lazy { DataBackupBinding.inflate(layoutInflater) }
    /**
     * Set only by enableResultNotifications. It makes the work observer show one success or
     * failure toast for the next finished drive_backup run, and is then cleared, so other runs
     * only update the status row.
     */
    private var resultPending = false
    /**
     * True from a backup-now click made without a signed-in account until the next onResumeSync,
     * which enqueues the visible backup that was waiting.
     */
    private var pendingBackup = false
    // While false, the local backup switch listener ignores programmatic changes
    private var suppressToggle = true

    companion object Launcher {
        /**
         * The boolean is stored under the "restore" extra. When it is true, onCreate clicks the
         * restore button itself, so the screen opens straight into the restore flow.
         */
        fun start(context: Context, openVisibleRestore: Boolean) {
            context.startActivity(Intent(context, DataBackupActivityV2::class.java).putExtra("restore", openVisibleRestore))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        ActivityUtils.applyWindowColors(this, R.color.colorPrimaryTheme, R.color.colorBGDarkTheme)

        setSupportActionBar(binding.toolbar)
        binding.title.text = getString(R.string.internet_connection)
        observeDriveBackupWork()
        setupToolbar(binding.toolbar)
        binding.toolbar.title = ""
        // Both switches are filled from stored values before their listeners are attached below,
        // so this initial state does not save, schedule or start a sign-in.
        binding.autoBackupSwitch.isChecked = UserDataManager.getUser().dataBackEnabled
        binding.wifiOnlySwitch.isChecked = UserDataManager.getUser().dataBackOnWifiOnly
        refreshAccountCard()
        setupSignInClick()
        setupLocalBackupControls()

        binding.autoBackupRow.setOnClickListener { binding.autoBackupSwitch.isChecked = !binding.autoBackupSwitch.isChecked }
        binding.wifiOnlyRow.setOnClickListener { binding.wifiOnlySwitch.isChecked = !binding.wifiOnlySwitch.isChecked }
        // Turning auto backup on saves, schedules the daily worker, shows the spinner and asks for
        // sign-in. Turning it off cancels the worker and unchecks Wi-Fi only, which fires that
        // switch's listener to save false.
        binding.autoBackupSwitch.setOnCheckedChangeListener { _, enabled ->
            UserDataManager.getUser().apply { dataBackEnabled = enabled }
            UserDataManager.save()
            if (enabled) {
                BackupWorker.scheduleDailyBackup(applicationContext)
                binding.progressView.visibility = View.VISIBLE
                backupRunning = false
                signIn()
            } else {
                BackupWorker.cancelDailyBackup(applicationContext)
                binding.wifiOnlySwitch.isChecked = false
            }
        }
        binding.wifiOnlySwitch.setOnCheckedChangeListener { _, wifiOnly ->
            UserDataManager.getUser().apply { dataBackOnWifiOnly = wifiOnly }
            UserDataManager.save()
            // Wi-Fi only implies auto backup, so checking it while auto backup is off flips that
            // switch, whose listener schedules and signs in. Whenever backup is on, the daily
            // worker goes through scheduleDailyBackup again, so it sees the changed Wi-Fi choice.
            if (wifiOnly) binding.autoBackupSwitch.isChecked = true
            if (UserDataManager.getUser().dataBackEnabled) BackupWorker.scheduleDailyBackup(applicationContext)
        }
        binding.backupNowButton.setOnClickListener {
            pendingBackup = true
            UserDataManager.getUser().apply {
                dataBackEnabled = true
                // Only the first stored backup entry has its versionLastUpdate reset to 0 before
                // saving. With no entries, getOrNull returns null and nothing is reset.
                dataBackups.getOrNull(0)?.versionLastUpdate = 0L
            }
            UserDataManager.save()
            BackupWorker.scheduleDailyBackup(applicationContext)
            // Read before the switch is forced on. If the switch was off, turning it on fires the
            // auto backup listener, which already calls signIn, so the branch below skips its own
            // call to avoid a second sign-in.
            val listenerSignsIn = !binding.autoBackupSwitch.isChecked
            binding.autoBackupSwitch.isChecked = true
            binding.progressView.visibility = View.VISIBLE
            // Without an account the backup waits: pendingBackup stays true and onResumeSync
            // enqueues it later. With an account it is enqueued now with result toasts enabled,
            // and the flag is cleared.
            if (GoogleSignIn.getLastSignedInAccount(this) == null) {
                if (!listenerSignsIn) signIn()
            } else {
                enableResultNotifications()
                BackupWorker.enqueueVisibleBackup(applicationContext)
                binding.progressView.visibility = View.GONE
                pendingBackup = false
            }
        }
        binding.restoreButton.setOnClickListener { startRestoreFlow() }
        binding.legacyButton.setOnClickListener {
            DataBackupActivity.start(this, false)
            finish()
        }

        if (intent.getBooleanExtra("restore", false)) {
            // callOnClick runs startRestoreFlow as if the user had tapped Restore.
            binding.restoreButton.callOnClick()
        }
    }

    override fun onStart() {
        super.onStart()
        backupRunning = false
        refreshAccountCard()
        updateLocalPathVisibility()
    }

    /**
     * Enqueues any backup left waiting by the backup-now button. It then hides the spinner and
     * refreshes the account card on the UI thread, but only while the activity is in the
     * foreground.
     */
    override fun onResumeSync() {
        if (pendingBackup) {
            enableResultNotifications()
            BackupWorker.enqueueVisibleBackup(applicationContext)
            pendingBackup = false
        }
        if (isInForeground) runOnUiThread {
            binding.progressView.visibility = View.GONE
            refreshAccountCard()
        }
    }

    private fun setupSignInClick() {
        binding.signInButton.setOnClickListener {
            // If an account is already signed in, the button signs out and refreshes the card
            // before starting a new sign-in, so it acts as a switch-account action.
            if (GoogleSignIn.getLastSignedInAccount(this) != null) {
                signOut()
                refreshAccountCard()
                binding.progressView.visibility = View.VISIBLE
                signIn()
            } else {
                binding.progressView.visibility = View.VISIBLE
                signIn()
            }
        }
    }

    private fun refreshAccountCard() {
        val account = GoogleSignIn.getLastSignedInAccount(this)
        binding.emailText.text = account?.email ?: getString(R.string.internet_not_connected)
        // Both fields fall back when no account is signed in: the email shows the not-connected
        // text and the photo gets an empty URI string.
        binding.photoView.setImageURI(account?.photoUrl?.toString().orEmpty())
    }

    private fun setupLocalBackupControls() {
        updateLocalPathVisibility()
        binding.localBackupSwitch.isChecked = UserDataManager.getUser().localBackupEnable == true
        binding.localBackupRow.setOnClickListener {
            binding.localBackupSwitch.isChecked = !binding.localBackupSwitch.isChecked
        }
        // Resets made through setLocalBackupCheckedSilently, after a refused pro offer or a denied
        // permission, do not run setLocalBackupEnabled again.
        binding.localBackupSwitch.setOnCheckedChangeListener { _, enabled ->
            if (suppressToggle) setLocalBackupEnabled(enabled)
        }
        binding.localPathRow.setOnClickListener {
            val dialog = AlertDialogFragment.createWithButtons(-1, R.string.local_folder_choose_instructions, R.string.choose_folder, R.string.cancel)
            // Request code 4444 marks a folder chosen only to change the stored path, so
            // onActivityResult does not go on to restore.
            dialog.setPositiveListener { openFolderPicker(4444) }
            dialog.show(supportFragmentManager, "Alert")
        }
    }

    private fun setLocalBackupEnabled(enabled: Boolean) {
        // Without pro, any toggle shows the premium dialog and nothing is saved. Both of its
        // buttons set the switch back to off without firing its listener.
        if (!UserDataManager.isPro()) {
            val dialog = AlertDialogFragment.createWithButtons(-1, R.string.android_12_restore_device_same, R.string.get_premium_in_98_cent, R.string.cancel)
            dialog.imageResId = R.drawable.card_pro
            dialog.setPositiveListener {
                setLocalBackupCheckedSilently(false)
                this.logAction("pro_view", "localBackup")
                ProActivity.start(this, "localBackup")
            }
            dialog.setSecondaryListener {
                setLocalBackupCheckedSilently(false)
                this.logAction("pro_view", "cancel_localBackup")
            }
            dialog.show(supportFragmentManager, "Alert")
            return
        }

        if (!enabled) {
            UserDataManager.getUser().apply { localBackupEnable = false }
            UserDataManager.save()
            updateLocalPathVisibility()
            return
        }

        // Either grant is enough: write storage on any version, or media location on scoped
        // storage. Otherwise code 2432 asks for media location, plus write storage where
        // needsWriteStoragePermission is true, or for write storage alone before scoped storage.
        val writeGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        val mediaGranted = SdkVersion.isScopedStorage() && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_MEDIA_LOCATION) == PackageManager.PERMISSION_GRANTED
        if (writeGranted || mediaGranted) enableLocalBackup()
        else if (SdkVersion.isScopedStorage()) {
            if (SdkVersion.needsWriteStoragePermission()) ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_MEDIA_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE), 2432)
            else ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_MEDIA_LOCATION), 2432)
        } else ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 2432)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 2432) {
            // One granted permission out of those requested is enough to enable local backup. If
            // none is granted, the switch is reset without triggering its listener.
            if (grantResults.any { it == PackageManager.PERMISSION_GRANTED }) enableLocalBackup()
            else setLocalBackupCheckedSilently(false)
        }
    }

    private fun enableLocalBackup() {
        UserDataManager.getUser().apply {
            // Each enable creates a fresh folder name, MasareefApp_ followed by the millisecond
            // count from Date().time, before the first local save runs.
            dataBackupFolderName = "MasareefApp_" + Date().time
            localBackupEnable = true
        }
        UserDataManager.save()
        saveLocalBackup()
        updateLocalPathVisibility()
    }

    private fun setLocalBackupCheckedSilently(checked: Boolean) {
        suppressToggle = false
        binding.localBackupSwitch.isChecked = checked
        suppressToggle = true
    }

    private fun updateLocalPathVisibility() {
        // The path row is shown only on scoped storage once a folder URI has been stored;
        // otherwise it stays hidden.
        binding.localPathRow.visibility = if (SdkVersion.isScopedStorage() && !UserDataManager.getUser().verifiedStoragePath.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    private fun startRestoreFlow() {
        // On scoped storage, a user with local backup on but no stored folder is asked to pick one
        // first, with code 3333, which then opens restore with that folder. Cancel opens restore
        // with no folder URI.
        if (UserDataManager.getUser().localBackupEnable == true && SdkVersion.isScopedStorage() && UserDataManager.getUser().verifiedStoragePath.isNullOrEmpty()) {
            val dialog = AlertDialogFragment.createWithButtons(-1, R.string.local_folder_choose_instructions, R.string.choose_folder, R.string.cancel)
            dialog.setPositiveListener { openFolderPicker(3333) }
            dialog.setSecondaryListener { DataRestoreActivity.start(this, true, null) }
            dialog.show(supportFragmentManager, "Alert")
        } else DataRestoreActivity.start(this, true, null)
    }

    private fun openFolderPicker(requestCode: Int) {
        startActivityForResult(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        super.onActivityResult(requestCode, resultCode, resultData)
        if ((requestCode == 3333 || requestCode == 4444) && resultCode == Activity.RESULT_OK) {
            val uri: Uri? = resultData?.data
            // Read permission is persisted so the stored URI stays usable later. A result without
            // data stores null as the path.
            if (uri != null) contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            UserDataManager.getUser().apply { verifiedStoragePath = uri?.toString() }
            UserDataManager.save()
            updateLocalPathVisibility()
            // Only the restore request (3333) goes on into DataRestoreActivity with the chosen
            // folder.
            if (requestCode == 3333) DataRestoreActivity.start(this, true, uri?.toString())
        }
    }

    override fun isSyncAllowed(): Boolean = false
    override fun onSyncStarted() {
        super.onSyncStarted()
        if (isInForeground) {
            binding.progressView.visibility = View.GONE
            // Hides the spinner and resets the auto backup switch to the saved value. If the saved
            // value differs from the switch, its listener runs again.
            binding.autoBackupSwitch.isChecked = UserDataManager.getUser().dataBackEnabled
        }
    }
    override fun onBackupFinished() {
        super.onBackupFinished()
        // The spinner is hidden on the UI thread, and only while the activity is in the
        // foreground.
        if (isInForeground) runOnUiThread { binding.progressView.visibility = View.GONE }
    }
    override fun onBackupError(e: Throwable) {
        super.onBackupError(e)
        if (isInForeground) runOnUiThread { binding.progressView.visibility = View.GONE }
    }

    private fun enableResultNotifications() {
        resultPending = true
    }

    /**
     * Observation is tied to this activity's lifecycle. Only the first WorkInfo of the
     * drive_backup unique work is used, and a null or empty list is ignored.
     */
    private fun observeDriveBackupWork() {
        WorkManager.getInstance(this)
            .getWorkInfosForUniqueWorkLiveData("drive_backup")
            .observe(this, Observer { works ->
                val work = works?.firstOrNull() ?: return@Observer
                // The progress text comes from the worker's "status" key, falling back to the
                // loading text.
                val status = work.progress.getString("status") ?: getString(R.string.loading_data)
                when (work.state) {
                    WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING -> {
                        binding.syncProgressView.visibility = View.VISIBLE
                        binding.syncStatusText.text = status
                    }
                    WorkInfo.State.SUCCEEDED -> {
                        binding.syncProgressView.visibility = View.GONE
                        // The toast appears once, only for a run requested through
                        // enableResultNotifications.
                        if (resultPending) {
                            ActivityUtils.showToast(this, getString(R.string.data_saved_to_internet))
                            resultPending = false
                        }
                    }
                    WorkInfo.State.FAILED -> {
                        binding.syncProgressView.visibility = View.GONE
                        if (resultPending) {
                            // Any "error" output from the worker is appended after a colon, e.g.
                            // "<not-saved text>: timeout". An empty or missing message shows the
                            // plain text.
                            val message = work.outputData.getString("error")
                            ActivityUtils.showToast(
                                this,
                                if (message.isNullOrEmpty()) getString(R.string.data_not_saved_to_internet)
                                else getString(R.string.data_not_saved_to_internet) + ": " + message
                            )
                            resultPending = false
                        }
                    }
                    WorkInfo.State.CANCELLED -> {
                        binding.syncProgressView.visibility = View.GONE
                        // Cancellation clears the pending flag without showing a toast.
                        resultPending = false
                    }
                    else -> Unit
                }
            })
    }
}
