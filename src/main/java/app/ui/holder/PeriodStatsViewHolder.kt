/*
 * Binds one period summary card: a header, expense and income amounts shown without sign, and a
 * lock state that hides amounts behind an icon. Clicks on the click area report the position and
 * the PeriodStats passed to bind.
 */
package app.ui.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PeriodStatsBinding
import listener.OnItemClickListener
import app.util.formatCurrency
import com.meldaren.masareef.model.PeriodStats
import org.jetbrains.anko.textResource

class PeriodStatsViewHolder(private val binding: PeriodStatsBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(periodStats: PeriodStats, position: Int, onItemClickListener: OnItemClickListener, isLast: Boolean) {
        // Set alpha
        binding.container.alpha = periodStats.alpha

        // Bind header title
        binding.periodHeaderTitle.textResource = periodStats.headerTitle

        // Bind expenses
        if (periodStats.expenses == 0.0) {
            binding.expensesText.text = formatCurrency(Math.abs(periodStats.expenses)).toString()
        } else {
            binding.expensesText.text = formatCurrency(Math.abs(periodStats.expenses)).toString()
        }

        // Bind locked state
        if (periodStats.locked) {
            // Locked periods hide the expense amount and show the lock icon. Each branch sets both
            // views, so a recycled holder does not show both at once.
            binding.expensesText.visibility = View.GONE
            binding.lockedIcon.visibility = View.VISIBLE
        } else {
            binding.expensesText.visibility = View.VISIBLE
            binding.lockedIcon.visibility = View.GONE
        }

        // Bind income
        binding.incomeText.text = formatCurrency(Math.abs(periodStats.income)).toString()
        // Income shows only when it is non-zero and the period is unlocked, so an income of 0.0 or
        // a locked period hides it. Expenses stay visible even at zero when unlocked.
        binding.incomeText.visibility = if (periodStats.income != 0.0 && !periodStats.locked) View.VISIBLE else View.GONE
        // requestLayout after these visibility changes asks for a new measure, so the card resizes
        // to the text now shown.
        binding.incomeText.requestLayout()

        binding.root.requestLayout()

        // Click listener
        binding.clickArea.setOnClickListener {
            onItemClickListener.onItemClick(position, periodStats)
        }
    }
}
