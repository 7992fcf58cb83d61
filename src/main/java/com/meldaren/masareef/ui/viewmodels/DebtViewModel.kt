/*
 * Holds the state of a debt screen and builds live data for one debt and its transactions, both
 * looked up by id. Repositories come from getInstance on the app database's DAOs for each call.
 * Callers set and read the other fields, and filterData and liveTransactions must be assigned
 * before they are read.
 */
package com.meldaren.masareef.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.repository.DebtRepository
import app.repository.TransactionRepository2
import com.meldaren.masareef.MasareefApp
import com.meldaren.masareef.data.database.entities.Dept
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.model.FilterData

class DebtViewModel : ViewModel() {

    var debtId: Long = 0L
    var debt: Dept? = null
    var transactions: List<MasareefTransaction> = listOf()
    lateinit var liveTransactions: LiveData<List<MasareefTransaction>>
    lateinit var filterData: FilterData

    fun getDebtLiveData(app: MasareefApp, id: Long): LiveData<Dept?> {
        return DebtRepository.getInstance(app.database.deptDao()).getDebtLive(id)
    }

    /**
     * The debt's transactions, as a live list.
     */
    fun getTransactionsLiveData(app: MasareefApp, id: Long): LiveData<List<MasareefTransaction>> {
        return TransactionRepository2.getInstance(app.database.transactionDao()).getDeptTransactionsLive(
            id
        )
    }
}
