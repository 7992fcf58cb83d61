/*
 * Checks that restoring a Drive backup or a local file returns the database to its backed-up
 * state. The first test backs up through the older screen, changes the data, restores through the
 * restore list and compares snapshots. The second writes two encrypted local files by hand, one
 * with no transactions, and reaches the restore list from the newer restore screen.
 * pickBackupAndRestore is shared: it waits for the list, taps the first row, confirms and waits
 * for the success message.
 */
package com.meldaren.masareef.backup

import android.Manifest
import android.app.Activity
import android.view.View
import com.google.gson.Gson
import com.meldaren.masareef.R
import com.meldaren.masareef.backup.BackupHarness.driveBackups
import com.meldaren.masareef.backup.BackupHarness.signInFrom
import com.meldaren.masareef.data.database.entities.Category
import com.meldaren.masareef.manager.getReportDirectory
import com.meldaren.masareef.model.BackupData
import com.meldaren.masareef.stats.AppHarness
import com.meldaren.masareef.stats.AppHarness.app
import com.meldaren.masareef.stats.AppHarness.background
import com.meldaren.masareef.stats.AppHarness.day
import com.meldaren.masareef.stats.AppHarness.db
import com.meldaren.masareef.stats.AppHarness.nextStarted
import com.meldaren.masareef.stats.AppHarness.row
import com.meldaren.masareef.stats.AppHarness.seeded
import com.meldaren.masareef.stats.AppHarness.settle
import com.meldaren.masareef.stats.AppHarness.shownDialog
import com.meldaren.masareef.stats.AppHarness.texts
import com.meldaren.masareef.stats.AppHarness.transaction
import com.meldaren.masareef.stats.AppHarness.waitFor
import com.meldaren.masareef.stats.AppHarness.wallet
import com.meldaren.masareef.ui.activities.data.DataBackupActivity
import com.meldaren.masareef.ui.activities.data.DataRestoreActivity
import com.meldaren.masareef.ui.activities.data.DataRestoreActivityV2
import normerio.BackupCipher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Date

/** Restoring a backup replaces the data with the backed-up transactions, wallets and categories. */
@RunWith(RobolectricTestRunner::class)
class RestoreTest {
    @After
    fun reset() = AppHarness.reset()

    private fun pickBackupAndRestore(screen: DataRestoreActivity) {
        // The list fills asynchronously, so the test polls until an entry appears.
        waitFor("a listed backup") { screen.filesAdapter.itemCount > 0 }
        // Row 0 is tapped. In the local test, only one backup is listed.
        row(screen.binding.filesRecyclerView, 0).performClick()
        shownDialog(screen).requireView().findViewById<View>(R.id.btn1).performClick()
        waitFor("the restore to finish") {
            // The success text may appear in any fragment, so each fragment's view is searched. A
            // fragment without a view counts as not finished.
            screen.supportFragmentManager.fragments.any { it.view?.let { v -> texts(v).contains(app.getString(R.string.successful_restore)) } == true }
        }
    }

    /**
     * Sets ignore order and ids, so rows that the restore inserts again with new ids still compare
     * equal. As a side effect, two transactions with the same notes and amount count once.
     */
    private fun snapshot() = background {
        Triple(db.transactionDao.getAll().map { it.notes to it.amount }.toSet(), db.walletDao.getAll().map { it.name }.toSet(),
            db.categoryDao.getAll().map { it.name }.toSet())
    }

