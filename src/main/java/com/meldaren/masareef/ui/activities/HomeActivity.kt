package com.meldaren.masareef.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.databinding.HomeBinding
import app.repository.CategoryRepository
import app.repository.CategoryTypeRepository
import app.repository.ContactRepository
import app.repository.TransactionRepository2
import app.repository.WalletRepository
import app.ui.dialog.AlertDialogFragment
import app.ui.dialog.DateRangeDialog
import app.util.DateUtils
import com.google.android.gms.ads.AdSize
import com.meldaren.masareef.R
import com.meldaren.masareef.billing.BillingRepository
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.data.database.entities.Wallet
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.manager.logAction
import com.meldaren.masareef.manager.logTabSelected
import com.meldaren.masareef.model.FilterData
import com.meldaren.masareef.model.HomeSettings
import com.meldaren.masareef.ui.activities.base.BaseActivity
import com.meldaren.masareef.ui.activities.forms.AddWalletActivity
import com.meldaren.masareef.ui.activities.forms.TransactionFormActivity
import com.meldaren.masareef.ui.activities.pickers.ContactPickerActivity
import com.meldaren.masareef.ui.activities.pickers.ExpandableCategoriesActivity
import com.meldaren.masareef.ui.custom.FilterItem
import com.meldaren.masareef.ui.fragment.HomeChildFragment
import com.meldaren.masareef.ui.fragment.navigation.BudgetsFragment
import com.meldaren.masareef.ui.fragment.navigation.MoreFragment
import com.meldaren.masareef.ui.fragment.navigation.TransactionsFragment
import com.meldaren.masareef.ui.fragment.navigation.WalletsFragment
import com.meldaren.masareef.ui.viewmodels.FilterViewModel
import currencypicker.CurrencyPickerDialog
import listener.OnItemClickListener
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import rating.RateDialog
import java.util.Date

/**
 * The home screen: a bottom navigation over the transactions, wallets, budgets and more tabs, the
 * filter bar whose choices live in [viewModel], the header actions (export, settings, wallet
 * reordering, add wallet, currency) and the add-transaction button.
 */
class HomeActivity : BaseActivity() {

    val viewBinding by lazy { HomeBinding.inflate(layoutInflater) }
    lateinit var viewModel: FilterViewModel

    // True while the wallet cards are in reorder mode; the next tap on the action saves the order.
    private var reorderingWallets = false

    // The bottom navigation in order; user.defaultTab is an index into this list.
    private val navigationIds = listOf(R.id.navigation_home, R.id.navigation_wallets, R.id.navigation_budgets, R.id.navigation_more)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        setSupportActionBar(viewBinding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        viewModel = ViewModelProvider(this).get(FilterViewModel::class.java)
        val database = masareefApp.database
        viewModel.walletRepository = WalletRepository.getInstance(database.walletDao)
        viewModel.contactsRepository = ContactRepository.getInstance(database.contactDao)
        viewModel.categoriesTypesRepository = CategoryTypeRepository.getInstance(database.categoryTypeDao)
        viewModel.categoriesRepository = CategoryRepository.getInstance(database.categoryDao)
        viewModel.transactionRepository = TransactionRepository2.getInstance(database.transactionDao)
        viewModel.billingRepository = BillingRepository.obtain(application)

        // The loader covers the screen while an export runs and takes every touch meanwhile.
        viewBinding.loader.visibility = View.GONE
        viewBinding.loader.setOnTouchListener(TouchBlocker())

        setupNavigation(savedInstanceState)
        setupFilters()
        setupActions()
        loadBanner(viewBinding.adContainer, UserDataManager.getUser().adsConfiguration.home_b, AdSize.BANNER)

        // The special categories and the default rows are checked off the main thread on every
        // start, then the user properties are reported and the user data synced.
        doAsync(task = WithdrawalCategoryTask(database, this))
        doAsync(task = AddCreditCategoryTask(database, this))
        doAsync(task = TransferCategoryTask(database, this))
        doAsync(task = ReportUserPropertiesTask(this))
        doAsync(task = SyncUserDataTask)

        loadTransactions()

        // The rate prompt MasareefApp configured: shown once the app is old enough and started often enough.
        RateDialog.showRateDialogIfNeeded(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            // The category filter; its type is shown and filtered along with it.
            1 -> {
                val categoryId = data.getIntExtra("result", 0)
                doAsync {
                    val category = viewModel.categoriesRepository.getCategoryById(categoryId) ?: return@doAsync
                    viewModel.category = category
                    viewModel.categoryType = viewModel.categoriesTypesRepository.getCategoryType(category.category_type_id)
                    uiThread(FilterUpdater(this@HomeActivity))
                }
            }
            // The contact filter
            2 -> {
                val contactId = data.getLongExtra("result", 0L)
                doAsync {
                    viewModel.contact = viewModel.contactsRepository.getContactById(contactId)
                    uiThread(RefreshAfterResultAction(this@HomeActivity))
                }
            }
            // A wallet added from the wallet filter becomes the filter.
            3 -> {
                val walletId = data.getLongExtra("result", 0L)
                doAsync {
                    viewModel.wallet = viewModel.walletRepository.getWalletById(walletId) ?: return@doAsync
                    uiThread { activity ->
                        ReloadWalletAction(activity).invoke(activity)
                        refreshDataFrom(activity)
                    }
                }
            }
        }
    }

