package com.meldaren.masareef.ui.fragment.navigation

import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.meldaren.masareef.R
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.manager.workers.HourlyWorker
import com.meldaren.masareef.model.HomeSettings
import com.meldaren.masareef.ui.activities.HomeActivity
import com.meldaren.masareef.ui.custom.FilterItem
import com.meldaren.masareef.ui.fragment.HomeChildFragment
import com.meldaren.masareef.ui.fragment.navigation.transactions.TransactionsPagerAdapter
import com.meldaren.masareef.ui.viewmodels.SummaryViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.databinding.TransactionsFragmentBinding
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import app.repository.WalletRepository
import app.util.LogUtils
import app.util.masareefApp

class TransactionsFragment : HomeChildFragment() {

    companion object {
        /**
         * These flags live in the companion, so every instance of this fragment shares them, and
         * callers outside the class change them through the setters below.
         */
        private var transactionsLoaded: Boolean = false
        private var firstResume: Boolean = true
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
    private lateinit var viewBinding: TransactionsFragmentBinding
    private lateinit var viewModel: SummaryViewModel

    private var observed = false
    private var needsRefresh = false
    private var pagerAdapter: TransactionsPagerAdapter? = null




    private fun buildPageList(): MutableList<Any> {
        val itemsList: MutableList<Any> = mutableListOf(
            viewModel.transactionsSummary,
            viewModel.categoryTotals,
            viewModel.balanceChart)
        // Category pages are added only when they hold at least one category, so there are 6 to 8
        // pages before any actions.
        if(viewModel.incomeCategories.categories.size > 0)
            itemsList.add(viewModel.incomeCategories)
        if(viewModel.expenseCategories.categories.size > 0)
            itemsList.add(viewModel.expenseCategories)
        itemsList.add(viewModel.incomeChart)
        itemsList.add(viewModel.expenseChart)
        itemsList.add(viewModel.transferChart)
        // An action is shown only when it is active and the transaction count is within
        // [minTransactionsCount, maxTransactionsCount). The minimum counts and the maximum does
        // not. The current versionName must also not be in excludedVersion. For clickOnce actions,
        // neither the tag key nor "dismiss_" + tag may be true in the default preferences.
        UserDataManager.getUser().appConfiguration.getReportActions().forEach { action ->
            if (action.isActive && UserDataManager.getUser().numberOfTransactions >= action.minTransactionsCount && UserDataManager.getUser().numberOfTransactions < action.maxTransactionsCount)
                if (!action.excludedVersion.contains(getString(R.string.versionName))) {

                    if (!(action.clickOnce && PreferenceManager.getDefaultSharedPreferences(requireActivity().masareefApp)
                            .getBoolean(
                                action.tag,
                                false
                            )) && !(action.clickOnce && PreferenceManager.getDefaultSharedPreferences(
                            baseActivity.masareefApp
                        ).getBoolean("dismiss_" + action.tag, false))
                    ) {
                        // The index counts positions in the list as built so far, including
                        // actions inserted earlier. An index at or past the end appends instead.
                        // With 8 base pages, index 2 becomes the third page and index 20 becomes
                        // the last.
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

    override fun onHomeShown() {
        super.onHomeShown()
        LogUtils.logMessage("TransactionsFragment", "select fragment")
        validatePagerVisibility()

    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = TransactionsFragmentBinding.inflate(layoutInflater, container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            if (viewModel.chartLiveData != null) {
                viewModel.chartLiveData!!.removeObserver(Observer { viewLifecycleOwner })
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d("ModifyDb", "Work on repeated")
        // setFirstResume(false) skips the repeated-transaction run for a single resume. The flag
        // is set back to true right after.
        if(firstResume)
            app.runRepeatedTransactions()
        firstResume = true
    }

    private fun createObserver(ctx: AnkoAsyncContext<TransactionsFragment>) = Observer<List<Any>> { transactions ->
        observeTransactions(ctx, transactions)
    }

    /**
     * Returning false leaves the touch to the pager so swiping still works. The touch only reveals
     * the header.
     */
    private fun handleTouch(view: View, event: MotionEvent): Boolean {
        (baseActivity as HomeActivity).showHeader()
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        viewModel = ViewModelProvider(this).get(SummaryViewModel::class.java)
        viewModel.filterViewModel = homeViewModel



        viewBinding.viewPager.setOnTouchListener { view, motionEvent -> handleTouch(view, motionEvent) }


        activity?.masareefApp?.appData?.events?.doOnError { it.printStackTrace() }?.subscribe {
            handleEvent(it)
        }

        doAsync {
            uiThread {
                updateListData(this@doAsync)
            }
        }

    }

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
                // Worker ticks reload data only while the loader is visible. Once the loader is
                // hidden, they are ignored.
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

    private fun updateListData(ctx: AnkoAsyncContext<TransactionsFragment>) {
        ctx.uiThread {
            try {
                if (viewModel.chartLiveData != null) {
                    viewModel.chartLiveData!!.removeObserver(Observer { viewLifecycleOwner })
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                e.printStackTrace()
            }
        }
        // This throws if filterViewModel is unset. onViewCreated assigns it before the first call.
        // Event handlers call this off the UI thread, so observer work is posted to the UI thread.
        val filterViewModel = viewModel.filterViewModel!!
        // With no fromDate, all transactions are used. Otherwise toDate must be set as well,
        // because it is asserted non-null.
        if (filterViewModel.fromDate == null)
            viewModel.chartLiveData = filterViewModel.transactionRepository.allTransactionsLive

        else
            viewModel.chartLiveData = filterViewModel.transactionRepository.getTransactionsBetweenLive(
                filterViewModel.fromDate!!,
                filterViewModel.toDate!!
            )

        ctx.uiThread {
            // The view may be gone by the time this runs, and viewLifecycleOwner throws without a
            // view.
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
            // Header actions and the pager are re-shown only on the home destination. The empty
            // hint is hidden in every case.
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
            val binding = (activity as? HomeActivity)?.viewBinding
            binding?.saveFileAction?.visibility = View.GONE
            binding?.settingsAction?.visibility = View.GONE
            binding?.tabs?.visibility = View.GONE
            viewBinding.viewPager.visibility = View.GONE
            viewBinding.emptyPagerHint.root.visibility = View.VISIBLE
            viewBinding.transactionsLoader.visibility = View.GONE
            if (context != null)
                // Wallets are read off the UI thread. If every wallet is locked, or none exist and
                // the loop never runs, the empty hint is hidden too.
                doAsync {
                    var allWalletsLocked = true
                    // One unlocked wallet is enough to clear the flag
                    for (wallet in WalletRepository.getInstance(requireContext().masareefApp.database.walletDao()).getAllWallets()) {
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


    private fun observeTransactions(ctx: AnkoAsyncContext<TransactionsFragment>, transactions: List<Any>) {
            LogUtils.logMessage("TransactionsFragment", "Observe Transactions " + !observed + "  " + !transactionsLoaded)
                // Only the first emission after a reload builds the pager. Later emissions, and
                // any emission while the shared transactionsLoaded flag is set, only mark
                // needsRefresh. The event handlers clear observed to allow a rebuild.
                if (!observed && !transactionsLoaded) {
                    LogUtils.logMessage("TransactionsFragment", "Transactions size  " + !observed + " " + !transactionsLoaded)

                    observed = true
                    if (transactions.isNotEmpty()) {
                        LogUtils.logMessage("TransactionsFragment", "grouping  " + viewModel.filterViewModel?.summaries?.isNotEmpty())
                        // The page list is built on a background thread. The adapter is only
                        // assigned on the UI thread.
                        ctx.doAsync {
                            val pages = buildPageList()
                            ctx.uiThread {
                                pagerAdapter = TransactionsPagerAdapter(childFragmentManager, pages, viewModel.filterViewModel)
                                viewBinding.viewPager.adapter = pagerAdapter
                                validatePagerVisibility()
                            }
                        }

                    } else {
                        LogUtils.logMessage("TransactionsFragment", "No Transactions1")
                        requireActivity().runOnUiThread {
                            validatePagerVisibility()
                        }
                    }
                } else
                    needsRefresh = true

    }
}
