/*
 * Holds the state of the transaction edit form, from the selected category, wallet, contacts and
 * debt to the repeat period and its dates, and forwards id lookups to the category and wallet
 * repositories. Every repository is lateinit, so any lookup before the caller assigns it throws
 * UninitializedPropertyAccessException.
 */
package com.meldaren.masareef.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.repository.CategoryRepository
import app.repository.ContactRepository
import app.repository.DebtRepository
import app.repository.TransactionRepository
import app.repository.TransactionRepository2
import app.repository.WalletRepository
import com.meldaren.masareef.data.database.entities.Category
import com.meldaren.masareef.data.database.entities.Contact
import com.meldaren.masareef.data.database.entities.Dept
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.data.database.entities.RepeatableTransaction
import com.meldaren.masareef.data.database.entities.Wallet
import com.meldaren.masareef.model.PeriodType
import java.util.ArrayList
import java.util.Date

class  TransactionEditViewModel: ViewModel() {

    lateinit var categoriesRepository: CategoryRepository
    lateinit var walletsRepository: WalletRepository
    lateinit var contactsRepository: ContactRepository
    lateinit var deptsRepository: DebtRepository
    lateinit var repeatableTransactionRepository: TransactionRepository
    lateinit var transactionRepository: TransactionRepository2
    var transaction: MasareefTransaction? = null
    var category: Category? = null
    var relatedTransactions: List<Wallet>? = null
    var wallet: Wallet? = null
    var repeatableTransaction: RepeatableTransaction? = null
    var contact: Contact? = null
    var secondaryContact: Contact? = null
    var dept: Dept? = null
    var periodId: Int = 3
    /**
     * startDate, endDate and date all begin at the moment the view model is created.
     */
    var startDate: Date = Date()
    var endDate: Date = Date()
    var date: Date = Date()
    var items: List<Any> = ArrayList()

    fun getCategoryById(id: Int): Category? {
        return categoriesRepository.getCategoryById(id)
    }

    fun getWalletById(id: Long): Wallet? {
        return walletsRepository.getWalletById(id)
    }

    /**
     * Returns the repository's LiveData for observation instead of a single lookup result as
     * getCategoryById does.
     */
    fun observeCategory(id: Int): LiveData<Category?> {
        return categoriesRepository.getCategoryLive(id)
    }

    /**
     * Same mapping as the repeating-transaction form: 0 gives null, and an id without a matching
     * PeriodType uid throws NoSuchElementException.
     */
    fun findPeriodType(): PeriodType? {
        if(periodId == 0)
            return null
        return PeriodType.values().first { it.uid == periodId }
    }
}
