/*
 * Base for RecyclerView adapters that mix statistics cards, charts, action rows, balance rows and
 * list ads in one list. populateItems builds currentDataList from the given data and may insert
 * ads into it. getViewType maps each item to a numeric type, onCreateViewHolder inflates the
 * layout for that type, and onBindViewHolder casts holder and item to match. Subclasses supply
 * parentId and getItemViewType. updateData swaps the parent id, ad pair and data, then redraws
 * every row, and both population paths are synchronized on the adapter.
 */
package com.meldaren.masareef.ui.adapter

import com.meldaren.masareef.manager.logAction
import android.content.Context
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chart.adapter.BarChartToggleViewHolder
import app.chart.adapter.BarChartViewHolder
import app.chart.adapter.ChartTextViewHolder
import app.chart.adapter.LineChartViewHolder
import app.databinding.BannerAdItemBinding
import app.databinding.CategoriesSummaryBinding
import app.databinding.ItemAverageBinding
import app.databinding.ItemBarChartBinding
import app.databinding.MainActionItemBinding
import app.databinding.MultiBarChartBinding
import app.databinding.MultiLineChartBinding
import app.databinding.NativeAdBinding
import app.databinding.PairValuesItemBinding
import app.databinding.PeriodsStatsBinding
import app.databinding.PrioritiesSummaryBinding
import app.databinding.StatsPieValueBinding
import app.databinding.WalletsBalanceItemBinding
import app.stats.BalanceData
import app.stats.BalanceViewHolder
import app.stats.PairsViewHolder
import app.stats.PieChartViewHolder
import app.ui.holder.ActionViewHolder
import app.ui.holder.BannerAdViewHolder
import app.ui.holder.CategoriesSummaryViewHolder
import app.ui.holder.NetworkAdViewHolder
import app.ui.holder.PeriodsViewHolder
import app.ui.holder.PriorityViewHolder
import app.util.getMasareefApp
import com.meldaren.masareef.manager.AdManager
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.model.Action
import com.meldaren.masareef.model.CategoriesSummary
import com.meldaren.masareef.model.ChartItem
import com.meldaren.masareef.model.PeriodsStats
import com.meldaren.masareef.model.ads.ListAd
import com.meldaren.masareef.model.ads.ListAdPair
import com.meldaren.masareef.ui.viewmodels.PairValues
import com.meldaren.masareef.ui.viewmodels.PieChartItem
import listener.OnItemClickListener
import app.priorities.CategoryPriorities

