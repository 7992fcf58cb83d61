/*
 * Runs the backup settings screen, with switches for cloud backup, Wi-Fi-only backup and local
 * backup, plus entry points to restore and to sync now. Each switch change writes to the object
 * from UserDataManager.getUser() and then calls UserDataManager.save(). Cloud backup goes through
 * signIn and signOut from BackupBaseActivity, which reports back through the overridden callbacks.
 * Local backup is gated first by pro status and then by storage permissions, with request code
 * 2432 resolved in onRequestPermissionsResult. Folder selection uses request codes 3333 (then
 * restore) and 4444 (setup only), and onActivityResult stores the chosen tree URI as
 * verifiedStoragePath.
 */
package com.meldaren.masareef.ui.activities.data

import com.meldaren.masareef.manager.logAction
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.meldaren.masareef.R
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.ui.activities.ProActivity
import com.meldaren.masareef.ui.activities.base.BackupBaseActivity
import app.databinding.ActivityDataBackupBinding
import app.ui.dialog.AlertDialogFragment
import app.util.SdkVersion
import app.util.getMasareefApp
import java.util.Date

class DataBackupActivity : BackupBaseActivity() {
    companion object Launcher {
        /**
         * When restore is true, onCreate hides the toggles and opens the restore flow straight
         * away.
         */
        fun start(context: Context, restore: Boolean) {
            context.startActivity(
                Intent(context, DataBackupActivity::class.java)
                    .putExtra("restore", restore)
            )
        }
    }

    val viewBinding by lazy {
        ActivityDataBackupBinding.inflate(layoutInflater)
    }

    /**
     * runOnUiThread moves the loader and dialog work onto the main thread whatever thread calls
     * this. The alert is skipped while the screen is not in the foreground.
     */
    override fun onBackupFinished() {
        super.onBackupFinished()
        if (isInForeground) {
            runOnUiThread(::showSyncedAlert)
        }
    }


