package app.stats

import androidx.recyclerview.widget.RecyclerView
import app.databinding.TitleBinding
import listener.OnItemClickListener

/**
 * A section title in the stats list. A tap reports the title text itself.
 */
class StringViewHolder(private val binding: TitleBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(title: String, position: Int, onItemClickListener: OnItemClickListener) {
        binding.headerTitle.text = title
        binding.root.setOnClickListener { onItemClickListener.onItemClick(position, title) }
    }
}
