/*
 * Shows the transaction form settings as a RecyclerView list, where entries with an icon become
 * rows with a switch and entries without one become plain text headers. getItemViewType picks the
 * row kind, onCreateViewHolder inflates the matching binding, and onBindViewHolder hands each
 * entry to its holder. Switch rows read and write the shared user object from UserDataManager,
 * save it on each change, log the action and then report the change through the click listener.
 */
package com.meldaren.masareef.ui.adapter

import com.meldaren.masareef.manager.logAction
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.meldaren.masareef.R
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.model.TransactionFormSettings
import com.meldaren.masareef.ui.activities.base.BaseActivity
import app.databinding.MoreHeaderBinding
import app.databinding.MoreItemBinding
import listener.OnItemClickListener
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.textResource

/**
 * Although items is typed List<Any>, every entry is cast to TransactionFormSettings in
 * getItemViewType, so any other type throws a ClassCastException there.
 */
class TransactionFormSettingsAdapter(
    private val activity: Activity,
    private val items: List<Any>,
    private val onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(activity)

    override fun getItemCount(): Int = items.size

    // Items without an icon are shown as plain text rows
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // The value -1 is the no-icon marker: an entry with iconResource -1 gives type 1 and a
        // text row, and any other value gives type 0 and a switch row.
        return if ((item as TransactionFormSettings).iconResource != -1) 0 else 1
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (viewHolder) {
            is SwitchItemViewHolder -> viewHolder.bind(activity as BaseActivity, item, position, onItemClickListener, position == items.size - 1)
            is TextItemViewHolder -> viewHolder.bindText(activity as BaseActivity, item as TransactionFormSettings, position, onItemClickListener, position == items.size - 1)
        }
    }

    /**
     * Type 0 matches the icon case in getItemViewType, and every other value, in practice 1, makes
     * a header row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = if (viewType == 0) {
        SwitchItemViewHolder(MoreItemBinding.inflate(inflater, parent, false))
    } else {
        TextItemViewHolder(MoreHeaderBinding.inflate(inflater, parent, false))
    }

    class SwitchItemViewHolder(private val binding: MoreItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(activity: BaseActivity, item: Any, position: Int, onItemClickListener: OnItemClickListener, isLast: Boolean) = with(binding) {
            val transactionFormSettings = item as TransactionFormSettings
            // Holders are reused, so the previous entry's row click is cleared first; otherwise a
            // recycled row could still toggle another setting.
            container.setOnClickListener { }
            backgroundLayer.backgroundColorResource = R.color.lightWindowBg
            val text = itemText
            val checkBox: SwitchCompat = check
            // The old checked listener must be removed before isChecked is set below, or assigning
            // the new state would fire the previous entry's listener and save the wrong setting.
            checkBox.setOnCheckedChangeListener { _, _ -> }
            val hint = hintText
            val img = itemIcon
            text.textResource = transactionFormSettings.stringResource
            img.setImageResource(transactionFormSettings.iconResource)
            if (transactionFormSettings.iconColorResource != -1) {
                // In night mode every tinted icon uses detailedCategoryName instead of its own
                // color; a null nightMode counts as day mode.
                img.setColorFilter(ContextCompat.getColor(img.context, if (UserDataManager.getUser().nightMode != true) transactionFormSettings.iconColorResource else R.color.detailedCategoryName))
            } else {
                img.clearColorFilter()
            }
            if (transactionFormSettings.hintResource != -1) {
                hint.visibility = View.VISIBLE
                hint.textResource = transactionFormSettings.hintResource
            } else {
                hint.visibility = View.GONE
            }
            // All optional views are reset to hidden because of recycling; only the four toggle
            // entries below make the switch visible again.
            leftText.visibility = View.GONE
            leftText.text = ""
            checkBox.visibility = View.GONE
            spinner.visibility = View.GONE
            val user = UserDataManager.getUser()
            when (transactionFormSettings) {
                TransactionFormSettings.SET_WALLET -> {
                    checkBox.visibility = View.VISIBLE
                    // The stored value is applied before the listener is attached, so showing the
                    // current state does not save, log or notify.
                    checkBox.isChecked = user.transactionFormSettings.setWallet
                    // Each change writes the flag into the shared user object, logs it, saves it
                    // and then passes the position and the entry to the listener, in that order.
                    checkBox.setOnCheckedChangeListener { _, isChecked ->
                        user.transactionFormSettings.setWallet = isChecked
                        itemView.context.logAction("transaction_settings", "setWallet_" + isChecked)
                        UserDataManager.save()
                        onItemClickListener.onItemClick(position, TransactionFormSettings.SET_WALLET)
                    }
                    container.setOnClickListener {
                        // Tapping the row flips the switch, which runs the checked listener above,
                        // so a row tap and a switch tap share one save path.
                        checkBox.isChecked = !checkBox.isChecked
                    }
                }
                // Same pattern as SET_WALLET, bound to the openKeyboard flag.
                TransactionFormSettings.SHOW_KEYBOARD -> {
                    checkBox.visibility = View.VISIBLE
                    checkBox.isChecked = user.transactionFormSettings.openKeyboard
                    checkBox.setOnCheckedChangeListener { _, isChecked ->
                        user.transactionFormSettings.openKeyboard = isChecked
                        itemView.context.logAction("transaction_settings", "openKeyboard_" + isChecked)
                        UserDataManager.save()
                        onItemClickListener.onItemClick(position, TransactionFormSettings.SHOW_KEYBOARD)
                    }
                    container.setOnClickListener {
                        checkBox.isChecked = !checkBox.isChecked
                    }
                }
                // Same pattern, bound to the showAllData flag.
                TransactionFormSettings.SHOW_ALL_DATA -> {
                    checkBox.visibility = View.VISIBLE
                    checkBox.isChecked = user.transactionFormSettings.showAllData
                    checkBox.setOnCheckedChangeListener { _, isChecked ->
                        user.transactionFormSettings.showAllData = isChecked
                        itemView.context.logAction("transaction_settings", "showAllData_" + isChecked)
                        UserDataManager.save()
                        onItemClickListener.onItemClick(position, TransactionFormSettings.SHOW_ALL_DATA)
                    }
                    container.setOnClickListener {
                        checkBox.isChecked = !checkBox.isChecked
                    }
                }
                // Same pattern, bound to the showExpandableCategories flag.
                TransactionFormSettings.SHOW_EXPANDABLE_CATEGORIES -> {
                    checkBox.visibility = View.VISIBLE
                    checkBox.isChecked = user.transactionFormSettings.showExpandableCategories
                    checkBox.setOnCheckedChangeListener { _, isChecked ->
                        user.transactionFormSettings.showExpandableCategories = isChecked
                        itemView.context.logAction("transaction_settings", "ExpandableCategs_" + isChecked)
                        UserDataManager.save()
                        onItemClickListener.onItemClick(position, TransactionFormSettings.SHOW_EXPANDABLE_CATEGORIES)
                    }
                    container.setOnClickListener {
                        checkBox.isChecked = !checkBox.isChecked
                    }
                }
                else -> {
                    checkBox.visibility = View.GONE
                }
            }
            // The last row gets 80dp of bottom padding; other rows are set back to 0 so a recycled
            // last-row view loses it.
            root.setPadding(0, 0, 0, if (isLast) itemView.context.dip(80) else 0)
        }
    }

    class TextItemViewHolder(private val binding: MoreHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindText(activity: BaseActivity, item: TransactionFormSettings, position: Int, onItemClickListener: OnItemClickListener, isLast: Boolean) = with(binding) {
            itemText.run {
                // A missing text (-1) falls back to R.string.empty, which the visibility check
                // below then hides, so such entries collapse.
                if (item.stringResource != -1) {
                    textResource = item.stringResource
                } else {
                    textResource = R.string.empty
                }
                visibility = if (item.stringResource == R.string.empty) View.GONE else View.VISIBLE
            }
        }
    }
}
