/*
 * Shows per-category budgets of category type 2 for a chosen date interval, with an interval
 * picker, drill-down into sub-categories or transactions, and a dialog to edit a budget amount.
 * onActivityCreated sets the view model's repositories and observes categories; onCategoriesLoaded
 * narrows them and only then attaches the transactions observer, which filters transactions off
 * the main thread and calls updateListData. updateListData has the view model compute budgets in
 * the background and posts HideProgressRunnable, whose showInterval picks the interval's entry in
 * periodBudgets and hands it to the adapter. The arguments bundle is the state these steps share:
 * mode, category id, interval bounds and currency are read from it and written back into it.
 */
package com.meldaren.masareef.ui.fragment.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.databinding.BudgetsFragmentBinding
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.Category
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.manager.logAction
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.model.Budget
import com.meldaren.masareef.model.HomeSettings
import com.meldaren.masareef.model.ads.ListAd
import com.meldaren.masareef.ui.activities.HomeActivity
import com.meldaren.masareef.ui.activities.data.BudgetsActivity
import com.meldaren.masareef.ui.activities.data.TransactionsActivity
import com.meldaren.masareef.ui.adapter.BudgetAdapter
import com.meldaren.masareef.ui.custom.FilterItem
import com.meldaren.masareef.ui.fragment.HomeChildFragment
import com.meldaren.masareef.ui.viewmodels.BudgetViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.disposables.Disposable
import app.ui.dialog.AmountDialog
import app.ui.dialog.AmountInputListener
import java.util.Date
import listener.OnItemClickListener
import org.jetbrains.anko.doAsync
import app.repository.CategoryRepository as CategoriesRepository
import app.repository.TransactionRepository2 as TransactionsRepository
import app.util.ScrollDirectionListener
import app.util.formatCurrency
import app.util.DateUtils.formatRange
import app.util.getMasareefApp
import app.util.DateUtils.getPeriodOfMonth
import app.util.hideKeyboard

/**
 * The "categories" argument selects the mode: -2 keeps every category, -1 only top-level ones, 0
 * one category with its direct children.
 */
class BudgetsFragment : HomeChildFragment() {
    private lateinit var viewBinding: BudgetsFragmentBinding
    private lateinit var viewModel: BudgetViewModel
    companion object Factory {
        /**
         * Start and end are epoch milliseconds. Passing -1 as start makes showInterval fall back
         * to the current month's period and store that back into the bundle.
         */
        fun newInstance(categoryType: Int, categoryId: Int, start: Long, end: Long, defaultCurrencyId: String): BudgetsFragment {
            return BudgetsFragment().apply {
                val bundle = Bundle()
                bundle.putInt("categories", categoryType)
                bundle.putInt("categoryID", categoryId)
                bundle.putLong("intervalStart", start)
                bundle.putLong("intervalEnd", end)
                bundle.putString("currency", defaultCurrencyId)

                arguments = bundle
            }
        }

        /**
         * It lives on the companion, so one flag is shared by every BudgetsFragment instance.
         * setPaused is its only writer, and while the flag is true incoming transaction lists are
         * dropped rather than queued.
         */
        var isUpdatesPaused = false
            private set

        fun setPaused(pause: Boolean) {
            isUpdatesPaused = pause
        }
    }

