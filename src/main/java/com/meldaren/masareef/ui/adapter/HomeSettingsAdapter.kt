package com.meldaren.masareef.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.MoreHeaderBinding
import app.databinding.MoreItemBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.meldaren.masareef.R
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.model.HomeSettings
import listener.OnItemClickListener
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.textResource

/**
 * The home settings sheet. Entries with an icon use the item layout, the _HEADER entries the header
 * layout. A spinner or switch row saves its user setting and then reports the entry through
 * onItemClick, so the host can refresh what the setting changes; PURCHASE and OFFER only report
 * the tap.
 */
class HomeSettingsAdapter(
    private val activity: Activity,
    private val items: List<Any>,
    private val onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(activity)

    override fun getItemCount(): Int = items.size

    // 0 is a setting row and 1 a header row; onCreateViewHolder uses the same codes. Every item
    // must be a HomeSettings.
    override fun getItemViewType(position: Int): Int = if ((items[position] as HomeSettings).iconResource != -1) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 0) SettingViewHolder(MoreItemBinding.inflate(inflater, parent, false))
        else HeaderViewHolder(MoreHeaderBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position] as HomeSettings
        when (holder) {
            is SettingViewHolder -> holder.bind(activity, item, position, onItemClickListener, position == items.size - 1)
            is HeaderViewHolder -> holder.bind(item)
        }
    }

    class SettingViewHolder(private val binding: MoreItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(activity: Activity, item: HomeSettings, position: Int, onItemClickListener: OnItemClickListener, isLast: Boolean) = with(binding) {
            // Holders are reused, so the old listeners are detached before any state is set.
            container.setOnClickListener { }
            check.setOnCheckedChangeListener { _, _ -> }
            spinner.onItemSelectedListener = null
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
            check.visibility = View.GONE
            spinner.visibility = View.GONE
            val user = UserDataManager.getUser()
            when (item) {
                // Days 1 to 31. A stored 0 (no day chosen yet) counts as day 1, as in DateUtils.
                HomeSettings.FIRST_DAY_OF_MONTH -> bindSpinner(activity, (1..31).map { it.toString() },
                    if (user.firstDayOfMonth == 0) 0 else user.firstDayOfMonth - 1, position, item, onItemClickListener) {
                    user.firstDayOfMonth = it + 1
                }
                // week_days index i is Calendar day i + 1 (1 is Sunday).
                HomeSettings.FIRST_DAY_OF_WEEK -> bindSpinner(activity, activity.resources.getStringArray(R.array.week_days).toList(),
                    user.firstDayOfWeek - 1, position, item, onItemClickListener) {
                    user.firstDayOfWeek = it + 1
                }
                // The home tabs in the order of the bottom navigation, so defaultTab is a tab index.
                // Outside the home screen there is no navigation and no spinner.
                HomeSettings.DEFAULT_SCREEN -> activity.findViewById<BottomNavigationView>(R.id.navigation)?.menu?.let { menu ->
                    bindSpinner(activity, (0 until menu.size()).map { menu.getItem(it).title.toString() },
                        user.defaultTab, position, item, onItemClickListener) {
                        user.defaultTab = it
                    }
                }
                // The number of decimal places the amounts are shown with.
                HomeSettings.NUMBER_FORMAT -> bindSpinner(activity, (0..3).map { it.toString() },
                    user.numberFormat, position, item, onItemClickListener) {
                    user.numberFormat = it
                }
                HomeSettings.EXCLUDE_DEBTS -> bindSwitch(user.excludeDebts, position, item, onItemClickListener) {
                    user.excludeDebts = it
                }
                HomeSettings.CURRENT_BALANCE -> bindSwitch(user.showCurrentBalance, position, item, onItemClickListener) {
                    user.showCurrentBalance = it
                }
                // On puts the priorities card into the home list; the stored flag keeps it with
                // the stats instead, so the switch shows its opposite.
                HomeSettings.SHOW_PRIORITIES -> bindSwitch(!user.showPrioritiesWithStats, position, item, onItemClickListener) {
                    user.showPrioritiesWithStats = !it
                }
                else -> container.setOnClickListener { onItemClickListener.onItemClick(position, item) }
            }
            // Only the last row gets extra bottom padding; the others are reset to 0.
            root.setPadding(0, 0, 0, if (isLast) itemView.context.dip(80) else 0)
        }

        /**
         * Shows entries in the spinner at selected (kept in range). Picking another entry stores
         * its index through save, saves the user and reports item.
         */
        private fun bindSpinner(
            activity: Activity,
            entries: List<String>,
            selected: Int,
            position: Int,
            item: HomeSettings,
            onItemClickListener: OnItemClickListener,
            save: (Int) -> Unit
        ) = with(binding) {
            if (entries.isEmpty()) return@with
            spinner.visibility = View.VISIBLE
            spinner.adapter = ArrayAdapter(activity, android.R.layout.simple_spinner_item, entries).apply {
                setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            }
            var current = selected.coerceIn(0, entries.size - 1)
            spinner.setSelection(current, false)
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                // The spinner also reports its initial selection, which is not a change.
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, index: Int, id: Long) {
                    if (index == current) return
                    current = index
                    save(index)
                    UserDataManager.save()
                    onItemClickListener.onItemClick(position, item)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
            container.setOnClickListener { spinner.performClick() }
        }

        /**
         * Shows checked in the switch; a change stores it through save, saves the user and reports
         * item. Tapping the row flips the switch.
         */
        private fun bindSwitch(
            checked: Boolean,
            position: Int,
            item: HomeSettings,
            onItemClickListener: OnItemClickListener,
            save: (Boolean) -> Unit
        ) = with(binding) {
            check.visibility = View.VISIBLE
            check.isChecked = checked
            // Attached after isChecked is set, so showing the state saves nothing.
            check.setOnCheckedChangeListener { _, isChecked ->
                save(isChecked)
                UserDataManager.save()
                onItemClickListener.onItemClick(position, item)
            }
            container.setOnClickListener { check.isChecked = !check.isChecked }
        }
    }

    class HeaderViewHolder(private val binding: MoreHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: HomeSettings) {
            binding.itemText.textResource = item.stringResource
            // Headers with the empty string collapse; REMOVE_ADS_HEADER shows its title.
            binding.itemText.visibility = if (item.stringResource == R.string.empty) View.GONE else View.VISIBLE
        }
    }
}
