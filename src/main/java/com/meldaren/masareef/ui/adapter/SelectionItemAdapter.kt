/*
 * Lists SelectionItem entries as rows with a title, an optional description and a check mark shown
 * only for selected items. Taps go to the shared OnItemClickListener with the bound position and
 * item. Entries come from a List<*> and are cast on bind, so any other type throws when its row
 * appears.
 */
package com.meldaren.masareef.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.StringSelectionItemBinding
import com.meldaren.masareef.model.SelectionItem
import listener.OnItemClickListener

class SelectionItemAdapter(private val context: Context, private var items: List<*>, private val itemClickListener: OnItemClickListener):
	RecyclerView.Adapter<SelectionItemAdapter.SelectionItemViewHolder>()  {

	private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectionItemViewHolder {
		return SelectionItemViewHolder(StringSelectionItemBinding.inflate(layoutInflater, parent, false))
	}

	override fun getItemCount(): Int {
		return items.size
	}

	override fun onBindViewHolder(holder: SelectionItemViewHolder, position: Int) {
		holder.bindSelectionItem(items[position] as SelectionItem, position, itemClickListener)
	}


	class SelectionItemViewHolder (private val binding: StringSelectionItemBinding): RecyclerView.ViewHolder(binding.root){
		fun bindSelectionItem(item: SelectionItem, position: Int, onItemClickListener: OnItemClickListener) {
			binding.root.setOnClickListener {
				onItemClickListener.onItemClick(position, item)
			}
			binding.title.text = item.title
			// Both branches set visibility because holders are recycled; a row reused after one
			// with a description would otherwise keep showing the old text.
			if (item.description.isNullOrEmpty()) {
				binding.description.visibility = View.GONE
			} else {
				binding.description.visibility = View.VISIBLE
				binding.description.text = item.description
			}
			// Set on every bind for the same recycling reason, so a reused row never keeps a stale
			// check mark.
			binding.itemCheck.visibility = if (item.isSelected) View.VISIBLE else View.GONE
		}
	}
}