    private fun updateListData() {
        if (activity == null) {
            return
        }

        // On the home screen the currency follows the user's last filter currency and is written
        // into the arguments, so the adapter, dialogs and launched activities all read the same
        // value.
        if (activity is HomeActivity) {
            arguments?.putString("currency", UserDataManager.getUser().lastFilterCurrency)
        }

        doAsync {

            val currency = arguments?.getString("currency", "") ?: ""
            // Bundle.getInt returns 0 for a missing key, so the -1 fallback applies only when
            // arguments itself is null. Mode -2 computes nothing here, but the progress runnable
            // still runs.
            when (arguments?.getInt("categories") ?: -1) {

                -1 -> viewModel.calculateAllBudgets(requireActivity().getMasareefApp(), currency)

                0 -> {
                    // The !! requires a category with categoryID to exist; a missing one throws on
                    // the background thread.
                    val category = viewModel.categoriesRepository.getCategoryById(arguments?.getInt("categoryID") ?: 0)
                    viewModel.calculateBudgets(requireActivity().getMasareefApp(), category!!, currency)
                }
            }

            // showInterval touches views, so it is posted to the UI thread. requireActivity needs
            // the fragment still attached when the background computation ends.
            requireActivity().runOnUiThread(HideProgressRunnable(this@BudgetsFragment))
        }
    }

    /**
     * Chooses the interval to show and pushes its budgets to the adapter. With no computed periods
     * it swaps in an empty adapter, shows the empty hint and disables the picker. Otherwise it
     * reads the interval from the arguments, or falls back to the current month and stores that
     * back so later picks and clicks use the same bounds.
     */
    private fun showInterval() {
        if (viewBinding.budgetsIntervalContainer == null || viewModel.periodBudgets.isNullOrEmpty()) {
            viewBinding.budgetsIntervalClick?.isClickable = false
            viewBinding.budgetsContainer?.visibility = View.GONE
            viewBinding.emptyListHint.root.visibility = View.VISIBLE

            if (activity != null)
                adapter = BudgetAdapter(
                    requireActivity(),
                    emptyList(),
                    onItemClickListener, "budgets", arguments?.getString("currency", "") ?: ""
                )
            viewBinding.debtsRecycler?.adapter = adapter
            return
        } else {
            viewBinding.budgetsContainer.visibility = View.VISIBLE
            viewBinding.emptyListHint.root.visibility = View.GONE
        }

        var interval = getPeriodOfMonth(Date())
        // -1 is the unset marker. For example, after a filter change both bounds are -1, so
        // getPeriodOfMonth(Date()) is used and saved.
        if ((arguments?.getLong("intervalStart", -1) ?: -1) != -1L) {
            interval =
                Pair(Date(arguments?.getLong("intervalStart") ?: -1), Date(arguments?.getLong("intervalEnd") ?: -1))
        } else {
            arguments?.putLong("intervalStart", interval.first.time)
            arguments?.putLong("intervalEnd", interval.second.time)
        }
        val intervalData = viewModel.periodBudgets
        if (intervalData!!.isNotEmpty()) {
            var data: Triple<Date, Date, MutableList<Budget>>? = null
            // Matches on the exact millisecond of both bounds. The loop has no break, so the last
            // matching entry wins.
            for (intervals in viewModel.periodBudgets!!.toMutableList()) {
                if (intervals.first.time == interval.first.time && intervals.second.time == interval.second.time) {
                    data = intervals
                }
            }
            if (data != null) {

                viewBinding.budgetsInterval.text =
                    formatRange(requireActivity(), data.first, data.second, false)

                try {
                    adapter?.updateDataList(data.third)

                } catch (e: Exception) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                }

            } else {
                // No computed entry covers this interval, so a placeholder with a zero amount per
                // current category is built and later added at index 0 of periodBudgets.
                doAsync {
                    val list = mutableListOf<Budget>()
                    val newData = Triple(interval.first, interval.second, list)
                    newData.third.addAll(viewModel.categories.toList().map {
                        Budget(
                            it, 0.0, 0f
                        )
                    })

                    val line = newData.third
                    val firstLine = line.firstOrNull()
                    // Example: if the first category already has uid -1, skipParent is true and
                    // nothing is added. An empty category list gives firstLine null and uid 0, so
                    // the aggregate entry is still added and becomes the only row.
                    val skipParent = (firstLine?.category?.uid ?: 0) == -1

                    // Prepend a budget entry covering all categories unless one is already there.
                    if (!skipParent)
                        // add appends, so the aggregate entry ends up after the category rows. uid
                        // -1 is what the click and edit handlers treat as the all-categories
                        // total.
                        line.add(
                            Budget(Category(-1, getString(R.string.all_categories), 2, "categories/all_categories.png", 0, 0.0, ""), 0.0, 0.0f)
                        )

                    // periodBudgets is changed on the UI thread, and ShowIntervalRunnable runs
                    // inline because this block already runs there.
                    requireActivity().runOnUiThread {
                        viewModel.periodBudgets?.add(0, newData)
                        ShowIntervalRunnable(this@BudgetsFragment, newData).run()
                    }
                }
            }
        } else {
            viewBinding.budgetsContainer.visibility = View.GONE
            viewBinding.emptyListHint.root.visibility = View.VISIBLE
        }

