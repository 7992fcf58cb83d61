/*
 * Binds one category row: the name, the budget and optional comparison figures, a budget colour
 * chosen by sign, an edit button gated by lock state and category kind, and an icon that is either
 * an image or a rounded colour swatch. Everything shown comes from bind's arguments and from the
 * user returned by UserDataManager. The holder keeps no fields other than its binding.
 */
package app.ui.holder

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemSubCategoryBinding
import com.facebook.drawee.drawable.RoundedColorDrawable
import listener.OnItemClickListener
import app.util.CategoryUtils
import app.util.formatCurrency
import app.util.formatOneDecimal
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.Category
import com.meldaren.masareef.manager.UserDataManager
import org.jetbrains.anko.textColorResource

class CategoryViewHolder(private val binding: ItemSubCategoryBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        category: Category,
        index: Int,
        isLocked: Boolean,
        showComparison: Boolean,
        position: Int,
        onItemClickListener: OnItemClickListener,
        helper: ItemTouchHelper?
    ) {
        // Click listener
        binding.root.setOnClickListener {
            onItemClickListener.onItemClick(position, category)
        }

        // Get views
        val categoryName = binding.categoryName
        val categoryBudget = binding.budget
        val comparisonBudget = binding.comparisonBudget
        val comparisonPercentage = binding.comparisonPercentage
        val categoryIcon = binding.categoryIcon

        // Set category name
        categoryName.text = category.name

        // Set budget data
        if (showComparison) {
            // A null budget is shown as zero, and abs drops the sign; the text colour set below
            // conveys the sign instead.
            categoryBudget.text = formatCurrency(
                Math.abs(category.budget ?: 0.0)
            ).toString()
            comparisonBudget.text = "(${formatCurrency(Math.abs(category.comparisonBudget))})"
            // The sign is chosen here and only the absolute value goes to formatOneDecimal. So
            // -12.34 yields "-", then the formatted 12.34, then "%". A percentage of exactly zero
            // gets "+".
            comparisonPercentage.text = "${if (category.comparisonPercentage >= 0) "+" else "-"}${
                formatOneDecimal(Math.abs(category.comparisonPercentage.toDouble()))
            }%"
        }

        // Set colors
        categoryBudget.textColorResource = R.color.navigationBgColor
        // The colour starts neutral and the sign overrides it: a null or 0 budget stays
        // navigationBgColor, 150.0 turns green and -20.0 turns red.
        if ((category.budget ?: 0.0) > 0) {
            categoryBudget.textColorResource = R.color.colorMainGreen
        } else if ((category.budget ?: 0.0) < 0) {
            categoryBudget.textColorResource = R.color.colorRed
        }

        // Setup edit button
        val editCategory = binding.editCategory
        // A null parent id is treated as 0 for the transfer check.
        val parentCategoryId = category.parent_category_id ?: 0
        val categoryId = category.uid
        // Transfer-related categories, as judged by CategoryUtils or by matching one of the user's
        // three wallet category ids, are editable only if added_by_user. Every other category
        // follows the plain rule. Example: index 0 or isLocked hides edit in every case; index 3,
        // unlocked, with a system-made transfer category hides it; the same category with
        // added_by_user shows it.
        val shouldShowEdit = if (CategoryUtils.involvesTransfer(parentCategoryId, categoryId) ||
            categoryId == UserDataManager.getUser().transferWalletsId ||
            categoryId == UserDataManager.getUser().withdrawFromWalletsId ||
            categoryId == UserDataManager.getUser().addCreditToWalletsId
        ) {
            if (category.added_by_user) {
                index != 0 && !isLocked
            } else {
                false
            }
        } else {
            index != 0 && !isLocked
        }
        editCategory.visibility = if (shouldShowEdit) View.VISIBLE else View.GONE

        editCategory.setOnClickListener {
            // The "edit" tag is the string the listener gets to tell this action apart from a
            // plain row click.
            onItemClickListener.onItemAction(position, category, "edit")
        }

        // Set root enabled state
        binding.root.isEnabled = !isLocked

        // Setup icon
        categoryIcon.setBackground(null)
        // Background and image are reset before the branch below, because a recycled holder may
        // still carry the previous category's icon.
        categoryIcon.setImageURI("")

        // Whether an image exists is judged from the image field, a null counting as absent, but
        // the picture loaded comes from imagePath.
        val hasImage = (category.image ?: "").isNotEmpty()
        if (hasImage) {
            categoryIcon.setImageURI(category.imagePath)
        } else {
            // Color.parseColor throws IllegalArgumentException if category.color is not a parsable
            // colour string.
            val background = RoundedColorDrawable.fromColorDrawable(
                ColorDrawable(Color.parseColor(category.color))
            )
            // The radius is half the button-height dimension, so a 48 px dimension gives 24 px. On
            // a square icon of that size the swatch becomes a circle.
            val radius = categoryIcon.context.resources.getDimensionPixelSize(
                R.dimen.app_button_height
            ) / 2f
            // setRadii takes an x and a y radius for each of the four corners, hence eight equal
            // values.
            background.setRadii(
                floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
            )
            categoryIcon.setBackground(background)
        }
    }
}