    /**
     * Brings the collapsed header back, for example when the transactions pager is touched.
     */
    fun showHeader() {
        viewBinding.appbar.setExpanded(true, true)
    }

    /**
     * The filter as chosen. Unlike createFilterData, the dates stay unset when none was picked, so
     * a transaction newer or older than the ones listed so far still passes.
     */
    fun currentFilterData(): FilterData = viewModel.createFilterData().apply {
        startDate = viewModel.fromDate?.time
        endDate = viewModel.toDate?.time
    }

    private fun setupNavigation(savedInstanceState: Bundle?) {
        val menu = viewBinding.navigation.menu
        menu.add(Menu.NONE, R.id.navigation_home, 0, R.string.transactions).setIcon(R.drawable.ic_dns_white)
        menu.add(Menu.NONE, R.id.navigation_wallets, 1, R.string.title_wallets).setIcon(R.drawable.wallet_icon)
        menu.add(Menu.NONE, R.id.navigation_budgets, 2, R.string.title_budget).setIcon(R.drawable.budgets)
        menu.add(Menu.NONE, R.id.navigation_more, 3, R.string.title_more).setIcon(R.drawable.baseline_ballot_white_24dp)
        viewBinding.navigation.setOnNavigationItemSelectedListener { item ->
            showTab(item.itemId)
            true
        }
        // A recreated screen returns to the tab it was on; a fresh one opens the default tab.
        val startId = if (savedInstanceState == null)
            navigationIds.getOrElse(UserDataManager.getUser().defaultTab) { R.id.navigation_home }
        else viewModel.navigationId
        viewBinding.navigation.selectedItemId = startId
        if (supportFragmentManager.findFragmentByTag(startId.toString())?.isHidden != false) showTab(startId)
    }

    // Each tab's fragment is added once and then shown or hidden, so it keeps its state.
    private fun showTab(navigationId: Int) {
        if (viewModel.navigationId == R.id.navigation_wallets && navigationId != R.id.navigation_wallets && reorderingWallets) {
            toggleWalletsOrder()
        }
        viewModel.navigationId = navigationId
        val tag = navigationId.toString()
        var fragment = supportFragmentManager.findFragmentByTag(tag)
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments.filter { it !== fragment && it is HomeChildFragment }.forEach { transaction.hide(it) }
        if (fragment == null) {
            fragment = createTab(navigationId)
            transaction.add(R.id.fragments_container, fragment, tag)
        } else {
            transaction.show(fragment)
        }
        transaction.commitNow()
        updateHeader(navigationId)
        viewBinding.navigation.menu.findItem(navigationId)?.title?.let { logTabSelected(it.toString()) }
        // A fragment added while the screen is being created has no view yet; it sets itself up
        // when its view is created.
        if (fragment.view != null) (fragment as? HomeChildFragment)?.onHomeShown()
    }

