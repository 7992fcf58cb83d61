/*
 * Keeps the transaction filter's selections, the loaded and filtered transaction lists, and paging
 * and loading flags while the screen is recreated. createFilterData turns the selections into a
 * FilterData: each chosen entity contributes only its uid, the query becomes the header, and the
 * currency comes from the current user's last filter currency. Missing dates fall back to the
 * filtered list, using the day of its first transaction as the end and its last as the start, so
 * that list should be set before the call.
 */
package com.meldaren.masareef.ui.viewmodels

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.repository.CategoryRepository
import app.repository.CategoryTypeRepository
import app.repository.ContactRepository
import app.repository.TransactionRepository2
import app.repository.WalletRepository
import com.meldaren.masareef.R
import com.meldaren.masareef.billing.BillingRepository
import com.meldaren.masareef.data.database.entities.Category
import com.meldaren.masareef.data.database.entities.CategoryType
import com.meldaren.masareef.data.database.entities.Contact
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.data.database.entities.Wallet
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.model.FilterData
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class FilterViewModel() : ViewModel() {
    lateinit var walletRepository: WalletRepository
    lateinit var contactsRepository: ContactRepository
    lateinit var categoriesTypesRepository: CategoryTypeRepository
    lateinit var categoriesRepository: CategoryRepository
    lateinit var transactionRepository: TransactionRepository2
    lateinit var billingRepository: BillingRepository
    var transactionsLiveData: LiveData<List<MasareefTransaction>>? = null
    /**
     * Only filteredTransactions feeds createFilterData; this full list is not read in this class.
     */
    var transactions: List<MasareefTransaction>? = null
    var filteredTransactions: List<MasareefTransaction>? = null
    var selectedItems : List<Wallet>? = null
    var wallet: Wallet? = null
    var contact: Contact? = null
    var secondaryContact: Contact? = null
    var query: String = ""
    var fromDate: Date? = null
    var toDate: Date? = null
    var category: Category? = null
    var categoryType: CategoryType? = null
    var navigationId: Int = R.id.navigation_home
    var filtering: Boolean = false
    var lastUpdated: Long = System.currentTimeMillis()
    var searchText: String? = null

    var loading: Boolean = false
    var summaries: List<Any> = ArrayList<Any>()
    /**
     * Both start at -1, which lies outside any list index.
     */
    var selectedIndex: Int = -1
    var pageIndex: Int = -1

    fun createFilterData(): FilterData {
        // Logs the selected category uid, or null when none is chosen.
        Log.d("Filter", "Generate  " + category?.uid)
 // The first filtered transaction decides the default end; with an empty or null list the end
 // falls back to epoch time 0.
 val firstTransaction = filteredTransactions
     ?.firstOrNull()
         val fixedEnd = firstTransaction?.day?.time ?: 0
        // Default end date: end of the day of the first listed transaction
        var toDateDef: Calendar = Calendar.getInstance()
        toDateDef.time = Date(fixedEnd)
        // Example: a first transaction at 10:30 on some day yields 23:59:59.999 of that same day
        // in the default time zone, so the whole day is included.
        toDateDef[Calendar.HOUR_OF_DAY] = 23;
        toDateDef[Calendar.MINUTE] = 59;
        toDateDef[Calendar.SECOND] = 59;
        toDateDef[Calendar.MILLISECOND] = 999;
         // Dates the user picked win over the defaults. toDate is never null here, but fromDate
         // stays null when there are no transactions.
         // The search text heads the filter, and amounts are in the last filter currency.
         return FilterData(
            header = query,
            currency = UserDataManager.getUser().lastFilterCurrency,
            type = categoryType?.uid,
            category = category?.uid,
            contact = contact?.uid,
            group = secondaryContact?.uid,
            wallet = wallet?.uid,
            startDate = fromDate?.time ?: filteredTransactions?.lastOrNull()?.day?.time,
            endDate = toDate?.time ?: toDateDef.timeInMillis,
            priority = null
        )
    }
}
