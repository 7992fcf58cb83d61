/*
 * Shows backup records in a RecyclerView, one row per record with the backup's date and time and
 * its number of transactions. Rows are added one at a time through addBackup or all removed
 * through clear, and either call redraws the whole list. There is a single row type: each
 * BackupViewHolder fills its binding and passes taps to the listener with the row's position and
 * record.
 */
package com.meldaren.masareef.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BackupFileItemBinding
import app.util.DateUtils
import com.meldaren.masareef.model.BackupData
import java.util.Date
import listener.OnItemClickListener

class BackupAdapter(private val context: Context, private var list: MutableList<BackupData>,
                    private val onItemClickListener: OnItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    /**
     * Appends to the list given to the constructor, so a caller holding that list sees the new
     * record too.
     */
    fun addBackup(file: BackupData) {
        list.add(file)
        notifyDataSetChanged()
    }

    fun clear() {
        list.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun bindItem(holder: BackupViewHolder, position: Int) {
        holder.bind(list[position], position, onItemClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BackupViewHolder {
        val binding = BackupFileItemBinding.inflate(inflater, parent, false)
        return BackupViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever builds BackupViewHolder.
        bindItem(holder as BackupViewHolder, position)
    }


    class BackupViewHolder(private val binding: BackupFileItemBinding) :
            RecyclerView.ViewHolder(binding.root) {

        fun bind(item: BackupData, position: Int, onItemClickListener: OnItemClickListener) {
            binding.root.setOnClickListener { onItemClickListener.onItemClick(position, item) }
            // The same backupTime feeds both parts, read as milliseconds since the epoch, giving
            // the date, a space, then the 12-hour time.
            binding.backupDate.text = DateUtils.formatDate(itemView.context, Date(item.backupTime)) + " " + DateUtils.formatTime12h(Date(item.backupTime))
            // A record with null transactions shows "0".
            binding.transactionsCount.text = (item.transactions?.size ?: 0).toString()
        }
    }

}
