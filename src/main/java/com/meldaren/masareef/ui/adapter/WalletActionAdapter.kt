/*
 * Shows WalletAction entries as icon rows or as header rows, chosen per item by whether
 * iconResource is -1. The list is typed Any, but getItemViewType casts every element to
 * WalletAction, so any other element throws ClassCastException. The context passed in is cast to
 * BaseActivity on every bind. Icon rows forward container clicks to the OnItemClickListener, while
 * header rows set no click handling.
 */
package com.meldaren.masareef.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import app.databinding.MoreHeaderBinding
import app.databinding.MoreItemBinding
import listener.OnItemClickListener
import com.meldaren.masareef.R
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.ui.activities.base.BaseActivity
import com.meldaren.masareef.ui.fragment.navigation.WalletAction
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.dip

class WalletActionAdapter(
    private val context: Activity,
    private val list: List<Any>,
    private val onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount() = list.size
    override fun getItemViewType(position: Int): Int {	
        // -1 marks an entry without an icon, which is then drawn as a header (type 1).
        return if ((list[position] as WalletAction).iconResource != -1) 0 else 1
    }

    private val inflater = LayoutInflater.from(context)

    class ActionViewHolder(val binding: MoreItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(activity: BaseActivity, any: Any, position: Int, onItemClickListener: OnItemClickListener, last: Boolean) {
            val item = any as WalletAction
            // Click listener to the container
	        binding.container.setOnClickListener { onItemClick(onItemClickListener, position, item) }
            // Every reused row gets the same background, so no color from an earlier item carries
            // over.
            binding.backgroundLayer.backgroundColorResource = R.color.lightWindowBg
            with(binding) {
                val itemText = binding.itemText
	            val check = binding.check
                check.setOnCheckedChangeListener { compoundButton, b ->
                    onCheckedChanged(compoundButton, b)
                }
                val hintText = binding.hintText
                val itemIcon = binding.itemIcon
                itemText.setText(item.stringResource)
                itemIcon.setImageResource(item.iconResource)
                if (item.iconColorResource != -1) {
                    // In night mode every tinted icon uses detailedCategoryName instead of the
                    // item's own color. Comparing nightMode to true also treats a null setting as
                    // day mode.
                    itemIcon.setColorFilter(ContextCompat.getColor(itemIcon.context, if ( UserDataManager.getUser().nightMode == true ) R.color.detailedCategoryName else item.iconColorResource))
                } else {
                    // Clearing the filter keeps a recycled icon from keeping a previous item's
                    // tint.
                    itemIcon.clearColorFilter()
                }
                // The hint, left text, check box and spinner are all hidden, and leftText is
                // emptied, so action rows show only the icon and label whatever the layout held
                // before.
                hintText.visibility = View.GONE
                val leftText = binding.leftText
                leftText.visibility = View.GONE
                leftText.text = ""
                check.visibility = View.GONE
                val spinner = binding.spinner
                spinner.visibility = View.GONE

                // The last row gets 80dp of bottom padding, and the others get 0 because holders
                // are reused.
                binding.root.setPadding(0,0,0,
                    if (last) itemView.context.dip(80) else 0
                )
            }
        }

        private fun onItemClick(onItemClickListener: OnItemClickListener, position: Int, item: WalletAction) = onItemClickListener.onItemClick(position, item)

        private fun onCheckedChanged(button: CompoundButton, checked: Boolean) {

        }
    }

    class TextViewHolder(val binding: MoreHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(activity: BaseActivity, any: WalletAction, position: Int, onItemClickListener: OnItemClickListener, last: Boolean) {
            // A stringResource of -1 falls back to R.string.empty.
            var apply = binding.itemText.apply {
                if (any.stringResource != -1) setText(any.stringResource)
                else setText(R.string.empty)
            }
            // The view is hidden only when the id is R.string.empty itself; a -1 entry shows the
            // empty string but stays visible.
            apply.isGone = any.stringResource == R.string.empty
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = list[position]
        // The same last-row flag, position == size - 1, goes to both holder types.
        if (holder is ActionViewHolder) holder.bind(context as BaseActivity, binding, position, onItemClickListener, position == list.size - 1)
        else if (holder is TextViewHolder) holder.bind(context as BaseActivity, binding as WalletAction, position, onItemClickListener, position == list.size - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        if (viewType == 0) ActionViewHolder(MoreItemBinding.inflate(inflater, parent, false))
        else TextViewHolder(MoreHeaderBinding.inflate(inflater, parent, false))
}
