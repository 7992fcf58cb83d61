/*
 * Shows one month's summary card with balances, expense, income and debt totals, and a pie chart
 * of either expense or income categories. init configures the chart once per holder. bind fills
 * the texts, wires taps and decides which toggles are visible, then clicks the selected toggle.
 * That toggle's listener recolors both toggles and feeds its side's table into populatePieChart.
 * The choice lives in the item's selected field, which bind and both toggle listeners read and
 * write, so the visibility checks must run before the final click.
 */
package app.ui.holder

import android.annotation.SuppressLint
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TransactionsSummaryBinding
import listener.OnItemClickListener
import app.util.formatCurrency
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.meldaren.masareef.R
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.model.TransactionsListSummary
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.utils.ColorTemplate
import org.jetbrains.anko.textColorResource
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.highlight.Highlight
import java.util.Hashtable
import kotlin.math.abs

/**
 * Binds the monthly summary card and its pie chart. It registers itself as the chart's
 * value-selected listener, so slice taps arrive in onValueSelected().
 */
class SummaryHolder constructor(
    private val binding: TransactionsSummaryBinding,
    private val onItemClickListener: OnItemClickListener
) : RecyclerView.ViewHolder(binding.root), OnChartValueSelectedListener {

    /**
     * The offsets 5, 10, 5, 5 set here are replaced by 20, 0, 20, 0 in the second block, so only
     * the later values apply.
     */
    init {
        with(binding.chart) {
            setUsePercentValues(true)
            description.isEnabled = false
            setExtraOffsets(5F, 10F, 5F, 5F)
            setDragDecelerationFrictionCoef(0.95f)
        }

        // The card starts hidden when showSaveExcel is off, and bind makes it visible again
        // whenever the summary has a month name.
        itemView.visibility =
            if (UserDataManager.getUser().appConfiguration.appBehavior.showSaveExcel)
                View.VISIBLE
            else View.GONE

        with(binding.chart) {
            setExtraOffsets(20F, 0F, 20F, 0F)

            // draw hole
            isDrawHoleEnabled = true
            setHoleColor(ContextCompat.getColor(itemView.context, R.color.cardBgColor))

            setTransparentCircleColor(ContextCompat.getColor(itemView.context, R.color.cardBgColor))
            setTransparentCircleAlpha(110)

            // Both radii are percentages of the pie radius, so the ring between 58 and 61 is a 3%
            // band of cardBgColor drawn at alpha 110 out of 255.
            holeRadius = 58f
            transparentCircleRadius = 61f

            setDrawCenterText(true)

            rotationAngle = 0f
            // enable rotation of the chart by touch
            isRotationEnabled = true
            setHighlightPerTapEnabled(true)

            setOnChartValueSelectedListener(this@SummaryHolder)

            // start the chart animation
            animateY(600, Easing.EasingOption.EaseInOutQuad)

            val legend = this.legend
            legend.verticalAlignment = Legend.LegendVerticalAlignment.TOP
            legend.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
            legend.orientation = Legend.LegendOrientation.VERTICAL
            legend.setDrawInside(false)
            legend.isEnabled = false


        }
    }

    /**
     * Turns a table mapping category name to (id, signed amount) into one slice per entry. Slices
     * follow the Hashtable's iteration order, which is not insertion order, so a category's color
     * can change when the table's contents change.
     */
    private fun populatePieChart(kars: Hashtable<String, Pair<Int, Double>>, isExpenses: Boolean) {
        val pieChartEntries = ArrayList<PieEntry>()
        val keys = kars.keys.iterator()
        while (keys.hasNext()) {
            val categoryName = keys.next()
            val element = kars[categoryName]
            val categoryIndex = element?.second ?: 0.0
            val categoryId = kars[categoryName]?.first ?: 0
            // Slice size is the magnitude, so an amount of -120.5 draws a slice of 120.5f. The
            // signed amount travels in the Triple and is read back in onValueSelected().
            val pieEntry = PieEntry(
                abs(categoryIndex.toFloat()), Triple(
                    categoryName, categoryId,
                    categoryIndex
                )
            )

            // Empty labels keep names off the slices, and the name travels only in the Triple
            // payload.
            pieEntry.setLabel("")
            pieChartEntries.add(pieEntry)
        }
        val pieDataSet = PieDataSet(pieChartEntries, "")
        pieDataSet.setSliceSpace(1.0f)
        pieDataSet.setSelectionShift(2f)

        // The palettes are joined into one list. Expenses use it reversed, so the expense chart
        // takes its first colors from the end of JOYFUL_COLORS, while the income chart starts from
        // VORDIPLOM_COLORS.
        val colors = mutableListOf<Int>()
        ColorTemplate.VORDIPLOM_COLORS.forEach { colors.add(it) }
        ColorTemplate.PASTEL_COLORS.forEach { colors.add(it) }
        colors.add(ColorTemplate.getHoloBlue())
        ColorTemplate.COLORFUL_COLORS.forEach { colors.add(it) }
        ColorTemplate.LIBERTY_COLORS.forEach { colors.add(it) }
        ColorTemplate.JOYFUL_COLORS.forEach { colors.add(it) }
        pieDataSet.setColors(if (isExpenses) colors.reversed() else colors)
        pieDataSet.setValueLinePart1OffsetPercentage(80f)
        pieDataSet.setValueLinePart1Length(0.2f)
        pieDataSet.setValueLinePart2Length(0.4f)
        pieDataSet.setValueLineColor(ContextCompat.getColor(itemView.context, R.color.dayTextColor))
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE)
        val data = PieData(pieDataSet)
        // With setUsePercentValues(true) from init, each value shows the slice's share of the
        // total. For example, amounts 300 and -100 show as 75 and 25 percent.
        data.setValueFormatter(PercentFormatter())
        data.setValueTextSize(11f)

        data.setValueTextColor(ContextCompat.getColor(itemView.context, R.color.dayTextColor))
        binding.chart.setEntryLabelColor(ContextCompat.getColor(itemView.context, R.color.dayTextColor))
        binding.chart.data = data
        binding.chart.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.cardBgColor))

        // Clearing highlights drops any slice selected in the previous dataset before the new data
        // is drawn.
        binding.chart.highlightValues(null)
        binding.chart.invalidate()
    }

    override fun onNothingSelected() {
    }

    /**
     * Forwards the tapped slice's name, id and signed amount with a fixed position of 0. A null
     * entry, or a payload that is not a Triple, falls back to ("", 0, 0.0). In this class the
     * listener's calls differ by payload: this Triple, the summary item, and the string
     * "initial_balance_hint".
     */
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        val categoryName = (e?.data as? Triple<String, Int, Double>) ?: Triple("", 0, 0.0)
        onItemClickListener.onItemClick(0, categoryName)
    }

    @SuppressLint("SetTextI18n")
    fun bind(item: TransactionsListSummary, position: Int) {
        binding.cardView.setOnClickListener {
            onItemClickListener.onItemClick(position, item)
        }

        // An empty month name hides only the label and leaves the card's visibility as init set
        // it.
        if (item.monthName.isEmpty()) binding.monthName.visibility = View.GONE else {
            itemView.visibility = View.VISIBLE
            binding.monthName.visibility = View.VISIBLE
            binding.monthName.text = item.monthName
        }
        binding.initialBalance.text = formatCurrency(item.allWalletsPreviousBalance)
        // Both expense totals are made positive before adding, so -300.0 and -50.0 show as 350.0.
        // Income and received debts are added with their signs, and paid debts show the magnitude
        // of their sum.
        binding.expenses.text =
            formatCurrency(abs(item.totalExpenses) + abs(item.totalNotAffectingExpenses))
        binding.income.text =
            formatCurrency(item.totalIncome + item.totalNotAffectingIncome)
        binding.paidDebts.text =
            formatCurrency(abs(item.paidDebts.plus(item.notAffectingPaidDebts)))
        binding.receivedDebts.text =
            formatCurrency(item.receivedDebts.plus(item.notAffectingReceivedDebts))
        binding.currentBalance.text =
            formatCurrency(item.allWalletsCurrentBalance)

        binding.initialBalanceContainer.setOnClickListener {
            onItemClickListener.onItemClick(position, "initial_balance_hint")
        }

        // Each toggle records its choice in item.selected, with 1 for income and 0 for expenses,
        // so the chart choice stays with the item across rebinds.
        binding.incomeChart.setOnClickListener {
            item.selected = 1
            binding.expensesChart.textColorResource = R.color.navigationItemTint
            binding.incomeChart.textColorResource = R.color.dayTextColor
            populatePieChart(item.categoriesIncome, false)
        }
        binding.expensesChart.setOnClickListener {
            item.selected = 0
            binding.incomeChart.textColorResource = R.color.navigationItemTint
            binding.expensesChart.textColorResource = R.color.dayTextColor
            populatePieChart(item.categoriesExpenses, true)
        }
        // These checks move item.selected to a side that has data. If both totals are zero,
        // selected 0 becomes 1 and then 0 again, so the expense table is charted while the toggle
        // row is hidden.
        if (abs(item.totalExpenses) > 0) {
            binding.expensesChart.visibility = View.VISIBLE
            binding.chartDivider.visibility = View.VISIBLE
        }else{
            binding.expensesChart.visibility = View.GONE
            binding.chartDivider.visibility = View.GONE
            if (item.selected == 0) item.selected = 1
        }
        if (abs(item.totalIncome) > 0) {
            binding.incomeChart.visibility = View.VISIBLE
            // The divider stays visible only when
            // both totals are non-zero.
            if (abs(item.totalExpenses) > 0) binding.chartDivider.visibility = View.VISIBLE
        }else{
            binding.incomeChart.visibility = View.GONE
            binding.chartDivider.visibility = View.GONE
            if (item.selected == 1) item.selected = 0
        }

        if ( abs(item.totalExpenses) == 0.0 && abs(item.totalIncome) == 0.0 )
            binding.chartToggle.visibility = View.GONE
        else
            binding.chartToggle.visibility = View.VISIBLE

        // callOnClick runs the toggle's listener directly, even when that toggle is GONE, so the
        // toggle colors and the chart are set on every bind.
        if (item.selected == 0)
            binding.expensesChart.callOnClick()
        else
            binding.incomeChart.callOnClick()

    }
}
