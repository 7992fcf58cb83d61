/*
 * Binds one parent-level category row with the same name, budget, edit-button and icon rules as
 * the compact row. It adds a drag handle for reordering, a separator line and an optional transfer
 * hint. Dragging starts through the ItemTouchHelper passed into bind, and a null helper leaves the
 * handle visible but inert.
 */
package app.ui.holder

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ParentCategoryItemBinding
import listener.OnItemClickListener
import app.util.CategoryUtils
import app.util.formatCurrency
import app.util.formatOneDecimal
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.Category
import com.meldaren.masareef.manager.UserDataManager
import com.facebook.drawee.drawable.RoundedColorDrawable
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource
import kotlin.math.abs

class CategoryHolder constructor(
	private val binding: ParentCategoryItemBinding
) : RecyclerView.ViewHolder(binding.root) {

	fun bind(
		item: Category,
		type: Int,
		isReorderMode: Boolean,
		showBudget: Boolean,
		position: Int,
		onItemClickListener: OnItemClickListener,
		itemTouchHelper: ItemTouchHelper?
	) {
		binding.root.setOnClickListener {
			onItemClickListener.onItemClick(
				position,
				item
			)
		}

		binding.categoryName.text = item.name

		if (showBudget) {
			binding.budget.text = formatCurrency(abs(item.budget ?: 0.0)).toString()
			binding.comparisonBudget.text = "(" + formatCurrency(abs(item.comparisonBudget)) + ")"
			binding.comparisonPercentage.text =
				(if (item.comparisonPercentage >= 0f) "+" else "-") +
					formatOneDecimal(abs(item.comparisonPercentage.toDouble())) + "%"
		}

		binding.budget.textColorResource = R.color.navigationBgColor
		if ((item.budget ?: 0.0) > 0.0)
			binding.budget.textColorResource = R.color.colorMainGreen
		else if ((item.budget ?: 0.0) < 0.0)
			binding.budget.textColorResource = R.color.colorRed

		binding.editCategory.visibility =
			if (!CategoryUtils.involvesTransfer(
					item.parent_category_id ?: 0,
					item.uid
				)
				&& item.uid != UserDataManager.getUser().transferWalletsId
				&& item.uid != UserDataManager.getUser().withdrawFromWalletsId
				&& item.uid != UserDataManager.getUser().addCreditToWalletsId
			)
				if (type == 0 || isReorderMode)
					View.GONE
				else View.VISIBLE
			else if (!item.added_by_user)
				View.GONE
			else
				if (type == 0 || isReorderMode)
					View.GONE
				else View.VISIBLE

		binding.editCategory.setOnClickListener {
			onItemClickListener.onItemAction(
				position,
				item,
				"edit"
			)
		}

		// Disabling the root while reordering keeps taps on the row from reaching onItemClick
		// during a drag.
		binding.root.isEnabled = !isReorderMode

		// Only rows whose parent_category_id equals 0 get a handle. A null id is not 0, so such a
		// row takes the else branch and loses both its handle and its touch listener.
		if(item.parent_category_id==0) {
			binding.reorderCategory.visibility =
				if(isReorderMode) View.VISIBLE else View.GONE
			if(isReorderMode) {
				// Only ACTION_DOWN starts the drag. Returning false leaves every touch unconsumed
				// by this listener.
				binding.reorderCategory.setOnTouchListener { _, event ->
					if (event?.actionMasked == MotionEvent.ACTION_DOWN)
						if (itemTouchHelper != null)
							itemTouchHelper.startDrag(this)
					false
				}
			}
		} else {
			binding.reorderCategory.visibility = View.GONE
			binding.reorderCategory.setOnTouchListener(null)
		}

		binding.categoryIcon.run {
			// Background and image are cleared first so that a recycled row keeps neither the old
			// picture nor the old color tile. Color.parseColor throws if item.color is not a
			// parseable color string.
			background = null
			setImageURI("")
			if((item.image ?: "").length > 0) {
				setImageURI(item.imagePath)
			}
			else{
				val drawable: RoundedColorDrawable =
					RoundedColorDrawable.fromColorDrawable(
						ColorDrawable(
							Color.parseColor(item.color)
						)
					)
				val radius =
					context.resources.getDimensionPixelSize(R.dimen.app_button_height).div(2f)
				drawable.setRadii(
					floatArrayOf(
						radius,
						radius,
						radius,
						radius,
						radius,
						radius,
						radius,
						radius
					)
				)
				background = drawable
			}
		}
		// INVISIBLE rather than GONE keeps the separator's space. The first row and the rows
		// showing budget figures therefore keep the same layout height, only without the line.
		binding.separator.visibility =
			if (position != 0 && !showBudget) View.VISIBLE else View.INVISIBLE
		// categoryHint is nullable in this binding, so the hint is set only when that view exists.
		// A uid of 55 picks the receive hint, and every other transfer-related category gets the
		// pay hint.
		binding.categoryHint?.let {
			it.visibility = if(CategoryUtils.involvesTransfer(item.parent_category_id ?: 0,item.uid))
				View.VISIBLE
			else View.GONE
			it.textResource =
				if(item.uid == 55) R.string.receive_dept_hint else R.string.pay_dept_hint
		}
	}
}
