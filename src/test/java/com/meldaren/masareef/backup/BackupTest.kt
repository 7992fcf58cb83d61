/*
 * Exercises the older backup screen and the Pro gate on the newer one. Each test seeds the
 * database and opens a screen from a plain host activity, using the intent that its start helper
 * fires. It then clicks rows, answers any sign-in request with signInFrom, and polls with waitFor
 * until the backup file appears. Each backup file is decrypted and parsed so its content can be
 * compared. AppHarness.reset restores the shared app state after each test.
 */
package com.meldaren.masareef.backup

import android.Manifest
import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.CompoundButton
import com.google.gson.Gson
import com.meldaren.masareef.R
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.model.BackupData
import com.meldaren.masareef.backup.BackupHarness.driveBackups
import com.meldaren.masareef.backup.BackupHarness.signInFrom
import com.meldaren.masareef.stats.AppHarness
import com.meldaren.masareef.stats.AppHarness.app
import com.meldaren.masareef.stats.AppHarness.background
import com.meldaren.masareef.stats.AppHarness.day
import com.meldaren.masareef.stats.AppHarness.db
import com.meldaren.masareef.stats.AppHarness.nextStarted
import com.meldaren.masareef.stats.AppHarness.seeded
import com.meldaren.masareef.stats.AppHarness.settle
import com.meldaren.masareef.stats.AppHarness.shownDialog
import com.meldaren.masareef.stats.AppHarness.texts
import com.meldaren.masareef.stats.AppHarness.transaction
import com.meldaren.masareef.stats.AppHarness.waitFor
import com.meldaren.masareef.stats.AppHarness.wallet
import com.meldaren.masareef.manager.getReportDirectory
import com.meldaren.masareef.ui.activities.data.DataBackupActivity
import com.meldaren.masareef.ui.activities.data.DataBackupActivityV2
import normerio.BackupCipher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File

/** Backing the data up to Drive (the stand-in's folder) and, for Pro, to a local file. */
@RunWith(RobolectricTestRunner::class)
class BackupTest {
    @After
    fun reset() = AppHarness.reset()

    private fun openBackupScreen(): DataBackupActivity {
        // start launches from an activity, so a bare host is built first. nextStarted then returns
        // the intent that start queued.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DataBackupActivity.start(host, false)
        return Robolectric.buildActivity(DataBackupActivity::class.java, nextStarted(host)).setup().get()
    }

    @Test
    fun backupNowSignsInAndWritesTheDataToDrive() {
        seeded()
        val cash = wallet("Cash", 500.0)
        transaction(-40.0, 3, cash, day(2024, 3, 5), notes = "Lunch")

        val screen = openBackupScreen()
        // This click asks for sign-in first; nothing is written until signInFrom answers the
        // pending request.
        screen.viewBinding.syncDataNow.performClick()
        signInFrom(screen)
        // The daily file is named after the user's backup folder name plus ".masareef", so the
        // test waits for this exact file rather than for any file.
        val daily = "${UserDataManager.getUser().dataBackupFolderName}.masareef"
        // The upload runs off the main thread, so the test polls for it. Comparing with == true
        // also treats a missing file or a null list as not ready.
        waitFor("the daily backup on Drive") { driveBackups()[daily]?.transactions?.isNotEmpty() == true }
        settle()

        val backup = driveBackups()[daily]!!
        assertEquals(listOf("Lunch"), backup.transactions.map { it.notes })
        assertEquals(listOf("Cash"), backup.wallets.map { it.name })
        // The backup holds every category, seeded ones included, so its count is compared with the
        // whole table.
        assertEquals(background { db.categoryDao.getAll().size }, backup.categories.size)
        assertTrue(UserDataManager.getUser().dataBackEnabled)
        assertTrue(texts(shownDialog(screen).requireView()).contains(app.getString(R.string.synced_data)))
    }

    @Test
    fun localBackupIsForProUsersOnly() {
        seeded()
        wallet("Cash", 500.0)
        // Granted before the screen opens, so the permission is already held when local backup is
        // first tried.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_MEDIA_LOCATION)
        val screen = openBackupScreen()

        screen.viewBinding.localSwitchContainer.performClick()
        val upsell = shownDialog(screen)
        assertTrue(texts(upsell.requireView()).contains(app.getString(R.string.local_backup_pro)))
        upsell.requireView().findViewById<View>(R.id.btn2).performClick()
        settle()
        assertFalse(screen.viewBinding.localCheck.isChecked)
        // Comparing with != true also accepts null, the value when the setting was never stored.
        assertTrue(UserDataManager.getUser().localBackupEnable != true)

        // The same click again, now as Pro: this time the backup is written to a local file.
        AppHarness.setPro(true)
        screen.viewBinding.localSwitchContainer.performClick()
        // The path is the report directory, then a folder named after the app, then the backup
        // folder name with ".masareef".
        val local = File(app.getReportDirectory(), app.getString(R.string.app_name) + "/" + UserDataManager.getUser().dataBackupFolderName + ".masareef")
        // length() returns 0 for a missing file, so this waits until the file exists and has
        // content.
        waitFor("the local backup") { local.length() > 0 }
        assertTrue(UserDataManager.getUser().localBackupEnable == true)
        // The file holds BackupCipher text wrapping the Gson JSON. Decrypting and parsing it shows
        // that it is a complete backup.
        val backup = Gson().fromJson(BackupCipher.decrypt(local.readText()), BackupData::class.java)
        assertEquals(listOf("Cash"), backup.wallets.map { it.name })
    }

    @Test
    fun wifiOnlyBackupWaitsForWifi() {
        seeded()
        wallet("Cash", 500.0)
        val network = app.getSystemService(ConnectivityManager::class.java)
        // Replaces the active network with a connected one of the given type.
        fun connect(type: Int) = shadowOf(network).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED))
        // The device starts on mobile data, so the Wi-Fi only setting must hold the upload back.
        connect(ConnectivityManager.TYPE_MOBILE)
        val screen = openBackupScreen()

        // Wi-Fi only also turns the backup on, which signs in.
        screen.viewBinding.wifiSwitchContainer.performClick()
        signInFrom(screen)
        settle(30)
        assertTrue(UserDataManager.getUser().dataBackEnabled && UserDataManager.getUser().dataBackOnWifiOnly)
        // No backup in the folder contains wallets, so nothing with data was uploaded over mobile
        // data.
        assertTrue(driveBackups().values.none { it.wallets != null })

        // Once on Wi-Fi, the next manual sync uploads the data.
        connect(ConnectivityManager.TYPE_WIFI)
        screen.viewBinding.syncDataNow.performClick()
        waitFor("the backup on Wi-Fi") { driveBackups().values.any { it.wallets?.map { w -> w.name } == listOf("Cash") } }
    }

    @Test
    fun newBackupScreenOffersLocalBackupOnlyToPro() {
        seeded()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DataBackupActivityV2.start(host, false)
        val screen = Robolectric.buildActivity(DataBackupActivityV2::class.java, nextStarted(host)).setup().get()
        val switch = screen.findViewById<CompoundButton>(R.id.local_backup_switch)

        screen.findViewById<View>(R.id.local_backup_row).performClick()
        val upsell = shownDialog(screen)
        // The newer screen's upsell shows a different string from the older screen's.
        assertTrue(texts(upsell.requireView()).contains(app.getString(R.string.android_12_restore_device_same)))
        upsell.requireView().findViewById<View>(R.id.btn2).performClick()
        settle()
        assertFalse(switch.isChecked)
        assertTrue(UserDataManager.getUser().localBackupEnable != true)
    }
}
