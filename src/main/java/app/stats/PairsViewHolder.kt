/*
 * Shows a titled group of comparison values as a horizontal nested list. Each bind gives the inner
 * RecyclerView a fresh layout manager and a new PairsAdapter over the group's dataArray. That
 * adapter creates a ComparisonViewHolder for each element and binds it.
 */
package app.stats

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meldaren.masareef.ui.viewmodels.ComparableValue
import com.meldaren.masareef.ui.viewmodels.PairValues
import app.databinding.PairValueItemBinding
import app.databinding.PairValuesItemBinding
import listener.OnItemClickListener

class PairsViewHolder(private val binding: PairValuesItemBinding) : RecyclerView.ViewHolder(binding.root) {

  fun bind(
    pairItem: PairValues,
    position: Int,
    onItemClickListener: OnItemClickListener,
    isLast: Boolean
  ) {
    // The header is hidden when null, and its text is set to an empty string in that case.
    binding.pairValuesHeader.visibility = if (pairItem.header == null) View.GONE else View.VISIBLE
    binding.pairValuesHeader.text = pairItem.header?.let { it } ?: ""
    // reverseLayout is true, so the first element sits at the end edge, e.g. the right in
    // left-to-right layouts.
    binding.pairsRecyclerView.layoutManager =
        LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, true)
    binding.pairsRecyclerView.adapter =
        PairsAdapter(
            itemView.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            pairItem,
            onItemClickListener
        )
  }

  class PairsAdapter(
    private val inflater: LayoutInflater,
    private val pairValues: PairValues,
    private val onItemClickListener: OnItemClickListener
  ) : RecyclerView.Adapter<ComparisonViewHolder>() {

    override fun onBindViewHolder(holder: ComparisonViewHolder, position: Int) {
      // Elements are cast to ComparableValue; isLast is true only for the final index, e.g.
      // position 2 of 3.
      holder.bind(
          pairValues.dataArray[position] as ComparableValue,
          position,
          onItemClickListener,
          position == pairValues.dataArray.size - 1
      )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComparisonViewHolder {
      return ComparisonViewHolder(PairValueItemBinding.inflate(inflater, parent, false))
    }

    /**
     * The item count follows dataArray directly, so the adapter shows every element of the group.
     */
    override fun getItemCount(): Int = pairValues.dataArray.size

  }

}