    private fun showSyncedAlert() {
        viewBinding.loader.visibility = View.GONE
        // Any exception from showing the dialog, such as a fragment transaction after state was
        // saved, is printed and swallowed so the screen stays open.
        try {
            AlertDialogFragment.create(R.string.synced_data)
                .show(
                    supportFragmentManager,
                    "ALERT",
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackupError(e: Throwable) {
        super.onBackupError(e)
        try {
            viewBinding.loader.visibility = View.GONE
            AlertDialogFragment.create(R.string.failed_to_backup).show(
                supportFragmentManager, "ALERT"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Resyncs the switch with the stored flag. Setting isChecked runs onDataBackupToggled only
     * when the switch value actually differs from that flag.
     */
    override fun onSignInFailed() {
        super.onSignInFailed()
        if (isInForeground) {
            viewBinding.loader.visibility = View.GONE
            viewBinding.backupCheck.isChecked = UserDataManager.getUser().dataBackEnabled
        }
    }

    private fun enableLocalBackup() {
        val settings = UserDataManager.getUser()
        // The folder name gets a fresh millisecond timestamp each time, so every enable yields a
        // new name of the form "MasareefApp_" plus epoch millis.
        settings.dataBackupFolderName = "MasareefApp_" + Date().time
        settings.localBackupEnable = true
        UserDataManager.save()
        getMasareefApp().firebaseAnalytics.setUserProperty("localBackupEnabled", true.toString())
        saveLocalBackup()
    }

    private fun setLocalBackupListener() {
        // A non-pro user gets the upsell dialog whichever way the switch moves. Pro users turning
        // it off just persist false, and turning it on needs permissions first.
        viewBinding.localCheck.setOnCheckedChangeListener { button, checked ->
            val settings = UserDataManager.getUser()
            val context = this

            if (UserDataManager.isPro().not()) {
                val alertF = AlertDialogFragment.createWithButtons(
                    titleRes = -1,
                    textRes = R.string.local_backup_pro,
                    buttonRes = R.string.full_version,
                    buttonTwoRes = R.string.close
                )
                alertF.imageResId = R.drawable.pro_popup
                alertF.setPositiveListener { view ->
                    viewBinding.localCheck.setOnCheckedChangeListener { _, _ -> }
                    viewBinding.localCheck.isChecked = false
                    setLocalBackupListener()
                    context.logAction("pro_view", "localBackup")
                    ProActivity.start(
                        context,
                        "localBackup",
                    )
                }
                alertF.setSecondaryListener { view ->
                    viewBinding.localCheck.setOnCheckedChangeListener { _, _ -> }
                    viewBinding.localCheck.isChecked = false
                    setLocalBackupListener()
                    context.logAction("pro_view", "cancel_localBackup")
                }
                alertF.show(supportFragmentManager, "Alert")
            } else if (!checked) {
                settings.localBackupEnable = checked
                UserDataManager.save()
                getMasareefApp().firebaseAnalytics.setUserProperty(
                    "localBackupEnabled",
                    (settings.localBackupEnable == true).toString()
                )
            } else {
                // A request is needed only when WRITE_EXTERNAL_STORAGE is denied and, on T or
                // later, ACCESS_MEDIA_LOCATION is also denied. On T with media location granted,
                // this is false and backup is enabled directly. Below T without write access, only
                // the write permission is requested.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && (!SdkVersion.isAtLeastT()
                            || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_MEDIA_LOCATION) != PackageManager.PERMISSION_GRANTED)
                ) {
                    if (SdkVersion.isAtLeastT()) {
                        if (SdkVersion.isAtLeastR()) {
                            // All three requests use 2432, so the outcome returns to
                            // onRequestPermissionsResult, which either enables local backup or
                            // resets the switch.
                            ActivityCompat.requestPermissions(
                                this,
                                arrayOf(Manifest.permission.ACCESS_MEDIA_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                2432
                            )
                        } else {
                            ActivityCompat.requestPermissions(
                                this,
                                arrayOf(Manifest.permission.ACCESS_MEDIA_LOCATION),
                                2432
                            )
                        }
                    } else {
                        ActivityCompat.requestPermissions(
                            this,
                            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            2432
                        )
                    }
                } else {
                    enableLocalBackup()
                }
            }
        }
    }

    private fun onDataBackupRowClick(view: View) {
        // Flipping the switch goes through its change listener, so a row tap has the same effect
        // as tapping the switch.
        viewBinding.backupCheck.isChecked = !viewBinding.backupCheck.isChecked
    }

    private fun onDataBackupToggled(button: CompoundButton, checked: Boolean) {
        val settings = UserDataManager.getUser()
        // The folder name is regenerated on both enable and disable.
        settings.dataBackupFolderName = "MasareefApp_" + Date().time
        settings.dataBackEnabled = checked
        getMasareefApp().firebaseAnalytics.setUserProperty("backupEnabled", checked.toString())
        UserDataManager.save()
        if (checked) {
            // loadPending is cleared before signIn. The base class's sign-in flow then continues
            // to its backup callbacks.
            loadPending = false
            signIn()
        } else {
            signOut()
            // Turning cloud backup off also unchecks Wi-Fi-only, which runs onWifiOnlyToggled and
            // persists false.
            viewBinding.wifiCheck.isChecked = false
        }
    }

    private fun onWifiRowClick(view: View) {
        viewBinding.wifiCheck.isChecked = !viewBinding.wifiCheck.isChecked
    }

    private fun onLocalBackupRowClick(view: View) {
        viewBinding.localCheck.isChecked = !viewBinding.localCheck.isChecked
    }

    private fun onRestoreRowClick(view: View) = startRestore()

    private fun onLocalBackupSetupClick(view: View) {
        val alertF = AlertDialogFragment.createWithButtons(
            titleRes = -1,
            textRes = R.string.local_backup_message,
            buttonRes = R.string.continue_w,
            buttonTwoRes = R.string.close
        )
        alertF.setPositiveListener { view ->
            openFolderPicker(4444)
        }
        alertF.show(supportFragmentManager, "Alert")
    }

    private fun onWifiOnlyToggled(button: CompoundButton, checked: Boolean) {
        val settings = UserDataManager.getUser()
        settings.dataBackOnWifiOnly = checked
        UserDataManager.save()
        // Turning Wi-Fi-only on forces cloud backup on, and this runs onDataBackupToggled and
        // signs in if backup was off. The links cannot loop: backup off sets Wi-Fi off, and Wi-Fi
        // off leaves backup untouched.
        if (checked) {
            viewBinding.backupCheck.isChecked = true
        }
    }

    private fun onBackupNowClick(view: View) {
        val settings = UserDataManager.getUser()
        settings.dataBackEnabled = true
        // Zeroes versionLastUpdate of entry 0 in dataBackups when that entry exists. Nothing is
        // done when it is null.
        settings.dataBackups[0]?.versionLastUpdate = 0
        UserDataManager.save()
        // If the switch was off, this also runs onDataBackupToggled before the explicit signIn
        // below.
        viewBinding.backupCheck.isChecked = true
        viewBinding.loader.visibility = View.VISIBLE
        signIn()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        setSupportActionBar(viewBinding.toolbar)
        setupToolbar(viewBinding.toolbar)
        val settings = UserDataManager.getUser()
        // Each initial isChecked is set before its listener is attached, so restoring saved state
        // neither saves nor signs in.
        viewBinding.backupCheck.isChecked = settings.dataBackEnabled
        viewBinding.backupCheck.setOnCheckedChangeListener { button, checked -> onDataBackupToggled(button, checked) }
        viewBinding.wifiCheck.isChecked = settings.dataBackOnWifiOnly
        viewBinding.wifiCheck.setOnCheckedChangeListener { button, checked -> onWifiOnlyToggled(button, checked) }
        val localBackEnabled = settings.localBackupEnable ?: false
        // The local switch shows on only if the stored flag is true and the storage permission is
        // still granted. The analytics property below uses the stored flag alone.
        viewBinding.localCheck.isChecked =
            localBackEnabled
                    && (
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            || (SdkVersion.isAtLeastT()
                            && ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_MEDIA_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED))
        getMasareefApp().firebaseAnalytics.setUserProperty("localBackupEnabled", localBackEnabled.toString())
        setLocalBackupListener()
        viewBinding.backupSwitchContainer.setOnClickListener { view -> onDataBackupRowClick(view) }
        viewBinding.wifiSwitchContainer.setOnClickListener { view -> onWifiRowClick(view) }
        viewBinding.localSwitchContainer.setOnClickListener { view -> onLocalBackupRowClick(view) }
        viewBinding.restoreBackup.setOnClickListener { view -> onRestoreRowClick(view) }
        if (intent.getBooleanExtra("restore", false)) {
            viewBinding.togglesContainer.visibility = View.GONE
            // callOnClick routes through onRestoreRowClick, so a launch with restore set goes
            // straight into startRestore.
            viewBinding.restoreBackup.callOnClick()
        }

        // The folder row appears only on T or later once a folder URI is stored.
        viewBinding.localDirectoryContainer.visibility =
            if (!SdkVersion.isAtLeastT() || settings.verifiedStoragePath.isNullOrEmpty()) View.GONE else View.VISIBLE
        viewBinding.localDirectoryContainer.setOnClickListener { view -> onLocalBackupSetupClick(view) }
        viewBinding.syncDataNow.setOnClickListener { view -> onBackupNowClick(view) }
    }


    private fun openFolderPicker(requestCode: Int) {
        // The system tree picker returns through onActivityResult, and the request code tells
        // which caller opened it.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
        startActivityForResult(intent, requestCode)
    }


    private fun startRestore() {
        val settings = UserDataManager.getUser()
        // On T or later, with local backup on but no folder chosen, the user is asked to pick one
        // first. Picking leads through 3333 to a restore with that URI, and closing starts the
        // restore with a null path.
        if (settings.localBackupEnable == true
            && SdkVersion.isAtLeastT() && settings.verifiedStoragePath.isNullOrEmpty()
        ) {
            val alertF = AlertDialogFragment.createWithButtons(
                titleRes = -1,
                textRes = R.string.local_backup_message,
                buttonRes = R.string.continue_w,
                buttonTwoRes = R.string.close
            )
            alertF.setPositiveListener { view ->
                openFolderPicker(3333)
            }
            alertF.setSecondaryListener { view ->
                DataRestoreActivity.start(this, true, null)
            }
            alertF.show(supportFragmentManager, "Alert")
        } else
            DataRestoreActivity.start(this, true, null)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 2432) {
            // One granted entry is enough. On T, granting media location while denying write
            // access still enables local backup.
            if (grantResults.any { it == PackageManager.PERMISSION_GRANTED })
                enableLocalBackup()
            else
                runOnUiThread(this::resetLocalBackupSwitch)
        }
    }

    private fun resetLocalBackupSwitch() {
        // This uses the same detach, uncheck, reattach order as the pro dialog, so the reset does
        // not trigger the permission flow again.
        viewBinding.localCheck.setOnCheckedChangeListener { compoundButton: CompoundButton, b: Boolean ->
            // Do nothing.
        }
        viewBinding.localCheck.isChecked = false
        setLocalBackupListener()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        super.onActivityResult(requestCode, resultCode, resultData)

        if ((requestCode == 3333 || requestCode == 4444) && resultCode == Activity.RESULT_OK) {
            val treeUri: Uri? = resultData?.data

            // Only read access is persisted, which keeps the tree URI readable after the app
            // restarts.
            treeUri?.let {
                contentResolver.takePersistableUriPermission(
                    it,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }

            val settings = UserDataManager.getUser()
            // When the result carries no data, this stores null and clears any previously verified
            // path.
            settings.verifiedStoragePath = treeUri?.toString()
            UserDataManager.save()

            // Code 4444 only stores the folder, while 3333 continues the restore that startRestore
            // began.
            if (requestCode == 3333) {
                DataRestoreActivity.start(this, true, treeUri?.toString())
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // loadPending is cleared every time the screen becomes visible, as well as before each
        // sign-in.
        loadPending = false
    }
}
