/*
 * Lists category types as single text rows and passes each tap, with its row position and
 * CategoryType, to the shared OnItemClickListener. The list is typed List<*>, so each entry is
 * cast to CategoryType only when its row binds.
 */
package com.meldaren.masareef.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.StringItemBinding
import com.meldaren.masareef.data.database.entities.CategoryType
import listener.OnItemClickListener

class CategoryTypeAdapter(private val context: Context, private var items: List<*>, private val itemClickListener: OnItemClickListener):
	RecyclerView.Adapter<CategoryTypeAdapter.CategoryTypeViewHolder>() {

	private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryTypeViewHolder {
		return CategoryTypeViewHolder(StringItemBinding.inflate(layoutInflater, parent, false))
	}

	override fun getItemCount(): Int {
		return items.size
	}

	override fun onBindViewHolder(holder: CategoryTypeViewHolder, position: Int) {
		// An entry that is not a CategoryType throws ClassCastException here, when its row first
		// binds rather than at construction.
		holder.bindCategoryType(items[position] as CategoryType, position, itemClickListener)
	}


	class CategoryTypeViewHolder (private val binding: StringItemBinding): RecyclerView.ViewHolder(binding.root){
		fun bindCategoryType(categoryType: CategoryType, position: Int, onItemClickListener: OnItemClickListener) {
			// The position is captured at bind time, so the listener gets the index the row had
			// when last bound.
			binding.root.setOnClickListener {
				onItemClickListener.onItemClick(position, categoryType)
			}
			binding.title.text = categoryType.name
		}
	}
}
