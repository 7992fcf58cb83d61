/*
 * Wraps TransactionDao with pass-through queries, edits that move transactions to another wallet
 * or category, deletions that first put the amount back into the affected wallets, and two report
 * builders. buildReport folds a filtered transaction list into totals per side, category, wallet,
 * priority and debt. When asked, it runs itself once more on the comparison filter to fill change
 * percentages. buildMonthlySummaries lays out one MonthlyTransactions per period from the oldest
 * transaction to now, then routes each accepted transaction into its period, day group, weekly and
 * monthly charts and category summaries. It finishes by adding year rollups and an overall entry.
 * One shared instance comes from getInstance.
 */
package app.repository

import android.content.Context
import android.util.Log
import app.data.dao.TransactionDao
import app.priorities.CategoryPriorities
import app.priorities.PriorityItem
import app.util.CategoryUtils.involvesTransfer
import app.util.CategoryUtils.matchesCategoryGroup
import app.util.CategoryUtils.typeFirst
import app.util.CategoryUtils.typeNone
import app.util.CategoryUtils.typeSecond
import app.util.DateUtils.formatDayMonthYear
import app.util.DateUtils.formatMonthYear
import app.util.DateUtils.formatYear
import app.util.DateUtils.getPeriodOfMonth
import app.util.DateUtils.isSameInterval
import app.util.DateUtils.monthName
import app.util.DateUtils.periodEndCalendar
import app.util.DateUtils.periodLabel
import app.util.convertCurrency
import app.util.refreshFragments
import com.meldaren.masareef.MasareefApp
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.Category
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.data.database.entities.Wallet
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.model.CategoriesSummary
import com.meldaren.masareef.model.ChartItem
import com.meldaren.masareef.model.ChartValue
import com.meldaren.masareef.model.FilterData
import com.meldaren.masareef.model.MonthlyTransactions
import com.meldaren.masareef.model.PeriodStats
import com.meldaren.masareef.model.PeriodsStats
import com.meldaren.masareef.model.TransactionsGroup
import com.meldaren.masareef.model.TransactionsListSummary
import com.meldaren.masareef.ui.viewmodels.ComparableValue
import com.meldaren.masareef.ui.viewmodels.PairType
import com.meldaren.masareef.ui.viewmodels.PairValues
import com.meldaren.masareef.ui.viewmodels.PieChartItem
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Hashtable
import java.util.LinkedHashMap
import kotlin.math.abs
import kotlin.math.absoluteValue

class TransactionRepository2 private constructor(private val transactionDao: TransactionDao) {

    /**
     * Adds current and previous balances, converted to currency, into summary. With a wallet, only
     * that wallet counts. With null, every wallet from getActiveWallets that is neither excluded
     * nor locked counts toward both the all-wallets and the selected-wallets current totals. A
     * wallet's previous balance is wallet_balance_was of the last listed transaction for that
     * wallet, or its current amount when the list has none. Totals use +=, so values already in
     * summary are increased rather than replaced.
     */
    private fun updateWalletBalances(
        wallet: Wallet?,
        app: MasareefApp,
        summary: TransactionsListSummary,
        currency: String,
        transactions: List<MasareefTransaction>
    ) {
        if (wallet != null) {
            // amount and currency_id must be non-null here, while the previous-balance lines below
            // fall back to 0.0 and an empty currency.
            summary.allWalletsCurrentBalance += convertCurrency(app, wallet.amount!!, wallet.currency_id!!, currency)

            // Example: a wallet amount of 300 whose last listed transaction holds
            // wallet_balance_was 250 adds 300 to the current total and 250 to the previous total.
            val previousTransaction = transactions.lastOrNull { it.wallet_id == wallet.uid }
            if (previousTransaction == null) {
                summary.allWalletsPreviousBalance += convertCurrency(app, wallet.amount ?: 0.0, wallet.currency_id ?: "", currency)
            } else {
                summary.allWalletsPreviousBalance += convertCurrency(app, previousTransaction.wallet_balance_was, previousTransaction.currency_id ?: "", currency)
            }
        } else {
            // Example: two such wallets of 100 and 50 in the target currency, with no transactions
            // listed, add 150 to each of the three totals touched in this loop.
            val wallets = app.database.walletDao.getActiveWallets().filter { !it.excluded && !it.locked }
            wallets.forEach { walletItem ->
                summary.allWalletsCurrentBalance += convertCurrency(app, walletItem.amount!!, walletItem.currency_id!!, currency)
                summary.selectedWalletsCurrentBalance += convertCurrency(app, walletItem.amount!!, walletItem.currency_id!!, currency)

                val previousTransaction = transactions.lastOrNull { it.wallet_id == walletItem.uid }
                if (previousTransaction == null) {
                    summary.allWalletsPreviousBalance += convertCurrency(app, walletItem.amount ?: 0.0, walletItem.currency_id ?: "", currency)
                } else {
                    summary.allWalletsPreviousBalance += convertCurrency(app, previousTransaction.wallet_balance_was, previousTransaction.currency_id ?: "", currency)
                }
            }
        }

        // When there are transactions, the selected-wallet figures come from the wallet of the
        // last one. They are assigned rather than added, so the sum built in the loop for
        // selectedWalletsCurrentBalance is replaced. A missing wallet yields 0.0 converted from an
        // empty currency.
        if (transactions.isNotEmpty()) {
            summary.selectedWalletPreviousBalance = convertCurrency(app, transactions.last().wallet_balance_was, transactions.last().currency_id ?: "", currency).toDouble()
            val selectedWallet = app.database.walletDao.getById(transactions.last().wallet_id ?: 0)
            summary.selectedWalletsCurrentBalance = convertCurrency(app, selectedWallet?.amount ?: 0.0, selectedWallet?.currency_id ?: "", currency).toDouble()
        }
    }

    /**
     * Routes one transaction's converted amounts into the summary; callers pass the amount on one
     * side and 0.0 on the other. Debt-related transactions, per involvesTransfer, go to the debt
     * fields and everything else to the expense and income totals. Each group is split by
     * dont_affect_wallet into normal or not-affecting fields. Example: a regular expense of 30
     * that affects its wallet adds 30 to totalExpenses and 30 to the priority item matching its
     * priority.
     */
    private fun addTransactionToSummary(
        transactions: MonthlyTransactions,
        transaction: MasareefTransaction,
        summary: TransactionsListSummary,
        expenses: Double,
        income: Double
    ) {
        if (involvesTransfer(transaction.parent_category_id, transaction.category_id ?: 0)) {
            if (transaction.dont_affect_wallet) {
                summary.notAffectingPaidDebts += expenses
                summary.notAffectingReceivedDebts += income
            } else {
                summary.paidDebts += expenses
                summary.receivedDebts += income
            }
        } else {
            if (transaction.dont_affect_wallet) {
                summary.totalNotAffectingExpenses += expenses
                summary.totalNotAffectingIncome += income
            } else {
                summary.totalExpenses += expenses
                summary.totalIncome += income
            }
            // Only non-debt transactions feed the priority items, and only with their expenses.
            // The !! needs the transaction's priority to be a key of the period's priority map, or
            // this throws.
            transactions.priorities.priorityItems[transaction.priority]!!.value =
                    transactions.priorities.priorityItems[transaction.priority]!!.value + expenses
        }
    }

    /**
     * Appends one MonthlyTransactions to list, and one empty day list to listOfPeriodTransactions,
     * for each period in a range. The range runs from the period holding the list's last
     * transaction to the one holding the later of now and the first transaction, so the last
     * element is taken as the oldest. An empty list adds nothing. Shares the instance lock with
     * buildMonthlySummaries, which calls it while already holding that lock.
     */
    @Synchronized
    private fun createMonthlyPeriods(
        c: Context,
        list: MutableList<Any>,
        listOfPeriodTransactions: MutableList<MutableList<String>>,
        allTransactionsList: List<MasareefTransaction>
    ) {
        if (allTransactionsList.isNotEmpty()) {
            var interval = getPeriodOfMonth(allTransactionsList.last().day)

            // Running to today keeps empty periods between the newest transaction and now. A
            // future-dated newest transaction stretches the range to its own period instead.
            val lastDay = if (Date().time > allTransactionsList.first().day.time) {
                Date()
            } else {
                allTransactionsList.first().day
            }
            val lastInterval = getPeriodOfMonth(lastDay)

            // The calendar walks from the first period's start one month at a time, and
            // getPeriodOfMonth maps each step back to the period containing it, so period bounds
            // always come from getPeriodOfMonth.
            val calendar = Calendar.getInstance()
            calendar.time = interval.first

            // Periods are compared by start time, and the end period is included. Example: with
            // calendar-month periods, an oldest transaction on 10 March and a current date of 2
            // June give four entries, March to June, oldest first.
            while (interval.first.time <= lastInterval.first.time){
                val transactions = MonthlyTransactions(interval.first, interval.second, 0.0, 0.0, 0.0, 0.0, 0f)
                transactions.startDate = interval.first
                transactions.endDate = interval.second
                transactions.monthName = periodLabel(c, Pair(interval.first, interval.second))
                transactions.onlyMonthName = monthName(
                        c, periodEndCalendar(Pair(interval.first, interval.second))
                )

                // Both lists grow together, so index i in one matches index i in the other;
                // buildMonthlySummaries looks them up by the same position.
                list.add(transactions)
                listOfPeriodTransactions.add(ArrayList())

                // add 1 month to interval
                calendar.add(Calendar.MONTH, 1)
                interval = getPeriodOfMonth(calendar.time)
            }
        }
    }