    @Test
    fun aDriveBackupRestoresTheSameTransactionsWalletsAndCategories() {
        seeded()
        val cash = wallet("Cash", 500.0)
        // insert returns a Long; toInt turns it into the Int category id that transaction takes.
        val groceries = background { db.categoryDao.insert(Category(0, "Groceries", 2, "", 3, 0.0, "")).toInt() }
        transaction(-40.0, groceries, cash, day(2024, 3, 5), notes = "Lunch")
        val salary = transaction(300.0, 1, cash, day(2024, 3, 1), notes = "March salary")
        // Taken before the backup, so it is the state the restore must bring back.
        val backedUp = snapshot()

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DataBackupActivity.start(host, false)
        val backupScreen = Robolectric.buildActivity(DataBackupActivity::class.java, nextStarted(host)).setup().get()
        backupScreen.viewBinding.syncDataNow.performClick()
        signInFrom(backupScreen)
        // size == 2 waits until both transactions are in an uploaded file.
        waitFor("the backup on Drive") { driveBackups().values.any { it.transactions?.size == 2 } }
        settle()

        // Changes made after the backup are undone by the restore.
        background {
            // One transaction and one category are removed here, and a wallet is added below. The
            // final equality check fails if any of these changes survives the restore.
            db.transactionDao.delete(salary)
            db.categoryDao.delete(db.categoryDao.getById(groceries))
        }
        wallet("Bank", 900.0)
        backupScreen.viewBinding.restoreBackup.performClick()
        // The restore screen is started by the backup screen; its intent is taken and built by
        // hand.
        val restore = Robolectric.buildActivity(DataRestoreActivity::class.java, nextStarted(backupScreen)).setup().get()
        pickBackupAndRestore(restore)

        assertEquals(backedUp, snapshot())
    }

    @Test
    fun aLocalBackupRestoresWithItsMissingContactAndEmptyBackupsAreNotListed() {
        seeded()
        val cash = wallet("Cash", 500.0)
        // The contact fields are set on the returned object, and this object is what goes into the
        // backup below.
        val lent = transaction(-40.0, 54, cash, day(2024, 3, 5), notes = "Lent to Sami").apply { contact_id = 7; contact_name = "Sami" }
        // The backup time comes first, then the one transaction, three empty lists, and every
        // wallet and category.
        val local = background { BackupData(Date().time, listOf(lent), emptyList(), emptyList(), emptyList(), db.walletDao.getAll(), db.categoryDao.getAll()) }
        val folder = File(app.getReportDirectory(), app.getString(R.string.app_name)).apply { mkdirs() }
        // Written as the local backup writes them.
        File(folder, "MasareefApp_1.masareef").writeText(BackupCipher.encrypt(Gson().toJson(local)))
        // The second file has no transactions and is 3,600,000 ms (one hour) older.
        File(folder, "MasareefApp_2.masareef").writeText(BackupCipher.encrypt(Gson().toJson(local.copy(transactions = emptyList(), backupTime = Date().time - 3_600_000))))
        // Every transaction is deleted, so the only way the row can come back is through the
        // restore.
        background { db.transactionDao.deleteAll(db.transactionDao.getAll()) }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_MEDIA_LOCATION)

        // The newer restore screen forwards a local restore to the restore list, also when the
        // user declines to pick a folder.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        host.startActivity(android.content.Intent(host, DataRestoreActivityV2::class.java))
        val chooser = Robolectric.buildActivity(DataRestoreActivityV2::class.java, nextStarted(host)).setup().get()
        chooser.findViewById<View>(R.id.local_button).performClick()
        // btn2 declines the folder picker; the screen still goes on to the restore list.
        shownDialog(chooser).requireView().findViewById<View>(R.id.btn2).performClick()
        val restore = Robolectric.buildActivity(DataRestoreActivity::class.java, nextStarted(chooser)).setup().get()
        waitFor("the local backups") { restore.filesAdapter.itemCount > 0 }
        settle()
        // Exactly one entry is listed: the backup without transactions is left out.
        assertEquals(1, restore.filesAdapter.itemCount)
        pickBackupAndRestore(restore)

        val restored = background { db.transactionDao.getAll().single() }
        assertEquals("Lent to Sami", restored.notes)
        // After the restore, the contact that the transaction points to exists with its name from
        // the backup.
        assertEquals("Sami", background { db.contactDao.getById(restored.contact_id!!) }.name)
    }
}
