/*
 * Tests the export actions on the home screen and the stats screen. Two transactions from March
 * 2024 are seeded in a Cash wallet, and mediaStoreWrites collects the bytes written for each saved
 * file. The monthly export counter is stored in preferences under monthKey, which is built from
 * the current date, not from the month of the transactions. The tests set this counter to reach or
 * stay under proConfig.maxExporting. AppHarness.reset() runs after every test, including the one
 * that calls setPro(true).
 */
package com.meldaren.masareef.export

import android.Manifest
import android.content.Intent
import android.view.View
import app.ui.dialog.AlertDialogFragment
import app.util.DateUtils
import com.meldaren.masareef.R
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.stats.AppHarness
import com.meldaren.masareef.stats.AppHarness.app
import com.meldaren.masareef.stats.AppHarness.day
import com.meldaren.masareef.stats.AppHarness.mediaStoreWrites
import com.meldaren.masareef.stats.AppHarness.nextStarted
import com.meldaren.masareef.stats.AppHarness.pickFromSheet
import com.meldaren.masareef.stats.AppHarness.row
import com.meldaren.masareef.stats.AppHarness.seeded
import com.meldaren.masareef.stats.AppHarness.settle
import com.meldaren.masareef.stats.AppHarness.shownDialog
import com.meldaren.masareef.stats.AppHarness.texts
import com.meldaren.masareef.stats.AppHarness.transaction
import com.meldaren.masareef.stats.AppHarness.waitFor
import com.meldaren.masareef.stats.AppHarness.wallet
import com.meldaren.masareef.ui.activities.HomeActivity
import com.meldaren.masareef.ui.activities.data.DetailedStatsActivity
import com.meldaren.masareef.ui.activities.data.TransactionsActivity
import jxl.Workbook
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

/** Exporting the shown transactions to Excel or PDF, the full PDF report, and their limits. */
@RunWith(RobolectricTestRunner::class)
class ExportTest {
    @After
    fun reset() = AppHarness.reset()

    /**
     * A getter, so the key is built from the current date each time it is read.
     */
    private val monthKey get() = DateUtils.formatMonthYear(Date())

    private fun twoTransactions() {
        seeded()
        val cash = wallet("Cash", 500.0)
        transaction(-40.0, 3, cash, day(2024, 3, 5), notes = "Lunch")
        // One expense of 40 and one income of 300 in the same wallet; their notes are what the
        // Excel check reads back.
        transaction(300.0, 1, cash, day(2024, 3, 1), notes = "March salary")
    }

    private fun homeWithTransactions(): HomeActivity {
        twoTransactions()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The test waits until the view model holds both transactions, so the export has rows to
        // write.
        waitFor("the shown transactions") { home.viewModel.transactions?.size == 2 }
        return home
    }

    private fun dialogText(home: HomeActivity) = texts(shownDialog(home).requireView())

    @Test
    fun homeExportWritesTheShownTransactionsToAnExcelFile() {
        val home = homeWithTransactions()
        // The map is taken before the export starts, so the write that follows is recorded in it.
        val written = mediaStoreWrites()

        home.viewBinding.saveFileAction.performClick()
        // Sheet row 0 gives the Excel export.
        pickFromSheet(home, 0)
        waitFor("the saved file") { written.values.any { it.size() > 0 } }
        settle()

        assertTrue(dialogText(home).contains(app.getString(R.string.file_saved_with_filter)))
        val sheet = Workbook.getWorkbook(written.values.single { it.size() > 0 }.toByteArray().inputStream()).getSheet(0)
        // There are three rows: a header and the two transactions. Column 0 of rows 1 and 2 holds
        // the notes, and they are compared as a set so their order does not matter.
        assertEquals(3, sheet.rows)
        assertEquals(setOf("Lunch", "March salary"), (1..2).map { sheet.getCell(0, it).contents }.toSet())
        // One successful export sets this month's counter to 1 and adds one to savedExcelCount.
        assertEquals(1, UserDataManager.getPreferences().getInt(monthKey, 0))
        assertEquals(1, UserDataManager.getUser().savedExcelCount)
    }

