package com.meldaren.masareef.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.MoreHeaderBinding
import app.databinding.MoreItemBinding
import com.meldaren.masareef.R
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.model.MoreData
import listener.OnItemClickListener
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.textResource

/**
 * The "More" list. Entries with an icon use the item layout; the others (the _HEADER entries and
 * APP) use the header layout. Every row reports a tap through onItemClick, the switch rows
 * included, and the More screen acts on it. The switches only show the current state: PIN_CODE
 * while the pin lock is on, NIGHT_MODE while night mode is on.
 */
class MoreAdapter(
    private val activity: Activity,
    private val items: List<MoreData>,
    private val onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(activity)

    override fun getItemCount() = items.size

    // 0 is an item row and 1 a header row; onCreateViewHolder uses the same codes.
    override fun getItemViewType(position: Int) = if (items[position].iconResource != -1) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 0) ItemViewHolder(MoreItemBinding.inflate(inflater, parent, false))
        else HeaderViewHolder(MoreHeaderBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ItemViewHolder -> holder.bind(items[position], position, onItemClickListener, position == items.size - 1)
            is HeaderViewHolder -> holder.bind(items[position])
        }
    }

    class ItemViewHolder(private val binding: MoreItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: MoreData, position: Int, onItemClickListener: OnItemClickListener, isLast: Boolean) = with(binding) {
            container.setOnClickListener { onItemClickListener.onItemClick(position, item) }
            // Holders are recycled, so every bind resets the background and all optional views.
            backgroundLayer.backgroundColorResource = R.color.lightWindowBg
            itemText.textResource = item.stringResource
            itemIcon.setImageResource(item.iconResource)
            if (item.iconColorResource != -1) {
                // In night mode every icon gets the same tint. A null nightMode counts as day mode.
                itemIcon.setColorFilter(ContextCompat.getColor(itemIcon.context, if (UserDataManager.getUser().nightMode == true) R.color.detailedCategoryName else item.iconColorResource))
            } else {
                itemIcon.clearColorFilter()
            }
            if (item.hintResource != -1) {
                hintText.visibility = View.VISIBLE
                hintText.textResource = item.hintResource
            } else {
                hintText.visibility = View.GONE
            }
            leftText.visibility = View.GONE
            leftText.text = ""
            spinner.visibility = View.GONE
            val user = UserDataManager.getUser()
            when (item) {
                MoreData.PIN_CODE -> {
                    check.visibility = View.VISIBLE
                    check.isChecked = user.userLocalConfig.pinEnabled
                }
                MoreData.NIGHT_MODE -> {
                    check.visibility = View.VISIBLE
                    check.isChecked = user.nightMode == true
                }
                else -> check.visibility = View.GONE
            }
            // The switch takes no touches of its own, so a tap on it reaches the row instead.
            check.isClickable = false
            // Only the last row gets 80dp of bottom space; the others are reset to 0.
            root.setPadding(0, 0, 0, if (isLast) itemView.context.dip(80) else 0)
        }
    }

    class HeaderViewHolder(private val binding: MoreHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: MoreData) {
            binding.itemText.textResource = item.stringResource
            // The _HEADER entries carry the empty string and collapse; APP shows its title.
            binding.itemText.visibility = if (item.stringResource == R.string.empty) View.GONE else View.VISIBLE
        }
    }
}
