/*
 * Fills one compact category row with the name, optional budget figures, an edit button and a
 * round icon, and wires row taps to onItemClick and edit taps to onItemAction with "edit". Every
 * bind call sets the shown views again because RecyclerView reuses this holder for other
 * categories.
 */
package app.ui.holder

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import app.databinding.ItemSubCategoryBinding
import listener.OnItemClickListener
import app.util.CategoryUtils
import app.util.formatCurrency
import app.util.formatOneDecimal
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.Category
import com.meldaren.masareef.manager.UserDataManager
import com.facebook.drawee.drawable.RoundedColorDrawable
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColorResource
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class CategoryCompactHolder (
	private val binding: ItemSubCategoryBinding
) : RecyclerView.ViewHolder(binding.root) {

	fun bind(
		item: Category,
		type: Int,
		isReorderMode: Boolean,
		showBudget: Boolean,
		position: Int,
		parentCount: Int,
		onItemClickListener: OnItemClickListener
	) {
		binding.root.setOnClickListener {
			onItemClickListener.onItemClick(
				position,
				item
			)
		}
		val iconView = binding.categoryIcon
		binding.categoryName.text = item.name

		if (showBudget) {
			// A negative budget is shown without its sign, and the color set below carries the
			// sign instead. For example, -50.0 is formatted as 50.0.
			binding.budget.text = formatCurrency(abs(item.budget ?: 0.0)).toString()
			binding.comparisonBudget.text = "(" + formatCurrency(abs(item.comparisonBudget)) + ")"
			binding.comparisonPercentage.text =
				(if (item.comparisonPercentage >= 0f) "+" else "-") +
					formatOneDecimal(abs(item.comparisonPercentage.toDouble())) + "%"
		}

		// The neutral color is set first so that a recycled row never keeps green or red. Only a
		// non-zero budget overrides it, and a null budget counts as 0.0.
		binding.budget.textColorResource = R.color.navigationBgColor
		if ((item.budget ?: 0.0) > 0.0)
			binding.budget.textColorResource = R.color.colorMainGreen
		else if ((item.budget ?: 0.0) < 0.0)
			binding.budget.textColorResource = R.color.colorRed

		// Both branches that can show the button use the same rule: it is visible only when type
		// is not 0 and reordering is off. A transfer-related category, or one of the user's three
		// wallet categories, stays hidden unless added_by_user is true.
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

		binding.editCategory.imageResource =
			if (type == 1)
				R.drawable.ic_baseline_edit
			else
				R.drawable.baseline_check_white

		binding.editCategory.setOnClickListener {
			onItemClickListener.onItemAction(
				position,
				item,
				"edit"
			)
		}

		binding.root.isEnabled = !isReorderMode

		iconView.run {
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
				// Half of app_button_height fills all eight radii, an x and a y value for each
				// corner, so a 48px height gives 24f and a fully rounded color tile.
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
	}
}
