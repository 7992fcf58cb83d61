/*
 * Holds the summary screen's computed state: a transactions summary, income, expense, balance and
 * transfer chart items, per-category totals and income and expense category summaries, all created
 * empty and non-null, so reads before the first calculation see no data rather than null.
 */
package com.meldaren.masareef.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.model.CategoriesSummary
import com.meldaren.masareef.model.ChartItem
import com.meldaren.masareef.model.TransactionsListSummary
import app.priorities.CategoryPriorities
import java.util.ArrayList
import java.util.LinkedHashMap

class SummaryViewModel() : ViewModel(){

    /**
     * Stays null until a caller assigns the source LiveData.
     */
    var chartLiveData: LiveData<List<MasareefTransaction>>? = null
    //Has to be assigned from outside
    var filterViewModel: FilterViewModel? = null

    var transactionsSummary: TransactionsListSummary = TransactionsListSummary()

    var incomeChart: ChartItem = ChartItem(4)
    var expenseChart: ChartItem = ChartItem(4)
    var balanceChart: ChartItem = ChartItem(2)
    var transferChart: ChartItem = ChartItem(3)

    /**
     * The LinkedHashMap keeps totals in insertion order.
     */
    var categoryTotals: CategoryPriorities = CategoryPriorities(LinkedHashMap())

    var incomeCategories: CategoriesSummary = CategoriesSummary("", "", ArrayList())
    var expenseCategories: CategoriesSummary = CategoriesSummary("", "", ArrayList())
}
