/*
 * Shows a detailed statistics screen for transactions chosen by a FilterData that arrives in the
 * launching Intent, and lets the user drill down, change dates and export. onCreate stores that
 * filter on TransactionsStatsViewModel and calls loadData. loadData queries transactions in the
 * background, observes the resulting LiveData, and for each emission computes stats off the main
 * thread, inserts configured stats actions and rebuilds the RecyclerView adapter. The adapter
 * reports clicks through itemListener, which opens date dialogs, transaction lists or external
 * intents, or starts the permission check that leads to export. Date changes and exports for
 * non-pro users are capped by counters kept in UserDataManager preferences.
 */
package com.meldaren.masareef.ui.activities.data

import com.meldaren.masareef.manager.exportPdfReport
import com.meldaren.masareef.manager.exportTransactionsToPdf
import com.meldaren.masareef.manager.exportTransactionsToXls
import com.meldaren.masareef.manager.logAction
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.Category
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.manager.AdManager
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.model.Action
import com.meldaren.masareef.model.FilterData
import com.meldaren.masareef.model.ProConfig
import com.meldaren.masareef.model.User
import com.meldaren.masareef.ui.activities.ProActivity
import com.meldaren.masareef.ui.activities.ProItems
import com.meldaren.masareef.ui.activities.base.BaseActivity
import com.meldaren.masareef.ui.adapter.TransactionListAdapter2
import com.meldaren.masareef.ui.viewmodels.ComparableValue
import com.meldaren.masareef.ui.viewmodels.TransactionsStatsViewModel
import app.databinding.DetailedStatsBinding
import app.ui.dialog.AlertDialogFragment
import app.ui.dialog.DateRangeDialog
import app.priorities.PriorityItem
import listener.OnItemClickListener
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import app.util.DateUtils
import app.util.SdkVersion
import app.util.formatCurrency
import app.util.getMasareefApp
import app.util.showMessageDialog
import java.util.Calendar
import java.util.Date
import kotlin.math.abs

class DetailedStatsActivity : BaseActivity() {

    /**
     * Inflated lazily, on first use in onCreate's setContentView; the same binding later receives
     * each new adapter in loadData.
     */
    val viewBinding by lazy { DetailedStatsBinding.inflate(layoutInflater) }

    /**
     * Assigned in onCreate before loadData runs. It holds the filter, the latest transactions and
     * the stats that itemListener and the export code read.
     */
    lateinit var viewModel: TransactionsStatsViewModel

    /**
     * The LiveData currently observed. loadData removes its observers before observing a new
     * query, so an earlier query stops pushing results into this screen.
     */
    private var observedTransactions: LiveData<*>? = null

    /**
     * Counter bumped on the main thread for each transactions emission. A background stats result
     * is applied only if its generation still equals this value, so slower, older computations are
     * dropped.
     */
    private var statsGeneration = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        viewModel = ViewModelProvider(this).get(TransactionsStatsViewModel::class.java)
        // The "filterItem" extra is required; launch in the companion always puts it, and the !!
        // throws if the activity is started without it. It must be set before loadData, which
        // queries with it.
        viewModel.filterData = intent?.getParcelableExtra("filterItem")!!

        loadData()

