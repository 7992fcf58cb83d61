/*
 * Lists categories with two row layouts and reorders them through the drag callbacks from
 * CategoryDragCallback.ExpandableListener. Null entries are dropped when the adapter is built. A
 * row's layout comes from its parent_category_id: only an id of exactly 0 uses the parent layout
 * with CategoryHolder, while null or any other id uses the sub-category layout with
 * CategoryViewHolder. Both holders are bound with the adapter-wide viewType and dragEnabled, plus
 * the touch helper, which stays null for any row bound before setTouchHelper is called.
 */
package com.meldaren.masareef.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemSubCategoryBinding
import app.databinding.ParentCategoryItemBinding
import listener.OnItemClickListener
import app.ui.holder.CategoryHolder
import app.ui.holder.CategoryViewHolder
import app.util.CategoryDragCallback
import com.meldaren.masareef.data.database.entities.Category

class CategoryAdapter(
    private val context: Context,
    private val viewType: Int,
    private val dragEnabled : Boolean,
    categories: List<Category?>,
    private val onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CategoryDragCallback.ExpandableListener {

    override fun getItemCount() = categories.size
    override fun getItemViewType(position: Int) =
        (categories[position] as Category).let {
            // Because the null check comes first, a category with no parent id is treated as a
            // sub-category (type 1), not as a parent.
            if (it.parent_category_id == null || it.parent_category_id != 0) 1
            else 0
        }
    private val inflater = LayoutInflater.from(context)
    // Null entries are dropped from the given list
    var categories: MutableList<Category?> = categories.filterTo(ArrayList()) { it != null }
    /**
     * This stays null until setTouchHelper runs, and holders bound before then receive null.
     */
    private var touchHelper : ItemTouchHelper? = null

    fun setTouchHelper(touchHelper: ItemTouchHelper) {
        this.touchHelper = touchHelper
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val category = categories[position]
        if (holder is CategoryHolder) holder.bind(category as Category, viewType, dragEnabled, false, position, onItemClickListener, touchHelper)
        else if (holder is CategoryViewHolder) holder.bind(category as Category, viewType, dragEnabled, false, position, onItemClickListener, touchHelper)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        if (viewType == 0)
            CategoryHolder(ParentCategoryItemBinding.inflate(inflater, parent, false))
        else CategoryViewHolder(ItemSubCategoryBinding.inflate(inflater, parent, false))

    /**
     * Only the notification happens here; categories is not changed, so the entry must already be
     * gone from the list for the item count to match.
     */
    override fun onItemRemoved(position: Int) {
        notifyItemRemoved(position)
    }

    /**
     * The item is removed first and then inserted at toPosition in the shortened list. For
     * example, moving index 0 in [A, B, C] to 2 gives [B, C] and then [B, C, A].
     */
    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        val fromItem = categories[fromPosition]
        categories.removeAt(fromPosition)
        categories.add(toPosition, fromItem)
        notifyItemMoved(fromPosition, toPosition)
    }

    companion object
}
