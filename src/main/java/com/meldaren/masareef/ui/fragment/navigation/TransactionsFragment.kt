/*
 * Shows the home report pages for the filtered transactions. It observes a transactions LiveData
 * picked by the home filter's date range, builds monthly summaries and report cards off the UI
 * thread, and shows them in a ViewPager whose tabs belong to HomeActivity. onViewCreated binds
 * SummaryViewModel to the shared home view model, subscribes to app events and starts the first
 * load; filter, settings and worker events start it again through updateListData. The observed
 * flag and the companion's transactionsLoaded flag let one emission through per load, and later
 * emissions only set needsRefresh. validatePagerVisibility then switches between the pager with
 * its toolbar actions and the empty hint.
 */
package com.meldaren.masareef.ui.fragment.navigation

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import app.util.LogUtils
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.Wallet
import com.meldaren.masareef.ui.activities.HomeActivity
import com.meldaren.masareef.ui.fragment.navigation.transactions.TransactionsPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.jvm.internal.FunctionAdapter
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.manager.workers.HourlyWorker
import com.meldaren.masareef.model.HomeSettings
import com.meldaren.masareef.ui.custom.FilterItem
import com.meldaren.masareef.ui.fragment.HomeChildFragment
import com.meldaren.masareef.ui.viewmodels.SummaryViewModel
import app.databinding.TransactionsFragmentBinding
import org.jetbrains.anko.doAsync
import io.reactivex.disposables.Disposable
import app.repository.WalletRepository
import app.util.getMasareefApp
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.model.CategoriesSummary
import com.meldaren.masareef.model.ChartItem
import com.meldaren.masareef.model.MonthlyTransactions
import com.meldaren.masareef.model.PeriodsStats

/**
 * Reads go through viewModel and viewBinding, so nearly every member needs onCreateView and
 * onViewCreated to have run first.
 */
class TransactionsFragment : HomeChildFragment() {

    /**
     * Runs on the UI thread when the observed list is empty. It puts the page into its empty
     * state, clears the loaded flag and runs one deferred reload if an emission arrived meanwhile.
     */
    internal class ResetTransactionsRunnable(private val fragment: TransactionsFragment, private val asyncContext: AnkoAsyncContext<TransactionsFragment>) : Runnable {
        override fun run() {
            val filter = fragment.viewModel.filterViewModel
            LogUtils.logMessage("TransactionsFragment", "No Transactions  ${filter?.summaries?.isNotEmpty()}")
            // Summaries and the filtered list are emptied before the pager is validated so the list
            // shows no transactions.
            filter?.summaries = arrayListOf()
            filter?.filteredTransactions = arrayListOf()
            fragment.validatePagerVisibility()
            transactionsLoaded = false
            // needsRefresh is set by emissions that were ignored during the load. It is cleared
            // before reloading, so one reload answers all of them.
            if (fragment.needsRefresh) {
                fragment.needsRefresh = false
                fragment.updateListData(asyncContext)
            }
        }
    }

    /**
     * Forwards each change to the wrapped function. It compares equal to any Observer that is also
     * a FunctionAdapter wrapping the same function, and hashes the same, so two wrappers of one
     * lambda count as one observer.
     */
    private class FunctionDelegateObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
        override fun getFunctionDelegate(): Function<*> = function

        override fun equals(other: Any?): Boolean {
            return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.functionDelegate
        }

        override fun hashCode(): Int {
            return getFunctionDelegate().hashCode()
        }