    @Test
    fun freeUsersExportMaxExportingFilesAMonthAndTheFullReportOnlyWithPro() {
        val home = homeWithTransactions()
        val written = mediaStoreWrites()
        val max = UserDataManager.getUser().appConfiguration.appBehavior.proConfig.maxExporting
        // Setting the counter to the limit makes the next click show the exceeded message, and no
        // sheet is opened.
        UserDataManager.getPreferences().edit().putInt(monthKey, max).apply()

        home.viewBinding.saveFileAction.performClick()
        assertTrue(dialogText(home).contains(app.getString(R.string.exceeded_data_export_max_pro)))
        assertNull(home.bottomSheetDialog)
        shownDialog(home).dismiss()
        // A negative remote limit takes exporting off the Pro features.
        UserDataManager.getUser().appConfiguration.appBehavior.proConfig.maxExporting = -1
        home.viewBinding.saveFileAction.performClick()
        settle(3)
        assertTrue(home.bottomSheetDialog!!.isShowing)
        home.dismissSheet()
        // The limit is put back before the full report check.
        UserDataManager.getUser().appConfiguration.appBehavior.proConfig.maxExporting = max

        UserDataManager.getPreferences().edit().putInt(monthKey, 0).apply()
        home.viewBinding.saveFileAction.performClick()
        // Row 2 is the full report. Without Pro it only shows a dialog about the full report, and
        // nothing is written.
        pickFromSheet(home, 2)
        assertTrue(dialogText(home).contains(app.getString(R.string.full_report)))
        assertTrue(written.isEmpty())
        shownDialog(home).dismiss()

        AppHarness.setPro(true)
        home.viewBinding.saveFileAction.performClick()
        pickFromSheet(home, 2)
        waitFor("the saved report") { written.values.any { it.size() > 0 } }
        // Every PDF file starts with "%PDF-", so the first five bytes identify the saved report.
        assertEquals("%PDF-", String(written.values.single().toByteArray().copyOf(5)))
        assertEquals(1, UserDataManager.getPreferences().getInt(monthKey, 0))
    }

    @Test
    fun statsScreenSavesItsTransactionsAsPdf() {
        twoTransactions()
        // The permission is granted before the screens open, so saving from the stats screen can
        // go ahead.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_MEDIA_LOCATION)
        val written = mediaStoreWrites()
        // The date extras span 1 March 2024 at hour 0 to 31 March at hour 23, which takes in both
        // seeded transactions.
        val list = Robolectric.buildActivity(TransactionsActivity::class.java, Intent(app, TransactionsActivity::class.java)
            .putExtra("startDate", day(2024, 3, 1, 0).time).putExtra("endDate", day(2024, 3, 31, 23).time)).setup().get()
        waitFor("the listed transactions") { list.viewBinding.transactionsRecycler.adapter != null }
        list.viewBinding.statsAction.performClick()
        val stats = Robolectric.buildActivity(DetailedStatsActivity::class.java, nextStarted(list)).setup().get()
        waitFor("the stats list") { stats.viewBinding.recyclerView.adapter != null }

        // The stats screen keeps to the same monthly limit.
        val max = UserDataManager.getUser().appConfiguration.appBehavior.proConfig.maxExporting
        UserDataManager.getPreferences().edit().putInt(monthKey, max).apply()
        row(stats.viewBinding.recyclerView, 0).findViewById<View>(R.id.save_file_action).performClick()
        assertTrue(texts(shownDialog(stats).requireView()).contains(app.getString(R.string.exceeded_data_export_max_pro)))
        shownDialog(stats).dismiss()

        // One below the limit still allows an export. Saving it as PDF (sheet row 1) raises the
        // counter to exactly max.
        UserDataManager.getPreferences().edit().putInt(monthKey, max - 1).apply()
        row(stats.viewBinding.recyclerView, 0).findViewById<View>(R.id.save_file_action).performClick()
        pickFromSheet(stats, 1)
        waitFor("the saved file") { written.values.any { it.size() > 0 } }
        settle()

        assertEquals("%PDF-", String(written.values.single().toByteArray().copyOf(5)))
        assertEquals(max, UserDataManager.getPreferences().getInt(monthKey, 0))
        // A successful save ends with an AlertDialogFragment that shows the file_saved message.
        assertTrue(shownDialog(stats) is AlertDialogFragment)
        assertTrue(texts(shownDialog(stats).requireView()).contains(app.getString(R.string.file_saved)))
    }
}
