/*
 * Lets the user choose between restoring from Google Drive and from a local folder, then hands off
 * to DataRestoreActivity and closes itself. The "restore" extra defaults to true and is forwarded
 * on every path. On scoped storage, the local option needs a stored folder URI. If none is stored,
 * the user is offered the document tree picker, and the chosen URI is saved before restoring from
 * it.
 */
package com.meldaren.masareef.ui.activities.data

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.meldaren.masareef.R
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.ui.activities.base.BaseActivity
import app.databinding.DataRestoreBinding
import app.ui.dialog.AlertDialogFragment
import app.util.ActivityUtils
import app.util.SdkVersion

class DataRestoreActivityV2 : BaseActivity() {
    private val binding by lazy { DataRestoreBinding.inflate(layoutInflater) }

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        ActivityUtils.applyWindowColors(this, R.color.colorSecondaryBGTheme, R.color.colorBGTheme)
        binding.driveButton.setOnClickListener {
            // The drive option forwards the incoming "uri" extra unchanged; it is null when none
            // was passed.
            DataRestoreActivity.start(this, intent.getBooleanExtra("restore", true), intent.getStringExtra("uri"))
            finish()
        }
        binding.localButton.setOnClickListener {
            // Cancel in this dialog still starts the restore, but without a folder URI.
            if (SdkVersion.isScopedStorage() && UserDataManager.getUser().verifiedStoragePath.isNullOrEmpty()) {
                val dialog = AlertDialogFragment.createWithButtons(-1, R.string.local_folder_choose_instructions, R.string.choose_folder, R.string.cancel)
                dialog.setPositiveListener { openRestoreFolderPicker() }
                dialog.setSecondaryListener {
                    DataRestoreActivity.start(this, intent.getBooleanExtra("restore", true), null)
                    finish()
                }
                dialog.show(supportFragmentManager, "Alert")
            } else {
                DataRestoreActivity.start(this, intent.getBooleanExtra("restore", true), UserDataManager.getUser().verifiedStoragePath)
                finish()
            }
        }
    }

    private fun openRestoreFolderPicker() {
        startActivityForResult(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 3333)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 3333 && resultCode == Activity.RESULT_OK) {
            val uri: Uri? = data?.data
            // Read access is persisted and the URI stored, so later local restores skip the
            // picker. finish runs only on RESULT_OK, so a cancelled picker leaves this screen
            // open.
            if (uri != null) contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            UserDataManager.getUser().apply { verifiedStoragePath = uri?.toString() }
            UserDataManager.save()
            DataRestoreActivity.start(this, intent.getBooleanExtra("restore", true), uri?.toString())
            finish()
        }
    }
}
