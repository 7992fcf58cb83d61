/*
 * Fills a card with a title, a description and one inflated row per category, capped at
 * maxCategories. bindCategoriesSummary stores a Runnable on the summary that calls
 * redrawCategories, which rebinds this holder with the same arguments. This lets the summary
 * trigger a refresh of its own card. Card taps send the position and the whole summary to the
 * listener.
 */
package app.ui.holder

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CategoriesSummaryBinding
import com.facebook.drawee.drawable.RoundedColorDrawable
import listener.OnItemClickListener
import app.util.formatAmount
import com.meldaren.masareef.R
import com.meldaren.masareef.model.CategoriesSummary
import com.meldaren.masareef.ui.custom.AppTextView
import com.facebook.drawee.view.SimpleDraweeView
import kotlin.math.abs
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColorResource

class CategoriesSummaryViewHolder(private val binding: CategoriesSummaryBinding, private val layoutInflater: LayoutInflater) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The stored Runnable passes this holder, so running it binds the captured summary, position
     * and flags into that holder again.
     */
    private fun redrawCategories(
        holder: CategoriesSummaryViewHolder,
        categoriesSummary: CategoriesSummary,
        position: Int,
        onItemClickListener: OnItemClickListener,
        screenLock: Boolean
    ) {
        holder.bindCategoriesSummary(
            categoriesSummary,
            position,
            onItemClickListener,
            screenLock
        )
    }

    private fun notifyCategoryClick(
        onItemClickListener: OnItemClickListener,
        position: Int,
        categoriesSummary: CategoriesSummary,
        view: View
    ) {
        onItemClickListener.onItemClick(position, categoriesSummary)
    }

    fun bindCategoriesSummary(
        categoriesSummary: CategoriesSummary,
        position: Int,
        onItemClickListener: OnItemClickListener,
        screenLock: Boolean
    ) {

        // Each bind replaces any earlier callback on the summary, so only the holder bound last is
        // redrawn.
        categoriesSummary.redrawingCallback = Runnable {
            redrawCategories(this, categoriesSummary, position, onItemClickListener, screenLock)
        }
        binding.cardView.setOnClickListener {
            notifyCategoryClick(
                onItemClickListener,
                position,
                categoriesSummary,
                it
            )
        }
        val itemHeader =
            binding.itemHeader
        val itemHeaderDescription =
            binding.itemHeaderDescription
        itemHeader.text = categoriesSummary.title
        itemHeaderDescription.text = categoriesSummary.description
        val categoriesContainer = binding.categoriesContainer
        categoriesContainer.removeAllViews()
        // The first row gets 8 dp of top space, and screenLock adds 80 dp at the bottom. Both are
        // 0 otherwise, which clears padding left from a recycled bind.
        val paddingTop = if (position == 0) {
            itemView.context.dip(8)
        } else {
            0
        }
        val paddingBottom = if (screenLock) {
            itemView.context.dip(80)
        } else {
            0
        }
        itemView.setPadding(0, paddingTop, 0, paddingBottom)
        categoriesContainer.removeAllViews()
        // Rows are rebuilt on every bind from a copy of the list. With maxCategories 3 and five
        // categories, only indexes 0 to 2 get rows, and a limit of 0 adds none. forEachIndexed is
        // inline, so the return leaves bindCategoriesSummary itself; nothing follows the loop, so
        // binding simply ends.
        categoriesSummary.categories.toMutableList().forEachIndexed { index, category ->
            // Stop once the summary's category limit is reached
            if (index >= categoriesSummary.maxCategories) return
            val categoryView =
                layoutInflater.inflate(R.layout.item_sub_transaction, null, false)
            val categoryIcon =
                categoryView.findViewById<SimpleDraweeView>(R.id.category_icon)
            // Clears both the background and the image, since only one of them is set below.
            categoryIcon.background = null
            categoryIcon.setImageURI("")
            categoryIcon.setImageDrawable(null)

            // A string starting with "#" is treated as a colour and given to Color.parseColor,
            // which throws on a value it cannot parse. Anything else, including null or empty,
            // loads imagePath as a URI.
            if (!category.image.isNullOrEmpty() && category.image!!.startsWith("#")) {
                val image = ColorDrawable(Color.parseColor(category.image!!))
                val roundedDrawable = RoundedColorDrawable.fromColorDrawable(image)
                // All eight radii, x and y for each corner, are half the app_button_height
                // dimension. A 48 px dimension gives 24 px radii.
                val radius =
                    categoryIcon.context.resources.getDimensionPixelSize(R.dimen.app_button_height)
                        .toFloat() / 2f
                roundedDrawable.setRadii(
                    floatArrayOf(
                        radius, radius,
                        radius, radius,
                        radius, radius,
                        radius, radius
                    )
                )
                categoryIcon.background = roundedDrawable
            } else {
                categoryIcon.setImageURI(
                    category.imagePath
                )
            }

            // text
            val categoryName = categoryView.findViewById<AppTextView>(R.id.category_name)
            categoryName.text = category.name

            val contactContainer =
                categoryView.findViewById<View>(R.id.contact_container)
            // Category rows reuse the transaction row layout, so its contact and wallet sections
            // are hidden.
            contactContainer.visibility = View.GONE

            val walletContainer =
                categoryView.findViewById<View>(R.id.wallet_container)
            walletContainer.visibility = View.GONE
            val budget = categoryView.findViewById<AppTextView>(R.id.budget)
            // budget must be non-null, or !! throws. The amount is shown without its sign, and the
            // colour carries the sign. Zero uses colorPallet8, positive uses colorMainGreen, and
            // negative uses colorPallet4, so -25.5 shows as 25.5 in colorPallet4.
            budget.text = formatAmount(abs(category.budget!!))
            budget.textColorResource =
                when {
                    category.budget!! == 0.0 -> {
                        com.meldaren.masareef.R.color.colorPallet8
                    }
                    category.budget!! > 0.0 -> {
                        com.meldaren.masareef.R.color.colorMainGreen
                    }
                    else -> {
                        com.meldaren.masareef.R.color.colorPallet4
                    }
                }
            categoriesContainer.addView(categoryView)
        }
    }
}
