/*
 * Binds one category row in a list from a GroupCategory, filling its name, budget and comparison
 * figures, action button, arrow, reorder handle, icon and hint. Taps reach the OnItemClickListener
 * through the companion helpers: edit taps become an "edit" action, long presses become item
 * clicks, and a touch-down on the reorder handle starts a drag through the ItemTouchHelper. expand
 * and collapse only rotate the arrow. The listeners capture the position and category, so bind has
 * to run again whenever the holder shows another row.
 */
package app.ui.holder

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.View
import android.view.animation.RotateAnimation
import androidx.recyclerview.widget.ItemTouchHelper
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.Category
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.model.GroupCategory
import app.databinding.GroupCategoryItemBinding
import app.util.CategoryUtils
import app.util.formatCurrency
import app.util.formatOneDecimal
import com.facebook.drawee.drawable.RoundedColorDrawable
import listener.OnItemClickListener
import app.ui.base.BaseItemViewHolder
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textResource
import kotlin.math.abs

class CategoryViewHolder2(
    private val binding: GroupCategoryItemBinding
) : BaseItemViewHolder(binding.root) {

    companion object {
        private fun onEditClick(
            onItemClickListener: OnItemClickListener,
            position: Int,
            category: Category,
            view: View
        ) {
            // Edit taps are reported as an item action tagged "edit", while long presses go
            // through onItemClick instead.
            onItemClickListener.onItemAction(position, category, "edit")
        }

        private fun onLongClickCategory(
            onItemClickListener: OnItemClickListener,
            position: Int,
            category: Category,
            view: View
        ): Boolean {
            // Returning true consumes the long press, so a normal click is not also delivered for
            // the same gesture.
            onItemClickListener.onItemClick(position, category)
            return true
        }

        private fun onReorderTouch(
            itemTouchHelper: ItemTouchHelper?,
            holder: CategoryViewHolder2,
            view: View,
            event: MotionEvent?
        ): Boolean {
            // The drag starts on the first finger contact rather than after a long press, and only
            // when a helper was passed in.
            if (event?.actionMasked == MotionEvent.ACTION_DOWN) {
                itemTouchHelper?.startDrag(holder)
            }
            // Returning false leaves the event unconsumed, so the view's other touch handling
            // still receives it.
            return false
        }
    }

    private fun rotateArrowForward() {
        // Rotates from 180 to 360 degrees about the arrow's centre, since 0.5f of its own width
        // and height is the pivot.
        val animation = RotateAnimation(
            180f, 360f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f
        )
        animation.duration = 300
        // fillAfter keeps the arrow at the final angle after the 300 ms run instead of snapping
        // back to its start.
        animation.fillAfter = true
        binding.arrow?.animation = animation
    }

    private fun rotateArrowBack() {
        // The reverse sweep, from 360 back to 180 degrees, returns the arrow to its collapsed
        // orientation.
        val animation = RotateAnimation(
            360f, 180f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f
        )
        animation.duration = 300
        animation.fillAfter = true
        binding.arrow?.animation = animation
    }

    override fun expand() {
        rotateArrowForward()
    }

    override fun collapse() {
        rotateArrowBack()
    }

    fun bind(
        activity: Activity,
        groupCategory: GroupCategory,
        editMode: Int,
        expanded: Boolean,
        showComparison: Boolean,
        position: Int,
        onItemClickListener: OnItemClickListener,
        itemTouchHelper: ItemTouchHelper?
    ) {
        val categoryModel = groupCategory.category
        val categoryBullet = binding.categoryIcon

        // Set category name
        binding.categoryName.text = categoryModel.name

        // Comparison budget
        if (showComparison) {
            // A null budget is shown as 0, and abs drops the sign because the text colour set
            // below shows it.
            binding.budget.text = formatCurrency(abs(categoryModel.budget ?: 0.0)).toString()
            binding.comparisonBudget.text = "(${formatCurrency(abs(categoryModel.comparisonBudget))})"
            // The sign is added by hand and only the magnitude is formatted, so -12.34 becomes "-"
            // plus the formatted 12.34 plus "%", and 0 gets "+".
            binding.comparisonPercentage.text =
                (if (categoryModel.comparisonPercentage >= 0) "+" else "-") +
                        formatOneDecimal(abs(categoryModel.comparisonPercentage.toDouble())) + "%"
        }

        // Budget color
        binding.budget.apply {
            // The neutral colour is set first, so a zero or null budget does not keep the colour
            // from a recycled row.
            textColorResource = R.color.navigationBgColor
            when {
                (categoryModel.budget ?: 0.0) > 0 -> textColorResource = R.color.colorMainGreen
                (categoryModel.budget ?: 0.0) < 0 -> textColorResource = R.color.colorRed
            }
        }

        // Action button
        binding.categoryAction.let { actionButton ->
            val showAction = (categoryModel.uid != UserDataManager.getUser().transferWalletsId &&
                    categoryModel.uid != UserDataManager.getUser().withdrawFromWalletsId &&
                    categoryModel.uid != UserDataManager.getUser().addCreditToWalletsId) ||
                    categoryModel.added_by_user
            // The button shows only in edit mode, on a collapsed row, and for a category that is
            // either not one of the user's three wallet categories or was added by the user.
            actionButton.visibility = if (showAction && editMode != 0 && !expanded) View.VISIBLE else View.GONE
            actionButton.setOnClickListener { onEditClick(onItemClickListener, position, categoryModel, it) }
            // editMode 1 shows the edit icon, and any other value shows the check icon.
            actionButton.imageResource = if (editMode == 1) R.drawable.ic_baseline_edit else R.drawable.baseline_check_white
        }

        // Arrow visibility
        binding.root.isEnabled = !expanded
        // Expanded rows count 0 subcategories and a null list counts as 0, so in both cases the
        // arrow is hidden.
        val subCount = if (expanded) 0 else groupCategory.subCategories?.size ?: 0
        binding.arrow.visibility = if (subCount > 0) View.VISIBLE else View.GONE

        // Long click
        binding.root.setOnLongClickListener {
            onLongClickCategory(onItemClickListener, position, categoryModel, it)
        }

        // Reorder handle for top-level categories
        if (categoryModel.parent_category_id == 0) {
            binding.reorderCategory.apply {
                visibility = if (expanded) View.VISIBLE else View.GONE
                if (expanded) setOnTouchListener { view, event ->
                    onReorderTouch(itemTouchHelper, this@CategoryViewHolder2, view, event)
                }
            }
        }

        // Category image / background
        categoryBullet.background = null
        // Image and background are cleared first, so a recycled holder cannot show the previous
        // category's bullet.
        categoryBullet.setImageURI("")
        if ((categoryModel.image ?: "").isNotEmpty()) {
            categoryBullet.setImageURI(categoryModel.imagePath)
        } else {
            // parseColor throws IllegalArgumentException when the color string is not a parseable
            // colour.
            val bg = ColorDrawable(Color.parseColor(categoryModel.color))
            val radiusDrawable = RoundedColorDrawable.fromColorDrawable(bg)
            // All eight radii, an x and a y for each corner, are set to half the button height. A
            // height of 48 px gives r = 24.
            val r = categoryBullet.context.resources.getDimensionPixelSize(R.dimen.app_button_height) / 2f
            radiusDrawable.setRadii(floatArrayOf(r, r, r, r, r, r, r, r))
            categoryBullet.background = radiusDrawable
        }

        // Separator
        binding.separator.visibility = if (position == 0 || showComparison) View.INVISIBLE else View.VISIBLE

        // Category hint
        binding.categoryHint.visibility =
            if (CategoryUtils.involvesTransfer(categoryModel.parent_category_id ?: 0, categoryModel.uid)) View.VISIBLE else View.GONE
        // uid 55 gets the receive hint, and every other category gets the pay hint, whether or not
        // the hint is visible.
        binding.categoryHint.textResource = if (categoryModel.uid == 55) R.string.receive_dept_hint else R.string.pay_dept_hint
    }
}
