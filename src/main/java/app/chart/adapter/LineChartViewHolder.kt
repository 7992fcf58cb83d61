/*
 * Binds a chart card that shows header totals and a line chart of expenses per item. When the
 * stored showChartIncome user setting is on, it adds an income line. bind fills the text fields,
 * matches the showIncome switch to the setting and draws. Flipping the switch saves the new value
 * through UserDataManager, marks the item for animation and draws again. renderChart clears the
 * chart on every call, then rebuilds the data sets, the tap marker, the axis layout and the legend
 * from the ChartItem.
 */
package app.chart.adapter

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.meldaren.masareef.R
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.model.ChartItem
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler
import app.databinding.MultiLineChartBinding
import listener.OnItemClickListener
import marker.CustomMarkerView
import app.util.formatCurrency
import app.util.formatOneDecimal

class LineChartViewHolder(private val binding: MultiLineChartBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(chartItem: ChartItem, position: Int, onItemClickListener: OnItemClickListener) {
        itemView.setOnClickListener { onItemClickListener.onItemClick(position, chartItem) }

        // Set currency and total expenses and income
        binding.currency.text = chartItem.currency
        binding.headerTitle.text = chartItem.title
        binding.expenses.text = formatCurrency(chartItem.totalExpenses)
        binding.income.text = formatCurrency(chartItem.totalIncome)

        binding.showIncome.isChecked = UserDataManager.getUser().showChartIncome
        // The listener resets the item's animated flag so the redraw after a toggle sweeps in
        // again, then stores the new setting before renderChart reads it.
        binding.showIncome.setOnCheckedChangeListener { _, isChecked ->
            chartItem.animated = false

            // Update preference and re-render chart with new toggle state
            UserDataManager.getUser().showChartIncome = isChecked
            UserDataManager.save()
            renderChart(chartItem)
        }
        renderChart(chartItem)
    }

    private fun renderChart(chartItem: ChartItem) {
        // Reset chart view before updating data
        binding.chart.apply {
            // Clearing on every call drops data sets left from a previous item or layout; the axis
            // limits reset here are fixed again further down.
            xAxis.resetAxisMinimum()
            xAxis.resetAxisMaximum()
            clear()
        }

        val expensesValues = ArrayList<Entry>()
        for (i in chartItem.dataList.indices) {
            val expensesVal = chartItem.dataList[i].expensesValue.toFloat()
            // Points use the item index as x and the absolute expense as y, so a stored -80 plots
            // at 80.
            expensesValues.add(Entry(i.toFloat(), Math.abs(expensesVal)))
        }

        val expenseSet = LineDataSet(expensesValues, itemView.context.getString(R.string.total_expenses)).apply {
            setColor(ContextCompat.getColor(itemView.context, R.color.colorPallet4))
            // color reads back the color just set, so circles and fill match the line.
            setCircleColor(color)
            // Both sets depend on the same right axis, so expense and income share one vertical
            // scale.
            axisDependency = YAxis.AxisDependency.RIGHT
            setFillColor(color)
            setDrawCircleHole(false)
            valueFormatter = IValueFormatter { value, entry, dataSetIndex, vph ->
                formatExpensesLabel(value, entry, dataSetIndex, vph)
            }
            setCircleRadius(4f)
            setLineWidth(2f)
            setFillAlpha(255)
            // A text size of 0 keeps point values from being drawn, even though a formatter is
            // attached to the set.
            setValueTextSize(0f)
            setValueTextColor(ContextCompat.getColor(itemView.context, R.color.dayTextColor))
            setHighLightColor(ContextCompat.getColor(itemView.context, R.color.dayTextColor))
        }

        val lineChartProvider: LineData

        if (UserDataManager.getUser().showChartIncome) {
            val incomeValues = ArrayList<Entry>()
            for (i in chartItem.dataList.indices) {
                val incomeVal = chartItem.dataList[i].incomeValue.toFloat()

                incomeValues.add(Entry(i.toFloat(), Math.abs(incomeVal)))
            }

            val incomeSet = LineDataSet(incomeValues, itemView.context.getString(R.string.income)).apply {
                setColor(ContextCompat.getColor(itemView.context, R.color.colorMainGreenDark))
                setCircleColor(color)
                setFillColor(expenseSet.color)
                axisDependency = YAxis.AxisDependency.RIGHT
                setCircleRadius(4f)
                setLineWidth(2f)
                setValueTextSize(0f)
                setValueTextColor(ContextCompat.getColor(itemView.context, R.color.dayTextColor))
                setHighLightColor(ContextCompat.getColor(itemView.context, R.color.dayTextColor))
                setDrawCircleHole(false)
                setFillAlpha(255)
                valueFormatter = IValueFormatter { value, entry, dataSetIndex, vph ->
                    formatIncomeLabel(value, entry, dataSetIndex, vph)
                }
            }

            lineChartProvider = LineData(expenseSet, incomeSet)
        } else {
            lineChartProvider = LineData(expenseSet)
        }

        // The marker gets its own copy of the x labels and a reference to this chart, and it is
        // replaced on every render.
        val mv = CustomMarkerView(itemView.context, R.layout.custom_marker_view)
        val labels = ArrayList<String>()
        labels.addAll(chartItem.xAxisLabels)
        mv.formattedLabels = labels
        mv.chartView = binding.chart
        binding.chart.marker = mv

        // One label per item plus one extra once there are more than two items, so 5 items give 6
        // labels and 2 items give 2.
        binding.chart.xAxis.setLabelCount(chartItem.dataList.size + if (chartItem.dataList.size <= 2) 0 else 1)

        // Customize chart appearance
        binding.chart.apply {
            description.text = ""
            setPinchZoom(false)
            xAxis.valueFormatter = IndexAxisValueFormatter(chartItem.xAxisLabels)
            xAxis.setDrawGridLines(false)
            xAxis.setCenterAxisLabels(true)

            axisRight.isEnabled = false
            axisLeft.isEnabled = true
            xAxis.labelRotationAngle = -45f
            xAxis.position = XAxis.XAxisPosition.BOTTOM

            lineChartProvider.setValueTextColor(ContextCompat.getColor(itemView.context, R.color.dayTextColor))
            data = lineChartProvider

            // The x range runs from 0 to the item count, so with 5 items the points sit at 0 to 4
            // and the axis ends at 5.
            xAxis.setAxisMinimum(0f)
            xAxis.axisMaximum = chartItem.dataList.size.toFloat()

            legend.apply {
                // The legend sits below the chart, centered, with a line sample for each set.
                form = Legend.LegendForm.LINE
                verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
                horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
                orientation = Legend.LegendOrientation.HORIZONTAL
                setDrawInside(false)
            }

            // Only a draw made while the item's animated flag is false, such as the one after a
            // toggle, sweeps in over 300 ms; later rebinds draw at once.
            if (!chartItem.animated) {
                animateX(300)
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
     * Formats the expenses value label
     */
    private fun formatExpensesLabel(value: Float, entry: Entry?, dataSetIndex: Int, vph: ViewPortHandler?): String {
        // Only the value is used, and expense and income labels share the same formatting.
        return formatOneDecimal(value.toDouble())
    }

    /**
     * Formats the income value label
     */
    private fun formatIncomeLabel(value: Float, entry: Entry?, dataSetIndex: Int, vph: ViewPortHandler?): String {
        return formatOneDecimal(value.toDouble())
    }
}
