/*
 * Renders a priorities summary card with one inflated row per priority item, ordered by key. Each
 * row has a rounded colour icon, a name, an unsigned amount and optional comparison figures.
 * Tapping the card reports the whole CategoryPriorities. Tapping a row copies the period dates
 * onto that item, sends a "priority" event and then reports the item. The container is emptied on
 * each bind, so rows from earlier binds do not pile up.
 */
package app.ui.holder

import com.meldaren.masareef.manager.sendEvent
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemPriorityBinding
import app.databinding.PrioritiesSummaryBinding
import com.facebook.drawee.drawable.RoundedColorDrawable
import listener.OnItemClickListener
import app.priorities.CategoryPriorities
import app.priorities.PriorityItem
import app.util.formatCurrency
import app.util.formatOneDecimal
import com.meldaren.masareef.R
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource

/**
 * layoutInflater is kept so that each item row can be inflated into categoriesContainer.
 */
class PriorityViewHolder(
    private val binding: PrioritiesSummaryBinding,
    private val layoutInflater: LayoutInflater
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(priorities: CategoryPriorities, position: Int, onItemClickListener: OnItemClickListener, isLast: Boolean) {
        // Click listener for the card
        binding.cardView.setOnClickListener {
            onItemClickListener.onItemClick(position, priorities)
        }

        // Set header
        binding.itemHeader.textResource = R.string.priorities

        // Clear categories container
        val categoriesContainer = binding.categoriesContainer
        categoriesContainer.removeAllViews()

        // Set padding
        binding.root.setPadding(
            0,
            if (position == 0) itemView.context.dip(8) else 0,
            0,
            if (isLast) itemView.context.dip(80) else 0
        )

        // Add priority items
        categoriesContainer.removeAllViews()
        // toSortedMap orders rows by the natural ordering of the map's keys, so the row order does
        // not depend on the source map's iteration order.
        val entries = priorities.priorityItems.toSortedMap().entries
        for (entry in entries) {
            val priorityItem = entry.value
            // The row is inflated with no parent, so its layout params come from the container
            // when addView runs at the end of the loop.
            val transView = ItemPriorityBinding.inflate(layoutInflater, null, false)
            
            // Reset icon
            transView.categoryIcon.background = null
            transView.categoryIcon.setImageURI("")
            transView.categoryIcon.setImageDrawable(null)
            
            // Set click listener
            transView.root.setOnClickListener { view ->
                handlePriorityClick(
                    priorityItem,
                    priorities,
                    transView,
                    onItemClickListener,
                    position,
                    view
                )
            }
            
            // Set background with rounded corners
            val background = RoundedColorDrawable.fromColorDrawable(
                ColorDrawable(ContextCompat.getColor(transView.categoryIcon.context, priorityItem.colorRes))
            )
            // As with category icons, the corner radius is half the button-height dimension,
            // repeated for the x and y radius of all four corners.
            val cornerRadius = transView.categoryIcon.context.resources.getDimensionPixelSize(R.dimen.app_button_height) / 2f
            background.setRadii(floatArrayOf(
                cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                cornerRadius, cornerRadius, cornerRadius, cornerRadius
            ))
            
            transView.categoryIcon.background = background
            // The icon resource is drawn over the coloured background and tinted with dayTextColor
            // by the colour filter.
            transView.categoryIcon.setActualImageResource(priorityItem.iconRes)
            transView.categoryIcon.setColorFilter(
                ContextCompat.getColor(transView.root.context, R.color.dayTextColor)
            )
            
            // Set category name
            transView.categoryName.textResource = priorityItem.nameRes
            // The amount is unsigned and always shown in colorPallet4, unlike category rows, which
            // are coloured by sign.
            transView.budget.text = formatCurrency(Math.abs(priorityItem.value))
            transView.budget.textColorResource = R.color.colorPallet4
            
            // Set comparison data if enabled
            if (priorities.showComparison) {
                // Both comparison views are set visible or gone in each branch, so a row's state
                // depends only on priorities.showComparison. A zero percentage shows as "+"
                // because the sign test uses >= 0.
                transView.comparisonBudget.visibility = View.VISIBLE
                transView.comparisonPercentage.visibility = View.VISIBLE
                transView.comparisonBudget.text = formatCurrency(Math.abs(priorityItem.comparisonValue))
                transView.comparisonPercentage.text = "${if (priorityItem.comparisonPercentage >= 0) "+" else "-"}${formatOneDecimal(Math.abs(priorityItem.comparisonPercentage.toDouble()))}%"
            } else {
                transView.comparisonBudget.visibility = View.GONE
                transView.comparisonPercentage.visibility = View.GONE
            }
            
            categoriesContainer.addView(transView.root)
        }
    }

    /**
     * Mutates the clicked PriorityItem by copying the summary's start and end dates onto it before
     * it is handed on. The listener therefore receives an item that carries the summary's period.
     */
    private fun handlePriorityClick(
        priorityItem: PriorityItem,
        priorities: CategoryPriorities,
        transView: ItemPriorityBinding,
        onItemClickListener: OnItemClickListener,
        position: Int,
        view: View
    ) {
        priorityItem.periodStart = priorities.startDate
        priorityItem.periodEnd = priorities.endDate
        // The safe call skips the event when the context is null; the listener call below still
        // runs either way.
        transView.root.context?.let {
            it.sendEvent("priority", "", priorityItem.priority.toString(), "click")
        }
        onItemClickListener.onItemClick(position, priorityItem)
    }
}