    /**
     * Year label of a period, taken from its end calendar and used to bucket periods into years.
     * Both dates must be set; periods from createMonthlyPeriods always have them.
     */
    private fun MonthlyTransactions.monthKey(): String = formatYear(periodEndCalendar(Pair(this.startDate!!, this.endDate!!)))

    /**
     * Bounds are inclusive at both ends, and a null date is treated as time 0.
     */
    private fun MasareefTransaction.isInPeriod(stats: PeriodStats): Boolean =
            (this.date?.time ?: 0) >= stats.startTime.time && (this.date?.time ?: 0) <= stats.endTime.time

    /**
     * Rewrites the category fields of every transaction of category to point at toCategory and
     * saves each one. With onlyWithWalletTransfer, only transactions whose wallet_t_id is above
     * zero change. updatePriority also copies the category's priority. Parent fields follow
     * toCategory's parent when it has a nonzero one; otherwise toCategory stands as its own parent
     * with parent id 0.
     */
    private fun updateTransactionsForCategory(categoriesRepository: CategoryRepository, category: Category, toCategory: Category, onlyWithWalletTransfer: Boolean, updatePriority: Boolean) {
        val categoryTransactions = getCategoryTransactions(category.uid)

        Log.d("Filter", "Modify2")
        // refreshFragments(true) is sent before any write. refreshFragments(false) is sent just
        // before the save of the last list item, inside the filter branch.
        refreshFragments(true)

        // Set The Category To The New One
        categoryTransactions.forEachIndexed { index, transaction ->
            if (!onlyWithWalletTransfer || transaction.wallet_t_id > 0) {
                transaction.category_name = toCategory.name ?: ""
                // A null or empty image falls back to the color.
                transaction.category_image =
                        if (toCategory.image.isNullOrEmpty()) toCategory.color else toCategory.image ?: ""
                if (updatePriority) transaction.priority = toCategory.priority

                transaction.category_id = toCategory.uid
                transaction.parent_category_id = toCategory.parent_category_id ?: 0

                // If the parent lookup returns null, the parent id set just above stays, and the
                // parent name and image keep their previous values.
                if (toCategory.parent_category_id != null && toCategory.parent_category_id != 0) {
                    val parentCategory = categoriesRepository.getCategoryById(toCategory.parent_category_id!!)
                    if (parentCategory != null) {
                        transaction.parent_category_name = parentCategory.name ?: ""
                        // Here only an empty image string falls back to color; a null image gives
                        // an empty string.
                        transaction.parent_category_image = if (parentCategory.image?.isEmpty() == true) {
                            parentCategory.color ?: ""
                        } else {
                            parentCategory.image ?: ""
                        }
                        transaction.parent_category_id = parentCategory.uid
                    }
                } else {
                    transaction.parent_category_image = if (toCategory.image?.isEmpty() == true) toCategory.color
                            ?: "" else toCategory.image ?: ""
                    transaction.parent_category_name = toCategory.name ?: ""
                    // Final parent image: toCategory's color when its image is null or empty, else
                    // the image.
                    transaction.parent_category_image = if (toCategory.image.isNullOrEmpty()) toCategory.color
                            ?: "" else toCategory.image ?: ""
                    // Parent id 0 marks a top-level category. buildReport and
                    // buildMonthlySummaries then use category_id itself as the grouping category.
                    transaction.parent_category_id = 0
                }

                transaction.category_type_id = toCategory.category_type_id

                if (index == categoryTransactions.size - 1) refreshFragments(false)

                // Saved through transactionDao.update via insertTransaction, so the existing row
                // is changed in place.
                insertTransaction(transaction)
            }
        }
    }

    /**
     * Moves every transaction returned for wallet to toWallet and saves each one; a null wallet
     * does nothing. A transaction whose source wallet matches has its source side moved;
     * otherwise, one whose wallet_t_id matches has its target side moved. Every item also takes
     * toWallet's excluded flag, including items that matched neither side.
     */
    fun moveWalletTransactions(wallet: Wallet?, toWallet: Wallet) {
        if (wallet != null) {
            val walletTransactions = getWalletTransactions(wallet.uid, wallet.uid)

            refreshFragments(true)

            walletTransactions.forEachIndexed { index, transaction ->
                if (transaction.wallet_id != null && transaction.wallet_id == wallet.uid) {
                    // Move It To The New Wallet
                    transaction.wallet_id = toWallet.uid
                    transaction.wallet_name = toWallet.name ?: ""
                    transaction.wallet_image = toWallet.image ?: ""
                    // The new balance is all_wallets_balance_was minus the old one. Example: all
                    // wallets 500 and an old wallet balance of 120 give 380.
                    transaction.wallet_balance_was =
                            transaction.all_wallets_balance_was - transaction.wallet_balance_was
                } else if (transaction.wallet_t_id == wallet.uid) {
                    // Move It To The New Wallet
                    transaction.wallet_t_id = toWallet.uid
                    transaction.wallet_t_name = toWallet.name ?: ""
                    transaction.wallet_t_image = toWallet.image ?: ""
                    transaction.wallet_t_balance_was =
                            transaction.all_wallets_balance_was - transaction.wallet_t_balance_was
                }

                transaction.excluded = toWallet.excluded

                // refreshFragments(false) is sent just before the last save, pairing with
                // refreshFragments(true) above.
                if (index == walletTransactions.size - 1) refreshFragments(false)

                insertTransaction(transaction)
            }
        }
    }

    /**
     * Each listed transaction is deleted through deleteTransaction, so wallet amounts are restored
     * and linked dept records recalculated one transaction at a time.
     */
    fun deleteTransactionsByContact(masareefApp: MasareefApp, id: Long) =
            deleteTransactions(transactionDao.getByContact(id), masareefApp)

    fun deleteTransactionsByDept(masareefApp: MasareefApp, id: Long) =
            deleteTransactions(transactionDao.getByDept(id), masareefApp)

    fun deleteTransaction(masareefApp: MasareefApp, id: Long) =
            deleteTransactionById(masareefApp, id, true)

