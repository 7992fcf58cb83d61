/*
 * Builds per-month spending summaries from a loaded list of transactions and categories. The
 * caller sets the repositories and the transactions and categories fields, then calls
 * calculateBudgets or calculateAllBudgets. Both clear periodBudgets, seed one empty entry per
 * month through fillPeriods, add each transaction's converted absolute amount to a per-category
 * Budget in its month, turn per-day amounts into running totals, set the current month's budget
 * figure and each budget's change against the month before, and pad every month with zero budgets
 * for categories with no spending. calculateAllBudgets also keeps a summary budget with uid -1 at
 * the head of each month, and all three methods lock on the view model so recalculations never
 * interleave.
 */
package com.meldaren.masareef.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.meldaren.masareef.MasareefApp
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.Category
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.model.Budget
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.repository.CategoryRepository
import app.repository.TransactionRepository2
import app.util.DateUtils
import app.util.convertCurrency
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class BudgetViewModel : ViewModel() {
    lateinit var transactionsRepository: TransactionRepository2
    /**
     * Must be assigned before either calculation; its lookups are unwrapped with !!, so a category
     * id it cannot resolve throws and ends the calculation in the catch block.
     */
    lateinit var categoriesRepository: CategoryRepository
    /**
     * Input for the calculations; fillPeriods starts its months at the period of the first
     * element, so that element decides how far back the seeded months reach.
     */
    var transactions = listOf<MasareefTransaction>()
    /**
     * Every category here that has no spending in a month gets a zero Budget added to that month
     * at the end of a calculation.
     */
    var categories = listOf<Category>()

    /**
     * Result: one Triple per month of period start, period end and that month's budgets. It is
     * re-sorted newest first before each transaction is processed, which is what lets index + 1
     * stand for the previous month later on.
     */
    val periodBudgets = mutableListOf<Triple<Date, Date, MutableList<Budget>>>()

    var liveData: LiveData<*>? = null

    // Adds an empty entry for every month up to the current one
    @Synchronized
    private fun fillPeriods() {
        // With no transactions nothing is seeded and periodBudgets stays empty.
        if (transactions.isNotEmpty()) {
            var firstPeriod = DateUtils.getPeriodOfMonth(transactions.first().day)
            val currentPeriod = DateUtils.getPeriodOfMonth(Date())
            val calendar = Calendar.getInstance()
            calendar.time = firstPeriod.first
            // Walks month by month from the first transaction's period to the current one,
            // inclusive; a first transaction in March and a current date in May adds March, April
            // and May. If that first period starts after the current one, nothing is added.
            while (firstPeriod.first.time <= currentPeriod.first.time) {
                periodBudgets.add(Triple(firstPeriod.first, firstPeriod.second, mutableListOf()))

                // The calendar advances from the first period's start, and each new period is
                // recomputed from the calendar rather than derived from the previous end.
                calendar.add(Calendar.MONTH, 1)
                firstPeriod = DateUtils.getPeriodOfMonth(calendar.time)
            }
        }
    }

    @Synchronized
    fun calculateBudgets(
        app: MasareefApp,
        category: Category,
        currency: String,
    ) {
        try {
            // Clearing before seeding makes each call a full recalculation from transactions; the
            // results of an earlier call are discarded.
            periodBudgets.clear()
            fillPeriods()
            for (transaction in transactions) {
                // Sorting newest first on every pass keeps entries appended by the unmatched-month
                // branch below in order with the seeded months.
                periodBudgets.sortByDescending { it.first }
                val period = DateUtils.getPeriodOfMonth(transaction.day)

                // A transaction counts as a subcategory one only when its parent id is non-zero
                // and differs from its own category id; a parent id of 0, or one equal to the
                // category id, means it belongs directly to its category.
                var isSubCategory = false
                val parentCategoryId = transaction.parent_category_id
                if (parentCategoryId != 0) {
                    if (parentCategoryId != transaction.category_id) {
                        isSubCategory = true
                    }
                }
                val subCategory: Category?
                if (isSubCategory) {
                    subCategory = categoriesRepository.getCategoryById(transaction.category_id!!)
                } else {
                    subCategory = null
                }
                // Spending is always attributed to the top-level category: the parent for a
                // subcategory transaction, otherwise the transaction's own category. A null
                // category id or an id the repository cannot resolve throws here and aborts the
                // whole calculation.
                var tCategory: Category = categoriesRepository.getCategoryById(if (!isSubCategory) transaction.category_id!! else transaction.parent_category_id)!!
                var isAdded = false
                val iterator = periodBudgets.iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    val key = Pair(entry.first, entry.second)
                    // Only months whose interval matches the transaction's period receive its
                    // amount; isAdded records whether any did.
                    if (DateUtils.isSameInterval(key, period)) {
                        val value = entry.third
                        val b = value.firstOrNull { it.category.uid == tCategory.uid }
                        // Amounts are taken as absolute values, with null as 0, and converted from
                        // the transaction's currency, or from the target currency when it has
                        // none, into the target currency.
                        val amount = Math.abs(transaction.amount ?: 0.0)
                        val convertedAmount =
                            convertCurrency(app, amount, transaction.currency_id ?: currency, currency).toDouble()
                        if (b == null) {
                            val newBudget = Budget(tCategory, convertedAmount, 0f)
                            // daysBudgets is keyed by the day offset within the period, so several
                            // transactions on one day add up under one key; 10 and 15 at offset 4
                            // give 25.
                            newBudget.daysBudgets[DateUtils.daysSincePeriodStart(transaction.day)] =
                                ((newBudget.daysBudgets[DateUtils.daysSincePeriodStart(transaction.day)]) ?: 0.0) + convertedAmount
                            entry.third.add(newBudget)
                        } else {
                            b.expenses += convertedAmount
                            b.daysBudgets[DateUtils.daysSincePeriodStart(transaction.day)] =
                                ((b.daysBudgets[DateUtils.daysSincePeriodStart(transaction.day)]) ?: 0.0) + convertedAmount
                        }
                        isAdded = true
                    }
                }

                // A transaction whose month was not seeded, such as one dated after the current
                // month, gets a new month entry holding only this budget.
                if (!isAdded) {
                    val newBudgets = mutableListOf<Budget>()
                    val newEntry = Triple(period.first, period.second, newBudgets)
                    val amount = Math.abs(transaction.amount ?: 0.0)
                    val convertedAmount =
                        convertCurrency(app, amount, transaction.currency_id ?: currency, currency).toDouble()
                    val newBudget = Budget(tCategory, convertedAmount, 0f)
                    newBudget.daysBudgets[DateUtils.daysSincePeriodStart(transaction.day)] =
                        ((newBudget.daysBudgets[DateUtils.daysSincePeriodStart(transaction.day)]) ?: 0.0) + convertedAmount
                    newEntry.third.add(newBudget)
                    periodBudgets.add(newEntry)
                }

                // A subcategory transaction is counted a second time under its own subcategory in
                // the same month, so month lists hold both parent and subcategory budgets and the
                // parent's total includes its subcategories.
                if (subCategory != null) {
                    tCategory = subCategory
                    var isSubCategoryAdded = false
                    val iterator = periodBudgets.iterator()
                    while (iterator.hasNext()) {
                        val entry = iterator.next()
                        val key = Pair(entry.first, entry.second)
                        if (DateUtils.isSameInterval(key, period)) {
                            val value = entry.third
                            val b = value.firstOrNull { it.category.uid == tCategory.uid }
                            val amount = Math.abs(transaction.amount ?: 0.0)
                            val convertedAmount =
                                convertCurrency(app, amount, transaction.currency_id ?: currency, currency).toDouble()
                            if (b == null) {
                                val newBudget = Budget(tCategory, convertedAmount, 0f)
                                newBudget.daysBudgets[DateUtils.daysSincePeriodStart(transaction.day)] =
                                    ((newBudget.daysBudgets[DateUtils.daysSincePeriodStart(transaction.day)]) ?: 0.0) + convertedAmount
                                entry.third.add(newBudget)
                            } else {
                                b.expenses += convertedAmount
                                b.daysBudgets[DateUtils.daysSincePeriodStart(transaction.day)] =
                                    ((b.daysBudgets[DateUtils.daysSincePeriodStart(transaction.day)]) ?: 0.0) + convertedAmount
                            }
                            isSubCategoryAdded = true
                        }
                    }

                    if (!isSubCategoryAdded) {
                        val newBudgets = mutableListOf<Budget>()
                        val newEntry = Triple(period.first, period.second, newBudgets)
                        val amount = Math.abs(transaction.amount ?: 0.0)
                        val convertedAmount =
                            convertCurrency(app, amount, transaction.currency_id ?: currency, currency).toDouble()
                        val newBudget = Budget(tCategory, convertedAmount, 0f)
                        newBudget.daysBudgets[DateUtils.daysSincePeriodStart(transaction.day)] =
                            ((newBudget.daysBudgets[DateUtils.daysSincePeriodStart(transaction.day)]) ?: 0.0) + convertedAmount
                        newEntry.third.add(newBudget)
                        periodBudgets.add(newEntry)
                    }
                }
            }
            val currentPeriod = DateUtils.getPeriodOfMonth(Date())
            // daysDue is today's offset in the current period; it is used below to compare with
            // the previous month at the same point.
            val daysDue = DateUtils.daysSincePeriodStart(Date())
            // Turns the per-day expenses of each budget into running totals
            periodBudgets.forEach {
                for (budget in it.third) {
                    val keys = budget.daysBudgets.keys.sorted()
                    for (itemIndex in keys.withIndex()) {
                        val index = itemIndex.index - 1
                        if (index >= 0 && index < budget.daysBudgets.keys.size) {
                            // Keys are visited in ascending order and each value adds the already
                            // accumulated value before it; offsets {0: 5, 3: 2, 7: 4} become {0:
                            // 5, 3: 7, 7: 11}.
                            budget.daysBudgets[itemIndex.value] = (budget.daysBudgets[itemIndex.value] ?: 0.0) + (budget.daysBudgets[keys[index]] ?: 0.0)
                        }
                    }
                }
            }

            periodBudgets.forEachIndexed { index, entry ->
                var prevPeriod: Triple<Date, Date, MutableList<Budget>>? = null
                // Because the list is sorted newest first, the next element is the previous month;
                // the oldest month has none.
                if (index + 1 <= periodBudgets.size - 1) {
                    prevPeriod = periodBudgets[index + 1]
                }
                entry.third.forEach { budget ->
                    run {
                        // Only budgets in the current month have their category's budget and
                        // currency rewritten here.
                        if (DateUtils.isSameInterval(Pair(entry.first, entry.second), currentPeriod)) {
                            // A category with a non-zero budget and its own currency has that
                            // budget converted into the target currency and its currency switched,
                            // leaving the block early through return@run; otherwise its budget is
                            // replaced by a projection.
                            if (budget.category.budget != 0.0 && !(budget.category.currency_id.isNullOrEmpty())) {
                                budget.category.budget =
                                    convertCurrency(
                                        app,
                                        budget.category.budget ?: 0.0,
                                        budget.category.currency_id ?: currency,
                                        currency,
                                    ).toDouble()
                                budget.category.currency_id = currency
                                return@run
                            }
                            // Estimates the whole period from the average daily spending so far
                            val averageExpense = budget.expenses / (DateUtils.daysSincePeriodStart(Date()) + 1)
                            // Example: 120 spent by offset 5 gives 120 / 6 = 20 a day, and a
                            // period whose start and end are 30 days apart then gets 20 * 30 =
                            // 600. The +1 counts today, so on the period's first day the divisor
                            // is 1, not 0.
                            val totalDays = (entry.second.time - entry.first.time) / (1000.0 * 60 * 60 * 24)
                            budget.category.budget = averageExpense * totalDays
                            budget.category.currency_id = currency
                        }
                    }
                    // The previous month's budget is matched by category uid.
                    val prevBudget = prevPeriod?.third?.firstOrNull { it.category.uid == budget.category.uid }
                    if (prevBudget != null) {
                        fun changePercent() {
                            // Percent change of total expenses against the previous month; a
                            // previous total of 0 is replaced by 1, so the result becomes the raw
                            // difference times 100, and 0 to 30 gives 3000.
                            budget.comparisonPercent = ((budget.expenses - prevBudget.expenses) / (if (prevBudget.expenses == 0.0) 1.0 else prevBudget.expenses)).toFloat() * 100
                        }
                        if (DateUtils.isSameInterval(Pair(entry.first, entry.second), currentPeriod)) {
                            // For the current month the comparison uses the previous month's
                            // running total at the latest recorded offset not after today, so a
                            // partial month meets the same part of the month before; a previous
                            // total of 200 by offset 10 against 250 now gives 25. With no such
                            // offset the whole previous month is used.
                            val daysResult = prevBudget.daysBudgets.keys.sortedDescending().firstOrNull { daysDue >= it }
                            if (daysResult != null) {
                                budget.comparisonPercent =
                                    (
                                        (budget.expenses - (prevBudget.daysBudgets[daysResult] ?: 0.0)) /
                                            (prevBudget.daysBudgets[daysResult]?.takeIf { it != 0.0 } ?: 1.0)
                                    ).toFloat() * 100
                            } else {
                                changePercent()
                            }
                        } else {
                            changePercent()
                        }
                    } else {
                        // With nothing to compare to, any spending counts as a 100 percent rise
                        // and no spending as 0.
                        budget.comparisonPercent = if (budget.expenses > 0.0) 100f else 0f
                    }
                }

                // This padding runs inside the outer loop once per month index, so months after
                // the first are reached by the outer loop already padded, and their zero budgets
                // also get a budget figure and comparison percent. Later runs add nothing new
                // because every listed category is then present.
                periodBudgets.forEachIndexed { i, period ->
                    val budgets = ArrayList<Budget>(period.third)
                    categories.forEach { category ->
                        if (!period.third.any { budget -> budget.category.uid == category.uid }) {
                            budgets.add(Budget(category, 0.0, 0f))
                        }
                    }

                    // Replacing an element by index leaves the list's size unchanged, so the
                    // index-based loops around it keep working.
                    periodBudgets[i] = Triple(period.first, period.second, budgets)
                }
            }
        } catch (e: Exception) {
            // Any failure, including an unresolved category, is printed and reported to
            // Crashlytics, and periodBudgets keeps whatever was built before it.
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Runs the same month-by-month pass as calculateBudgets, but subcategory spending is counted
     * only under its parent, and each month also carries a summary budget with uid -1 that
     * collects every transaction of that month.
     */
    @Synchronized
    fun calculateAllBudgets(
        app: MasareefApp,
        currency: String,
    ) {
        try {
            periodBudgets.clear()
            fillPeriods()
            for (transaction in transactions) {
                periodBudgets.sortByDescending { it.first }
                val period = DateUtils.getPeriodOfMonth(transaction.day)

                // Same subcategory rule as above, but here it only selects the parent; no separate
                // subcategory budget is made.
                val isSubCategory =
                    if (transaction.parent_category_id != 0) {
                        transaction.parent_category_id != transaction.category_id
                    } else {
                        false
                    }
                val tCategory = categoriesRepository.getCategoryById(if (!isSubCategory) transaction.category_id!! else transaction.parent_category_id)!!
                var isAdded = false
                val iterator = periodBudgets.iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    // Months are matched by exact start and end timestamps rather than through
                    // isSameInterval.
                    if (entry.first.time == period.first.time && entry.second.time == period.second.time) {
                        val value = entry.third
                        val b = value.firstOrNull { it.category.uid == tCategory.uid }
                        val amount = Math.abs(transaction.amount ?: 0.0)
                        val convertedAmount =
                            convertCurrency(app, amount, transaction.currency_id ?: currency, currency).toDouble()
                        if (b == null) {
                            val newBudget = Budget(tCategory, convertedAmount, 0f)
                            newBudget.daysBudgets[DateUtils.daysSincePeriodStart(transaction.day)] =
                                ((newBudget.daysBudgets[DateUtils.daysSincePeriodStart(transaction.day)]) ?: 0.0) + convertedAmount
                            entry.third.add(newBudget)
                        } else {
                            b.expenses += convertedAmount
                            b.daysBudgets[DateUtils.daysSincePeriodStart(transaction.day)] =
                                ((b.daysBudgets[DateUtils.daysSincePeriodStart(transaction.day)]) ?: 0.0) + convertedAmount
                        }
                        isAdded = true
                        // uid -1 marks the summary budget of all categories, kept at the head of the list
                        if (entry.third.firstOrNull()?.category?.uid != -1) {
                            val newCategory =
                                Category(
                                    -1,
                                    app.getString(R.string.all_categories),
                                    2,
                                    "categories/all_categories.png",
                                    0,
                                    0.0,
                                    "",
                                )
                            val newB = Budget(newCategory, convertedAmount, 0f)
                            // A new summary budget starts with this transaction's amount as both
                            // its total and its day entry.
                            newB.daysBudgets[DateUtils.daysSincePeriodStart(transaction.day)] = convertedAmount
                            entry.third.add(0, newB)
                        } else if (entry.third.firstOrNull()?.category?.uid == -1) {
                            // Otherwise the existing summary at index 0 accumulates the amount and
                            // its day entry, so it collects every transaction of the month.
                            entry.third.first().expenses += convertedAmount
                            entry.third.first().daysBudgets[DateUtils.daysSincePeriodStart(transaction.day)] =
                                ((entry.third.first().daysBudgets[DateUtils.daysSincePeriodStart(transaction.day)]) ?: 0.0) + convertedAmount
                        }
                    }
                }

                // A month not seeded gets a new entry with this category's budget and a summary
                // budget inserted ahead of it holding the same amount.
                if (!isAdded) {
                    val newBudgets = mutableListOf<Budget>()
                    val newEntry = Triple(period.first, period.second, newBudgets)
                    val amount = Math.abs(transaction.amount ?: 0.0)
                    val convertedAmount =
                        convertCurrency(app, amount, transaction.currency_id ?: currency, currency).toDouble()
                    val newBudget = Budget(tCategory, convertedAmount, 0f)
                    newBudget.daysBudgets[DateUtils.daysSincePeriodStart(transaction.day)] =
                        ((newBudget.daysBudgets[DateUtils.daysSincePeriodStart(transaction.day)]) ?: 0.0) + convertedAmount
                    newEntry.third.add(newBudget)
                    if (newEntry.third.firstOrNull()?.category?.uid != -1) {
                        val newCategory =
                            Category(
                                -1,
                                app.getString(R.string.all_categories),
                                2,
                                "categories/all_categories.png",
                                0,
                                0.0,
                                "",
                            )
                        val newB = Budget(newCategory, convertedAmount, 0f)
                        newB.daysBudgets[DateUtils.daysSincePeriodStart(transaction.day)] = convertedAmount
                        newEntry.third.add(0, newB)
                    }
                    periodBudgets.add(newEntry)
                }
            }
            val currentPeriod = DateUtils.getPeriodOfMonth(Date())
            val daysDue = DateUtils.daysSincePeriodStart(Date())
            periodBudgets.forEach {
                // Seeded months without transactions get a summary budget with zero spending, so
                // every month starts with uid -1 before the running totals are built.
                if (it.third.firstOrNull()?.category?.uid != -1) {
                    val newCategory =
                        Category(
                            -1,
                            app.getString(R.string.all_categories),
                            2,
                            "categories/all_categories.png",
                            0,
                            0.0,
                            "",
                        )
                    val newB = Budget(newCategory, 0.0, 0f)
                    it.third.add(0, newB)
                }
                // Turns the per-day expenses of each budget into running totals
                for (budget in it.third) {
                    val keys = budget.daysBudgets.keys.sorted()
                    for (itemIndex in keys.withIndex()) {
                        val index = itemIndex.index - 1
                        if (index >= 0 && index < budget.daysBudgets.keys.size) {
                            budget.daysBudgets[itemIndex.value] = (budget.daysBudgets[itemIndex.value] ?: 0.0) + (budget.daysBudgets[keys[index]] ?: 0.0)
                        }
                    }
                }
            }

            periodBudgets.forEachIndexed { index, entry ->
                var prevPeriod: Triple<Date, Date, MutableList<Budget>>? = null
                if (index + 1 <= periodBudgets.size - 1) {
                    prevPeriod = periodBudgets[index + 1]
                }
                entry.third.forEach { budget ->
                    run {
                        // Here the current month is recognised by equal start and end dates; the
                        // rest follows calculateBudgets.
                        if (entry.first == currentPeriod.first && entry.second == currentPeriod.second) {
                            if (budget.category.budget != 0.0 && !(budget.category.currency_id.isNullOrEmpty())) {
                                budget.category.budget =
                                    convertCurrency(
                                        app,
                                        budget.category.budget ?: 0.0,
                                        budget.category.currency_id ?: currency,
                                        currency,
                                    ).toDouble()
                                budget.category.currency_id = currency
                                return@run
                            }
                            // Estimates the whole period from the average daily spending so far
                            val averageExpense = budget.expenses / (DateUtils.daysSincePeriodStart(Date()) + 1)
                            val totalDays = (entry.second.time - entry.first.time) / (1000.0 * 60 * 60 * 24)
                            budget.category.budget = averageExpense * totalDays
                            budget.category.currency_id = currency
                        }
                    }
                    val prevBudget = prevPeriod?.third?.firstOrNull { it.category.uid == budget.category.uid }
                    if (prevBudget != null) {
                        fun changePercent() {
                            budget.comparisonPercent = ((budget.expenses - prevBudget.expenses) / (if (prevBudget.expenses == 0.0) 1.0 else prevBudget.expenses)).toFloat() * 100
                        }
                        if (entry.first == currentPeriod.first && entry.second == currentPeriod.second) {
                            // As above, the current month is compared with the previous month's
                            // running total at the latest offset not after today, with a zero
                            // total there replaced by 1.
                            val prevDay = prevBudget.daysBudgets.keys.sortedDescending().firstOrNull { daysDue >= it }
                            if (prevDay != null) {
                                val thisPeriodPrevDayResult = prevBudget.daysBudgets[prevDay] ?: 0.0
                                budget.comparisonPercent = ((budget.expenses - thisPeriodPrevDayResult) / (if (thisPeriodPrevDayResult == 0.0) 1.0 else thisPeriodPrevDayResult)).toFloat() * 100
                            } else {
                                changePercent()
                            }
                        } else {
                            changePercent()
                        }
                    } else {
                        budget.comparisonPercent = if (budget.expenses > 0.0) 100f else 0f
                    }
                }

                periodBudgets.forEachIndexed { i, period ->
                    period.third.sortByDescending { it.expenses }

                    // A non-zero user total budget, taken as an absolute value and converted into
                    // the target currency, overrides the summary's budget figure in every month,
                    // including any projection set above.
                    if (UserDataManager.getUser().totalBudget != 0.0) {
                        if (period.third.firstOrNull()?.category?.uid == -1) {
                            period.third.firstOrNull()?.category?.budget =
                                convertCurrency(
                                    app,
                                    Math.abs(UserDataManager.getUser().totalBudget),
                                    UserDataManager.getUser().totalBudgetCurrency,
                                    currency,
                                ).toDouble()
                        }
                    }

                    // Padding works as in calculateBudgets and again runs once per outer index, so
                    // later months are reached already padded.
                    val budgets = ArrayList<Budget>(period.third)
                    categories.forEach { category ->
                        if (!period.third.any { budget -> budget.category.uid == category.uid }) {
                            budgets.add(Budget(category, 0.0, 0f))
                        }
                    }

                    periodBudgets[i] = Triple(period.first, period.second, budgets)
                }
            }
        } catch (e: Exception) {
            // As in calculateBudgets, a failure is printed and reported, and the partly built
            // periodBudgets is kept.
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
