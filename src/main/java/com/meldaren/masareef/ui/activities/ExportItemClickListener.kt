/*
 * Runs an export chosen from a bottom sheet and offers to open the result. The sheet position
 * picks the work: 0 writes the transactions to an Excel file, 1 to a PDF, 2 builds a PDF report
 * for pro users only, and any other position opens a file in the report directory. Exports run
 * inside doAsync; a successful one bumps a per-month counter in preferences and the user's
 * savedExcelCount, then a dialog on the UI thread offers to open the file. The loader shown at the
 * start is hidden on every path, by the result block, by the pro prompt or by openExportedFile.
 */
package com.meldaren.masareef.ui.activities

import com.meldaren.masareef.manager.exportPdfReport
import com.meldaren.masareef.manager.exportTransactionsToPdf
import com.meldaren.masareef.manager.exportTransactionsToXls
import com.meldaren.masareef.manager.getReportDirectory
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.content.FileProvider
import app.ui.dialog.AlertDialogFragment
import app.util.DateUtils
import app.util.getMasareefApp
import app.util.showMessageDialog
import com.meldaren.masareef.R
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.manager.logAction
import listener.OnItemClickListener
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.io.File
import java.util.Date

class ExportItemClickListener(
        private val activity: HomeActivity,
        private val userDataManager: UserDataManager
) : OnItemClickListener() {

    override fun onItemClick(position: Int, item: Any) {
            val dialog = activity.bottomSheetDialog
            dialog?.dismiss()
        // The interstitial uses the transactions_form_i entry of the user's ad configuration.
        activity.showInterstitial(userDataManager.getUser().adsConfiguration.transactions_form_i)
        // Shown before the background work starts; each later branch hides it again.
        activity.viewBinding.loader.visibility = View.VISIBLE
        activity.getMasareefApp().logAction("export_date", position.toString())

        doAsync {
            var savedLink: Uri? = null
            if (position == 0) {
                // The file name is the current day and time joined by an underscore, with '/' and
                // ':' turned into '-' so the name holds no path separators or colons.
                savedLink = activity.exportTransactionsToXls(
                        activity.getMasareefApp(),
                        DateUtils.formatDayMonthYear(Date()).replace("/","-") + "_" +
                        DateUtils.formatTimeWithSeconds(Date()).replace(":","-"),
                        activity.viewModel.transactions!!)
            } else if (position == 1) {
                savedLink = activity.exportTransactionsToPdf(
                        DateUtils.formatDayMonthYear(Date()).replace("/","-") + "_" +
                        DateUtils.formatTimeWithSeconds(Date()).replace(":","-"),
                        activity.viewModel.transactions!!)
            } else if (position == 2) {
                // Non-pro users get the upgrade prompt and leave the block early, skipping the
                // counters and the result dialog.
                if(!UserDataManager.isPro()){
                    activity.runOnUiThread(){
                        showFullReportPrompt(activity)
                    }
                    return@doAsync
                }
                savedLink = activity.exportPdfReport(
                        activity.getMasareefApp(),
                        DateUtils.formatDayMonthYear(Date()).replace("/","-") + "_" +
                        DateUtils.formatTimeWithSeconds(Date()).replace(":","-"),
                        activity.viewModel.transactions!!,
                        activity.viewModel.createFilterData())
            } else {
                // Positions 3 and up export nothing; they only open a file, so the later position
                // < 3 block leaves them out.
                activity.runOnUiThread {
                    openExportedFile(activity)
                }
            }
            if (position < 3) {
                // A null Uri means the export failed, so nothing is counted and the failure
                // message is shown instead.
                if (savedLink != null) {
                    // The preference key is the current month and year, so each month keeps its
                    // own count, starting from 0 the first time that key is read.
                    userDataManager.getPreferences()
                            .edit()
                            .putInt(
                                    DateUtils.formatMonthYear(Date()),
                                    userDataManager.getPreferences().getInt(
                                            DateUtils.formatMonthYear(Date()),
                                            0
                                    ) + 1
                            )
                            .apply()
                    // Incremented for every successful export at positions 0 to 2, PDF ones
                    // included.
                    userDataManager.getUser().savedExcelCount += 1
                    userDataManager.save()
                }
                uiThread {
                    activity.viewBinding.loader.visibility = View.GONE
                    if (savedLink != null) {
                        val alert = AlertDialogFragment.create(
                            R.string.file_saved_with_filter,
                            R.string.continue_w
                        )
                        alert.forceShowAd = false
                        // The click handler gets the sheet position so it can pick the MIME type
                        // for the saved file.
                        alert.positiveListener =
                            View.OnClickListener { openExportedFileIntent(savedLink,position,activity,it) }
                        alert.show(activity.supportFragmentManager, AlertDialogFragment.toString())
                    } else {
                        showMessageDialog(
                            activity,
                            activity.getString(R.string.failed_to_save_file),
                            false
                        )
                    }
                }
            }
        }
    }


    /**
     * Hides the loader itself because the early return in the non-pro path skips the result block
     * that would otherwise do it.
     */
    private fun showFullReportPrompt(activity: HomeActivity) {
        activity.viewBinding.loader.visibility = View.GONE
        val alert =  AlertDialogFragment.createWithButtons(
                -1,
                R.string.full_report,
                R.string.full_version,
                R.string.close
        )
        alert.imageResId = R.drawable.pro_popup
        // Accepting logs the pro view and opens ProActivity with the "fullReport" source; the
        // secondary button only logs "cancel_fullReport".
        alert.positiveListener = View.OnClickListener { openFullReportPurchase(activity,it) }
        alert.secondaryListener = View.OnClickListener { declineFullReport(activity,it) }
        alert.show(activity.supportFragmentManager,"Alert")
    }


    private fun openFullReportPurchase(activity: HomeActivity, v: View){
        activity.logAction( "pro_view","fullReport")
        ProActivity.start(activity,"fullReport")
    }

    private fun declineFullReport(activity: HomeActivity, v: View){
        activity.logAction( "pro_view","cancel_fullReport")
    }

    private fun openExportedFile(activity: HomeActivity) {
        activity.viewBinding.loader.visibility = View.GONE
        val dir = activity.getReportDirectory()

        // The path is the report directory plus the app name taken from string resources.
        val file = File("${dir?.absolutePath}/${activity.getString(R.string.app_name)}")
        // The authority passed here has to match the FileProvider the app declares, or no Uri is
        // produced.
        val uri = FileProvider.getUriForFile(activity.applicationContext, "com.meldaren.masareef.provider",file)

        val target = Intent(Intent.ACTION_VIEW)
        target.setDataAndType(uri, "application/*")
        // The read and write grants let the viewer app open the content Uri, which it could not
        // reach without them.
        target.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION

        // If no app can handle the intent, the exception is printed and the tap does nothing.
        try{
            activity.startActivity(target)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    private fun openExportedFileIntent(uri: Uri?,position: Int, activity: HomeActivity, view: View, ) {
        val target = Intent(Intent.ACTION_VIEW)
        // Position 0 was the Excel export; every other position that reaches here produced a PDF.
        if(position == 0){
            target.setDataAndType(uri, "application/vnd.ms-excel")
        }else{
            target.setDataAndType(uri, "application/pdf")
        }
        target.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        try{
            activity.startActivity(target)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
}
