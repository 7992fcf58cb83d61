/*
 * Shows budgets in a RecyclerView on top of BaseTransactionAdapter, which gets a mutable copy of
 * the budgets and the budgets ads list from the current user's data. Only Budget items get view
 * type 0 and a BudgetViewHolder; every other item's type, holder and binding come from the base
 * class. Each budget row shows the category icon, a progress bar sized by the ratio of expenses to
 * the limit and colored by thresholds, the amounts, and a signed comparison percent. The row, its
 * clickable container and its edit button all report to the same OnItemClickListener: the first
 * two as item clicks and the edit button as an "edit" action.
 */
package com.meldaren.masareef.ui.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemBudgetBinding
import listener.OnItemClickListener
import app.util.formatCurrency
import com.meldaren.masareef.R
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.model.Budget
import com.facebook.drawee.drawable.RoundedColorDrawable
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColorResource

class BudgetAdapter(
    context: Context,
    budgets: List<Budget>,
    onItemClickListener: OnItemClickListener,
    override var parentId: String, private val currency: String
) : BaseTransactionAdapter(context, budgets.toMutableList(), UserDataManager.getUser().listsAds.budgets, onItemClickListener) {

    class BudgetViewHolder(val binding: ItemBudgetBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(budget: Budget, position: Int, onItemClickListener: OnItemClickListener, last: Boolean, currency : String) {
            itemView.setOnClickListener { onItemClick(onItemClickListener, position, budget, it) }
            val category = budget.category
            binding.categoryName.text = category.name
            // An empty or null image string falls back to a drawable tinted with category.color;
            // Color.parseColor throws IllegalArgumentException if that string is not a parsable
            // color.
            if ((category.image ?: "").isNotEmpty())
                binding.categoryIcon.setImageURI(category.imagePath)
            else {
                // The radius is half of app_button_height, repeated for all eight x/y corner
                // radii, so the icon background has fully rounded ends.
                binding.categoryIcon.background = RoundedColorDrawable.fromColorDrawable(ColorDrawable(Color.parseColor(category.color))).apply {
                    (binding.categoryIcon.context.resources.getDimensionPixelSize(R.dimen.app_button_height) / 2f).let { setRadii(floatArrayOf(it, it, it, it, it, it, it, it)) }
                }
            }
            // Without a category budget the spent amount is used as the limit
            val budgetValue = if ((category.budget ?: 0.0) == 0.0) budget.expenses else category.budget!!
            binding.clickableContainer.setOnClickListener { onSecondaryClick(onItemClickListener, position, budget, it) }
            binding.editBudget.setOnClickListener { onEditClick(onItemClickListener, position, budget, it) }
            // Both zero checks keep the division from producing NaN or infinity. For example, 150
            // spent against 200 gives 0.75 (yellow). With no category budget the limit equals
            // expenses, so any nonzero spending gives 1.0 (red).
            val progress = if (budgetValue != .0 && budget.expenses != .0) {
                (budget.expenses / budgetValue).toFloat()
            } else 0.0f

            // The set is cloned from the container, changed, then applied back, so the bar's other
            // constraints stay as laid out and only its percent width changes.
            ConstraintSet().apply {
                clone(binding.budgetProgressContainer)
                constrainPercentWidth(R.id.budgetProgress, progress)
                applyTo(binding.budgetProgressContainer)
            }
            binding.budgetProgress.apply {
                // The thresholds are checked from the highest down: 0.95 or more is red, 0.75 or
                // more is yellow, and anything lower is dark green.
                if (progress >= .95) backgroundColorResource = R.color.color_red
                else if (progress >= .75) backgroundColorResource = R.color.colorYellow
                else backgroundColorResource = R.color.colorMainGreenDark
            }
            binding.expenses.text = formatCurrency(budget.expenses).toString()
            binding.budget.text = formatCurrency(budgetValue).toString()
            // Zero and positive values get a "+" prefix, blue for zero and red for a rise.
            // Negative values get no added prefix and are shown in green.
            if (budget.comparisonPercent >= 0) {
                binding.compPercent.text = "+${formatCurrency(budget.comparisonPercent.toDouble())}%"
                binding.compPercent.textColorResource =
                    if (budget.comparisonPercent == 0f) R.color.colorBlue else R.color.colorRed
            } else {
                binding.compPercent.text = "${formatCurrency(budget.comparisonPercent.toDouble())}%"
                binding.compPercent.textColorResource = R.color.colorMainGreen
            }
            // Only the last row gets 80dp of bottom padding. Other rows are set back to 0 because
            // recycled holders may have been the last row before.
            binding.root.setPadding(0,
                if (last) binding.root.context.dip(0) else 0,
                0,
                if (last) binding.root.context.dip(80) else 0
            )
        }

        private fun onItemClick(onItemClickListener: OnItemClickListener, position: Int, item: Budget, view: View) = onItemClickListener.onItemClick(position, item)

        private fun onSecondaryClick(onItemClickListener: OnItemClickListener, position: Int, item: Budget, view: View) = onItemClickListener.onItemClick(position, item)

        private fun onEditClick(onItemClickListener: OnItemClickListener, position: Int, item: Budget, view: View) = onItemClickListener.onItemAction(position, item, "edit")
    }

    private val context = context
    private val inflater = LayoutInflater.from(this.context)
    override fun getItemViewType(position: Int): Int {
        val item = currentDataList[position]
        // Type 0 is reserved for Budget items; everything else is resolved by the base class.
        return if (item is Budget) 0 else super.getViewType(item)
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The last-row flag is derived from position == size - 1 and is used for the extra bottom
        // padding.
        if (getItemViewType(position) == 0) (holder as BudgetViewHolder).bind(currentDataList[position] as Budget, position, getItemClickListener(), position == currentDataList.size - 1, currency)
        else super.onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        if (viewType == 0) BudgetViewHolder(ItemBudgetBinding.inflate(inflater, parent, false))
        else super.onCreateViewHolder(parent, viewType)

    companion object
}
