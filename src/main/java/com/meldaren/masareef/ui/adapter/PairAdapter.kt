/*
 * Lists string pairs, showing the first value as a title and the second as a description that is
 * hidden when empty. Tapping a row passes its position and pair to the OnItemClickListener.
 */
package com.meldaren.masareef.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.StringItemBinding
import listener.OnItemClickListener

class PairAdapter(
    private val context : Context,
    private var list : List<Pair<String, String>>,
    private val onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater
        .from(context)

    override fun getItemCount() = list.size

    /**
     * onBindViewHolder casts every holder to PairViewHolder and routes it here, so the list has a
     * single row type.
     */
    fun bindItem(holder: PairViewHolder, position: Int) {
        val pair = list[position]
        holder.bind(pair, position, onItemClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PairViewHolder {
        return PairViewHolder(StringItemBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as PairViewHolder, position)
    }

    class PairViewHolder(
       val binding : StringItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Pair<String, String>, position:Int, onItemClickListener: OnItemClickListener) {
            binding.root.setOnClickListener { onItemClick(onItemClickListener, position, item, it) }
            binding.title.text = item.first
            // Visibility is set in both branches because recycled holders may still carry the
            // state of a previous pair.
            if (item.second.isNullOrEmpty()) binding.description.visibility = View.GONE
            else {
                binding.description.visibility = View.VISIBLE
                binding.description.text = item.second
            }
        }

        private fun onItemClick(onItemClickListener: OnItemClickListener, position: Int, item: Pair<String, String>, view: View) = onItemClickListener.onItemClick(position, item)

    }
}
