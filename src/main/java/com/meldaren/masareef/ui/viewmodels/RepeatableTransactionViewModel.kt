/*
 * Holds the state for editing a repeating transaction: the base transaction, its source and target
 * wallets, the repeat record, a date and a period id, with the lateinit repositories assigned by
 * the caller before use.
 */
package com.meldaren.masareef.ui.viewmodels

import androidx.lifecycle.ViewModel
import app.repository.CategoryRepository
import app.repository.TransactionRepository
import app.repository.TransactionRepository2
import app.repository.WalletRepository
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.data.database.entities.RepeatableTransaction
import com.meldaren.masareef.data.database.entities.Wallet
import com.meldaren.masareef.model.PeriodType
import java.util.Date

class RepeatableTransactionViewModel() : ViewModel() {
    lateinit var walletsRepository: WalletRepository
    lateinit var transactionRepository: TransactionRepository2
    lateinit var repeatableTransactionRepository: TransactionRepository
    lateinit var categoriesRepository: CategoryRepository
    var transaction: MasareefTransaction? = null
    var wallet: Wallet? = null
    var toWallet: Wallet? = null
    var repeatableTransaction: RepeatableTransaction? = null

    var date: Date = Date()
    var periodId: Int = 3

    /**
     * A periodId of 0 means no period and gives null; any other id with no matching PeriodType uid
     * makes first throw NoSuchElementException.
     */
    fun findPeriodType(): PeriodType? {
        if(periodId == 0)
            return null
        return PeriodType.values().first { it.uid == periodId }
    }
}