    private fun createTab(navigationId: Int): HomeChildFragment = when (navigationId) {
        R.id.navigation_wallets -> WalletsFragment.create()
        R.id.navigation_budgets -> BudgetsFragment.newInstance(-1, 0, -1L, -1L, UserDataManager.getUser().lastFilterCurrency)
        R.id.navigation_more -> MoreFragment.newInstance()
        else -> TransactionsFragment.newInstance(0L, 0L, 0L, 0L)
    }

    /**
     * The transactions tab shows its own header actions once it knows whether there is anything to
     * export, so here they are only hidden when another tab is shown.
     */
    private fun updateHeader(navigationId: Int) {
        val onHome = navigationId == R.id.navigation_home
        val onWallets = navigationId == R.id.navigation_wallets
        viewBinding.headerTitle.text = viewBinding.navigation.menu.findItem(navigationId)?.title
        if (!onHome) {
            viewBinding.tabs.visibility = View.GONE
            viewBinding.saveFileAction.visibility = View.GONE
            viewBinding.settingsAction.visibility = View.GONE
            viewBinding.filterAction.visibility = View.GONE
            viewBinding.filterBar.visibility = View.GONE
        }
        viewBinding.reorderWalletsAction.visibility = if (onWallets) View.VISIBLE else View.GONE
        viewBinding.addWalletAction.visibility = if (onWallets) View.VISIBLE else View.GONE
        viewBinding.currencyFilter.visibility = if (navigationId != R.id.navigation_more) View.VISIBLE else View.GONE
        viewBinding.floatingActionButton.visibility = if (navigationId != R.id.navigation_more) View.VISIBLE else View.GONE
    }

