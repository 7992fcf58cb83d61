/*
 * Shows categories as an expandable list, with each GroupCategory as a group row and its items as
 * child rows. The drag callback reaches this adapter through ExpandableListener, and a move
 * reorders categories in place before RecyclerView is told. Group rows also get the stored
 * ItemTouchHelper, so setTouchHelper must run before groups bind or they receive null.
 */
package com.meldaren.masareef.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import app.databinding.GroupCategoryItemBinding
import app.databinding.ItemSubCategoryBinding
import app.ui.holder.CategoryCompactHolder
import app.ui.holder.CategoryViewHolder2
import app.util.CategoryDragCallback.ExpandableListener
import com.meldaren.masareef.model.GroupCategory
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import listener.OnItemClickListener
import expandable.BaseExpandableAdapter

class CategoryExpandableAdapter(private val activity: Activity, private val spanCount: Int, private val showCheckboxes: Boolean, categories: MutableList<ExpandableGroup<*>>, private val itemClickListener: OnItemClickListener):
	BaseExpandableAdapter<CategoryViewHolder2, CategoryCompactHolder>(categories), ExpandableListener {

	private val layoutInflater: LayoutInflater = LayoutInflater.from(activity)
	private var itemTouchHelper: ItemTouchHelper?= null

	var categories: MutableList<ExpandableGroup<*>> = categories
		private set

	/**
	 * Only notifies RecyclerView and leaves categories untouched, so the entry must already be
	 * gone from the list.
	 */
	override fun onItemRemoved(position: Int) {
		notifyItemRemoved(position)
	}

	/**
	 * Both positions act as indexes into categories: moving 0 to 2 on [A, B, C] removes A, giving
	 * [B, C], then inserts it at 2, giving [B, C, A].
	 */
	override fun onItemMoved(fromPosition: Int, toPosition: Int) {
		val categoryFrom= categories[fromPosition] as GroupCategory
		categories.removeAt(fromPosition)
		categories.add(toPosition, categoryFrom)
		notifyItemMoved(fromPosition, toPosition)
	}


	override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): CategoryCompactHolder {
		return CategoryCompactHolder(ItemSubCategoryBinding.inflate(layoutInflater, parent, false))
	}

	override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder2 {
		return CategoryViewHolder2(GroupCategoryItemBinding.inflate(layoutInflater, parent, false))
	}

	/**
	 * Throws if the group is not a GroupCategory or childIndex falls outside its items.
	 */
	override fun onBindChildViewHolder(holder: CategoryCompactHolder, flatPosition: Int, group: ExpandableGroup<*>, childIndex: Int) {
		holder.bind(
			(group as GroupCategory).items[childIndex],
			0,
			showCheckboxes,
			false,
			flatPosition,
			childIndex,
			itemClickListener
		)
	}

	override fun onBindGroupViewHolder(holder: CategoryViewHolder2, flatPosition: Int, group: ExpandableGroup<*>?) {
		holder.bind(
			activity,
			group as GroupCategory,
			spanCount,
			showCheckboxes,
			false,
			flatPosition,
			itemClickListener,
			itemTouchHelper
		)
	}
	/**
	 * Stores the helper for later group binds; rows already bound keep what they were given.
	 */
	fun setTouchHelper(touchHelper:ItemTouchHelper) {
		this.itemTouchHelper = touchHelper
	}

	companion object
}
