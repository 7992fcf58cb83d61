/*
 * Runs the newer backup screen's backup-now path through to the uploaded file. Notification
 * permission is granted and the active network is given cellular transport with the internet and
 * validated capabilities. The screen is then opened from a host activity, its button is clicked
 * and the sign-in is answered. The test polls the backup folder for the daily file, then checks
 * its transaction notes and the account last signed in.
 */
package com.meldaren.masareef.backup

import android.Manifest
import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.meldaren.masareef.R
import com.meldaren.masareef.backup.BackupHarness.driveBackups
import com.meldaren.masareef.backup.BackupHarness.signInFrom
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.stats.AppHarness.app
import com.meldaren.masareef.stats.AppHarness.day
import com.meldaren.masareef.stats.AppHarness.nextStarted
import com.meldaren.masareef.stats.AppHarness.seeded
import com.meldaren.masareef.stats.AppHarness.transaction
import com.meldaren.masareef.stats.AppHarness.waitFor
import com.meldaren.masareef.stats.AppHarness.wallet
import com.meldaren.masareef.ui.activities.data.DataBackupActivityV2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The newer backup screen: the backup runs as BackupWorker. WorkManager is bound to the first
 * application of a process, so this class holds this one test.
 */
@RunWith(RobolectricTestRunner::class)
class BackupWorkerTest {
    @Test
    fun newBackupScreenRunsTheBackupWorkerAfterSigningIn() {
        seeded()
        val cash = wallet("Cash", 500.0)
        transaction(-40.0, 3, cash, day(2024, 3, 5), notes = "Lunch")
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // A connected network that the system has validated, as WorkManager asks for.
        val network = app.getSystemService(ConnectivityManager::class.java)
        // The capabilities are attached to the shadow's active network, the same network the app
        // will query.
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance().apply {
            shadowOf(this).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DataBackupActivityV2.start(host, false)
        val screen = Robolectric.buildActivity(DataBackupActivityV2::class.java, nextStarted(host)).setup().get()
        screen.findViewById<View>(R.id.backup_now_button).performClick()
        // The click waits on the sign-in request; answering it lets the backup go ahead.
        signInFrom(screen)

        val daily = "${UserDataManager.getUser().dataBackupFolderName}.masareef"
        // The worker runs on its own threads, so the test polls. A missing file or a null list
        // counts as not yet written.
        waitFor("the backup on Drive") { driveBackups()[daily]?.transactions?.isNotEmpty() == true }
        assertEquals(listOf("Lunch"), driveBackups()[daily]!!.transactions.map { it.notes })
        // The account that signInFrom returned is remembered as the last one signed in.
        assertEquals("local@device", GoogleSignIn.getLastSignedInAccount(app)?.email)
    }

}