    /**
     * Deletes one transaction and undoes its effect on wallets; ids of zero or less do nothing.
     * For a transaction that affects its wallet, a transfer puts the absolute amount back into the
     * source wallet and takes it from the target. It then deletes the row and returns at once,
     * skipping the dept and repeatable steps. A calculated non-transfer reverses its own effect on
     * its wallet. Otherwise only the row is removed, then the dept (if deleteDept) and the
     * repeatable record are handled.
     */
    fun deleteTransactionById(masareefApp: MasareefApp, id: Long, deleteDept: Boolean) {
        if (id <= 0) return

        val database = masareefApp.database
        val walletRepository = WalletRepository.getInstance(database.walletDao)
        val debtRepository = database.deptDao
        database.contactDao
        val repeatableTransactionRepository = database.repeatableTransactionDao

        // Get Transaction
        val transaction = getTransactionById(id)

        //region handle amounts
        if (transaction != null && !transaction.dont_affect_wallet) {
            // Restore The Amount Of A Transfer Back To Both Wallets
            if (transaction.wallet_t_id != 0L) {
                // Both wallets must exist and have amounts and currencies, or the !! throws before
                // anything is written. Example: a transfer of 40 between wallets in the
                // transaction's currency adds 40 to the source and removes 40 from the target.
                val wallet = walletRepository.getWalletById(transaction.wallet_id!!)
                val amountToBeAdded = convertCurrency(masareefApp, Math.abs(transaction.amount!!), transaction.currency_id!!, wallet!!.currency_id!!)
                wallet.amount = wallet.amount!! + amountToBeAdded
                walletRepository.updateWallet(wallet)

                val toWallet = walletRepository.getWalletById(transaction.wallet_t_id)
                val amountToBeDeducted = convertCurrency(masareefApp, Math.abs(transaction.amount!!), transaction.currency_id!!, toWallet!!.currency_id!!)
                toWallet.amount = toWallet.amount!! - amountToBeDeducted
                walletRepository.updateWallet(toWallet)

                transactionDao.delete(transaction)
                return
            }
            // Restore The Amount Of The Transaction Back To The Wallet
            if (transaction.is_calculated) {
                val wallet = walletRepository.getWalletById(transaction.wallet_id!!)
                val amountToBeAddedOrDeducted = convertCurrency(masareefApp, Math.abs(transaction.amount!!), transaction.currency_id!!, wallet!!.currency_id!!)
                // The side matchesCategoryGroup selects, which buildReport totals into
                // incomeMixedValues, is removed from the wallet; the other side is added back.
                // Example: a wallet at 100 with a deleted other-side transaction of -25 ends at
                // 125, since the absolute value is used.
                if (matchesCategoryGroup(transaction.category_id!!, transaction.parent_category_id, transaction.category_type_id)) {
                    wallet.amount = wallet.amount!! - amountToBeAddedOrDeducted
                } else {
                    wallet.amount = wallet.amount!! + amountToBeAddedOrDeducted
                }
                walletRepository.updateWallet(wallet)
            }
        }
        //endregion

        // Delete the transaction
        transaction?.also { transactionDao.delete(it) }

        // handle Depts
        if (deleteDept) {
            // A null transaction deletes nothing, and this lookup and the one below then run with
            // id 0. deleteTransaction passes true, so only direct callers of this method can skip
            // the dept recalculation.
            debtRepository.getById(transaction?.dept_id ?: 0)?.also {
                masareefApp.recalculateDebtQuietly(it, true)
            }
        }

        // The repeatable record is pointed at the first remaining transaction from
        // `getByRepeatable`, which selects by repeatable_transaction. If none remain, it is left
        // as it was.
        repeatableTransactionRepository.getById(transaction?.repeatable_transaction ?: 0)?.also {
            val recentTransactions = transactionDao.getByRepeatable(it.uid)
            if (recentTransactions.isNotEmpty()) {
                recentTransactions.firstOrNull()?.also { transactionItem ->
                    it.transactionID = transactionItem.uid
                    repeatableTransactionRepository.update(it)
                }
            }
        }
    }

    /**
     * Deletes every transaction in list one by one through deleteTransaction.
     * refreshFragments(true) is sent first, refreshFragments(false) before the last deletion, and
     * false once more after the loop. A null or empty list still sends true then false.
     */
    fun deleteTransactions(
        list: List<MasareefTransaction>?,
        masareefApp: MasareefApp
    ) {
        Log.d("Filter", "Modify3")
        refreshFragments(true)
        list?.forEachIndexed { index, transaction ->
            if (index == list.size - 1) refreshFragments(false)

            // delete each related transaction
            deleteTransaction(masareefApp, transaction.uid)
        }
        refreshFragments(false)
    }

    /**
     * Uses the same id for both query arguments, as moveWalletTransactions does.
     */
    fun deleteTransactionsOfWallet(masareefApp: MasareefApp, id: Long) =
            deleteTransactions(getWalletTransactions(id, id), masareefApp)

    /**
     * Despite its name, this calls transactionDao.update and returns its result.
     */
    fun insertTransaction(transaction: MasareefTransaction): Int =
            transactionDao.update(transaction)

    fun updateTransactions(transactions: List<MasareefTransaction>) {
        transactionDao.updateAll(transactions)
    }

    fun getTypeTransactionsLive(typeId: Int) = transactionDao.getLiveByType(typeId)

    fun getAllTransactions(): List<MasareefTransaction> = transactionDao.getAll()

    fun getTransactionsBetween(from: Date, to: Date): List<MasareefTransaction> = transactionDao.getBetweenDates(from, to)

    fun getAllTransactionsLive() = transactionDao.getAllLive()

    fun getCategoryTransactions(categoryId: Int) = transactionDao.getByCategory(categoryId)

    fun getDeptTransactionsLive(deptId: Long) = transactionDao.getLiveByDept(deptId)

    fun getUncalculatedTransactions() = transactionDao.getUncalculated()

    /**
     * Without a start date, every transaction is returned. With one, endDate must also be set, and
     * both are read as epoch milliseconds.
     */
    fun getFilteredTransactions(filterData: FilterData) =
            if (filterData.startDate == null) getAllTransactions()
            else getTransactionsBetween(Date(filterData.startDate!!), Date(filterData.endDate!!))

    /**
     * Same choice as getFilteredTransactions, returning the live query instead.
     */
    fun getFilteredTransactionsLive(filterData: FilterData) =
            if (filterData.startDate == null) getAllTransactionsLive()
            else getTransactionsBetweenLive(Date(filterData.startDate!!), Date(filterData.endDate!!))

    fun getTransactionsByGroup(groupId: Long) = transactionDao.getByGroup(groupId)

    fun getTransactionLive(id: Long) = transactionDao.getLiveById(id)

    fun getParentCategoryTransactions(parentId: Int) = transactionDao.getByParentCategory(parentId)

