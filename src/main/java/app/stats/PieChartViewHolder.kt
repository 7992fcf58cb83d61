package app.stats

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.StatsPieValueBinding
import app.util.formatCurrency
import app.util.formatOneDecimal
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.ColorTemplate
import com.meldaren.masareef.R
import com.meldaren.masareef.ui.viewmodels.PieChartItem
import listener.OnItemClickListener
import kotlin.math.abs
import org.jetbrains.anko.textColorResource

/**
 * The expenses or income card of the stats: a pie with one slice per category, the total in its
 * middle and the change against the comparison period under it. A tapped slice is reported as
 * Triple(category name, category id, amount), the form the stats screen reads from its charts.
 */
class PieChartViewHolder(
    private val binding: StatsPieValueBinding,
    private val onItemClickListener: OnItemClickListener
) : RecyclerView.ViewHolder(binding.root), OnChartValueSelectedListener {

    private var position = 0

    init {
        with(binding.chart) {
            setUsePercentValues(true)
            description.isEnabled = false
            isDrawHoleEnabled = true
            setHoleColor(ContextCompat.getColor(itemView.context, R.color.cardBgColor))
            setHighlightPerTapEnabled(true)
            legend.isEnabled = false
            setOnChartValueSelectedListener(this@PieChartViewHolder)
        }
    }

    fun bind(item: PieChartItem, position: Int) {
        this.position = position
        val total = item.comparableValue
        binding.pieChartHeader.text = total.header ?: ""
        // The total and the comparison show magnitudes; the colours carry the direction.
        binding.totalValue.text = formatCurrency(abs(total.value))
        binding.comparisonValue.text = " (" + formatCurrency(abs(total.comparisonValue)) + ")"
        val sign = if (total.comparisonPercentage < 0) "-" else "+"
        binding.comparisonPercentage.text = sign + formatOneDecimal(abs(total.comparisonPercentage).toDouble()) + "%"
        // As in ComparisonViewHolder: a rise in expenses or a fall in income is red, the
        // opposite green, and no change neutral.
        binding.comparisonPercentage.textColorResource = when {
            total.comparisonPercentage == 0f -> R.color.colorPallet8
            (total.comparisonPercentage > 0) == total.isExpenses -> R.color.colorRed
            else -> R.color.colorMainGreen
        }
        binding.comparisonContainer.visibility = View.VISIBLE

        // Each key is a category name and each value is (category id, amount). The slice size is
        // the magnitude; the signed amount travels with the entry.
        val entries = ArrayList<PieEntry>()
        item.categories.forEach { (name, idAndAmount) ->
            val entry = PieEntry(abs(idAndAmount.second.toFloat()), Triple(name, idAndAmount.first, idAndAmount.second))
            entry.setLabel("")
            entries.add(entry)
        }
        val dataSet = PieDataSet(entries, "")
        dataSet.setSliceSpace(1.0f)
        dataSet.setSelectionShift(2f)
        // The same palette as the monthly summary pie, so a position keeps its colour.
        val colors = mutableListOf<Int>()
        ColorTemplate.VORDIPLOM_COLORS.forEach { colors.add(it) }
        ColorTemplate.PASTEL_COLORS.forEach { colors.add(it) }
        colors.add(ColorTemplate.getHoloBlue())
        ColorTemplate.COLORFUL_COLORS.forEach { colors.add(it) }
        ColorTemplate.LIBERTY_COLORS.forEach { colors.add(it) }
        ColorTemplate.JOYFUL_COLORS.forEach { colors.add(it) }
        dataSet.setColors(if (total.isExpenses) colors.reversed() else colors)
        val data = PieData(dataSet)
        data.setValueFormatter(PercentFormatter())
        data.setValueTextColor(ContextCompat.getColor(itemView.context, R.color.dayTextColor))
        binding.chart.data = data
        binding.chart.highlightValues(null)
        binding.chart.invalidate()
    }

    override fun onValueSelected(e: Entry?, h: Highlight?) {
        (e?.data as? Triple<*, *, *>)?.let { onItemClickListener.onItemClick(position, it) }
    }

    override fun onNothingSelected() {
    }
}
