/*
 * Renders one comparison cell, colored by whether the change is good or bad for that kind of
 * value. The cell shows an amount, its percentage change and its change amount against another
 * period, plus an optional icon. A tap on the clickable layer goes to the shared
 * OnItemClickListener with the item's description as the action name.
 */
package app.stats

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.meldaren.masareef.R
import com.meldaren.masareef.ui.viewmodels.ComparableValue
import app.databinding.PairValueItemBinding
import kotlin.math.abs
import listener.OnItemClickListener
import org.jetbrains.anko.textColorResource
import app.util.formatCurrency
import app.util.formatOneDecimal
import app.util.getMasareefApp

class ComparisonViewHolder(private val binding: PairValueItemBinding) : RecyclerView.ViewHolder(binding.root) {

  private fun onComparableClick(
    onClickListener: OnItemClickListener,
    position: Int,
    item: ComparableValue,
    view: View
  ) {
    // The item's description serves as the action tag, so the listener can tell which comparison
    // was tapped.
    onClickListener.onItemAction(position, item, item.description)
  }

  fun bind(
    pairItem: ComparableValue,
    position: Int,
    onItemClickListener: OnItemClickListener,
    isLast: Boolean
  ) {
    binding.pairHeaderTitle.text = pairItem.header?.let { it } ?: ""
    // Only the magnitude is shown; the direction is carried by color and by the percentage sign.
    binding.pairValue.text = formatCurrency(abs(pairItem.value))
    binding.pairValue.textColorResource = if (pairItem.isExpenses) R.color.colorRed else R.color.colorMainGreen

    // abs() strips the sign on the next line, so it is rebuilt here; zero counts as positive and
    // shows "+".
    val sign = if (pairItem.comparisonPercentage < 0) "-" else "+"
    binding.comparisonPercentage.setText(sign + formatOneDecimal(abs(pairItem.comparisonPercentage).toDouble()) + "%")
    val comparisonVal = pairItem.comparisonValue
    binding.comparisonValue.text = " (" + formatCurrency(abs(comparisonVal)) + ")"

    // A rise is red for expenses and green otherwise, and a fall is the reverse, e.g. expenses up
    // 5% show red; exactly zero uses the neutral palette color.
    if (pairItem.comparisonPercentage > 0) {
      if (pairItem.isExpenses) {
        binding.comparisonPercentage.textColorResource = R.color.colorRed
      } else {
        binding.comparisonPercentage.textColorResource = R.color.colorMainGreen
      }
    } else if (pairItem.comparisonPercentage < 0) {
      if (pairItem.isExpenses) {
        binding.comparisonPercentage.textColorResource = R.color.colorMainGreen
      } else {
        binding.comparisonPercentage.textColorResource = R.color.colorRed
      }
    } else {
      binding.comparisonPercentage.textColorResource = R.color.colorPallet8
    }

    // Without a note the icon is hidden and the header is centered in bold; with one, it is
    // right-aligned in the regular font and the icon is shown.
    binding.pairIcon.visibility = if (pairItem.note == null) {
      ((binding.pairIcon.parent as View).layoutParams as LinearLayout.LayoutParams).gravity = Gravity.CENTER
      binding.pairHeaderTitle.textColorResource = R.color.navigationItemTint
      binding.pairHeaderTitle.typeface = itemView.context.getMasareefApp().appBoldFont
      View.GONE
    } else {
      binding.pairHeaderTitle.typeface = itemView.context.getMasareefApp().appRegularFont
      binding.pairHeaderTitle.textColorResource = R.color.dayTextColor
      ((binding.pairIcon.parent as View).layoutParams as LinearLayout.LayoutParams).gravity = Gravity.RIGHT
      View.VISIBLE
    }

    // The note doubles as the icon's image URI.
    binding.pairIcon.setImageURI(pairItem.note)
    binding.pairClickableLayer.setOnClickListener {
      onComparableClick(
        onItemClickListener,
        position,
        pairItem,
        it
      )
    }
  }


}