    /**
     * Folds the transactions that pass filterData into display rows and totals. Expenses and
     * income are totalled by category name, by wallet and by category uid, expenses also by
     * priority, and debt-related amounts are kept apart. Locked wallets and uncalculated
     * transactions are left out, and transfers that are not debt-related are counted nowhere. With
     * buildComparableValues, it runs itself once more, with false, on the comparison filter to
     * fill comparison values and percentages.
     */
    fun buildReport(
        app: MasareefApp,
        list: List<MasareefTransaction>?,
        filterData: FilterData,
        buildComparableValues: Boolean
    ): Stats {
        // Rows for display, filled at the end in a fixed order.
        val arrayList = ArrayList<Any>()

        // Holds received debts at index 0 and paid debts at index 1; the comparison step reads
        // both reports by those indices.
        val debtsComparableValues = PairValues(app.getString(R.string.debts_header),
                PairType.DEBTS,
                ArrayList()
        )
        val paidDebts = ComparableValue(true, app.getString(R.string.paid_debts), 0.0, 0.0, 0f).apply {
            id = 54
            description = "showDebtsTransactions"
        }
        val receivedDebts = ComparableValue(false, app.getString(R.string.received_debts), 0.0, 0.0, 0f).apply {
            id = 55
            description = "showDebtsTransactions"
        }

        // The categories table maps a category name to the id shown for it and its running total.
        val expensesMixedValues = PieChartItem(ComparableValue(true, app.getString(R.string.total_expenses), 0.0, 0.0, 0f),
                Hashtable<String, Pair<Int, Double>>())

        val incomeMixedValues = PieChartItem(ComparableValue(false, app.getString(R.string.total_income), 0.0, 0.0, 0f),
                Hashtable<String, Pair<Int, Double>>())

        // Get Budgeted Categories
        val incCats = ArrayList<Category>()
        // Categories of type 1 and their subcategories go into incCats, then those of type 2 into
        // expensesCats below. Later only categories that received an amount are kept, in this
        // order, each parent before its subcategories.
        val categoryRepository = CategoryRepository.getInstance(app.database.categoryDao)
        categoryRepository.getCategoriesByType(1).forEach {
            incCats.add(it)
            categoryRepository.getSubCategories(it.uid).forEach { subCategory ->
                incCats.add(subCategory)
            }
        }

        val expensesCats = ArrayList<Category>()
        categoryRepository.getCategoriesByType(2).forEach {
            expensesCats.add(it)
            categoryRepository.getSubCategories(it.uid).forEach { subCategory ->
                expensesCats.add(subCategory)
            }
        }

        // Totals per category uid for each side. A subcategory's amount is added under its own uid
        // and its parent's, so a parent's total includes its subcategories.
        val incomeBudget = Hashtable<Int, Double>()
        val expensesBudget = Hashtable<Int, Double>()

        // Three priority buckets starting at zero; only expenses whose priority equals one of
        // these keys are counted.
        val priorities =
                CategoryPriorities(
                        mapOf(
                                typeNone to PriorityItem(
                                        typeNone,
                                        R.drawable.smile_emoji,
                                        R.string.main,
                                        R.color.colorMainGreenDark,
                                        0.0,
                                        0.0,
                                        0f
                                ),

                                typeFirst to PriorityItem(
                                        typeFirst,
                                        R.drawable.silent_emoji,
                                        R.string.normal,
                                        R.color.colorYellow,
                                        0.0,
                                        0.0,
                                        0f
                                ),

                                typeSecond to PriorityItem(
                                        typeSecond,
                                        R.drawable.sad_emoji,
                                        R.string.luxury,
                                        R.color.colorPallet3,
                                        0.0,
                                        0.0,
                                        0f
                                )
                        )
                )

        priorities.showComparison = true

        // Update Wallets
        val expensesWalletsTable = Hashtable<Long, ComparableValue>()
        // One entry per unlocked wallet for each side, keyed by uid. Amounts for wallets not in a
        // table are dropped by the ?. calls below.
        WalletRepository.getInstance(app.database.walletDao).getAllWallets().forEach { wallet ->
            if (!wallet.locked) {
                expensesWalletsTable[wallet.uid] =
                        ComparableValue(true, wallet.name, 0.0, 0.0, 0f).apply {
                            id = wallet.uid
                            description = "showWalletsTransactions"
                            note = "asset:///" + wallet.image
                        }
            }
        }
        val incomeWalletsTable = Hashtable<Long, ComparableValue>()
        WalletRepository.getInstance(app.database.walletDao).getAllWallets().forEach { wallet ->
            if (!wallet.locked) {
                incomeWalletsTable[wallet.uid] =
                        ComparableValue(false, wallet.name, 0.0, 0.0, 0f).apply {
                            id = wallet.uid
                            description = "showWalletsTransactions"
                            note = "asset:///" + wallet.image
                        }
            }
        }

        // A null list leaves every total at zero.
        list?.forEach { transaction ->
            val isDebtRelatedTransactions = involvesTransfer(transaction.parent_category_id, transaction.category_id ?: 0)
            // Top-level transactions have parent id 0, so their own category_id names the
            // category; others are grouped under the parent.
            val categoryId = if (transaction.parent_category_id > 0) {
                transaction.parent_category_id
            } else {
                transaction.category_id ?: transaction.parent_category_id
            }
            // category_id must be non-null for every listed transaction.
            val subCategoryId = transaction.category_id!!
            // Filtering by a category breaks totals down by each transaction's own category name;
            // otherwise they roll up by parent name. The category tables are keyed by that name.
            val categoryName = if (filterData.category != null) {
                transaction.category_name
            } else {
                transaction.parent_category_name
            }

            if (filterData.isValid(transaction)) {
                val wallet = app.database.walletDao.getById(transaction.wallet_id ?: 0)
                // A transaction with no matching wallet still counts; only an existing locked
                // wallet excludes it.
                if (!(wallet != null && wallet.locked) && transaction.is_calculated) {
                    if (matchesCategoryGroup(transaction.category_id!!, transaction.parent_category_id, transaction.category_type_id)) {
                        // Amounts are converted into the filter currency, or an empty currency
                        // when none is set.
                        val amount = convertCurrency(app, transaction.amount!!, transaction.currency_id!!, filterData.currency ?: "")
                        // Debt-related amounts reach only the debt totals, never the category,
                        // wallet or priority totals.
                        if (isDebtRelatedTransactions) {
                            receivedDebts.value = receivedDebts.value + amount
                        } else if (transaction.wallet_t_id == 0L) {
                            incomeMixedValues.comparableValue.value += amount

                            // The id stored with a name is the own category id when filtering by
                            // category, else the parent-level id. The last transaction to hit a
                            // name sets it.
                            incomeMixedValues.categories[categoryName] = Pair(
                                    if (filterData.category != null)
                                        subCategoryId
                                    else
                                        categoryId,

                                    (incomeMixedValues.categories[categoryName]?.second
                                            ?: 0.0) + amount
                            )

                            // Example: a subcategory 12 under parent 3 with amount 20 adds 20
                            // under both 12 and 3; a top-level category 7 adds 20 only under 7.
                            if (transaction.parent_category_id == 0) {
                                incomeBudget[subCategoryId] =
                                        (incomeBudget[subCategoryId]
                                                ?: 0.0) + amount
                            } else {
                                incomeBudget[subCategoryId] =
                                        (incomeBudget[subCategoryId]
                                                ?: 0.0) + amount

                                incomeBudget[categoryId] =
                                        (incomeBudget[categoryId]
                                                ?: 0.0) + amount
                            }

                            incomeWalletsTable[transaction.wallet_id]?.value =
                                    (incomeWalletsTable[transaction.wallet_id]?.value ?: 0.0) + amount
                        }
                    } else {
                        val amount = convertCurrency(app, transaction.amount!!, transaction.currency_id!!, filterData.currency
                                ?: "")
                        if (isDebtRelatedTransactions) {
                            paidDebts.value = paidDebts.value + amount
                        } else if (transaction.wallet_t_id == 0L) {
                            expensesMixedValues.comparableValue.value += amount

                            expensesMixedValues.categories[categoryName] = Pair(
                                    if (filterData.category != null)
                                        subCategoryId
                                    else
                                        categoryId,
                                    (expensesMixedValues.categories[categoryName]?.second
                                            ?: 0.0) + amount
                            )

                            if (transaction.parent_category_id == 0) {
                                expensesBudget[subCategoryId] =
                                        (expensesBudget[subCategoryId]
                                                ?: 0.0) + amount
                            } else {
                                expensesBudget[subCategoryId] =
                                        (expensesBudget[subCategoryId]
                                                ?: 0.0) + amount

                                expensesBudget[categoryId] =
                                        (expensesBudget[categoryId]
                                                ?: 0.0) + amount
                            }

                            expensesWalletsTable[transaction.wallet_id]?.value =
                                    (expensesWalletsTable[transaction.wallet_id]?.value ?: 0.0) + amount

                            // Priorities are filled from expenses only.
                            priorities.priorityItems.forEach { (_, priority) ->
                                if (priority.priority == transaction.priority) {
                                    priority.value = priority.value + amount
                                }
                            }

                        }
                    }
                }
            }
        }

        // This order puts received debts at index 0 and paid debts at index 1.
        debtsComparableValues.dataArray.add(receivedDebts)
        debtsComparableValues.dataArray.add(paidDebts)

        // Each kept category's budget field is set to its total for this report, replacing any
        // value it held.
        val filteredIncome = ArrayList<Category>()
        incCats.forEach {
            if (incomeBudget.containsKey(it.uid)) {
                it.budget = incomeBudget[it.uid] ?: 0.0
                filteredIncome.add(it)
            }
        }
        val filteredExpenses = ArrayList<Category>()
        expensesCats.forEach {
            if (expensesBudget.containsKey(it.uid)) {
                it.budget = expensesBudget[it.uid] ?: 0.0
                filteredExpenses.add(it)
            }
        }

        // Wallets are listed from highest to lowest raw total.
        var expensesValues = PairValues(app.getString(R.string.title_wallets),
                PairType.EXPENSES_WALLETS,
                ArrayList<ComparableValue>().apply {
                    expensesWalletsTable.values
                            .sortedByDescending { it.value }
                            .forEach {
                                add(it)
                            }
                })

        var incomeWallets = PairValues(app.getString(R.string.title_wallets),
                PairType.INCOME_WALLETS,
                ArrayList<ComparableValue>().apply {
                    incomeWalletsTable.values
                            .sortedByDescending { it.value }
                            .forEach {
                                add(it)
                            }
                })

        // Calculate Change Percentages
        if (buildComparableValues) {
            // The comparison filter is comparableFilter, or comparableFilterData when that is
            // null, and it is written back into filterData. The nested call passes false, so
            // recursion stops after one level.
            var comparableData = filterData.comparableFilter

            if (comparableData == null) comparableData = filterData.comparableFilterData

            filterData.comparableFilter = comparableData

            try {
                // If both comparison filters are null, the !! throws, and the catch below leaves
                // every comparison field at its default.
                val comparisonTransactions = getFilteredTransactions(filterData.comparableFilter!!)

                val comparisonReport = buildReport(
                        app,
                        comparisonTransactions,
                        filterData.comparableFilter!!,
                        false
                )

                // Kept to find the comparison report's debt row among its display rows.
                val filterContent = comparisonReport.items


                comparisonReport.expenses?.also { expenses ->
                    expensesMixedValues.comparableValue.comparisonValue = expenses
                            .comparableValue
                            .value

                    // Change is (|current| - |previous|) / |previous| times 100, with a divisor of
                    // 1 when previous is 0. Example: 150 against 100 gives 50; 30 against 0 gives
                    // 3000.
                    expensesMixedValues.comparableValue.comparisonPercentage = ((
                            abs(expensesMixedValues.comparableValue.value)
                                    -
                                    abs(expenses.comparableValue.value)
                            ) /
                            if (expenses.comparableValue.value == 0.0)
                                1.0
                            else
                                abs(expenses.comparableValue.value)
                            ).toFloat() * 100
                }

                // Same formula for the income total.
                comparisonReport.income?.also { income ->
                    incomeMixedValues.comparableValue.comparisonValue = income
                            .comparableValue
                            .value

                    incomeMixedValues.comparableValue.comparisonPercentage = ((
                            abs(incomeMixedValues.comparableValue.value)
                                    -
                                    abs(income.comparableValue.value)
                            ) /
                            if (income.comparableValue.value == 0.0)
                                1.0
                            else
                                abs(income.comparableValue.value)
                            ).toFloat() * 100
                }

                // Each priority key of the comparison report updates the matching item here; keys
                // missing here are skipped by the ?. calls.
                comparisonReport.priorities?.also {
                    it.priorityItems.forEach { (key, value) ->
                        priorities.priorityItems[key]?.comparisonValue = value.value
                        priorities.priorityItems[key]?.comparisonPercentage =
                                ((
                                        abs(priorities.priorityItems[key]?.value ?: 0.0)
                                                -
                                                abs(value.value)
                                        ) /
                                        if (value.value == 0.0)
                                            1.0
                                        else
                                            abs(value.value)
                                        ).toFloat() * 100
                    }
                }

                // get Budget Change Percentage
                filteredIncome.forEach { category ->
                    comparisonReport.incomeCategories.firstOrNull {
                        it is Category && it.uid == category.uid
                    }?.also {
                        // A category matches by uid in the comparison report's income categories.
                        // With no match, the previous total is 0 and the percentage is |total|
                        // times 100, the same result the formula gives with its divisor of 1.
                        category.comparisonBudget = it.budget ?: 0.0
                        category.comparisonPercentage = ((
                                (category.budget ?: 0.0).absoluteValue
                                        -
                                        category.comparisonBudget.absoluteValue
                                ) /
                                if (category.comparisonBudget == 0.0)
                                    1.0
                                else
                                    category.comparisonBudget.absoluteValue
                                ).toFloat() * 100
                    } ?: kotlin.run {
                        category.comparisonBudget = 0.0
                        category.comparisonPercentage =
                                ((category.budget ?: 0.0).absoluteValue * 100).toFloat()
                    }
                }

                // Same matching and fallback against the comparison report's expenses categories.
                filteredExpenses.forEach { category ->
                    comparisonReport.expensesCategories.firstOrNull {
                        it is Category && it.uid == category.uid
                    }?.also {
                        category.comparisonBudget = it.budget ?: 0.0
                        category.comparisonPercentage = ((
                                (category.budget ?: 0.0).absoluteValue
                                        -
                                        category.comparisonBudget.absoluteValue
                                ) /
                                if (category.comparisonBudget == 0.0)
                                    1.0
                                else
                                    category.comparisonBudget.absoluteValue
                                ).toFloat() * 100
                    } ?: kotlin.run {
                        category.comparisonBudget = 0.0
                        category.comparisonPercentage =
                                ((category.budget ?: 0.0).absoluteValue * 100).toFloat()
                    }
                }

                // get Wallets Change Percentages
                comparisonReport.expensesWallets?.also {
                    // Each wallet first starts as if absent from the comparison: previous 0 and
                    // percentage |value| times 100. Both are overwritten when a wallet with the
                    // same id is found there.
                    expensesValues.dataArray.forEach { comparableValue ->
                        comparableValue.comparisonValue = 0.0
                        comparableValue.comparisonPercentage = (comparableValue.value.absoluteValue * 100).toFloat()
                        it.dataArray.firstOrNull { item ->
                            item.id == comparableValue.id
                        }?.also { item ->
                            comparableValue.comparisonValue = item.value
                            comparableValue.comparisonPercentage = ((
                                    comparableValue.value.absoluteValue
                                            -
                                            item.value.absoluteValue
                                    ) /
                                    if (item.value == 0.0)
                                        1.0
                                    else
                                        item.value.absoluteValue
                                    ).toFloat() * 100
                        }
                    }
                }

                // Same as for expense wallets, against the comparison report's income wallets.
                comparisonReport.incomeWallets?.also {
                    incomeWallets.dataArray.forEach { comparableValue ->
                        comparableValue.comparisonValue = 0.0
                        comparableValue.comparisonPercentage = (comparableValue.value.absoluteValue * 100).toFloat()
                        it.dataArray.firstOrNull { item ->
                            item.id == comparableValue.id
                        }?.also { item ->
                            comparableValue.comparisonValue = item.value
                            comparableValue.comparisonPercentage = ((
                                    comparableValue.value.absoluteValue
                                            -
                                            item.value.absoluteValue
                                    ) /
                                    if (item.value == 0.0)
                                        1.0
                                    else
                                        item.value.absoluteValue
                                    ).toFloat() * 100
                        }
                    }
                }

                // Get Debts Change Percentages
                (filterContent.firstOrNull { filterItem -> filterItem is PairValues && filterItem.pairType == PairType.DEBTS }
                        as? PairValues)?.also { debts ->
                    debtsComparableValues.dataArray[1].comparisonValue =
                            debts.dataArray[1].value

                    // The comparison report's debt row is found among its items by type; index 1
                    // is paid and index 0 received in both reports.
                    debtsComparableValues.dataArray[1]
                            .comparisonPercentage = ((
                                    abs(debtsComparableValues.dataArray[1].value) -
                                            abs(debts.dataArray[1].value)
                                    )
                                    /
                                    if (debts.dataArray[1].value == 0.0)
                                        1.0
                                    else
                                        abs(debts.dataArray[1].value)
                                    ).toFloat() * 100

                    debtsComparableValues.dataArray[0].comparisonValue =
                            debts.dataArray[0].value

                    debtsComparableValues.dataArray[0]
                            .comparisonPercentage = ((
                                    abs(debtsComparableValues.dataArray[0].value) -
                                            abs(debts.dataArray[0].value)
                                    )
                                    /
                                    if (debts.dataArray[0].value == 0.0)
                                        1.0
                                    else
                                        abs(debts.dataArray[0].value)
                                    ).toFloat() * 100
                }
            } catch (e: Exception) {
                // Any failure in the comparison step is logged, and the figures computed before it
                // are still returned.
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        // Row order: filter, expenses pie, income pie and debts, then the income block and the
        // expenses block, each only when it has categories.
        arrayList.apply {
            add(filterData)
            add(expensesMixedValues)
            add(incomeMixedValues)
            add(debtsComparableValues)

            if (filteredIncome.isNotEmpty()) {
                add(app.getString(R.string.income))

                // The table has one entry per unlocked wallet, so the wallet breakdown appears
                // only with at least two of them.
                if (incomeWalletsTable.size > 1) {
                    add(incomeWallets)
                }

                addAll(filteredIncome)
            }

            if (filteredExpenses.isNotEmpty()) {
                add(app.getString(R.string.total_expenses))

                if (expensesWalletsTable.size > 1) {
                    add(expensesValues)
                }

                // Priorities appear only in the expenses block.
                add(priorities)

                addAll(filteredExpenses)
            }
        }
        // These parts are read back by name when this report is the nested comparison one.
        return Stats(
                arrayList,
                filterData,
                expensesMixedValues,
                incomeMixedValues,
                receivedDebts,
                paidDebts,
                expensesValues,
                incomeWallets,
                filteredExpenses,
                filteredIncome,
                priorities
        )
    }

    fun getTransactionById(id: Long) = transactionDao.getById(id)

    fun getTransactionsBetweenLive(from: Date, to: Date) = transactionDao.getLiveBetweenDates(from, to)

    /**
     * walletId and accountId go straight to getByWalletBetween; callers here pass the same id for
     * both.
     */
    fun getWalletTransactions(walletId: Long, accountId: Long): List<MasareefTransaction> = transactionDao.getByWalletBetween(walletId, accountId)

    /**
     * Builds the period list for display and fills the passed-in containers along the way. list
     * gets every accepted transaction; weeklyReport and monthlyReport get their chart points and
     * totals. The two CategoriesSummary objects get one entry per category id, and periodsStats
     * gets its recent-period totals. A transaction is accepted when it passes filterData, its
     * wallet is missing or unlocked, and, if the user excludes debts, it is not debt-related.
     * Returns periods, year summaries and an overall entry, or an empty list on failure.
     */
    @Synchronized
    fun buildMonthlySummaries(
        app: MasareefApp,
        list: MutableList<Any>?,
        filterData: FilterData,
        weeklyReport: ChartItem,
        monthlyReport: ChartItem,
        expensesCategories: CategoriesSummary,
        incomeCategories: CategoriesSummary,
        currency: String,
        transactions: List<MasareefTransaction>,
        showCategoryName: Boolean,
        wallet: Wallet?,
        periodsStats: PeriodsStats
    ): List<Any> {
        return try {
            // Create The Array Objects
            val transactionsPeriods = ArrayList<Any>()
            // Index-aligned with transactionsPeriods; each entry lists the day strings already
            // grouped in that period.
            val listOfPeriodTransactions = ArrayList<MutableList<String>>()
            // Lists every day string in the order groups are added to monthly.groupedTransactions,
            // so a day's index here is its group's index there.
            val title = ArrayList<String>()

            // Create All Periods
            createMonthlyPeriods(app, transactionsPeriods, listOfPeriodTransactions, transactions)

            // track Dates Already Counted
            var existingDatesIndexes = ArrayList<Int>()

            // track the position of each category in the categories summaries
            val incomePositions = LinkedHashMap<Int, Int>()
            // Map a category id to its index in the income or expenses categories list.
            val expensesPositions = LinkedHashMap<Int, Int>()

            // initialize a calendar object
            // set it's first day to be (Monday, Saturday or Sunday) according to the user preferences
            val weekDayCalendar: Calendar = Calendar.getInstance().apply {
                // Moves the calendar to the user's first day of the week within the current week,
                // so the seven days filled below are this week's.
                firstDayOfWeek = UserDataManager.getUser().firstDayOfWeek
                set(Calendar.DAY_OF_WEEK, UserDataManager.getUser().firstDayOfWeek)
                time = Date()
                set(Calendar.DAY_OF_WEEK, UserDataManager.getUser().firstDayOfWeek)
            }

            // months data
            val monthsNames = ArrayList<String>()

            // weeks data
            val currentWeekDays = arrayOfNulls<String>(7)

            // The overall entry, with no dates; its summary collects totals over every accepted
            // transaction.
            val monthly = MonthlyTransactions(null, null, 0.0, 0.0, 0.0, 0.0, 0f)
            monthly.monthName = app.getString(R.string.all)
            monthly.onlyMonthName = app.getString(R.string.all)

            // fill the weekly report with 0
            repeat(7) { index ->
                val currentDay = formatDayMonthYear(weekDayCalendar.time)
                // Each of the seven day strings gets a zero chart entry. Index i in
                // currentWeekDays matches weeklyReport.dataList[i] only when that list was empty
                // on entry.
                currentWeekDays[index] = currentDay

                ChartValue().also {
                    it.key = currentDay
                    weeklyReport.dataList.add(it)
                }

                weekDayCalendar.add(Calendar.DAY_OF_MONTH, 1)
            }

            val summary = monthly.transactionsListSummary

            // Overall balances use the full list passed in, before any filtering.
            updateWalletBalances(wallet, app, summary, currency, transactions)

            // Create The Data Map To Group The Transactions By Period
            val groupedTransactions = HashMap<String, MutableList<MasareefTransaction>>()

            val category = filterData.category
            val type = filterData.type
            Log.d("Filter", "$category  type: $type")

            // Unlike buildReport, this filter lets uncalculated transactions through. The checks
            // below keep them out of totals, but they are still listed in day groups.
            transactions.filter {
                filterData.isValid(it)
                        &&
                        (
                                app.database.walletDao
                                        .getById(it.wallet_id ?: 0)
                                        .let { walletItem ->
                                            walletItem == null || !walletItem.locked
                                        }
                                        &&
                                        if (UserDataManager.getUser().excludeDebts)
                                            !involvesTransfer(it.parent_category_id, it.category_id ?: 0)
                                        else
                                            true
                                )
            }.forEach { transaction ->
                list?.add(MasareefTransaction(transaction))

                // list receives each accepted transaction before its amount and currency_id are
                // rewritten below.
                val dayStr = formatDayMonthYear(transaction.day)
                val monthStr = formatMonthYear(transaction.day)

                // The period is found by comparing interval bounds with each period; when several
                // match, the last one wins.
                val interval = getPeriodOfMonth(transaction.day)

                var positionIntoPeriod = -1
                var matchedPeriod: MonthlyTransactions? = null

                transactionsPeriods.forEachIndexed { index, item ->
                    val timePeriod = item as MonthlyTransactions
                    if (isSameInterval(interval, Pair(timePeriod.startDate ?: Date(), timePeriod.endDate ?: Date()))) {
                        matchedPeriod = timePeriod
                        positionIntoPeriod = index
                    }
                }

                val period = matchedPeriod

                period?.also {
                    // Transactions are also grouped by period label for the per-period balance
                    // pass after the loop.
                    val periodTransactions = groupedTransactions[it.monthName] ?: ArrayList()
                    periodTransactions.add(transaction)
                    groupedTransactions[it.monthName] = periodTransactions
                }

                // With no matching period, a throwaway list is used, so the day always starts a
                // new group that is added only to monthly. The event is reported to Crashlytics.
                val groupedPeriodTransactions: MutableList<String> = if (positionIntoPeriod >= 0
                        && listOfPeriodTransactions.size > positionIntoPeriod)
                    listOfPeriodTransactions[positionIntoPeriod]
                else
                    ArrayList()

                if (positionIntoPeriod == -1) {
                    FirebaseCrashlytics.getInstance().recordException(
                            RuntimeException("Weird Interval (${transaction.day}) : ${interval.first}  -  ${interval.second}\n")
                    )
                }

                val income: Double
                val expenses: Double

                // Each transaction lands on one side only, converted to currency; the other side
                // is 0.0.
                if (matchesCategoryGroup(transaction.category_id!!, transaction.parent_category_id, transaction.category_type_id)) {
                    income = convertCurrency(app, transaction.amount!!, transaction.currency_id!!, currency).toDouble()
                    expenses = 0.0
                } else {
                    expenses = convertCurrency(app, transaction.amount!!, transaction.currency_id!!, currency).toDouble()
                    income = 0.0
                }

                // A parent id above zero selects the parent; otherwise the transaction's own
                // category_id is used.
                val categoryId =
                        if (transaction.parent_category_id <= 0)
                            transaction.category_id ?: transaction.parent_category_id
                        else
                            transaction.parent_category_id

                // Add amounts to the categories they belong to
                if (!(expenses == 0.0
                                || transaction.wallet_t_id != 0L
                                || !transaction.is_calculated)
                        && !involvesTransfer(transaction.parent_category_id, transaction.category_id ?: 0)
                ) {
                    // Category totals take only non-zero, calculated, non-transfer, non-debt
                    // amounts. They are keyed by own or parent name per showCategoryName, in both
                    // the overall summary and the period's summary. A transaction with no period
                    // reaches only the overall one.
                    val categoryName = if (showCategoryName) transaction.category_name else transaction.parent_category_name
                    summary.categoriesExpenses[categoryName] = Pair(
                            categoryId,
                            (
                                    summary.categoriesExpenses[categoryName]?.second
                                            ?: 0.0
                                    ) + expenses
                    )

                    val periodExpenses = (period?.transactionsListSummary?.categoriesExpenses?.get(categoryName)?.second
                            ?: 0.0) + expenses
                    period?.transactionsListSummary?.categoriesExpenses?.put(categoryName, Pair(categoryId, periodExpenses))

                    // Each recent-period bucket is checked on its own, so one transaction can add
                    // to several overlapping buckets.
                    if (transaction.isInPeriod(periodsStats.today)) {
                        periodsStats.today.expenses += expenses
                    }

                    if (transaction.isInPeriod(periodsStats.yesterday)) {
                        periodsStats.yesterday.expenses += expenses
                    }

                    if (transaction.isInPeriod(periodsStats.thisWeek)) {
                        periodsStats.thisWeek.expenses += expenses
                    }

                    if (transaction.isInPeriod(periodsStats.lastWeek)) {
                        periodsStats.lastWeek.expenses += expenses
                    }

                    if (transaction.isInPeriod(periodsStats.thisMonth)) {
                        periodsStats.thisMonth.expenses += expenses
                    }

                    if (transaction.isInPeriod(periodsStats.lastMonth)) {
                        periodsStats.lastMonth.expenses += expenses
                    }
                }

                if (!(income == 0.0
                                || transaction.wallet_t_id != 0L
                                || !transaction.is_calculated)
                        && !involvesTransfer(transaction.parent_category_id, transaction.category_id ?: 0)
                ) {
                    // Same rules as for expenses, applied on the income side.
                    val categoryName = if (showCategoryName) transaction.category_name else transaction.parent_category_name
                    summary.categoriesIncome[categoryName] = Pair(
                            categoryId,
                            (
                                    summary.categoriesIncome[categoryName]?.second ?: 0.0
                                    ) + income
                    )

                    val periodIncome = (period?.transactionsListSummary?.categoriesIncome?.get(categoryName)?.second
                            ?: 0.0) + income
                    period?.transactionsListSummary?.categoriesIncome?.put(categoryName, Pair(categoryId, periodIncome))

                    if (transaction.isInPeriod(periodsStats.today)) {
                        periodsStats.today.income += income
                    }

                    if (transaction.isInPeriod(periodsStats.yesterday)) {
                        periodsStats.yesterday.income += income
                    }

                    if (transaction.isInPeriod(periodsStats.thisWeek)) {
                        periodsStats.thisWeek.income += income
                    }

                    if (transaction.isInPeriod(periodsStats.lastWeek)) {
                        periodsStats.lastWeek.income += income
                    }

                    if (transaction.isInPeriod(periodsStats.thisMonth)) {
                        periodsStats.thisMonth.income += income
                    }

                    if (transaction.isInPeriod(periodsStats.lastMonth)) {
                        periodsStats.lastMonth.income += income
                    }
                }

                val subCategoryId =
                        if (transaction.parent_category_id == 0)
                            // For a top-level transaction this is its own category_id, which must
                            // be non-null; otherwise it is the parent id. For parent ids of 0 or
                            // above it equals categoryId, so day rows and category summaries group
                            // at parent level.
                            transaction.category_id!!
                        else
                            transaction.parent_category_id

                // Only non-transfer, calculated transactions enter the summary totals and the
                // weekly chart; both the overall summary and the period's summary are updated.
                if (transaction.wallet_t_id == 0L && transaction.is_calculated) {
                    addTransactionToSummary(monthly, transaction, summary, expenses, income)

                    if (period != null) {
                        addTransactionToSummary(period, transaction, period.transactionsListSummary, expenses, income)
                    }

                    // update the weekly report
                    weeklyReport.currency = currency

                    if (currentWeekDays.contains(dayStr)
                            && transaction.wallet_t_id == 0L
                            && transaction.is_calculated
                    ) {
                        // The day's index in currentWeekDays is also its entry's index in
                        // weeklyReport.dataList.
                        val existingDateIndex = currentWeekDays.indexOf(dayStr)
                        (weeklyReport.dataList[existingDateIndex] as ChartValue).apply {
                            incomeValue += income
                            expensesValue += expenses
                        }.also { value ->
                            weeklyReport.dataList[existingDateIndex] = value
                        }

                        weeklyReport.totalExpenses += expenses
                        weeklyReport.totalIncome += income
                    }
                }

                // A day string not yet seen in this period starts a new TransactionsGroup.
                if (!groupedPeriodTransactions.contains(dayStr)) {
                    TransactionsGroup(
                            transaction.day,
                            currency,
                            expenses,
                            income,
                            ArrayList<MasareefTransaction>()
                    ).also { group ->
                        existingDatesIndexes.clear()
                        existingDatesIndexes = ArrayList()

                        // existingDatesIndexes restarts with each new day group and lists its
                        // rows' parent-level ids in row order. A later match's index is therefore
                        // also the row index in listOfTransactions. It reflects only the day group
                        // started most recently.
                        existingDatesIndexes.add(subCategoryId)

                        // Transfers and uncalculated transactions are listed, but the group's
                        // totals stay at zero.
                        if (
                                transaction.wallet_t_id != 0L
                                ||
                                !transaction.is_calculated
                        )
                            group.apply {
                                this.expenses = 0.0
                                this.income = 0.0
                            }

                        // The transaction object itself is rewritten to the display currency, so
                        // later uses of it see the converted amount.
                        transaction.amount =
                                convertCurrency(
                                        app,
                                        transaction.amount!!,
                                        transaction.currency_id!!,
                                        currency
                                ).toDouble()

                        transaction.currency_id = currency

                        group
                                .listOfTransactions
                                .add(transaction)

                        // dayStr is appended here and to title in step with the group being added
                        // to period and monthly, keeping each day list aligned with its grouped
                        // list.
                        groupedPeriodTransactions.add(dayStr)
                        title.add(dayStr)

                        period?.groupedTransactions?.add(group)

                        monthly.groupedTransactions.add(group)
                    }
                } else {
                    // An existing day is found by position: groupedPeriodTransactions indexes
                    // period.groupedTransactions, and title indexes monthly.groupedTransactions.
                    // period is non-null here, since only a matched period's list can already hold
                    // the day.
                    val position = groupedPeriodTransactions.indexOf(dayStr)
                    val allPosition = title.indexOf(dayStr)
                    val transactionsGroup = period!!.groupedTransactions[position] as TransactionsGroup

                    // A second transaction with the same parent-level id on the same day merges
                    // into the row already listed. Its converted amount is added, and its contact
                    // name is appended after a comma unless already contained; both contact names
                    // must be non-null. Example: rows of 10 and 15 for one category on one day
                    // become a single row of 25.
                    if (existingDatesIndexes.contains(subCategoryId)) {
                        val indexOfCategory = existingDatesIndexes.indexOf(subCategoryId)

                        val existingTransaction = transactionsGroup.listOfTransactions[indexOfCategory]

                        val convertedAmount = convertCurrency(
                                app,
                                transaction.amount!!,
                                transaction.currency_id!!,
                                currency
                        )
                        existingTransaction.amount = existingTransaction.amount!! + convertedAmount

                        if (!existingTransaction.contact_name!!.contains(transaction.contact_name!!)) {
                            if (existingTransaction.contact_name!!.trim().isNotEmpty()) {
                                existingTransaction.contact_name += ", "
                            }

                            existingTransaction.contact_name += transaction.contact_name
                        }

                        if (
                                transaction.wallet_t_id == 0L
                                &&
                                transaction.is_calculated
                        ) {
                            transactionsGroup.expenses += expenses
                            transactionsGroup.income += income
                        }

                        transactionsGroup
                                .listOfTransactions[indexOfCategory] = existingTransaction
                    } else {
                        // A new category for the day gets its own row, converted to the display
                        // currency.
                        existingDatesIndexes.add(subCategoryId)

                        transaction.amount =
                                convertCurrency(
                                        app,
                                        transaction.amount!!,
                                        transaction.currency_id!!,
                                        currency
                                ).toDouble()

                        transaction.currency_id = currency

                        if (
                                transaction.wallet_t_id == 0L
                                &&
                                transaction.is_calculated
                        ) {
                            transactionsGroup.expenses += expenses
                            transactionsGroup.income += income
                        }

                        transactionsGroup
                                .listOfTransactions
                                .add(transaction)
                    }

                    // The same group object sits in both lists; writing it back keeps their slots
                    // in step.
                    period.groupedTransactions[position] = transactionsGroup
                    monthly.groupedTransactions[allPosition] = transactionsGroup
                }

                if (
                        transaction.wallet_t_id == 0L
                        &&
                        transaction.is_calculated
                ) {
                    // update the monthly report
                    monthlyReport.currency = currency
                    // The monthly chart counts only non-transfer, calculated transactions.
                    monthlyReport.totalExpenses += expenses
                    monthlyReport.totalIncome += income

                    // A month not yet seen is inserted at the front of both dataList and
                    // monthsNames, keeping them aligned. This needs monthlyReport.dataList to be
                    // empty on entry. With newest-first input, months end up oldest first.
                    if (!monthsNames.contains(monthStr)) {
                        ChartValue()
                                .apply {
                                    key = monthStr
                                    incomeValue = income
                                    expensesValue = expenses
                                }
                                .also {
                                    monthlyReport.dataList.add(0, it)
                                    monthsNames.add(0, monthStr)
                                }
                    } else {
                        val monthIndex = monthsNames.indexOf(monthStr)

                        (
                                monthlyReport
                                        .dataList[monthIndex]
                                        as ChartValue
                                ).apply {
                                    incomeValue += income
                                    expensesValue += expenses
                                }.also {
                                    monthlyReport.dataList[monthIndex] = it
                                }
                    }

                    // update the categories summaries
                    if (!involvesTransfer(categoryId, subCategoryId)) {
                        // A category summary entry is made once per id, on whichever side its
                        // first transaction falls; later amounts go to that entry's budget. The
                        // position maps hold each entry's index, which stays valid until the sort
                        // after the loop. A failure here is logged and skips only this
                        // transaction's category update.
                        try {
                            if (!incomePositions.containsKey(subCategoryId) && !expensesPositions.containsKey(subCategoryId)) {
                                if (!matchesCategoryGroup(transaction.category_id!!, transaction.parent_category_id, transaction.category_type_id)) {
                                    val newCategory = Category(subCategoryId, transaction.parent_category_name, 2,
                                            transaction.parent_category_image, categoryId, expenses, currency)
                                    expensesPositions[subCategoryId] = expensesCategories.categories.size
                                    expensesCategories.categories.add(newCategory)
                                } else {
                                    val newCategory = Category(subCategoryId, transaction.parent_category_name, 1,
                                            transaction.parent_category_image, categoryId, income, currency)
                                    incomePositions[subCategoryId] = incomeCategories.categories.size
                                    incomeCategories.categories.add(newCategory)
                                }
                            } else if (matchesCategoryGroup(transaction.category_id!!, transaction.parent_category_id, transaction.category_type_id)) {
                                val existingCategory = incomeCategories.categories[incomePositions[subCategoryId] ?: -1]
                                existingCategory.budget = (existingCategory.budget ?: 0.0) + income
                            } else {
                                val existingCategory = expensesCategories.categories[expensesPositions[subCategoryId] ?: -1]
                                existingCategory.budget = (existingCategory.budget ?: 0.0) + expenses
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                    }
                }

                if (transactionsPeriods.size > positionIntoPeriod && positionIntoPeriod >= 0 && period != null) {
                    transactionsPeriods[positionIntoPeriod] = period
                }
            }

            // Sorted only after the loop, because the position maps index the lists in insertion
            // order.
            expensesCategories.categories.sortByDescending { it.budget }
            incomeCategories.categories.sortByDescending { it.budget }

            // Group The Months Of Each Year
            val yearPeriods = Hashtable<String, MutableList<MonthlyTransactions>>()
            // yearPeriods maps a year label to its periods, newest first, since each later period
            // is inserted at the front. first() is therefore the newest and last() the oldest, and
            // year summaries span from last().startDate to first().endDate.
            val summaries = ArrayList<Any>()

            // Periods are visited oldest first. Each copies its label and dates into its summary
            // and priorities before its balances are set.
            transactionsPeriods.forEachIndexed { index, item ->
                val timePeriod = item as MonthlyTransactions
                val periodSummary = timePeriod.transactionsListSummary
                periodSummary.monthName = timePeriod.monthName
                periodSummary.startDate = timePeriod.startDate
                periodSummary.endDate = timePeriod.endDate
                timePeriod.priorities.endDate = periodSummary.endDate
                timePeriod.priorities.startDate = periodSummary.startDate

                // A period's balances come from only its own transactions, grouped by label
                // earlier, so labels must be unique per period.
                updateWalletBalances(wallet, app, periodSummary, currency,
                        groupedTransactions[timePeriod.monthName] ?: ArrayList())

                // Balances are chained: the first period starts from the overall previous balance,
                // each later one from the previous period's current balance. The last period ends
                // at the overall current balance. The others end at their start plus total
                // expenses, income, paid and received debts. Example: a start of 1000 and those
                // four totals summing to 300 give 1300.
                periodSummary.allWalletsPreviousBalance = if (index == 0)
                    monthly.transactionsListSummary.allWalletsPreviousBalance
                else
                    (transactionsPeriods[index - 1] as MonthlyTransactions).transactionsListSummary.allWalletsCurrentBalance

                periodSummary.allWalletsCurrentBalance = if (index == transactionsPeriods.size - 1)
                    monthly.transactionsListSummary.allWalletsCurrentBalance
                else
                    periodSummary.allWalletsPreviousBalance +
                            periodSummary.totalExpenses +
                            periodSummary.totalIncome +
                            periodSummary.paidDebts +
                            periodSummary.receivedDebts

                summaries.add(timePeriod)

                // Periods always have dates here; the check keeps monthKey from failing.
                if (timePeriod.startDate == null || timePeriod.endDate == null) return@forEachIndexed

                val yearKey = timePeriod.monthKey()
                val yearMonths = yearPeriods[yearKey]
                // The first period of a new year closes the previous year. A year summary is built
                // only when that year has more than one period, so a one-period year gets none.
                if (yearMonths == null) {
                    yearPeriods[yearKey] = mutableListOf(timePeriod)

                    // close the previous year when a new one starts
                    if (index > 0) {
                        val previousYearKey = (transactionsPeriods[index - 1] as MonthlyTransactions).monthKey()
                        val previousYearMonths = yearPeriods[previousYearKey]
                        if ((previousYearMonths?.size ?: 0) > 1) {
                            // The year's priority items are the sums of its months', and its
                            // grouped list holds each month's summary, newest first. The !! needs
                            // every month to have each priority key.
                            val yearSummary = MonthlyTransactions(previousYearMonths?.last()?.startDate,
                                    previousYearMonths?.first()?.endDate, 0.0, 0.0, 0.0, 0.0, 0f)
                            yearSummary.isYear = true
                            yearSummary.monthName = previousYearKey
                            yearSummary.onlyMonthName = previousYearKey
                            yearSummary.endDate = previousYearMonths?.first()?.endDate
                            yearSummary.startDate = previousYearMonths?.last()?.startDate

                            previousYearMonths?.forEach { yearMonth ->
                                for ((key, priorityItem) in yearSummary.priorities.priorityItems) {
                                    priorityItem.value = priorityItem.value + yearMonth.priorities.priorityItems[key]?.value!!
                                }
                                yearSummary.groupedTransactions.add(yearMonth.transactionsListSummary)
                            }

                            // Unless the user shows priorities with stats, the year's priorities
                            // are placed first in its list.
                            if (!UserDataManager.getUser().showPrioritiesWithStats) {
                                yearSummary.priorities.endDate = yearSummary.endDate
                                yearSummary.priorities.startDate = yearSummary.startDate
                                yearSummary.groupedTransactions.add(0, yearSummary.priorities)
                            }

                            // Inserted at position index among the entries already added, rather
                            // than at the end.
                            summaries.add(index, yearSummary)
                        }
                    }
                } else {
                    // The last period closes its own year the same way, appending the summary at
                    // the end. A final year of one period gets no summary.
                    yearMonths.add(0, timePeriod)

                    // close the last year
                    if (yearMonths.size > 1 && index == transactionsPeriods.size - 1) {
                        val yearSummary = MonthlyTransactions(yearMonths.last()?.startDate,
                                yearMonths.first()?.endDate, 0.0, 0.0, 0.0, 0.0, 0f)
                        yearSummary.monthName = yearKey
                        yearSummary.onlyMonthName = yearKey
                        yearSummary.isYear = true
                        yearSummary.endDate = yearMonths.first()?.endDate
                        yearSummary.startDate = yearMonths.last()?.startDate

                        for (yearMonth in yearMonths) {
                            for ((key, priorityItem) in yearSummary.priorities.priorityItems) {
                                priorityItem.value = priorityItem.value + yearMonth.priorities.priorityItems[key]?.value!!
                            }
                            yearSummary.groupedTransactions.add(yearMonth.transactionsListSummary)
                        }

                        if (!UserDataManager.getUser().showPrioritiesWithStats) {
                            yearSummary.priorities.endDate = yearSummary.endDate
                            yearSummary.priorities.startDate = yearSummary.startDate
                            yearSummary.groupedTransactions.add(0, yearSummary.priorities)
                        }

                        summaries.add(yearSummary)
                    }
                }
            }

            // The overall entry goes last and is flagged isYear like the year summaries.
            monthly.isYear = true
            summaries.add(monthly)

            // distinct drops repeated entries by equality, keeping first occurrences.
            summaries.distinct()
        } catch (e: Exception) {
            // On any failure the error is logged and an empty list returned. The charts, category
            // summaries, list and periodsStats passed in may already hold partial data.
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            ArrayList()
        }
    }


    fun insertTransactionAndGetId(transaction: MasareefTransaction) = transactionDao.insert(transaction)

    /**
     * Moves every transaction of category to toCategory. convertToSubs is passed as
     * updatePriority, so it decides whether the priority is copied too.
     */
    fun moveCategoryTransactions(categoriesRepository: CategoryRepository, category: Category,
                                 toCategory: Category, convertToSubs: Boolean) =
            updateTransactionsForCategory(categoriesRepository, category, toCategory,
                    false, convertToSubs)

    companion object {
        @Volatile
        private var instance: TransactionRepository2? = null

        // Double-checked creation: the @Volatile field is read without locking and set once inside
        // synchronized. The dao from the first call is kept, and later arguments are ignored once
        // an instance exists.
        fun getInstance(transactionDao: TransactionDao): TransactionRepository2 =
                instance ?: synchronized(this) {
                    instance
                            ?:
                            TransactionRepository2(transactionDao)
                                    .also { instance = it }
                }
    }
}
