/*
 * Extends the base transaction adapter so it can also show filter headers, title strings and
 * categories next to the rows the base already handles. Each item kind gets a numeric view type,
 * and onCreateViewHolder and onBindViewHolder switch on the same numbers, so all three methods
 * must stay in step. Any type not listed here is created and bound by BaseTransactionAdapter.
 */
package com.meldaren.masareef.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meldaren.masareef.data.database.entities.Category
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.model.FilterData
import com.meldaren.masareef.ui.activities.base.BaseActivity
import app.databinding.ItemFilterHeaderBinding
import app.databinding.ItemSubCategoryBinding
import app.databinding.ParentCategoryItemBinding
import app.databinding.TitleBinding
import app.ui.holder.CategoryHolder
import app.ui.holder.CategoryViewHolder
import listener.OnItemClickListener
import app.stats.FilterViewHolder
import app.stats.StringViewHolder

/**
 * The base receives a mutable copy of transactions and the user's listsAds.detailedStats flag;
 * compactMode is used only by the filter header row.
 */
class TransactionListAdapter2(private val activity: BaseActivity, transactions: List<Any>, onItemClickListener: OnItemClickListener, private val compactMode: Boolean, parentId: String) : BaseTransactionAdapter(activity, transactions.toMutableList(), UserDataManager.getUser().listsAds.detailedStats, onItemClickListener) {
    /**
     * Stored from the constructor argument as a mutable override of the base class property.
     */
    override var parentId: String = parentId
    private val inflater: LayoutInflater = LayoutInflater.from(getContext2())

    /**
     * Types from super.getViewType must not reuse 111, 222, 555 or 666, since onCreateViewHolder
     * and onBindViewHolder check those numbers first.
     */
    override fun getItemViewType(position: Int): Int = when (val item = currentDataList[position]) {
        is FilterData -> 111
        is Category -> {
            // Categories that have a parent get their own row type
            val category = item
            val id = category.parent_category_id
            // A parent id above zero marks a sub-category row; null, zero or negative gives a
            // top-level row, so parent_category_id 7 gives 666 and null gives 555.
            if (id != null && id > 0) 666 else 555
        }
        is String -> 222
        else -> super.getViewType(item)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when {
            // The type is recomputed for each branch, and each cast relies on it matching the type
            // the holder was created with.
            getItemViewType(position) == 111 -> {
                val filterData = currentDataList[position]
                (viewHolder as FilterViewHolder).bind(activity, filterData as FilterData, position, compactMode, getItemClickListener())
            }
            getItemViewType(position) == 555 -> {
                val category = currentDataList[position]
                (viewHolder as CategoryHolder).bind(category as com.meldaren.masareef.data.database.entities.Category, 0, false, true, position, getItemClickListener(), null)
            }
            getItemViewType(position) == 666 -> {
                val category = currentDataList[position]
                (viewHolder as CategoryViewHolder).bind(category as com.meldaren.masareef.data.database.entities.Category, 0, false, true, position, getItemClickListener(), null)
            }
            getItemViewType(position) == 222 -> {
                val title = currentDataList[position]
                (viewHolder as StringViewHolder).bind(title as String, position, getItemClickListener())
            }
            else -> super.onBindViewHolder(viewHolder, position)
        }
    }

    /**
     * These numbers mirror getItemViewType: 555 uses the parent category layout and 666 the
     * sub-category layout.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        111 -> FilterViewHolder(ItemFilterHeaderBinding.inflate(inflater, viewGroup, false))
        222 -> StringViewHolder(TitleBinding.inflate(inflater, viewGroup, false))
        555 -> CategoryHolder(ParentCategoryItemBinding.inflate(inflater, viewGroup, false))
        666 -> CategoryViewHolder(ItemSubCategoryBinding.inflate(inflater, viewGroup, false))
        else -> super.onCreateViewHolder(viewGroup, viewType)
    }

    companion object
}