        override fun onChanged(it: T) {
            function(it)
        }
    }

    /**
     * Keeps the shared filter's selectedIndex in step with the pager, so a rebuilt pager can
     * reopen the same page. onPageScrolled reports the left-hand page while dragging, so the index
     * can change before the page settles.
     */
    private class ViewPagerPageListener(private val fragment: TransactionsFragment) : ViewPager.OnPageChangeListener {


        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            fragment.viewModel.filterViewModel!!.selectedIndex = position
        }

        override fun onPageSelected(position: Int) {
            fragment.viewModel.filterViewModel!!.selectedIndex = position
            fragment.pagerAdapter?.onPageSelected(position)
        }

        override fun onPageScrollStateChanged(state: Int) {

        }

    }

    // Reuses the pager adapter while the page count is unchanged, otherwise rebuilds it and rebinds the tabs.
    private class TransactionsObserverAction(private val fragment: TransactionsFragment, private val asyncContext: AnkoAsyncContext<TransactionsFragment>) : Function1<AnkoAsyncContext<TransactionsFragment>, Unit> {
        /**
         * The context passed in is ignored; the one given at construction is used for any deferred
         * reload.
         */
        override fun invoke(it: AnkoAsyncContext<TransactionsFragment>) {
            val existingAdapter = fragment.pagerAdapter
            // Rebuilds when there is no adapter, when the pager lost its adapter or when the month
            // count changed. For example, an adapter with 3 months while summaries holds 4 forces
            // a new adapter, while equal sizes just hand the new summaries over. summaries!!
            // throws when the filter or its summaries are null.
            if (existingAdapter == null || fragment.viewBinding.viewPager.adapter == null || (fragment.pagerAdapter?.months?.size ?: 0) != fragment.viewModel.filterViewModel?.summaries!!.size) {
                try {
                    fragment.pagerAdapter = TransactionsPagerAdapter(fragment.requireContext(), fragment.childFragmentManager, fragment.viewModel.filterViewModel?.summaries!!)
                    fragment.viewBinding.viewPager.adapter = fragment.pagerAdapter
                    fragment.viewBinding.viewPager.addOnPageChangeListener(ViewPagerPageListener(fragment))
                    (fragment.activity as? HomeActivity)?.viewBinding?.tabs?.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(fragment.viewBinding.viewPager))
                    (fragment.activity as? HomeActivity)?.viewBinding?.tabs?.setupWithViewPager(fragment.viewBinding.viewPager, false)
                } catch (e: Exception) {
                    // A failed rebuild is reported and leaves no adapter, so the next call takes
                    // the rebuild branch again.
                    FirebaseCrashlytics.getInstance().recordException(e)
                    e.printStackTrace()
                    fragment.pagerAdapter = null
                }
            } else {
                fragment.pagerAdapter?.updateTransactions(fragment.viewModel.filterViewModel!!.summaries)
            }
            // Restores the last selected page and tab. Any failure here also drops the adapter,
            // which forces a rebuild on the next call.
            try {
                fragment.viewBinding.viewPager?.setCurrentItem(fragment.viewModel.filterViewModel!!.selectedIndex, false)
                (fragment.activity as? HomeActivity)?.viewBinding?.tabs?.run { getTabAt(fragment.viewModel.filterViewModel!!.selectedIndex)?.select() }
            } catch (e: Exception) {
                fragment.pagerAdapter = null
                FirebaseCrashlytics.getInstance().recordException(e)
                e.printStackTrace()
            }
            // Once the pager is settled, the loader is hidden and the loaded flag cleared, and a
            // deferred refresh, if any, runs once.
            fragment.validatePagerVisibility()
            fragment.viewBinding.transactionsLoader?.visibility = View.GONE
            transactionsLoaded = false
            if (fragment.needsRefresh) {
                fragment.needsRefresh = false
                fragment.updateListData(asyncContext)
            }
        }

    }

    /**
     * Reports the throwable to Crashlytics and does not rethrow it.
     */
    private object ReportErrorAction : Function1<Throwable, Unit> {
        override fun invoke(it: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(it)
        }

    }

    private class ReloadTransactionsAction(private val fragment: TransactionsFragment) : Function1<AnkoAsyncContext<TransactionsFragment>, Unit> {
        override fun invoke(it: AnkoAsyncContext<TransactionsFragment>) {
            fragment.updateListData(it)
        }

    }

    private class ResetAndReloadAction(private val fragment: TransactionsFragment) : Function1<AnkoAsyncContext<TransactionsFragment>, Unit> {
        override fun invoke(it: AnkoAsyncContext<TransactionsFragment>) {
            // The page index goes to -1 and the adapter is dropped before the reload starts.
            fragment.viewModel.filterViewModel?.pageIndex = -1
            fragment.pagerAdapter = null
            fragment.updateListData(it)
        }

    }

    private class ReloadTransactionsSafelyAction(private val fragment: TransactionsFragment) : Function1<AnkoAsyncContext<TransactionsFragment>, Unit> {
        override fun invoke(it: AnkoAsyncContext<TransactionsFragment>) {
            try {
                fragment.updateListData(it)
            } catch (e: Exception) {
                // Failures from updateListData are printed and swallowed here, unlike
                // ReloadTransactionsAction, which lets them propagate.
                e.printStackTrace()
            }
        }

    }

    /**
     * Runs on the UI thread. It observes the wallets for as long as the view lives, and every
     * emission, even a null one, triggers a reload.
     */
    private class ObserveWalletsOnView(private val allWallets: LiveData<List<Wallet>>, private val fragment: TransactionsFragment, private val asyncContext: AnkoAsyncContext<TransactionsFragment>) : Function1<TransactionsFragment, Unit> {
        override fun invoke(it: TransactionsFragment) {
            allWallets.observe(fragment.viewLifecycleOwner, Observer<List<Wallet>?> { wallets ->
                LogUtils.logMessage("TransactionsFragment", "Observe Wallets DB ${!fragment.observed}")
                wallets?.run {
                    // The full wallet list becomes the filter's selected items. On the wallets
                    // screen the reorder action shows only with two or more wallets, so one wallet
                    // hides it.
                    fragment.viewModel.filterViewModel!!.selectedItems = this
                    if (fragment.viewModel.filterViewModel?.navigationId == R.id.navigation_wallets) {
                        (fragment.activity as? HomeActivity)?.viewBinding?.reorderWalletsAction?.visibility = if (fragment.viewModel.filterViewModel!!.selectedItems?.size ?: 0 > 1) View.VISIBLE else View.GONE
                    }
                }
                LogUtils.logMessage("TransactionsFragment", "Observe Wallets ${!fragment.observed}")
                fragment.updateListData(asyncContext)
            })
        }

    }

    private class ObserveWalletsAsync(private val fragment: TransactionsFragment, private val asyncContext: AnkoAsyncContext<TransactionsFragment>) : Function1<TransactionsFragment, Unit> {
        override fun invoke(it: TransactionsFragment) {
            // Fetches the wallets LiveData inside the async block, then switches to the UI thread
            // to observe it, because LiveData.observe must be called on the main thread.
            val allWallets = fragment.viewModel.filterViewModel!!.walletRepository.getWalletsLive()
            asyncContext.uiThread(ObserveWalletsOnView(allWallets, fragment, asyncContext))
        }

    }

    private class UpdateListDataAction(private val fragment: TransactionsFragment) : Function1<List<*>, Unit> {
        override fun invoke(it: List<*>) {
            // Only reads the view lifecycle owner; the result is not used.
            fragment.viewLifecycleOwner
        }

    }


    /**
     * These flags are shared by every instance of the fragment, not kept per view.
     */
    companion object {
        /**
         * While true, emissions are deferred to needsRefresh. It is set from outside through
         * setTransactionsLoaded and cleared when a load ends.
         */
        private var transactionsLoaded: Boolean = false
        /**
         * When set to false from outside, the next onResume skips the repeated-transactions work
         * once, and onResume then sets it back to true.
         */
        private var firstResume: Boolean = true
        /**
         * Arguments are stored under the keys wallet, inervalStart, inervalEnd and contact, so any
         * reader must use these exact spellings.
         */
        fun newInstance(wallet: Long, intervalStart : Long, intervalEnd  : Long, contact : Long): TransactionsFragment {
            val fragment = TransactionsFragment()
            val args = Bundle()
            args.putLong("wallet", wallet)
            args.putLong("inervalStart", intervalStart)
            args.putLong("inervalEnd", intervalEnd)
            args.putLong("contact", contact)
            fragment.arguments = args
            return fragment
        }

        fun isTransactionsLoaded(): Boolean {
            return transactionsLoaded
        }

        fun setFirstResume(resume : Boolean) {
            firstResume = resume
        }

        fun setTransactionsLoaded(loaded: Boolean) {
            transactionsLoaded = loaded
        }
    }
    /**
     * Set in onCreateView; reading it earlier throws.
     */
    lateinit var viewBinding: TransactionsFragmentBinding
    /**
     * Set in onViewCreated; its filterViewModel is the home screen's shared view model.
     */
    private lateinit var viewModel: SummaryViewModel

    /**
     * True once one emission of the current LiveData has been taken; only handleEvent sets it back
     * to false.
     */
    private var observed = false
    /**
     * Set when an emission arrives after the current load already took one.
     * ResetTransactionsRunnable and TransactionsObserverAction consume it.
     */
    private var needsRefresh = false
    /**
     * App event subscription; it is disposed in onDestroyView.
     */
    private var events: Disposable? = null
    /**
     * Null until the first non-empty load builds one; some actions clear it to force a rebuild.
     */
    var pagerAdapter: TransactionsPagerAdapter? = null




    /**
     * Groups the loaded transactions that pass the home filter into the home summaries (each
     * month, each year with more than one month, then all) and fills the report cards from the
     * same pass: the overall summary and priorities, the category totals, the monthly chart, the
     * chart of the current week and their averages per month and per day. Copies are grouped,
     * because grouping converts amounts in place.
     */
    private fun buildSummaries(transactions: List<Any>) {
        val filterViewModel = viewModel.filterViewModel!!
        // The cast assumes the host is HomeActivity. Its current filter decides which transactions
        // count.
        val filterData = (baseActivity as HomeActivity).currentFilterData()
        // Passed to the repository and read back below as the filtered transaction list.
        val listed = mutableListOf<Any>()
        val incomeCategories = CategoriesSummary(getString(R.string.total_income), "", ArrayList())
        val expenseCategories = CategoriesSummary(getString(R.string.total_expenses), "", ArrayList())
        val weeklyChart = ChartItem(3).apply { title = getString(R.string.weekly) }
        val monthlyChart = ChartItem(2).apply { title = getString(R.string.monthly) }
        // The charts and category summaries passed in are read back afterwards as the cards' data.
        // Of the returned items, only the MonthlyTransactions entries are kept.
        val summaries = filterViewModel.transactionRepository.buildMonthlySummaries(
            app,
            listed,
            filterData,
            weeklyChart,
            monthlyChart,
            expenseCategories,
            incomeCategories,
            UserDataManager.getUser().lastFilterCurrency,
            transactions.filterIsInstance<MasareefTransaction>().map { MasareefTransaction(it) },
            false,
            filterViewModel.wallet,
            PeriodsStats()
        ).filterIsInstance<MonthlyTransactions>()
        // Axis labels follow the data keys in the order the chart's data list holds them.
        weeklyChart.xAxisLabels = weeklyChart.dataList.map { it.key }.toTypedArray()
        monthlyChart.xAxisLabels = monthlyChart.dataList.map { it.key }.toTypedArray()
        // validatePagerVisibility uses this list to choose between the pager and the empty hint.
        filterViewModel.filteredTransactions = listed.filterIsInstance<MasareefTransaction>()
        filterViewModel.summaries = summaries
        // The last summary covers every listed transaction.
        summaries.lastOrNull()?.let { all ->
            viewModel.transactionsSummary = all.transactionsListSummary
            viewModel.categoryTotals = all.priorities
        }
        // Cards map to view model slots like this: the monthly chart goes to balanceChart, the
        // weekly chart to transferChart, the monthly average to incomeChart and the daily average
        // to expenseChart. buildPageList reads these slots.
        viewModel.incomeCategories = incomeCategories
        viewModel.expenseCategories = expenseCategories
        viewModel.balanceChart = monthlyChart
        viewModel.transferChart = weeklyChart
        viewModel.incomeChart = averageOf(monthlyChart, R.string.monthly_average)
        viewModel.expenseChart = averageOf(weeklyChart, R.string.daily_average)
    }

    /** An average card: the chart's totals shared out over its entries (months, or days of the week). */
    private fun averageOf(chart: ChartItem, title: Int) = ChartItem(4).apply {
        this.title = getString(title)
        currency = UserDataManager.getUser().lastFilterCurrency
        // There is at least one entry, so an empty chart keeps its totals divided by 1 rather than
        // dividing by zero. For example, income 1200 over 12 months gives 100.
        val entries = chart.dataList.size.coerceAtLeast(1)
        totalIncome = chart.totalIncome / entries
        totalExpenses = chart.totalExpenses / entries
    }

    private fun buildPageList(): MutableList<Any> {
        // Card order is summary, category totals and the monthly chart, then the income and
        // expense categories when they are non-empty, then the two average cards and the weekly
        // chart.
        val itemsList: MutableList<Any> = mutableListOf(
            viewModel.transactionsSummary,
            viewModel.categoryTotals,
            viewModel.balanceChart)
        if(viewModel.incomeCategories.categories.size > 0)
            itemsList.add(viewModel.incomeCategories)
        if(viewModel.expenseCategories.categories.size > 0)
            itemsList.add(viewModel.expenseCategories)
        itemsList.add(viewModel.incomeChart)
        itemsList.add(viewModel.expenseChart)
        itemsList.add(viewModel.transferChart)
        // An action qualifies when it is active, when the user's transaction count lies in [min,
        // max) and when this version name is not excluded. A click-once action must also have
        // neither its tag nor dismiss_ plus its tag set in the default preferences. For example,
        // min 5 and max 50 show it from 5 through 49 transactions.
        UserDataManager.getUser().appConfiguration.reportActions.forEach { action ->
            if (action.isActive && UserDataManager.getUser().numberOfTransactions >= action.minTransactionsCount && UserDataManager.getUser().numberOfTransactions < action.maxTransactionsCount)
                if (!action.excludedVersion.contains(getString(R.string.versionName))) {

                    if (!(action.clickOnce && PreferenceManager.getDefaultSharedPreferences(requireActivity().getMasareefApp())
                            .getBoolean(
                                action.tag,
                                false
                            )) && !(action.clickOnce && PreferenceManager.getDefaultSharedPreferences(
                            baseActivity.masareefApp
                        ).getBoolean("dismiss_" + action.tag, false))
                    ) {
                        // An action goes in at its index when that index fits, else at the end.
                        // Each insert shifts later cards, so indexes count against the list as
                        // built so far. For example, with 8 cards, index 2 lands third and index
                        // 20 is appended.
                        if (action.index < itemsList.size)
                            itemsList.add(action.index, action)
                        else
                            itemsList.add(action)
                    }
                }
        }
        return itemsList

    }

    override fun showWithAnimation(withAnimation: Boolean) {
        super.showWithAnimation(withAnimation)

    }

    /**
     * Applies the pager or empty state again each time home shows this child, since the toolbar
     * actions belong to the activity.
     */
    override fun onHomeShown() {
        super.onHomeShown()
        LogUtils.logMessage("TransactionsFragment", "select fragment")
        validatePagerVisibility()

    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = TransactionsFragmentBinding.inflate(layoutInflater, container, false)
        return viewBinding.root
    }

    /**
     * Ends the event subscription and detaches the transactions observers tied to this view.
     * Errors while detaching are reported, not thrown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        events?.dispose()
        try {
            if (viewModel.chartLiveData != null) {
                viewModel.chartLiveData!!.removeObservers(viewLifecycleOwner)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
        }
    }

    /**
     * Runs the repeated-transactions work on every resume unless setFirstResume(false) was called
     * since the last one.
     */
    override fun onResume() {
        super.onResume()
        Log.d("ModifyDb", "Work on repeated")
        if(firstResume)
            app.workOnRepeatedTransactions()
        firstResume = true
    }

    /**
     * Each call makes a new observer, so updateListData removes the observers of the previous
     * LiveData before attaching one.
     */
    private fun createObserver(ctx: AnkoAsyncContext<TransactionsFragment>) = Observer<List<Any>> { transactions ->
        observeTransactions(ctx, transactions)
    }

    /**
     * Any touch shows the header. Returning false leaves the touch unconsumed, so the pager still
     * swipes.
     */
    private fun handleTouch(view: View, event: MotionEvent): Boolean {
        (baseActivity as HomeActivity).showHeader()
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The view model is scoped to this fragment, but its filterViewModel points at the home
        // screen's shared view model.
        viewModel = ViewModelProvider(this).get(SummaryViewModel::class.java)
        viewModel.filterViewModel = homeViewModel



        viewBinding.viewPager.setOnTouchListener { view, motionEvent -> handleTouch(view, motionEvent) }


        // The app-wide events outlive this view, so the subscription ends with it (onDestroyView).
        events = activity?.getMasareefApp()?.appData?.events?.doOnError { it.printStackTrace() }?.subscribe {
            handleEvent(it)
        }

        // First load: updateListData runs on the UI thread and gets an async context for its later
        // UI steps.
        doAsync {
            uiThread {
                updateListData(this@doAsync)
            }
        }

    }

    /**
     * Filter and settings changes reload at once, while a worker notice reloads only while the
     * loader still shows. Each reload clears observed first, so the first emission of the new
     * LiveData is taken.
     */
    private fun handleEvent(it: Any?) {

        when (it) {
            is FilterItem -> {
                val category = homeViewModel.category
                Log.d("Filter", "Received " + category?.uid)
                    doAsync {
                        observed = false
                        updateListData(this)
                    }
            }

            is HomeSettings -> {
                doAsync {
                    observed = false
                    updateListData(this)
                }
            }


            is HourlyWorker -> {
                LogUtils.logMessage("TransactionsFragment", "notify from worker")
                if(viewBinding.transactionsLoader.visibility == View.VISIBLE) {
                    LogUtils.logMessage("TransactionsFragment", "load from worker")
                    doAsync {
                        observed = false
                        updateListData(this)
                    }
                }
            }

        }
    }

    /**
     * Swaps the observed LiveData for one that matches the filter: all transactions, or those
     * between fromDate and toDate, in which case toDate must be set too. The old LiveData is
     * captured first, so its observers are removed even though the removal runs later on the UI
     * thread.
     */
    private fun updateListData(ctx: AnkoAsyncContext<TransactionsFragment>) {
        val previousLiveData = viewModel.chartLiveData
        ctx.uiThread {
            try {
                if (previousLiveData != null) {
                    previousLiveData.removeObservers(viewLifecycleOwner)
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                e.printStackTrace()
            }
        }
        val filterViewModel = viewModel.filterViewModel!!
        if (filterViewModel.fromDate == null)
            viewModel.chartLiveData = filterViewModel.transactionRepository.getAllTransactionsLive()

        else
            viewModel.chartLiveData = filterViewModel.transactionRepository.getTransactionsBetweenLive(
                filterViewModel.fromDate!!,
                filterViewModel.toDate!!
            )

        // Observation is skipped when the view is gone, because viewLifecycleOwner needs a view.
        ctx.uiThread {
            if (this@TransactionsFragment.view != null) {
                viewModel.chartLiveData!!.observe(
                    viewLifecycleOwner,
                    createObserver(ctx)
                )
            }
        }

    }

    private fun validatePagerVisibility() {
        val enableViews = viewModel.filterViewModel?.filteredTransactions?.isNotEmpty()
        LogUtils.logMessage("TransactionsFragment", enableViews.toString())
        if (viewModel.filterViewModel?.filteredTransactions?.isNotEmpty() == true) {
            // Only the home navigation shows the actions, tabs and pager. On other ids the hint is
            // still hidden, but their visibility is left as it was.
            if(viewModel.filterViewModel?.navigationId == R.id.navigation_home) {

                val binding = (activity as? HomeActivity)?.viewBinding

                binding?.saveFileAction?.visibility = View.VISIBLE
                binding?.filterAction?.visibility = View.VISIBLE
                binding?.settingsAction?.visibility = View.VISIBLE
                binding?.tabs?.visibility = View.VISIBLE
                viewBinding.viewPager.visibility = View.VISIBLE
            }
            viewBinding.emptyPagerHint.root.visibility = View.GONE
        } else {
            // In the empty case the filter action keeps its current visibility.
            val binding = (activity as? HomeActivity)?.viewBinding
            binding?.saveFileAction?.visibility = View.GONE
            binding?.settingsAction?.visibility = View.GONE
            binding?.tabs?.visibility = View.GONE
            viewBinding.viewPager.visibility = View.GONE
            viewBinding.emptyPagerHint.root.visibility = View.VISIBLE
            viewBinding.transactionsLoader.visibility = View.GONE
            if (context != null)
                // Wallets are read off the UI thread. When no wallet is unlocked, the hint is
                // hidden as well, and with no wallets at all the flag stays true, so the hint is
                // hidden too.
                doAsync {
                    var allWalletsLocked = true
                    // One unlocked wallet is enough to clear the flag
                    for (wallet in WalletRepository.getInstance(requireContext().getMasareefApp().database.walletDao()).getAllWallets()) {
                        if (!wallet.locked)
                            allWalletsLocked = false
                    }
                    uiThread {
                        if (allWalletsLocked)
                            viewBinding.emptyPagerHint.root.visibility = View.GONE
                    }
                }
        }
        LogUtils.logMessage("TransactionsFragment", "validated pager")

    }


    /**
     * Takes only the first emission of a load. Later ones, or any that arrive while
     * transactionsLoaded is set, just mark needsRefresh.
     */
    private fun observeTransactions(ctx: AnkoAsyncContext<TransactionsFragment>, transactions: List<Any>) {
            LogUtils.logMessage("TransactionsFragment", "Observe Transactions " + !observed + "  " + !transactionsLoaded)
                if (!observed && !transactionsLoaded) {
                    LogUtils.logMessage("TransactionsFragment", "Transactions size  " + !observed + " " + !transactionsLoaded)

                    observed = true
                    if (transactions.isNotEmpty()) {
                        LogUtils.logMessage("TransactionsFragment", "grouping  " + viewModel.filterViewModel?.summaries?.isNotEmpty())
                        // Summaries and pages are built off the UI thread, and the pager is then
                        // rebuilt on it.
                        ctx.doAsync {
                            buildSummaries(transactions)
                            val pages = buildPageList()
                            ctx.uiThread {
                                // The view can go away while the build runs, and both the binding
                                // and the child fragment manager need it.
                                if (view == null) return@uiThread
                                pagerAdapter = TransactionsPagerAdapter(requireContext(), childFragmentManager, pages)
                                viewBinding.viewPager.adapter = pagerAdapter
                                // The home tabs follow the pager, which opens on the page last
                                // selected. The listeners of the previous adapter go first.
                                viewBinding.viewPager.clearOnPageChangeListeners()
                                viewBinding.viewPager.addOnPageChangeListener(ViewPagerPageListener(this@TransactionsFragment))
                                (activity as? HomeActivity)?.viewBinding?.tabs?.setupWithViewPager(viewBinding.viewPager, false)
                                // With no filter the index is -1, which keeps the pager on its
                                // first page. An index past the new page count is also ignored,
                                // for example index 9 with 8 pages.
                                val selectedIndex = viewModel.filterViewModel?.selectedIndex ?: -1
                                if (selectedIndex in 0 until (pagerAdapter?.count ?: 0))
                                    viewBinding.viewPager.setCurrentItem(selectedIndex, false)
                                validatePagerVisibility()
                                viewBinding.transactionsLoader.visibility = View.GONE
                            }
                        }

                    } else {
                        LogUtils.logMessage("TransactionsFragment", "No Transactions1")
                        // An empty list puts the page into its empty state on the UI thread.
                        requireActivity().runOnUiThread(ResetTransactionsRunnable(this, ctx))
                    }
                } else
                    needsRefresh = true

    }
}
