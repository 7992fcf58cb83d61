package app.repository

import app.priorities.CategoryPriorities
import com.meldaren.masareef.data.database.entities.Category
import com.meldaren.masareef.model.FilterData
import com.meldaren.masareef.ui.viewmodels.ComparableValue
import com.meldaren.masareef.ui.viewmodels.PairValues
import com.meldaren.masareef.ui.viewmodels.PieChartItem

/**
 * Holds one statistics result. Nullable fields mark sections with no data, while both category
 * lists are always present. items holds the rows shown, of mixed types.
 */
data class Stats(
    val items: MutableList<Any>,
    val filterData: FilterData,
    val expenses: PieChartItem?,
    val income: PieChartItem?,
    val receivedDebts: ComparableValue?,
    val paidDebts: ComparableValue?,
    val expensesWallets: PairValues?,
    val incomeWallets: PairValues?,
    val expensesCategories: List<Category>,
    val incomeCategories: List<Category>,
    val priorities: CategoryPriorities?
)
