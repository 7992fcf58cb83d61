package com.meldaren.masareef.ui.fragment.navigation.transactions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.MonthTransactionsBinding
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.manager.logAction
import com.meldaren.masareef.model.MonthlyTransactions
import com.meldaren.masareef.model.TransactionsGroup
import com.meldaren.masareef.model.TransactionsListSummary
import com.meldaren.masareef.ui.activities.data.TransactionsActivity
import com.meldaren.masareef.ui.adapter.TransactionsAdapter
import com.meldaren.masareef.ui.fragment.HomeChildFragment
import listener.OnItemClickListener
import java.util.Date

/**
 * The transactions page of the home pager: the summary of one period from the home summaries
 * (a month, a year or all transactions) followed by its transactions grouped by day. The period
 * label opens a sheet to pick another period; the choice is kept as the home pageIndex.
 */
class MonthlyTransactionsFragment : HomeChildFragment() {

    companion object {
        fun newInstance(position: Int): MonthlyTransactionsFragment {
            val fragment = MonthlyTransactionsFragment()
            val args = Bundle()
            args.putInt("position", position)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var viewBinding: MonthTransactionsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = MonthTransactionsBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.transactionsIntervalClick.setOnClickListener { showPeriodPicker() }
        showPeriod()
    }

    private fun periods(): List<MonthlyTransactions> = homeViewModel.summaries.filterIsInstance<MonthlyTransactions>()

    /**
     * The picked period, or without one the month that contains today, or else the last entry,
     * which covers all transactions.
     */
    private fun selectedPeriod(periods: List<MonthlyTransactions>): MonthlyTransactions? {
        val index = homeViewModel.pageIndex
        if (index in periods.indices) return periods[index]
        val now = Date()
        return periods.lastOrNull { !it.isYear && it.startDate?.after(now) == false && it.endDate?.before(now) == false }
            ?: periods.lastOrNull()
    }

    private fun showPeriod() {
        val period = selectedPeriod(periods())
        if (period == null) {
            viewBinding.transactionsIntervalContainer.visibility = View.GONE
            viewBinding.transactionsRecycler.visibility = View.GONE
            viewBinding.emptyListHint.root.visibility = View.VISIBLE
            return
        }
        viewBinding.transactionsIntervalContainer.visibility = View.VISIBLE
        viewBinding.transactionsInterval.text = period.monthName

        // A year holds its months' summaries (and its priorities card) and has no summary of its
        // own; a month and "all" head with theirs. A month gets the priorities card here when the
        // priorities are shown with the transactions rather than with the stats.
        val items = mutableListOf<Any>()
        if (period.groupedTransactions.none { it is TransactionsListSummary }) items.add(period.transactionsListSummary)
        if (!period.isYear && !UserDataManager.getUser().showPrioritiesWithStats) items.add(period.priorities)
        items.addAll(period.groupedTransactions)

        viewBinding.emptyListHint.root.visibility = if (period.groupedTransactions.isEmpty()) View.VISIBLE else View.GONE
        viewBinding.transactionsRecycler.visibility = View.VISIBLE
        viewBinding.transactionsRecycler.adapter = TransactionsAdapter(
            requireContext(), items, itemClickListener, true, false, true,
            "daily_transactions", UserDataManager.getUser().listsAds.daily_transactions
        )
    }

    private fun showPeriodPicker() {
        val periods = periods()
        if (periods.isEmpty()) return
        baseActivity.showSheet(periods.map { Pair(it.monthName, "") }, object : OnItemClickListener() {
            override fun onItemClick(position: Int, item: Any) {
                baseActivity.dismissSheet()
                homeViewModel.pageIndex = position
                context?.logAction("home_period", periods[position].monthName)
                showPeriod()
            }
        }, String::class.java.name)
    }

    /**
     * A day or a period summary opens its transactions with the home filter applied.
     */
    private val itemClickListener = object : OnItemClickListener() {
        override fun onItemClick(position: Int, item: Any) {
            when (item) {
                is TransactionsGroup -> showTransactions(item.primaryValue.time, 0L, 0L)
                is TransactionsListSummary -> showTransactions(0L, item.startDate?.time ?: 0L, item.endDate?.time ?: 0L)
            }
        }
    }

    private fun showTransactions(day: Long, startDate: Long, endDate: Long) {
        val filter = homeViewModel
        TransactionsActivity.launchFromFragment(
            this,
            filter.wallet?.uid ?: 0L,
            day,
            startDate,
            endDate,
            filter.categoryType?.uid ?: 0,
            filter.category?.uid ?: 0,
            UserDataManager.getUser().lastFilterCurrency,
            filter.contact?.uid ?: 0L,
            filter.secondaryContact?.uid ?: 0L,
            0L,
            day == 0L,
            false,
            "home_transactions"
        )
    }
}
