/*
 * Holds state for a transactions list: the two repositories, which must be assigned before use,
 * the full and filtered lists, optional paged LiveData, and the chosen sort, which starts at
 * DATE_MOST_RECENT.
 */
package com.meldaren.masareef.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.repository.TransactionRepository
import app.repository.TransactionRepository2
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.ui.activities.data.TransactionsActivity

class TransactionsListViewModel : ViewModel() {
    lateinit var transactionRepository: TransactionRepository2
    lateinit var repeatedTransactionRepository: TransactionRepository
    var transactions: MutableList<MasareefTransaction> = ArrayList()
    var pagedTransactions: LiveData<List<MasareefTransaction>>? = null
    var filteredTransactions: MutableList<MasareefTransaction> = ArrayList()
    var sortOption: TransactionsActivity.SORT_OPTIONS = TransactionsActivity.SORT_OPTIONS.DATE_MOST_RECENT
}
