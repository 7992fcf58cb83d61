/*
 * Shows period types as single text rows and reports taps on them. bindItem casts the item at a
 * position to PeriodType and hands it to the view holder with its index and the shared listener.
 * The holder sets the title from the item and forwards a click with that index and item.
 */
package com.meldaren.masareef.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meldaren.masareef.model.PeriodType
import app.databinding.StringItemBinding
import listener.OnItemClickListener
import org.jetbrains.anko.textResource

class PeriodAdapter(
    private val context: Context,
    private var items: List<Any>,
    private val onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    fun bindItem(
        holder: PeriodViewHolder,
        i: Int
    ) {
        val any = items[i]
        // Every item must be a PeriodType. Any other type fails this cast with a
        // ClassCastException.
        holder.bind(any as PeriodType, i, onItemClickListener)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PeriodViewHolder {
        return PeriodViewHolder(StringItemBinding.inflate(inflater, parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        bindItem(holder as PeriodViewHolder, position)
    }

    class PeriodViewHolder(private val itemBinding: StringItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(
            any: PeriodType,
            i: Int,
            onItemClickListener: OnItemClickListener
        ) {

            itemBinding.root.setOnClickListener {
                onItemClickListener.onItemClick(i, any)
            }

            val title = itemBinding.title

            // periodName is used as a string resource id, so the title is resolved from resources
            // rather than set as raw text.
            title.textResource = any.periodName

        }
    }

}
