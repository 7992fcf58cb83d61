/*
 * Shows wallet goals as cards inside a list whose other rows are handled by
 * BaseTransactionAdapter. Wallet rows get view type 0 and a GoalViewHolder, and any other row
 * falls through to the base class for its type, holder and binding. Each card shows dates, saved
 * and target amounts, the remaining balance and a progress bar. It sends card, done and delete
 * taps to the shared OnItemClickListener with the row's position.
 */
package com.meldaren.masareef.ui.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.GoalItemBinding
import listener.OnItemClickListener
import app.util.formatCurrency
import app.util.DateUtils.formatDayMonthYear
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.Wallet
import com.meldaren.masareef.manager.UserDataManager
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource
import java.util.Date

/**
 * Goals are copied into a new mutable list for the base class. The base class also gets the debts
 * entry of the current user's listsAds, read once here.
 */
class WalletGoalAdapter(
    private val context: Context,
    goals: List<Any>,
    onItemClickListener: OnItemClickListener,
    override var parentId: String
) :
    BaseTransactionAdapter(context, goals.toMutableList(), UserDataManager.getUser().listsAds.debts, onItemClickListener) {
    override fun getContext2(): Context {
        return context
    }

    /**
     * Type 0 marks Wallet rows, and onCreateViewHolder and onBindViewHolder branch on the same
     * value, so all three must change together.
     */
    override fun getItemViewType(position: Int): Int {
        val itemViewType = when (val item = currentDataList[position]) {
            is Wallet -> 0
            else -> super.getViewType(item)
        }
        return itemViewType
    }
    /**
     * Built once from the adapter's context and reused for each goal row created in
     * onCreateViewHolder.
     */
    private val inflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> {
                val debt = currentDataList[position] as Wallet
                val debtViewHolder = holder as GoalViewHolder
                // Flags the final row so its holder adds extra bottom spacing.
                debtViewHolder.bind(debt, position, getItemClickListener(), position == currentDataList.size - 1)
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> GoalViewHolder(GoalItemBinding.inflate(inflater, parent, false))
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    class GoalViewHolder(private val binding: GoalItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            goal: Wallet,
            position: Int,
            onItemClickListener: OnItemClickListener,
            isLastItem: Boolean
        ) {
            val cardView = binding.cardView
            // Listeners capture the position passed at bind time and report it until the row is
            // bound again.
            cardView.setOnClickListener { onItemClickListener.onItemClick(position, goal) }
            val startDate = binding.startDate
            val endDate = binding.endDate
            val contactName = binding.contactName
            val contactBalance = binding.contactBalance
            val contactCurrency = binding.contactCurrency
            val totalDebt = binding.total
            val paidDebt = binding.paid
            val doneItem = binding.doneItem
            doneItem.setOnClickListener { onItemClickListener.onItemAction(position, goal, "done") }
            val deleteItem = binding.deleteItem
            deleteItem.setOnClickListener { onItemClickListener.onItemAction(position, goal, "delete") }
            // An active goal whose saved amount (null read as 0) has reached the target shows done
            // instead of delete, tinted by night mode; e.g. saved 1000 of 1000 lands here.
            if (goal.active && (goal.amount ?: 0.0) >= goal.target_amount) {
                binding.deleteItem.visibility = View.GONE
                binding.doneItem.visibility = View.VISIBLE
                binding.doneItem.isClickable = true
                binding.doneItem.setColorFilter(
                    ContextCompat.getColor(
                        itemView.context,
                        if (UserDataManager.getUser().nightMode == true) R.color.colorLightGray else R.color.colorPallet7
                    )
                )
                binding.moreDetails.textColorResource =
                    if (UserDataManager.getUser().nightMode == true) R.color.colorLightGray else R.color.colorBlue
                binding.moreDetails.textResource = R.string.more_details
            } else {
                // Otherwise the card is clickable only while active. An inactive goal shows the
                // done-goal label with both buttons in the hint colour, while an active goal under
                // target hides them but keeps their space.
                cardView.isClickable = goal.active
                binding.moreDetails.textColorResource = if (goal.active) R.color.colorBlue else R.color.hintColor
                binding.moreDetails.textResource = if (goal.active) R.string.more_details else R.string.done_goal
                binding.doneItem.visibility = if (!goal.active) View.VISIBLE else View.INVISIBLE
                binding.deleteItem.visibility = if (!goal.active) View.VISIBLE else View.INVISIBLE
                binding.doneItem.isClickable = false
                binding.doneItem.setColorFilter(ContextCompat.getColor(itemView.context, R.color.hintColor))
            }
            startDate.text = formatDayMonthYear(Date(goal.start_time))
            endDate.text = formatDayMonthYear(Date(goal.target_time))
            contactName.text = goal.name
            // Remaining is target minus saved, e.g. 1000 minus 250 shows 750.
            contactBalance.text = formatCurrency(goal.target_amount - (goal.amount ?: 0.0))
            contactCurrency.text = goal.currency_id
            totalDebt.text = formatCurrency(goal.target_amount)
            paidDebt.text = formatCurrency(goal.amount ?: 0.0)
            paidDebt.paintFlags = paidDebt.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            // Set on every bind so recycled rows drop the last row's 8dp top and 80dp bottom
            // padding.
            binding.root.setPadding(0, if (isLastItem) itemView.context.dip(8) else 0, 0, if (isLastItem) itemView.context.dip(80) else 0)

            // Setup budget progress bar
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.budgetProgressContainer)
            // Bar width is the saved share of the target, e.g. 250 of 1000 gives 0.25. A zero
            // target, zero saved or null amount gives 0, which avoids a division by zero.
            constraintSet.constrainPercentWidth(
                R.id.budgetProgress, if (goal.target_amount == 0.0 || goal.amount == 0.0) 0f
                else goal.amount?.toFloat()?.div(goal.target_amount.toFloat())
                    ?: 0f
            )
            constraintSet.applyTo(binding.budgetProgressContainer)
        }

    }

    companion object {
    }
}
