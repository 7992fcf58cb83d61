/*
 * Shows a list of PeriodStats as a horizontal strip inside one outer list row. bind gives the
 * row's RecyclerView a reversed horizontal layout manager and a new nested PeriodsAdapter. That
 * adapter inflates a PeriodStatsViewHolder for each period and passes it the item's position and
 * the shared click listener.
 */
package app.ui.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PeriodStatsBinding
import app.databinding.PeriodsStatsBinding
import listener.OnItemClickListener
import com.meldaren.masareef.model.PeriodStats

class PeriodsViewHolder(private val binding: PeriodsStatsBinding) :
    RecyclerView.ViewHolder(binding.root) {

    class PeriodsAdapter(
        private val layoutInflater: LayoutInflater,
        private val periods: List<PeriodStats>,
        private val onItemClickListener: OnItemClickListener
    ) : RecyclerView.Adapter<PeriodStatsViewHolder>() {

        private fun bindPeriod(holder: PeriodStatsViewHolder, position: Int) {
            // isLast is true only for the final period; with 4 periods, only position 3.
            val isLast = position == periods.size - 1
            holder.bind(periods[position], position, onItemClickListener, isLast)
        }

        override fun onBindViewHolder(holder: PeriodStatsViewHolder, position: Int) {
            bindPeriod(holder, position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PeriodStatsViewHolder {
            // attachToParent is false because RecyclerView attaches the item view itself.
            val binding = PeriodStatsBinding.inflate(layoutInflater, parent, false)
            return PeriodStatsViewHolder(binding)
        }

        override fun getItemCount(): Int = periods.size
    }

    fun bind(periods: List<PeriodStats>, position: Int, onItemClickListener: OnItemClickListener, isLast: Boolean) {
        // Setup RecyclerView with horizontal layout
        binding.root.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, true)
        
        val layoutInflater = itemView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // A new adapter is created on every bind, so the strip always reflects the list just
        // passed in.
        binding.root.adapter = PeriodsAdapter(layoutInflater, periods, onItemClickListener)
    }
}
