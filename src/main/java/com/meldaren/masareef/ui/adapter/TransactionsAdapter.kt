/*
 * Extends BaseTransactionAdapter with two extra row kinds for a transactions list: a summary row
 * and a day group row. The class of each position's item picks its view type. That type then picks
 * the holder created in onCreateViewHolder and how onBindViewHolder binds it. Items of other
 * classes are left to the base adapter's getViewType and onCreateViewHolder. The data list is
 * copied into a mutable list for the base class.
 */
package com.meldaren.masareef.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TransactionsSummaryBinding
import app.ui.holder.SummaryHolder
import app.ui.holder.TransactionsGroupViewHolder
import com.meldaren.masareef.R
import com.meldaren.masareef.model.TransactionsGroup
import com.meldaren.masareef.model.TransactionsListSummary
import com.meldaren.masareef.model.ads.ListAdPair
import listener.OnItemClickListener

class TransactionsAdapter(private val context: Context,
                          dataList: List<Any>,
                          onItemClickListener: OnItemClickListener,
                          private val showDates: Boolean,
                          private val showTotals : Boolean,
                          private val showCategories : Boolean,
                          parentId: String,
                          pair: ListAdPair?) : BaseTransactionAdapter(context, dataList.toMutableList(), pair, onItemClickListener)  {

    companion object {
        /**
         * Both values have to differ from any type the base adapter's getViewType returns, or rows
         * would get the wrong holder.
         */
        const val SUMMARY_TYPE = 110
        const val GROUP_TYPE = 111

    }
    override var parentId: String = parentId

    override fun getContext2(): Context = this.context

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemViewType(position: Int): Int = currentDataList[position].let { item -> when (item) {
                is TransactionsListSummary -> SUMMARY_TYPE
                is TransactionsGroup -> GROUP_TYPE
                else -> super.getViewType(item)
            }
        }



    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

       // Null entries are skipped. The final argument tells the group holder whether this row is
       // the last one in the list.
       currentDataList[position]?.let {
       if(getItemViewType(position) == GROUP_TYPE) (holder as TransactionsGroupViewHolder).bindTransactionsGroup(it as TransactionsGroup, position, getItemClickListener(), showDates, showTotals, showCategories, position == itemCount -1)
           else if (getItemViewType(position) == SUMMARY_TYPE) (holder as SummaryHolder).bind(it as TransactionsListSummary, position)
           // The base binding then runs for every non-null item, after either branch.
           super.onBindViewHolder(holder, position)

        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {

            SUMMARY_TYPE -> {

            // Summary holders get the click listener when they are created, while group holders
            // get it on each bind.
            SummaryHolder(TransactionsSummaryBinding.inflate(inflater, parent, false), getItemClickListener())
            }

            GROUP_TYPE -> {
                val itemView = inflater.inflate(R.layout.item_day_transactions, parent, false)
                TransactionsGroupViewHolder(itemView, inflater)
            }


            else -> super.onCreateViewHolder(parent, viewType)

        }

    }


}