        viewBinding.cancel.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy and passes the "stats" key to AdManager.destroyExpiredAds.
        AdManager.destroyExpiredAds("stats")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 2432 is the request code used by every request in checkStoragePermissionAndExport.
        // Export continues if any of the requested permissions was granted, so on a device asked
        // for both media location and write storage, granting only one is enough.
        if (requestCode == 2432 && grantResults.any { it == PackageManager.PERMISSION_GRANTED }) {
            callSaveExcel()
        }
    }

    /**
     * Passed to each TransactionListAdapter2 built in loadData. Named actions arrive in
     * onItemAction and plain row taps in onItemClick, where the item's runtime type decides what
     * happens.
     */
    val itemListener = object : OnItemClickListener() {
        override fun onItemAction(position: Int, item: Any, action: String) {
            when (action) {
                "setFilterData" -> {
                    // Stops here when a non-pro user has used up their date changes;
                    // canSetStatsDate has already shown the upgrade dialog in that case.
                    if (!canSetStatsDate())
                        return

                    this@DetailedStatsActivity.logAction("change_stats_date", ""
                    )

                    val dateRangeFragment = DateRangeDialog.newInstance(
                        -1, -1, R.string.continue_w, R.string.close
                    )
                    // With no start date on the filter, the dialog is prefilled with the day of
                    // the first and last loaded transaction.
                    if (viewModel.filterData.startDate == null) {
                        dateRangeFragment.startDate = viewModel.transactions?.firstOrNull()?.day
                        dateRangeFragment.endDate = viewModel.transactions?.lastOrNull()?.day
                    }
                    // Runs only if the dialog still has no start date, for example when no
                    // transactions are loaded. The end becomes the filter's end or now, and the
                    // start becomes the filter's start or a point 259200000 ms (3 × 86400000)
                    // before that end.
                    if (dateRangeFragment.startDate == null) {
                        dateRangeFragment.endDate = Date(viewModel.filterData.endDate ?: Date().time)
                        // defaults to three days before the end date
                        dateRangeFragment.startDate = Date(viewModel.filterData.startDate
                            ?: Date((dateRangeFragment.endDate?.time
                                ?: Date().time) - 259200000).time
                        )
                    }
                    dateRangeFragment.selectionListener = object : DateRangeDialog.SelectionListener {
                        override fun onDatesSelected(listOfDates: List<Date?>?) {
                            // A null or empty selection changes nothing and does not count against
                            // the date limit.
                            if (!listOfDates.isNullOrEmpty()) {
                                // The start is moved to 00:00:00.000 of the first picked day and
                                // the end to 23:59:59.999 of the last, so both whole days are
                                // included. Picking only one day gives a one-element list whose
                                // first and last element are the same, so start and end cover that
                                // single day.
                                viewModel.filterData.startDate = Calendar.getInstance().apply {
                                    time = listOfDates[0]
                                    this[Calendar.HOUR_OF_DAY] = 0
                                    this[Calendar.MINUTE] = 0
                                    this[Calendar.SECOND] = 0
                                    this[Calendar.MILLISECOND] = 0
                                }.timeInMillis
                                viewModel.filterData.endDate = Calendar.getInstance().apply {
                                    time = listOfDates.last()
                                    this[Calendar.HOUR_OF_DAY] = 23
                                    this[Calendar.MINUTE] = 59
                                    this[Calendar.SECOND] = 59
                                    this[Calendar.MILLISECOND] = 999
                                }.timeInMillis
                                // Picking a custom range resets periodType to 0, assigns
                                // comparableFilterData to comparableFilter and clears header
                                // before the reload.
                                viewModel.filterData.periodType = 0
                                viewModel.filterData.comparableFilter = viewModel.filterData.comparableFilterData
                                viewModel.filterData.header = null
                                // Counts one use toward the "setFilterData" limit that
                                // canSetStatsDate checks. For example, with maxStatsDate 2, a
                                // non-pro user's third attempt is refused.
                                UserDataManager.getPreferences().edit().putInt(
                                    "setFilterData",
                                    UserDataManager.getPreferences().getInt("setFilterData", 0) + 1
                                ).apply()
                                // Reloads with the changed filter; loadData swaps the observed
                                // LiveData for the new query.
                                loadData()
                            }
                        }
                    }
                    dateRangeFragment.show(supportFragmentManager, "Alert")
                }
                "setComparableFilterData" -> {
                    // Shares the same limit and counter as the main date range, so a change to the
                    // comparison range also uses up one of the allowed date changes.
                    if (!canSetStatsDate())
                        return

                    this@DetailedStatsActivity.logAction("change_comparable_date", ""
                    )

                    val dateRangeFragment = DateRangeDialog.newInstance(
                        -1, -1, R.string.continue_w, R.string.close
                    )
                    // Mirrors the main date branch but reads and writes comparableFilter. All
                    // accesses are null-safe, so when comparableFilter is null the dialog falls
                    // back to the transaction days or to three days before now, and the picked
                    // dates are not stored.
                    if (viewModel.filterData.comparableFilter?.startDate == null) {
                        dateRangeFragment.startDate = viewModel.transactions?.firstOrNull()?.day
                        dateRangeFragment.endDate = viewModel.transactions?.lastOrNull()?.day
                    }
                    if (dateRangeFragment.startDate == null) {
                        dateRangeFragment.endDate = Date(
                            viewModel.filterData.comparableFilter?.endDate ?: Date().time
                        )
                        // defaults to three days before the end date
                        dateRangeFragment.startDate = Date(
                            viewModel.filterData.comparableFilter?.startDate ?: Date(
                                (dateRangeFragment.endDate?.time
                                    ?: Date().time) - 259200000
                            ).time
                        )
                    }
                    dateRangeFragment.selectionListener = object : DateRangeDialog.SelectionListener {
                        override fun onDatesSelected(listOfDates: List<Date?>?) {
                            if (!listOfDates.isNullOrEmpty()) {
                                // The picked range is normalised to whole days exactly as in the
                                // main branch, but periodType and header are left unchanged.
                                viewModel.filterData.comparableFilter?.startDate =
                                    Calendar.getInstance().apply {
                                        time = listOfDates[0]
                                        this[Calendar.HOUR_OF_DAY] = 0
                                        this[Calendar.MINUTE] = 0
                                        this[Calendar.SECOND] = 0
                                        this[Calendar.MILLISECOND] = 0
                                    }.timeInMillis
                                viewModel.filterData.comparableFilter?.endDate =
                                    Calendar.getInstance().apply {
                                        time = listOfDates.last()
                                        this[Calendar.HOUR_OF_DAY] = 23
                                        this[Calendar.MINUTE] = 59
                                        this[Calendar.SECOND] = 59
                                        this[Calendar.MILLISECOND] = 999
                                    }.timeInMillis
                                UserDataManager.getPreferences().edit().putInt(
                                    "setFilterData",
                                    UserDataManager.getPreferences().getInt("setFilterData", 0) + 1
                                ).apply()
                                loadData()
                            }
                        }
                    }
                    dateRangeFragment.show(supportFragmentManager, "Alert")
                }
                "showTransactions" -> {
                    // Passes false for showStatsAction, while every other drill-down keeps the
                    // default true.
                    showTransactions(viewModel.filterData, false)

                    this@DetailedStatsActivity.logAction("stats_transactions", item.toString()
                    )
                }
                "saveExcelFiles" -> {
                    checkStoragePermissionAndExport()

                    this@DetailedStatsActivity.logAction("stats_save", item.toString()
                    )
                }
                "showWalletsTransactions" -> {
                    // The wallet and type are set on a copy instead of on viewModel.filterData.
                    // Type becomes 2 for an expenses value and 1 otherwise.
                    val filterData: FilterData = viewModel.filterData.copy()
                    filterData.wallet = (item as ComparableValue).id
                    filterData.type = if (item.isExpenses) 2 else 1
                    showTransactions(filterData)
                    this@DetailedStatsActivity.logAction("stats_wallets", item.header ?: ""
                    )
                }
                "showDebtsTransactions" -> {
                    // The ComparableValue id is narrowed with toInt because it is stored as the
                    // category filter here.
                    val filterData: FilterData = viewModel.filterData.copy()
                    filterData.category = (item as ComparableValue).id.toInt()
                    showTransactions(filterData)

                    this@DetailedStatsActivity.logAction("stats_debts", item.header ?: ""
                    )
                }
            }
        }

        override fun onItemClick(position: Int, item: Any) {
            // A Triple is read as label, category id (Int) and amount (Double). abs makes the
            // shown amount positive, so -250.0 is formatted as 250.0 and followed by the filter's
            // currency. The casts throw if the Triple holds other types.
            if (item is Triple<*, *, *>) {
                val dialog = AlertDialogFragment.createWithText(
                    -1,
                    "${item.first} \n${formatCurrency(abs(item.third as Double))} ${viewModel.filterData.currency}",
                    R.string.transactions,
                    R.string.close
                )
                // The list opens only from the dialog's positive button, filtered to the Triple's
                // category.
                dialog.positiveListener = View.OnClickListener {
                    val filterData: FilterData = viewModel.filterData.copy()
                    filterData.category = item.second as Int
                    showTransactions(filterData)
                    this@DetailedStatsActivity.logAction(
                        "filter_stats_chart",
                        item.second.toString()
                    )
                }
                dialog.show(supportFragmentManager, "Alert")
            } else if (item is Category) {
                val filterData: FilterData = viewModel.filterData.copy()
                filterData.category = item.uid
                showTransactions(filterData)
                this@DetailedStatsActivity.logAction("click_stats_category", item.uid.toString()
                )
            } else if (item is PriorityItem) {
                val filterData: FilterData = viewModel.filterData.copy()
                filterData.priority = item.priority
                showTransactions(filterData)
                this@DetailedStatsActivity.logAction(
                    "click_stats_priority",
                    getString(item.nameRes)
                )
            } else if (item is Action) {
                // For an Action, the tag is logged, set as an analytics user property and stored
                // as true in default shared preferences. loadData reads that same key to hide
                // clickOnce actions once they have been used.
                this@DetailedStatsActivity.logAction("main_action", item.tag
                )
                getMasareefApp().firebaseAnalytics.setUserProperty(item.tag, "1")
                PreferenceManager.getDefaultSharedPreferences(getMasareefApp())
                    .edit().putBoolean(item.tag, true).apply()
                // The route depends on item.type: 2 opens a share chooser, 4 opens ProActivity, 6
                // the backup screen, 5 the goals screen, and any other value opens item.url with
                // ACTION_VIEW.
                when (item.type) {
                    2 -> {
                        val shareText = getString(R.string.download_app_now) + "  \n" +
                                UserDataManager.getUser().appConfiguration.shareAppLink
                        val i = Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.masareef_app))
                            putExtra(Intent.EXTRA_TEXT, shareText)
                            putExtra(
                                Intent.EXTRA_HTML_TEXT,
                                UserDataManager.getUser().appConfiguration.shareAppLink
                            )
                        }
                        // interstitialShown is set before leaving for the chooser here, and after
                        // startActivity in the URL branch.
                        interstitialShown = true
                        startActivity(Intent.createChooser(i, getString(R.string.choose)))
                    }
                    // The string given to ProActivity joins "action_", the tag and the user key
                    // with underscores.
                    4 -> ProActivity.start(
                        this@DetailedStatsActivity, "action_" + item.tag + "_" + UserDataManager.getUserKey()
                    )
                    6 -> DataBackupActivity.start(this@DetailedStatsActivity, false)
                    5 -> GoalsActivity.start(this@DetailedStatsActivity)
                    else -> {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.url)))
                        interstitialShown = true
                    }
                }
            }
        }
    }

    /**
     * Runs only after checkStoragePermissionAndExport has found or obtained access. It first
     * enforces the monthly export limit, then offers a bottom sheet of formats whose chosen index
     * selects the exporter.
     */
    private fun callSaveExcel() {
        val proConfig: ProConfig = UserDataManager.getUser().appConfiguration.appBehavior.proConfig
        // All three conditions must hold to block. For example, with maxExporting 3, a non-pro
        // user whose validator reports a limit is refused after three exports have been counted
        // under the current month's formatMonthYear key.
        if (!UserDataManager.isPro()
            && ProItems.DATA_EXPORTING.proItemValidator?.isLimited(this) == true
            && UserDataManager.getPreferences().getInt(DateUtils.formatMonthYear(Date()), 0) >= proConfig.maxExporting
        ) {
            val dialog = AlertDialogFragment.createWithButtons(
                -1,
                R.string.exceeded_data_export_max_pro,
                R.string.full_version,
                R.string.close
            )
            dialog.imageResId = R.drawable.pro_popup
            dialog.positiveListener = View.OnClickListener {
                this@DetailedStatsActivity.logAction("pro_view", "stats_export")
                ProActivity.start(this@DetailedStatsActivity, "stats_export")
            }
            dialog.secondaryListener = View.OnClickListener {
                this@DetailedStatsActivity.logAction("pro_view", "cancel_stats_export"
                )
            }
            dialog.show(supportFragmentManager, "Alert")
            return
        }

        // Index order matters, because the click handler switches on it: 0 is Excel, 1 is the PDF
        // transaction list and 2 is the PDF report. Without exportPdf, only index 0 exists.
        val options = java.util.ArrayList<Pair<String, String>>()
        options.add(Pair(getString(R.string.excel_option), ""))
        if (UserDataManager.getUser().appConfiguration.appBehavior.exportPdf) {
            options.add(Pair(getString(R.string.pdf_option), ""))
            options.add(Pair(getString(R.string.pdf_option), getString(R.string.pdf_report)))
        }
        // The last argument is String's class name.
        showSheet(
            options,
            object : OnItemClickListener() {
                override fun onItemClick(i: Int, item: Any) {
                    bottomSheetDialog?.dismiss()
                    showInterstitial(UserDataManager.getUser().adsConfiguration.transactions_form_i)
                    getMasareefApp().logAction("stats_export", i.toString())
                    // Writing the file runs off the main thread; the dialogs that follow run in
                    // uiThread.
                    doAsync {
                        // Each file name is the formatted date and time with "/" and ":" turned
                        // into "-", so it has no slashes or colons. Every branch uses !! on
                        // viewModel.transactions, which loadData's observer sets once the first
                        // emission arrives.
                        val path = when (i) {
                            0 -> {
                                this@DetailedStatsActivity.exportTransactionsToXls(
                                    getMasareefApp(),
                                    DateUtils.formatDayMonthYear(Date()).replace("/", "-") + "_" + DateUtils.formatTimeWithSeconds(Date()).replace(":", "-"),
                                    viewModel.transactions!!.toList()
                                )
                            }
                            1 -> {
                                this@DetailedStatsActivity.exportTransactionsToPdf(
                                    DateUtils.formatDayMonthYear(Date()).replace("/", "-") + "_" + DateUtils.formatTimeWithSeconds(Date()).replace(":", "-"),
                                    viewModel.transactions!!.toList()
                                )
                            }
                            else -> {
                                // The full report is written only for pro users; others get an
                                // upgrade dialog and the block returns before any counter is
                                // changed.
                                if (UserDataManager.isPro()) {
                                    this@DetailedStatsActivity.exportPdfReport(
                                        getMasareefApp(),
                                        DateUtils.formatDayMonthYear(Date()).replace("/", "-") + "_" + DateUtils.formatTimeWithSeconds(Date()).replace(":", "-"),
                                        viewModel.transactions!!.toList(),
                                        viewModel.filterData
                                    )
                                } else {
                                    val dialog = AlertDialogFragment.createWithButtons(
                                        -1,
                                        R.string.full_report,
                                        R.string.full_version,
                                        R.string.close
                                    )
                                    dialog.imageResId = R.drawable.pro_popup
                                    dialog.positiveListener = View.OnClickListener {
                                        this@DetailedStatsActivity.logAction("pro_view", "fullReport"
                                        )
                                        ProActivity.start(
                                            this@DetailedStatsActivity, "fullReport"
                                        )
                                    }
                                    dialog.secondaryListener = View.OnClickListener {
                                        this@DetailedStatsActivity.logAction(
                                            "pro_view",
                                            "cancel_fullReport"
                                        )
                                    }
                                    dialog.show(supportFragmentManager, "Alert")
                                    return@doAsync
                                }
                            }
                        }
                        // A null path counts as a failed export. A non-null path increments both
                        // the current month's export counter checked above and the user's
                        // savedExcelCount, then persists the user.
                        path?.let {
                            UserDataManager.getPreferences().edit()
                                .putInt(
                                    DateUtils.formatMonthYear(Date()),
                                    UserDataManager.getPreferences().getInt(DateUtils.formatMonthYear(Date()), 0) + 1
                                )
                                .apply()
                            val user: User = UserDataManager.getUser()
                            user.savedExcelCount = user.savedExcelCount + 1
                            UserDataManager.save()
                        }
                        // The result is shown on the UI thread: a saved-file dialog that can open
                        // the file, or a failure message when path is null.
                        uiThread {
                            path?.let {
                                val dialog = AlertDialogFragment.create(
                                    R.string.file_saved,
                                    R.string.continue_w
                                )
                                dialog.forceShowAd = false
                                dialog.positiveListener = View.OnClickListener {
                                    val target = Intent(Intent.ACTION_VIEW)
                                    // The MIME type follows the chosen index: Excel only for 0,
                                    // PDF for 1 and 2. The flags let the receiving app read and
                                    // write the URI.
                                    target.setDataAndType(
                                        path,
                                        if (i == 0) {
                                            "application/vnd.ms-excel"
                                        } else {
                                            "application/pdf"
                                        }
                                    )
                                    target.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                    // Any exception from startActivity, such as no app installed
                                    // for that type, is printed and otherwise ignored, so the tap
                                    // does nothing.
                                    try {
                                        startActivity(target)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                                dialog.show(supportFragmentManager, AlertDialogFragment.toString())
                            } ?: showMessageDialog(this@DetailedStatsActivity, getString(R.string.failed_to_save_file), false)
                        }
                    }
                }
            },
            String::class.java.name
        )
    }

    private fun checkStoragePermissionAndExport() {
        // Access counts as held if write storage is granted, or, on versions where
        // SdkVersion.supportsMediaLocation is true, if media location is granted.
        val hasAccessPermission =
            ContextCompat.checkSelfPermission(
                this@DetailedStatsActivity,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED ||
                    (SdkVersion.supportsMediaLocation() && ContextCompat.checkSelfPermission(
                this@DetailedStatsActivity,
                android.Manifest.permission.ACCESS_MEDIA_LOCATION
            ) == PackageManager.PERMISSION_GRANTED)

        // This branch only requests permissions with request code 2432. Export starts here when
        // access is already held, otherwise from onRequestPermissionsResult once it is granted.
        if (!hasAccessPermission) {
            // What is requested depends on the SDK: both permissions when media location is
            // supported and write storage is still needed, only media location when it is not
            // needed, and only write storage on older versions.
            if (SdkVersion.supportsMediaLocation()) {
                if (SdkVersion.needsWriteStoragePermission()) {
                    ActivityCompat.requestPermissions(
                        this@DetailedStatsActivity,
                        arrayOf(
                            android.Manifest.permission.ACCESS_MEDIA_LOCATION,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ),
                        2432
                    )
                } else {
                    ActivityCompat.requestPermissions(
                        this@DetailedStatsActivity,
                        arrayOf(android.Manifest.permission.ACCESS_MEDIA_LOCATION),
                        2432
                    )
                }
            } else {
                ActivityCompat.requestPermissions(
                    this@DetailedStatsActivity,
                    arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    2432
                )
            }
        } else {
            // With access already held, export starts at once instead of through
            // onRequestPermissionsResult.
            callSaveExcel()
        }
    }

    /**
     * Opens TransactionsActivity with each nullable filter field replaced by a default: 0 for ids,
     * dates, type and category, "" for currency and -1 for priority. The other arguments are fixed
     * values passed as they stand.
     */
    private fun showTransactions(filterData: FilterData, showStatsAction: Boolean = true) {
        TransactionsActivity.launch(
            this@DetailedStatsActivity,
            filterData.wallet ?: 0L,
            0L,
            filterData.startDate ?: 0L,
            filterData.endDate ?: 0L,
            filterData.type ?: 0,
            filterData.category ?: 0,
            filterData.currency ?: "",
            filterData.contact ?: 0L,
            filterData.group ?: 0L,
            0L,
            true,
            false,
            filterData.priority ?: -1,
            "detailedStats",
            showStatsAction
        )
    }

    /**
     * Also called from outside itemListener since it is public. When it returns false it has
     * already shown the upgrade dialog, so callers only need to return. Pro users always get true.
     */
    fun canSetStatsDate(): Boolean {
        val proConfig: ProConfig = UserDataManager.getUser().appConfiguration.appBehavior.proConfig
        // The count in "setFilterData" rises by one for each date change accepted in either date
        // dialog, and is compared with proConfig.maxStatsDate.
        if (!UserDataManager.isPro()
            && UserDataManager.getPreferences().getInt("setFilterData", 0) >= proConfig.maxStatsDate
        ) {
            val dialog = AlertDialogFragment.createWithButtons(
                -1,
                R.string.exceeded_stats_date_max_pro,
                R.string.full_version,
                R.string.close
            )
            dialog.imageResId = R.drawable.pro_popup
            dialog.positiveListener = View.OnClickListener {
                this@DetailedStatsActivity.logAction("pro_view", "change_stats_date")
                ProActivity.start(this@DetailedStatsActivity, "change_stats_dates")
            }
            dialog.secondaryListener = View.OnClickListener {
                this@DetailedStatsActivity.logAction("pro_view", "cancel_stats_date"
                )
            }
            dialog.show(supportFragmentManager, "Alert")
            return false
        }
        return true
    }

    /**
     * Can be called again after any date change. Each call runs a new query and replaces the
     * observed LiveData, and the observer recomputes stats for every emission.
     */
    private fun loadData() {
        doAsync {
            // The query runs in the background and only the LiveData is stored here; observing it
            // is moved to the UI thread below because LiveData.observe must be called on the main
            // thread.
            viewModel.liveTransactions = viewModel.queryTransactions(getMasareefApp(), viewModel.filterData)

            uiThread {
                // Dropping observers of the previous query first prevents two LiveData objects
                // from both feeding the screen after a reload.
                observedTransactions?.removeObservers(this@DetailedStatsActivity)
                observedTransactions = viewModel.liveTransactions
                viewModel.liveTransactions.observe(
                    this@DetailedStatsActivity,
                    Observer<List<MasareefTransaction>> { transactions ->
                        viewModel.transactions = transactions
                        // Incremented on the main thread inside the observer. If emissions A and B
                        // arrive and A's stats finish after B's, A holds generation 1 while
                        // statsGeneration is 2, so A's result is thrown away.
                        val generation = ++statsGeneration
                        doAsync {
                            val stats = viewModel.computeStats(
                                getMasareefApp(), transactions, viewModel.filterData, true
                            )

                            //ADD STATS ACTIONS
                            for (action in UserDataManager.getUser().appConfiguration.statsActions) {
                                // A configured action is shown only if it is active, the user's
                                // transaction count lies in [minTransactionsCount,
                                // maxTransactionsCount), and this versionName is not in its
                                // excluded list.
                                if (action.isActive
                                    && UserDataManager.getUser().numberOfTransactions >= action.minTransactionsCount
                                    && UserDataManager.getUser().numberOfTransactions < action.maxTransactionsCount
                                    && !action.excludedVersion.contains(getString(R.string.versionName))
                                ) {
                                    // Actions already clicked (stored under their tag by
                                    // onItemClick) are skipped when clickOnce is set, and actions
                                    // whose "dismiss_" key is true are always skipped.
                                    if (action.clickOnce && PreferenceManager.getDefaultSharedPreferences(
                                            getMasareefApp()
                                        ).getBoolean(action.tag, false)
                                    )
                                        continue
                                    if (PreferenceManager.getDefaultSharedPreferences(
                                            getMasareefApp()
                                        ).getBoolean("dismiss_" + action.tag, false)
                                    ) {
                                        continue
                                    }

                                    // An index inside the list inserts the action at that
                                    // position, otherwise it is appended. With 5 items, index 2
                                    // puts the action third, while index 7 adds it at the end.
                                    // Insertions shift later items, so the order of statsActions
                                    // affects final positions.
                                    if (action.index < stats.items.size) {
                                        stats.items.add(action.index, action)
                                    } else {
                                        stats.items.add(action)
                                    }
                                }
                            }

                            uiThread {
                                // Stale results are dropped here, after the background work, so
                                // only the newest emission's stats replace viewModel.stats and the
                                // adapter.
                                if (generation != statsGeneration) return@uiThread
                                viewModel.stats = stats
                                // A new adapter is built for each result. The
                                // "showTransactionsAction" extra is passed through, defaulting to
                                // true when absent.
                                viewBinding.recyclerView.adapter = TransactionListAdapter2(
                                    this@DetailedStatsActivity,
                                    stats.items,
                                    itemListener,
                                    intent?.getBooleanExtra("showTransactionsAction", true) ?: true,
                                    "stats"
                                )
                            }
                        }
                    })
            }
        }
    }

    companion object {
        /**
         * Puts the extras that onCreate and loadData read: "filterItem" (required) and
         * "showTransactionsAction".
         */
        fun launch(context: Context, filterData: FilterData, showTransactionsAction: Boolean = true) {
            val intent = Intent(context, DetailedStatsActivity::class.java)
            intent.putExtra("filterItem", filterData)
            intent.putExtra("showTransactionsAction", showTransactionsAction)
            context.startActivity(intent)
        }
    }

}
