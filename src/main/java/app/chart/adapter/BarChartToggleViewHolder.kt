/*
 * Binds a chart card that shows header totals and a bar chart of per-item expenses. When the
 * stored showChartIncome user setting is on, it adds an income bar beside each expense bar. bind
 * fills the text fields, matches the showIncome switch to that setting and draws the chart.
 * Flipping the switch clears the chart, saves the new setting through UserDataManager and draws
 * again. renderChart reads the setting itself on each call, so the layout follows whatever value
 * was last stored, and the item's animated flag lets the rise animation play once per item and
 * again after each toggle.
 */
package app.chart.adapter

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.meldaren.masareef.R
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.model.ChartItem
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler
import app.databinding.MultiBarChartBinding
import listener.OnItemClickListener
import app.util.formatCurrency
import app.util.formatOneDecimal

class BarChartToggleViewHolder(private val binding: MultiBarChartBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(chartItem: ChartItem, position: Int, onItemClickListener: OnItemClickListener) {
        // The click callback captures the position passed to this bind, so it reports the adapter
        // slot the item had when it was bound.
        itemView.setOnClickListener { onItemClickListener.onItemClick(position, chartItem) }

        // Set currency and total expenses
        binding.currency.text = chartItem.currency
        binding.headerTitle.text = chartItem.title
        binding.expenses.text = formatCurrency(chartItem.totalExpenses)
        binding.income.text = formatCurrency(chartItem.totalIncome)

        // The switch starts from the stored preference, and the listener set next writes changes
        // back, so switch and preference stay in step.
        binding.showIncome.isChecked = UserDataManager.getUser().showChartIncome
        binding.showIncome.setOnCheckedChangeListener { _, isChecked ->
            // Reset chart view before updating data
            binding.chart.apply {
                // Axis limits from a grouped render are dropped and the data cleared, so switching
                // to the single-series layout does not keep the grouped axis range; marking the
                // item unanimated makes the redraw animate again.
                xAxis.resetAxisMinimum()
                xAxis.resetAxisMaximum()
                clear()
                chartItem.animated = false
            }

            // Update preference and re-render chart with new toggle state
            UserDataManager.getUser().showChartIncome = isChecked
            // renderChart reads the flag back from getUser(), so the assignment above must come
            // before the redraw below.
            UserDataManager.save()
            renderChart(chartItem)
        }
        renderChart(chartItem)
    }

    /**
     * Renders the BarChart with expenses and optionally income (if toggled on).
     * Handles grouping and spacing of bars based on the toggle state.
     *
     * @param chartItem The chart data model containing expense/income values
     */
    private fun renderChart(chartItem: ChartItem) {
        val yValues = ArrayList<BarEntry>()

        // Prepare expense bar entries
        for (i in chartItem.dataList.indices) {
            // Each item's index becomes its x value and the absolute expense its height, so -120.5
            // and 120.5 both draw a 120.5 bar.
            val expenses = Math.abs(chartItem.dataList[i].expensesValue.toFloat())
            yValues.add(BarEntry(i.toFloat(), expenses))
        }

        val set1 = BarDataSet(yValues, itemView.context.getString(R.string.total_expenses)).apply {
            setColor(ContextCompat.getColor(itemView.context, R.color.colorPallet4))
            setValueTextSize(9f)
            setHighLightAlpha(255)
            // Each bar's label is the value passed through formatOneDecimal; the entry, data set
            // index and viewport handler are not used.
            valueFormatter = IValueFormatter { value, entry, dataSetIndex, vph ->
                formatExpensesLabel(value, entry, dataSetIndex, vph)
            }
            setValueTextColor(ContextCompat.getColor(itemView.context, R.color.dayTextColor))
            setHighLightColor(ContextCompat.getColor(itemView.context, R.color.dayTextColor))
        }

        // Calculate spacing and grouping parameters for group bar chart
        val groupSpace: Float
        val barSpace: Float
        val data: BarData

        if (UserDataManager.getUser().showChartIncome) {
            // Prepare income bar entries
            val incomeValues = ArrayList<BarEntry>()
            for (i in chartItem.dataList.indices) {
                val incomeVal = chartItem.dataList[i].incomeValue.toFloat()
                incomeValues.add(BarEntry(i.toFloat(), Math.abs(incomeVal)))
            }

            val set2 = BarDataSet(incomeValues, itemView.context.getString(R.string.income)).apply {
                setColor(ContextCompat.getColor(itemView.context, R.color.colorMainGreenDark))
                setValueTextSize(9f)
                setHighLightAlpha(255)
                valueFormatter = IValueFormatter { value, entry, dataSetIndex, vph ->
                    formatIncomeLabel(value, entry, dataSetIndex, vph)
                }
                setValueTextColor(ContextCompat.getColor(itemView.context, R.color.dayTextColor))
                setHighLightColor(ContextCompat.getColor(itemView.context, R.color.dayTextColor))
            }

            // Configure grouped bars with spacing
            data = BarData(set1, set2).apply {
                setValueTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.dayTextColor
                    )
                )
                // In the grouped layout, two bars of 0.4 plus two gaps of 0.003 plus 0.1 between
                // groups make getGroupWidth return 2 × (0.4 + 0.003) + 0.1 = 0.906 per x index.
                barWidth = 0.4f
            }
            groupSpace = 0.1f
            barSpace = 0.003f
        } else {
            // Single dataset without income
            groupSpace = 0.05f
            // A lone 0.9-wide bar leaves 0.1 between neighbours; the spacing values only matter
            // for grouping, which this layout skips.
            barSpace = 0f
            data = BarData(set1).apply {
                setValueTextColor(ContextCompat.getColor(itemView.context, R.color.dayTextColor))
                barWidth = 0.9f
            }
        }

        // Configure chart axes and labels
        binding.chart.apply {
            description.text = ""
            setPinchZoom(false)
            xAxis.setDrawGridLines(false)
            xAxis.setCenterAxisLabels(true)
            axisRight.isEnabled = false
            axisLeft.isEnabled = true
            // Labels are looked up by rounded x index, so xAxisLabels should hold one label per
            // dataList item in the same order; an index with no label shows an empty string.
            xAxis.valueFormatter = IndexAxisValueFormatter(chartItem.xAxisLabels)
            xAxis.labelRotationAngle = -45f
            xAxis.position = XAxis.XAxisPosition.BOTTOM

            data.setValueTextColor(ContextCompat.getColor(itemView.context, R.color.dayTextColor))
            setData(data)

            // Group the bars when income is shown
            if (UserDataManager.getUser().showChartIncome) {
                // groupBars needs two or more data sets, which only the income branch builds, so
                // grouping and the fixed axis range are limited to it.
                xAxis.setAxisMinimum(0f)
                // With 7 items the axis spans 0 to 0.906 × 7 = 6.342, the width across which
                // groupBars then lays the groups starting at 0.
                xAxis.setAxisMaximum(barData.getGroupWidth(groupSpace, barSpace) * chartItem.dataList.size + 0f)

                // Group the bars starting from 0f
                groupBars(0f, groupSpace, barSpace)
            }

            // The item keeps the animated flag across rebinds, so a scrolled-back card redraws
            // without replaying the 300 ms rise; only the toggle listener sets it back to false.
            if (!chartItem.animated) {
                animateY(300)
            }
            chartItem.animated = true

            // Apply colors to axes
            axisLeft.textColor = ContextCompat.getColor(itemView.context, R.color.dayTextColor)
            axisLeft.setAxisLineColor(ContextCompat.getColor(itemView.context, R.color.navigationItemTint))
            xAxis.textColor = ContextCompat.getColor(itemView.context, R.color.dayTextColor)
            xAxis.setAxisLineColor(ContextCompat.getColor(itemView.context, R.color.navigationItemTint))
        }
    }

    /**
     * Formats the expense value label.
     */
    private fun formatExpensesLabel(value: Float, entry: Entry?, dataSetIndex: Int, vph: ViewPortHandler?): String {
        return formatOneDecimal(value.toDouble())
    }

    /**
     * Formats the income value label.
     */
    private fun formatIncomeLabel(value: Float, entry: Entry?, dataSetIndex: Int, vph: ViewPortHandler?): String {
        return formatOneDecimal(value.toDouble())
    }
}
