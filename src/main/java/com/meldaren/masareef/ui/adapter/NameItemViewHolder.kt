package com.meldaren.masareef.ui.adapter

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemAddMoreBinding
import listener.OnItemClickListener

/**
 * The text row at the end of the wallet lists (for example "add wallet"). A tap reports the text
 * itself, so the listener tells it apart from the Wallet rows.
 */
class NameItemViewHolder(private val binding: ItemAddMoreBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bindName(
        name: String,
        position: Int,
        isEditable: Boolean,
        onItemClickListener: OnItemClickListener,
        isLast: Boolean,
        itemTouchHelper: ItemTouchHelper?
    ) {
        binding.name.text = name
        binding.root.setOnClickListener { onItemClickListener.onItemClick(position, name) }
    }
}
