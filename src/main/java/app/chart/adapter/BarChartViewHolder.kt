/*
 * Binds a card with header totals and a single-series bar chart of expenses, drawn in reverse list
 * order with the weekday names reversed to match. No switch or saved setting is involved; each
 * bind rebuilds the chart from the ChartItem.
 */
package app.chart.adapter

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.meldaren.masareef.R
import com.meldaren.masareef.model.ChartItem
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.utils.ColorTemplate
import app.databinding.ItemBarChartBinding
import listener.OnItemClickListener
import app.util.DateUtils
import app.util.formatCurrency

class BarChartViewHolder(private val binding: ItemBarChartBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        chartItem: ChartItem,
        position: Int,
        onItemClickListener: OnItemClickListener,
    ) {
        itemView.setOnClickListener { onItemClickListener.onItemClick(position, chartItem) }

        // Set currency and total expenses
        binding.currency.text = chartItem.currency
        binding.headerTitle.text = chartItem.title
        binding.expenses.text = formatCurrency(chartItem.totalExpenses)
        binding.income.text = formatCurrency(chartItem.totalIncome)

        val yValues = ArrayList<BarEntry>()

        // Map data entries to BarEntry objects in reverse order
        for (i in chartItem.dataList.indices) {
            // Index i reads item size − i − 1, so with 7 items x = 0 shows the last item and x = 6
            // the first; absolute values keep every bar above zero.
            val expenses = Math.abs(chartItem.dataList[(chartItem.dataList.size - i - 1)]
                .expensesValue.toFloat())
            yValues.add(BarEntry(i.toFloat(), expenses))
        }

        // VORDIPLOM_COLORS is applied as a list, so bars take the colors in turn and repeat them
        // when there are more bars than colors.
        val set = BarDataSet(yValues, itemView.context.getString(R.string.current_week)).apply {
            // Set colors
            setColors(*ColorTemplate.VORDIPLOM_COLORS)
            setHighLightAlpha(255)
        }

        val data = BarData(set).apply {
            barWidth = 0.9f
        }

        binding.chart.apply {
            description.text = ""
            setPinchZoom(false)
            xAxis.setDrawGridLines(false)
            // Only the right value axis is shown here, unlike the other chart holders.
            axisRight.isEnabled = true
            axisLeft.isEnabled = false
            // Reversing the weekday names keeps them aligned with the reversed data; any x index
            // past the end of the name list gets an empty label.
            xAxis.valueFormatter =
                IndexAxisValueFormatter(DateUtils.weekDayNames(itemView.context).reversed())
            xAxis.labelRotationAngle = -45f
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            axisLeft.textColor = ContextCompat.getColor(itemView.context, R.color.dayTextColor)
            axisLeft.setAxisLineColor(ContextCompat.getColor(itemView.context, R.color.navigationItemTint))
            xAxis.textColor = ContextCompat.getColor(itemView.context, R.color.dayTextColor)
            xAxis.setAxisLineColor(ContextCompat.getColor(itemView.context, R.color.navigationItemTint))
            this.data = data
        }
    }
}
