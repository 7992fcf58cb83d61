/*
 * Binds a text-only card with the item's currency, title and formatted expense and income totals,
 * with no chart.
 */
package app.chart.adapter

import androidx.recyclerview.widget.RecyclerView
import com.meldaren.masareef.model.ChartItem
import app.databinding.ItemAverageBinding
import listener.OnItemClickListener
import app.util.formatCurrency

class ChartTextViewHolder(private val binding: ItemAverageBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(chartItem: ChartItem, position: Int, onItemClickListener: OnItemClickListener) {
        // The click reports the position from this bind together with the item.
        itemView.setOnClickListener { onItemClickListener.onItemClick(position, chartItem) }
        binding.currency.text = chartItem.currency
        binding.headerTitle.text = chartItem.title
        binding.expenses.text = formatCurrency(chartItem.totalExpenses)
        binding.income.text = formatCurrency(chartItem.totalIncome)
    }
}