abstract class BaseTransactionAdapter (private val context: Context, dataList: List<Any?>,
                                       private var adPair: ListAdPair?,
                                       private var itemClickListener: OnItemClickListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced by a new list on each populateItems call, and every bind indexes into it, so
     * positions count the inserted ads too.
     */
    lateinit var currentDataList: MutableList<Any?>

    abstract var parentId: String

    /**
     * The list is filled once at construction by the same rules later updates use.
     */
    init {
        populateItems(dataList)
    }

    @Synchronized
    fun populateItems(dataList: List<Any?>) {
        // The ad cleanup runs first and the rebuild follows: null entries are dropped, then ads
        // may be inserted.
        currentDataList = mutableListOf()
        parentId?.let {
            AdManager.destroyExpiredAds(it)
        }
        // Nulls are skipped, so five inputs with one null give four rows before any ads.
        dataList.forEach {
            it?.let { it1 ->
                currentDataList.add(it1)
            }
        }
        // Ads are added only for non-pro users, only when an ad pair exists, and only once the
        // user's transaction count reaches the pair's transactionsCount; a null count counts as 0,
        // so any user passes.
        if (UserDataManager.isPro())
            return
        if (adPair == null)
            return
        if (UserDataManager.getUser().numberOfTransactions < (adPair?.transactionsCount
                        ?: 0)) {
            return
        }

        // Ads go to their configured index, or are appended when that index is the end of the list
        adPair?.adsList?.forEach consuming@ {
            // Ads are placed in adsList order, and each insert grows the list for the next check.
            // With five items, an ad at index 2 lands at position 2 and shifts the rest down; an
            // ad at 5 is appended; an ad at 7 is dropped. Ads at 5 then 6 on five items are both
            // appended, because the first one makes the size 6.
            if (currentDataList.size > it.listIndex) {
                currentDataList.add(it.listIndex, it)
            } else if (currentDataList.size == it.listIndex) {
                currentDataList.add(it)
            }
        }
    }

    /**
     * onBindViewHolder switches on this value and onCreateViewHolder gets it as viewType, so a
     * subclass must return the codes those two methods handle.
     */
    abstract override fun getItemViewType(position: Int): Int

    /**
     * The first matching type wins. An ad's code comes from its own adType, where 1 builds the
     * native network layout and 2 the banner. A ChartItem with chartType 2 gives 4, the toggle bar
     * chart, while a chart type outside 1 to 4 or any other object gives -1.
     */
    fun getViewType(item: Any?): Int {
        return when (item) {
            is ListAd -> item.adType
            is CategoriesSummary -> 7
            is CategoryPriorities -> 8
            is PeriodsStats -> 9
            is PieChartItem -> 10
            is PairValues -> 11
            is Action -> 12
            is BalanceData -> 13
            is ChartItem -> {
                when (item.chartType) {
                    1 -> 3
                    2 -> 4
                    3 -> 5
                    4 -> 6
                    else -> -1
                }
            }
            else -> -1

        }
    }

    override fun getItemCount(): Int {
        return currentDataList.size

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> {
                val binding = NativeAdBinding.inflate(inflater, parent, false)
                NetworkAdViewHolder(binding)
            }
            2 -> {
                val binding = BannerAdItemBinding.inflate(inflater, parent, false)
                BannerAdViewHolder(binding)
            }
            3 -> {
                val binding = ItemBarChartBinding.inflate(inflater, parent, false)
                BarChartViewHolder(binding)
            }
            4 -> {
                val binding = MultiBarChartBinding.inflate(inflater, parent, false)
                BarChartToggleViewHolder(binding)
            }
            5 -> {
                val binding = MultiLineChartBinding.inflate(inflater, parent, false)
                LineChartViewHolder(binding)
            }
            6 -> {
                val binding = ItemAverageBinding.inflate(inflater, parent, false)
                ChartTextViewHolder(binding)
            }
            7 -> {
                val binding = CategoriesSummaryBinding.inflate(inflater, parent, false)
                val inflater = LayoutInflater.from(parent.context)
                CategoriesSummaryViewHolder(binding, inflater)
            }
            8 -> {
                val binding = PrioritiesSummaryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val inflater = LayoutInflater.from(parent.context)
                PriorityViewHolder(binding, inflater)
            }
            9 -> {
                val binding = PeriodsStatsBinding.inflate(inflater, parent, false)
                PeriodsViewHolder(binding)
            }
            10 -> {
                val binding = StatsPieValueBinding.inflate(inflater, parent, false)
                // The pie holder gets the click listener at creation, not when it is bound.
                PieChartViewHolder(binding, getItemClickListener())
            }
            11 -> {
                val binding = PairValuesItemBinding.inflate(inflater, parent, false)
                PairsViewHolder(binding)
            }
            12 -> {
                val binding = MainActionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ActionViewHolder(binding)
            }
            13 -> {
                val binding = WalletsBalanceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BalanceViewHolder(binding)
            }
            else -> { // falls back to the network ad layout
                val binding = NativeAdBinding.inflate(inflater, parent, false)
                NetworkAdViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is computed again here, so the item at this position must be of the class that
        // type's cast expects. A type with no branch, such as -1, binds nothing into the fallback
        // ad layout.
        when (getItemViewType(position)) {
            1 -> {

                (holder as NetworkAdViewHolder).bindAd(position, parentId, currentDataList[position] as ListAd, getItemClickListener())
            }
            2 -> {

                (holder as BannerAdViewHolder).bindAd(position, parentId, currentDataList[position] as ListAd, getItemClickListener())
            }
            3 -> {

                (holder as BarChartViewHolder).bind(currentDataList[position] as ChartItem, position, getItemClickListener())
            }
            4 -> {

                (holder as BarChartToggleViewHolder).bind(currentDataList[position] as ChartItem, position, getItemClickListener())
            }
            5 -> {

                (holder as LineChartViewHolder).bind(currentDataList[position] as ChartItem, position, getItemClickListener())
            }
            6 -> {

                (holder as ChartTextViewHolder).bind(currentDataList[position] as ChartItem, position, getItemClickListener())
            }

            7 -> {
                (holder as CategoriesSummaryViewHolder).bindCategoriesSummary(currentDataList[position] as CategoriesSummary, position, getItemClickListener(), false)
            }
            8 -> {

                (holder as PriorityViewHolder).bind(currentDataList[position] as CategoryPriorities, position, getItemClickListener(), false)
            }
            9 -> {

                (holder as PeriodsViewHolder).bind((currentDataList[position] as PeriodsStats).list, position, getItemClickListener(), false)
            }

            10 -> {
                (holder as PieChartViewHolder).bind(currentDataList[position] as PieChartItem, position)
            }
            11 -> {
                (holder as PairsViewHolder).bind(currentDataList[position] as PairValues, position, getItemClickListener(), position == currentDataList.size - 1)
            }
            12 -> {
                (holder as ActionViewHolder).bind(currentDataList[position] as Action, position, object : OnItemClickListener() {
                    override fun onItemClick(position: Int, item: Any) {
                        getItemClickListener().onItemClick(position, item)
                    }

                    override fun onItemAction(position: Int, item: Any, action: String) {
                        getItemClickListener().onItemAction(position, item, action)
                        // A dismissal is logged and saved under "dismiss_" plus the action's tag.
                        // Then the row is removed locally at its current position in the list.
                        if (item is Action && action == "dismissAction") {
                            getContext2().logAction("dismissedAction", item.tag)
                            PreferenceManager.getDefaultSharedPreferences(getContext2().getMasareefApp()).edit().putBoolean("dismiss_${item.tag}", true).apply()
                            // The item is looked up again because the bound position can be out of
                            // date after earlier removals. If it is no longer in the list, nothing
                            // is removed.
                            val index = currentDataList.indexOf(item)
                            if (index >= 0) {
                                currentDataList.removeAt(index)
                                notifyItemRemoved(index)
                            }
                        }
                    }
                })
            }
            13 -> {
                (holder as BalanceViewHolder).bind(currentDataList[position] as BalanceData, position, getItemClickListener())
            }
        }
    }

    /**
     * Open, so subclasses may supply a different context. Dismissal logging and preference writes
     * use it.
     */
    open fun getContext2(): Context {
        return context
    }

    /**
     * Every row gets its listener through this method, so overriding it changes where clicks from
     * all rows go.
     */
    open fun getItemClickListener(): OnItemClickListener {
        return itemClickListener
    }

    @Synchronized
    open fun updateDataList(dataList: List<Any?>) {
        updateData(dataList, parentId, adPair)
    }

    @Synchronized
    open fun updateData(dataList: List<Any?>, parentId: String, adPair: ListAdPair?) {
        // The parent id is set before populateItems, because populateItems reads parentId to
        // destroy expired ads for that parent.
        this.parentId = parentId
        this.adPair = adPair
        populateItems(dataList)
        // The whole list, ads included, is rebuilt from scratch, so every row is redrawn rather
        // than notifying item by item.
        notifyDataSetChanged()
    }
}