    private fun setupFilters() {
        viewBinding.filterBar.visibility = View.GONE
        viewBinding.filterAction.setOnClickListener {
            viewBinding.filterBar.visibility = if (viewBinding.filterBar.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        viewBinding.filterTransactionType.filterListener = CategoryFilterListener(this)
        viewBinding.filterGroup.filterListener = ContactFilterListener(this)
        viewBinding.filterWallet.filterListener = object : FilterItem.FilterListener {
            override fun onFilterSelected(id: Int) {
                this@HomeActivity.doAsync {
                    val wallets = viewModel.walletRepository.getAllWallets()
                    uiThread { activity ->
                        // The last row adds a wallet, which then becomes the filter.
                        val items = mutableListOf<Any>()
                        items.addAll(wallets)
                        items.add(activity.getString(R.string.add_wallet))
                        activity.showSheet(items, WalletOrFilterPicker(activity), Wallet::class.java.name)
                    }
                }
            }

            override fun onFilterCancelled(id: Int) {
                viewModel.wallet = null
                refreshDataFrom(this@HomeActivity)
            }
        }
        viewBinding.filterCategory.filterListener = object : FilterItem.FilterListener {
            override fun onFilterSelected(id: Int) {
                ExpandableCategoriesActivity.launch(this@HomeActivity, viewModel.categoryType?.uid, true, "home_filter")
            }

            override fun onFilterCancelled(id: Int) {
                viewModel.category = null
                refreshFiltersFrom(this@HomeActivity)
            }
        }
        viewBinding.filterContact.filterListener = object : FilterItem.FilterListener {
            override fun onFilterSelected(id: Int) {
                ContactPickerActivity.launchFromActivity(this@HomeActivity, "home_filter")
            }

            override fun onFilterCancelled(id: Int) {
                viewModel.contact = null
                refreshFiltersFrom(this@HomeActivity)
            }
        }
        viewBinding.filterTime.filterListener = object : FilterItem.FilterListener {
            override fun onFilterSelected(id: Int) {
                // Without chosen dates the picker starts on the current month period.
                val period = DateUtils.getPeriodOfMonth(Date())
                val dialog = DateRangeDialog.newInstance(-1, -1, R.string.continue_w, R.string.close)
                dialog.startDate = viewModel.fromDate ?: period.first
                dialog.endDate = viewModel.toDate ?: period.second
                dialog.selectionListener = DateRangeSelection(this@HomeActivity)
                dialog.show(supportFragmentManager, "DateRange")
            }

            override fun onFilterCancelled(id: Int) {
                viewModel.fromDate = null
                viewModel.toDate = null
                refreshFiltersFrom(this@HomeActivity)
            }
        }

        // The current-month switch limits the dates to the user's month period.
        viewBinding.spinnerCurrentMonth.visibility = View.GONE
        viewBinding.switchCurrentMonth.isChecked = UserDataManager.getUser().showCurrentMonthOnly
        if (UserDataManager.getUser().showCurrentMonthOnly) applyCurrentMonth(true)
        viewBinding.switchCurrentMonth.setOnCheckedChangeListener { _, isChecked ->
            UserDataManager.getUser().showCurrentMonthOnly = isChecked
            UserDataManager.save()
            applyCurrentMonth(isChecked)
            refreshFiltersFrom(this)
        }
    }

    private fun applyCurrentMonth(currentMonthOnly: Boolean) {
        if (currentMonthOnly) {
            val period = DateUtils.getPeriodOfMonth(Date())
            viewModel.fromDate = period.first
            viewModel.toDate = period.second
            viewBinding.filterTime.setText(DateUtils.formatDayMonthYear(period.first) + " - " + DateUtils.formatDayMonthYear(period.second))
        } else {
            viewModel.fromDate = null
            viewModel.toDate = null
            viewBinding.filterTime.refreshState()
        }
    }

    private fun setupActions() {
        viewBinding.floatingActionButton.setOnClickListener {
            logAction("home", "add_transaction")
            TransactionFormActivity.start(this, 0L, null, 0, "home")
        }
        viewBinding.saveFileAction.setOnClickListener { showExportOptions() }
        viewBinding.settingsAction.setOnClickListener { showSettings() }
        viewBinding.reorderWalletsAction.setOnClickListener { toggleWalletsOrder() }
        viewBinding.addWalletAction.setOnClickListener { AddWalletActivity.start(this, 0L) }
        viewBinding.currencyFilter.text = UserDataManager.getUser().lastFilterCurrency
        viewBinding.currencyFilter.setOnClickListener { showCurrencyPicker() }
    }

    /**
     * Free users are limited to maxExporting files a month, counted by ExportItemClickListener.
     */
    private fun showExportOptions() {
        val proConfig = UserDataManager.getUser().appConfiguration.appBehavior.proConfig
        if (!UserDataManager.isPro()
            && ProItems.DATA_EXPORTING.proItemValidator?.isLimited(this) == true
            && UserDataManager.getPreferences().getInt(DateUtils.formatMonthYear(Date()), 0) >= proConfig.maxExporting
        ) {
            val dialog = AlertDialogFragment.createWithButtons(-1, R.string.exceeded_data_export_max_pro, R.string.full_version, R.string.close)
            dialog.imageResId = R.drawable.pro_popup
            dialog.positiveListener = View.OnClickListener {
                logAction("pro_view", "home_export")
                ProActivity.start(this, "home_export")
            }
            dialog.secondaryListener = View.OnClickListener { logAction("pro_view", "cancel_home_export") }
            dialog.show(supportFragmentManager, "Alert")
            return
        }
        // The positions match ExportItemClickListener: 0 Excel, 1 PDF, 2 the full PDF report.
        val options = ArrayList<Pair<String, String>>()
        options.add(Pair(getString(R.string.excel_option), ""))
        if (UserDataManager.getUser().appConfiguration.appBehavior.exportPdf) {
            options.add(Pair(getString(R.string.pdf_option), ""))
            options.add(Pair(getString(R.string.pdf_option), getString(R.string.pdf_report)))
        }
        showSheet(options, ExportItemClickListener(this, UserDataManager), String::class.java.name)
    }

    /**
     * HomeSettingsAdapter saves each change itself; the changed entry is posted so the tabs reload.
     */
    private fun showSettings() {
        val settings = HomeSettings.values().toMutableList()
        if (UserDataManager.isPro() || !UserDataManager.getUser().showPro) {
            settings.remove(HomeSettings.REMOVE_ADS_HEADER)
            settings.remove(HomeSettings.PURCHASE)
            settings.remove(HomeSettings.OFFER)
        } else if (!UserDataManager.getUser().showOffer) {
            settings.remove(HomeSettings.OFFER)
        }
        showSheet(getString(R.string.app_settings_actions), settings, object : OnItemClickListener() {
            override fun onItemClick(position: Int, item: Any) {
                if (item == HomeSettings.PURCHASE || item == HomeSettings.OFFER) {
                    dismissSheet()
                    logAction("pro_view", "home_settings")
                    ProActivity.start(this@HomeActivity, "home_settings")
                } else if (item is HomeSettings) {
                    logAction("home_settings", item.name.lowercase())
                    masareefApp.appData?.post(item)
                }
            }
        }, HomeSettings::class.java.name)
    }

    private fun toggleWalletsOrder() {
        reorderingWallets = !reorderingWallets
        viewBinding.reorderWalletsAction.setImageResource(if (reorderingWallets) R.drawable.baseline_playlist_done_reorder else R.drawable.baseline_reorder)
        masareefApp.appData?.post(if (reorderingWallets) "reorderWallets" else "saveWallets")
    }

    private fun showCurrencyPicker() {
        val activity = this
        CurrencyPickerDialog.newInstance(getString(R.string.select_currency)).apply {
            setListener { _, code, _, _ ->
                UserDataManager.getUser().lastFilterCurrency = code
                UserDataManager.save()
                activity.viewBinding.currencyFilter.text = code
                dismiss()
                activity.masareefApp.appData?.post("currencyChanged")
                refreshFiltersFrom(activity)
            }
        }.show(supportFragmentManager, "CURRENCY_PICKER")
    }

    // Listens again for the transactions of the chosen dates; the observer keeps those passing the
    // other filters for the export.
    private fun loadTransactions() {
        viewModel.transactionsLiveData?.removeObservers(this)
        viewModel.transactionsLiveData = viewModel.transactionRepository.getFilteredTransactionsLive(currentFilterData())
        ObserveWalletAction(this).invoke(this)
    }

    companion object {
        /**
         * Marks whether any filter is set and reloads the transactions of the chosen dates; their
         * observer tells the tabs.
         */
        fun refreshFiltersFrom(activity: HomeActivity) {
            val viewModel = activity.viewModel
            viewModel.filtering = viewModel.wallet != null || viewModel.contact != null || viewModel.secondaryContact != null ||
                    viewModel.category != null || viewModel.categoryType != null || viewModel.fromDate != null
            viewModel.lastUpdated = System.currentTimeMillis()
            activity.viewBinding.filterImage.alpha = if (viewModel.filtering) 1f else 0.5f
            activity.loadTransactions()
        }

        /**
         * Keeps the transactions passing the filter for the export, then posts a FilterItem, which
         * the tabs take as "the filter or the data changed" and reload on. Unfiltered, the list is
         * all of the user's transactions, and their number is kept on the user.
         */
        fun getTransactionsObserver(activity: HomeActivity) = Observer<List<MasareefTransaction>> { transactions ->
            if (!activity.viewModel.filtering && UserDataManager.getUser().numberOfTransactions != transactions.size) {
                UserDataManager.getUser().numberOfTransactions = transactions.size
                UserDataManager.save()
            }
            val filterData = activity.currentFilterData()
            activity.viewModel.transactions = transactions.filter { filterData.isValid(it) }
            activity.masareefApp.appData?.post(activity.viewBinding.filterCategory)
        }

        fun updateContactLabelFrom(activity: HomeActivity) {
            val contact = activity.viewModel.contact
            if (contact != null) activity.viewBinding.filterContact.setText(contact.name ?: "")
            else activity.viewBinding.filterContact.refreshState()
            refreshFiltersFrom(activity)
        }

        fun applyWalletToActivity(context: HomeActivity, wallet: Wallet) {
            context.viewModel.wallet = wallet
            context.viewBinding.filterWallet.setText(wallet.name ?: "")
        }

        /**
         * The wallet changed, so the month picked on the transactions tab no longer applies.
         */
        fun refreshDataFrom(context: HomeActivity) {
            if (context.viewModel.wallet == null) context.viewBinding.filterWallet.refreshState()
            context.viewModel.pageIndex = -1
            refreshFiltersFrom(context)
        }
    }
}