        // Reached only with a non-empty period list, so the picker is re-enabled after an earlier
        // empty state disabled it.
        viewBinding.budgetsIntervalClick.isClickable = true

        viewBinding.budgetsIntervalClick.setOnClickListener {
            showIntervalPicker()
        }
    }

    /**
     * Shows one interval's label and budgets. It is run directly on the UI thread after a
     * placeholder interval is created.
     */
    class ShowIntervalRunnable(private val fragment: BudgetsFragment, private val data: Triple<Date, Date, MutableList<Budget>>) :
            Runnable {
        override fun run() {
            fragment.viewBinding.budgetsInterval.text =
                    formatRange(fragment.requireActivity(), data.first, data.second, false).toString()
            fragment.adapter?.updateDataList(data.third)
        }
    }

    /**
     * The sheet lists one header per periodBudgets entry in list order, each with an empty second
     * value, so a picked position maps straight back into periodBudgets.
     */
    private fun showIntervalPicker() {
        val headers = mutableListOf<Pair<String, String>>()
        headers.addAll(viewModel.periodBudgets!!.toMutableList().map {
            formatRange(this@BudgetsFragment.requireActivity(), it.first, it.second, false).toString() to ""
        })

        baseActivity?.showSheet(
                headers,
                IntervalPickListener(
                        this
                ),
                String::class.java.name
        )
    }

    /**
     * Stores the picked interval's exact bounds in the arguments, which showInterval then matches
     * against periodBudgets, and closes the sheet.
     */
    class IntervalPickListener(private val fragment: BudgetsFragment) : OnItemClickListener() {
        override fun onItemClick(position: Int, data: Any) {
            super.onItemClick(position, data)
            // The position indexes periodBudgets in the same order the sheet headers were built.
            // Inserting a new interval at index 0 while the sheet is open shifts every position by
            // one.
            fragment.arguments?.putLong("intervalStart", fragment.viewModel.periodBudgets!![position].first.time)
            fragment.arguments?.putLong("intervalEnd", fragment.viewModel.periodBudgets!![position].second.time)
            fragment.showInterval()

            fragment.baseActivity?.dismissSheet()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ViewModelProvider(this) scopes the view model to this fragment. The repositories are set
        // before any observer below can fire, since onCategoriesLoaded and updateListData both use
        // them.
        viewModel = ViewModelProvider(this).get(BudgetViewModel::class.java)
        viewModel.transactionsRepository = TransactionsRepository.getInstance(requireContext().getMasareefApp().database.transactionDao())
        viewModel.categoriesRepository = CategoriesRepository.getInstance(requireContext().getMasareefApp().database.categoryDao())

        // Filter or settings changes reset the selected interval and reload the list.
        events = activity?.getMasareefApp()?.appData?.events
                ?.doOnError { FirebaseCrashlytics.getInstance().recordException(it) }?.subscribe {
                    if (it is FilterItem || it == HomeSettings.FIRST_DAY_OF_MONTH || it == HomeSettings.NUMBER_FORMAT) {
                        // -1 clears the chosen interval, so showInterval falls back to the current
                        // month's period on the next reload.
                        arguments?.putLong("intervalStart", -1)
                        arguments?.putLong("intervalEnd", -1)
                        updateListData()
                    }
                }

        viewModel.liveData = viewModel.transactionsRepository.getTypeTransactionsLive(2)
        // Observed with viewLifecycleOwner, so deliveries stop when the view is destroyed.
        viewModel.categoriesRepository.getCategoriesLive(2).observe(viewLifecycleOwner, Observer {
            onCategoriesLoaded(it)
        })

        // Starts empty; rows appear once showInterval calls updateDataList. The currency is the
        // one held in the arguments at this moment.
        adapter = BudgetAdapter(
            requireActivity(),
            emptyList(),
            onItemClickListener, "budgets", arguments?.getString("currency", "") ?: ""
        )

        viewBinding.debtsRecycler.adapter = adapter

        viewBinding.debtsRecycler.addOnScrollListener(object : ScrollDirectionListener() {
            override fun onHide() {
                // The interval bar slides by 1.5 times its measured height: off screen on scroll
                // up, back on scroll down. Both end actions clear transitioning so the next
                // scroll can animate again.
                ViewCompat.animate(viewBinding.budgetsIntervalContainer)
                        .yBy(viewBinding.budgetsIntervalContainer.measuredHeight * 1.5f)
                        .setDuration(180)
                        .withEndAction { hideRunnable() }
                        .start()
            }

            override fun onShow() {
                ViewCompat.animate(viewBinding.budgetsIntervalContainer)
                        .yBy(-viewBinding.budgetsIntervalContainer.measuredHeight * 1.5f)
                        .setDuration(180)
                        .withEndAction { showRunnable() }
                        .start()
            }

            private fun hideRunnable() {
                transitioning = false
            }

            private fun showRunnable() {
                transitioning = false
            }
        })
    }

    private val onItemClickListener = object : OnItemClickListener() {
        override fun onItemClick(position: Int, data: Any) {
            if (data is Budget) {
                // Drill-down rule: a real top-level category (parent null or not above 0) clicked
                // in mode -1 opens another budgets screen in mode 0 for it. Every other row,
                // including the uid -1 aggregate (sent as category 0) and any row in mode 0, opens
                // the transaction list. Example: uid 12 with parent 0 in mode -1 opens
                // BudgetsActivity for 12, while the same row in mode 0 opens transactions for 12.
                if (data.category.uid != -1 && (data.category.parent_category_id ?: 0) <= 0 && (arguments?.getInt("categories")
                        ?: -1) == -1
                )
                    // The category's own currency is used only when the arguments hold no currency
                    // string.
                    BudgetsActivity.start(
                        context!!,
                        0,
                        data.category.uid,
                        arguments?.getLong("intervalStart") ?: 0L,
                        arguments?.getLong("intervalEnd") ?: 0L,
                        arguments?.getString("currency") ?: (data.category.currency_id ?: "")

                    )
                else
                    TransactionsActivity.launchFromFragment(
                        this@BudgetsFragment,
                        0L,
                        0L,
                        arguments?.getLong("intervalStart") ?: 0L,
                        arguments?.getLong("intervalEnd") ?: 0L,
                        2,
                        if (data.category.uid != -1) data.category.uid else 0,
                        arguments?.getString("currency") ?: (data.category.currency_id ?: ""),
                        0L,
                        0L,
                        0L,
                        true,
                        false,
                        "budgets"
                    )
            }

            // An ad row only marks on the base activity that an interstitial was shown.
            if (data is ListAd) {
                baseActivity?.interstitialShown = true
            }
        }

        override fun onItemAction(value: Int, data: Any, action: String) {
            super.onItemAction(value, data, action)
            // Only the "edit" action is handled, and the cast expects edit actions to come from
            // Budget rows.
            when (action) {
                "edit" -> {
                    val budget = data as Budget
                    val category = budget.category

                    // The dialog shows the current budget formatted as currency when it is above
                    // zero, otherwise the budget title. Its currency and payload come from this
                    // fragment, and the callback captures the same category object.
                    AmountDialog.newInstance<Category>(
                        -1,
                        if ((budget.category.budget ?: 0.0) > 0)
                            formatCurrency(budget.category.budget ?: 0.0)
                        else
                            context?.getString(R.string.title_budget) ?: "",
                        R.string.edit,
                        R.string.close
                    ).apply {
                        payload = data.category
                        currency = this@BudgetsFragment.arguments?.getString("currency", "") ?: ""
                        amountCallback = BudgetInputListener(this@BudgetsFragment, category)
                        show(
                            this@BudgetsFragment.childFragmentManager,
                            "Alert"
                        )
                    }
                }
            }
        }
    }

    /**
     * Saves an entered amount either for one category or, for the uid -1 aggregate, as the user's
     * total budget.
     */
    class BudgetInputListener(private val fragment: BudgetsFragment, private val category: Category) :
        AmountInputListener<Category> {
        override fun onInput(payload: Category?, input: String) {
            val value = input.toDouble()
            doAsync {
                // The aggregate has no category row, so its amount and currency go to the user
                // record and the list is reloaded directly. A real category is written through the
                // repository, and no reload starts here; the refresh is left to the category live
                // data emitting again.
                if (category.uid == -1) {
                    UserDataManager.getUser().totalBudget = value
                    UserDataManager.getUser().totalBudgetCurrency = fragment.arguments?.getString("currency", "")
                        ?: ""
                    UserDataManager.save()
                    fragment.updateListData()
                } else {
                    category.budget = value
                    category.currency_id = fragment.arguments?.getString("currency", "") ?: ""
                    fragment.viewModel.categoriesRepository.updateCategory(category)
                }
                // The action is logged with the category name in either branch, but only while the
                // fragment still has a context.
                fragment.context?.let {
                    it.logAction(
                        "budget",
                        category.name.toString()
                    )
                }
            }
            // Runs right away, without waiting for the save in the background block.
            hideKeyboard(fragment.baseActivity)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding exists from here on, which onActivityCreated relies on when it attaches the
        // adapter and scroll listener.
        viewBinding = BudgetsFragmentBinding.inflate(layoutInflater, container, false)
        return viewBinding.root
    }

    /**
     * Holds the app-events subscription so onDestroyView can dispose it together with the view.
     */
    private var events: Disposable? = null

    override fun onDestroyView() {
        events?.dispose()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        try {
            // Redraws the current rows on return to the screen. Any exception from the refresh is
            // ignored.
            adapter?.notifyDataSetChanged()
        } catch (e: Exception) {
        }
    }

    // Narrows the loaded categories to the requested selection, drops the wallet transfer categories
    // and then starts listening for transactions.
    private fun onCategoriesLoaded(list: List<Category>) {
        // getInt defaults to 1 here, which matches no branch and leaves the previous category list
        // in place. Mode -1 keeps categories whose parent_category_id is exactly 0. Mode 0 keeps
        // the category with categoryID plus its direct children; for example, categoryID 7 keeps
        // uid 7 and every category with parent 7.
        when {
            arguments?.getInt("categories", 1) == -2 -> viewModel.categories = list
            arguments?.getInt("categories", 1) == -1 -> viewModel.categories = list.filter {
                it.parent_category_id == 0
            }
            arguments?.getInt("categories", 1) == 0 -> viewModel.categories = list.filter {
                it.parent_category_id == arguments?.getInt("categoryID") || it.uid == arguments?.getInt("categoryID")
            }
        }
        // Applied after every mode, using the transfer category ids stored on the user.
        viewModel.categories = viewModel.categories.filter {
            it.uid != UserDataManager.getUser().transferWalletsId &&
                    it.uid != UserDataManager.getUser().withdrawFromWalletsId &&
                    it.uid != UserDataManager.getUser().addCreditToWalletsId
        }
        // Transactions are observed only after categories arrive, so loading always sees a
        // populated category set. Observing again redelivers them, so new categories reload the list.
        (viewModel.liveData as? LiveData<List<MasareefTransaction>>)?.run {
            // LiveData ignores a second observe of the same observer with the same owner, so
            // removing it first is what makes the re-add deliver the current list again.
            removeObserver(transactionsObserver)
            observe(viewLifecycleOwner, transactionsObserver)
        }
    }

    // Keeps only counted transactions outside wallet transfers and locked wallets.
    private val transactionsObserver: Observer<List<MasareefTransaction>> = Observer { transactions ->
            doAsync {
                // Runs on a background thread because it may query the wallet table once per
                // transaction. While paused, the delivered list is neither filtered nor applied.
                if (!isUpdatesPaused) {
                    when {
                        // Modes -2 and -1 share one filter. It drops transfer categories, keeps
                        // only transactions with wallet_t_id 0, is_calculated set and not a
                        // template, and drops those in a locked wallet. A missing wallet or
                        // context counts as unlocked.
                        arguments?.getInt("categories", 1) == -2 -> viewModel.transactions = transactions.filter { transaction ->
                            transaction.category_id != UserDataManager.getUser().transferWalletsId &&
                                    transaction.category_id != UserDataManager.getUser().withdrawFromWalletsId &&
                                    transaction.category_id != UserDataManager.getUser().addCreditToWalletsId &&
                                    transaction.wallet_t_id == 0L && transaction.is_calculated && !transaction.template &&
                                    !(context?.getMasareefApp()?.database?.walletDao()
                                            ?.getById(transaction.wallet_id ?: 0L)?.locked ?: false)
                        }
                        arguments?.getInt("categories", 1) == -1 -> viewModel.transactions = transactions.filter { transaction ->
                            transaction.category_id != UserDataManager.getUser().transferWalletsId &&
                                    transaction.category_id != UserDataManager.getUser().withdrawFromWalletsId &&
                                    transaction.category_id != UserDataManager.getUser().addCreditToWalletsId &&
                                    transaction.wallet_t_id == 0L && transaction.is_calculated && !transaction.template &&
                                    !(context?.getMasareefApp()?.database?.walletDao()
                                            ?.getById(transaction.wallet_id ?: 0L)?.locked ?: false)
                        }
                        // Mode 0 adds the category condition: the transaction's category or its
                        // parent must equal categoryID. For example, categoryID 7 keeps a
                        // transaction in category 9 whose parent is 7.
                        arguments?.getInt("categories", 1) == 0 -> viewModel.transactions = transactions.filter { transaction ->
                            (transaction.parent_category_id == arguments?.getInt("categoryID") ||
                                    transaction.category_id == arguments?.getInt("categoryID")) &&
                                    transaction.category_id != UserDataManager.getUser().transferWalletsId &&
                                    transaction.category_id != UserDataManager.getUser().withdrawFromWalletsId &&
                                    transaction.category_id != UserDataManager.getUser().addCreditToWalletsId &&
                                    transaction.wallet_t_id == 0L && transaction.is_calculated && !transaction.template &&
                                    !(context?.getMasareefApp()?.database?.walletDao()
                                            ?.getById(transaction.wallet_id ?: 0L)?.locked ?: false)
                        }
                    }
                    // Runs after viewModel.transactions is replaced, so the budget calculation
                    // sees the filtered list.
                    updateListData()
                }
            }
        }

    /**
     * Posted to the UI thread by updateListData. It refreshes the shown interval from the new
     * periodBudgets, then hides the loader.
     */
    class HideProgressRunnable(private val fragment: BudgetsFragment) : Runnable {
        override fun run() {
            fragment.showInterval()
            fragment.viewBinding.budgetsLoader?.visibility = View.GONE
        }
    }

    /**
     * Null until onActivityCreated. showInterval may replace it with an empty adapter, and later
     * updateDataList calls go to whichever adapter is current.
     */
    private var adapter: BudgetAdapter? = null
}
