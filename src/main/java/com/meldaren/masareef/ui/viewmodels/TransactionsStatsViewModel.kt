/*
 * Queries filtered transactions as LiveData and builds a report from a list, both through
 * TransactionRepository2. Neither method stores anything in the fields, so the caller assigns
 * liveTransactions, transactions, filterData and stats.
 */
package com.meldaren.masareef.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.repository.Stats
import app.repository.TransactionRepository2
import com.meldaren.masareef.MasareefApp
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.model.FilterData

class TransactionsStatsViewModel : ViewModel() {
    var transactions: List<MasareefTransaction>? = null
    lateinit var liveTransactions: LiveData<List<MasareefTransaction>>
    lateinit var filterData: FilterData
    lateinit var stats: Stats

    fun queryTransactions(app: MasareefApp, filterData: FilterData) =
        TransactionRepository2.getInstance(app.database.transactionDao()).getFilteredTransactionsLive(filterData)

    /**
     * calculateBalance is passed straight to buildReport along with the app, the list and the
     * filter.
     */
    fun computeStats(
        app: MasareefApp,
        transactions: List<MasareefTransaction>?,
        filterData: FilterData,
        calculateBalance: Boolean
    ) = TransactionRepository2.getInstance(app.database.transactionDao()).buildReport(app, transactions, filterData, calculateBalance)
}
