/*
 * Three-option priority picker that inflates its layout into itself and tracks the chosen value in
 * priority. setSelection restyles every option from the given value without notifying anyone. The
 * option click handlers call it, then send an analytics event tagged with the view's tag, then
 * tell onpriorityChangeListener, so both see the new value.
 */
package com.meldaren.masareef.ui.custom

import com.meldaren.masareef.manager.sendEvent
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.callback.PriorityChangeListener
import app.databinding.PrioritiesOptionsBinding
import app.util.CategoryUtils
import app.util.getMasareefApp
import com.meldaren.masareef.R
import org.jetbrains.anko.backgroundResource

class PriorityOptions @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {

    val binding: PrioritiesOptionsBinding =
        PrioritiesOptionsBinding.inflate(LayoutInflater.from(context), this, true)

    val prioritiesContainer: LinearLayout = binding.optionsLayout

    /**
     * The three lists are indexed by child position in optionsLayout, so their order must match
     * the children and each needs at least childCount entries.
     */
    private val backgroundDrawables = listOf(
        R.drawable.rounded_fill_luxury,
        R.drawable.rounded_fill_normal,
        R.drawable.rounded_fill_main
    )

    private val iconIds = listOf(
        R.id.luxuryIcon,
        R.id.normalIcon,
        R.id.mainIcon
    )

    private val textIds = listOf(
        R.id.luxuryText,
        R.id.normalText,
        R.id.mainText
    )

    var priority: Int = CategoryUtils.typeNone // Default priority

    var onpriorityChangeListener: PriorityChangeListener? = null

    /**
     * Runs after the fields above are set, which setSelection needs. The first selection happens
     * before any listener can be attached, so it is not reported.
     */
    init {
        // Initialize clicks
        setSelection(CategoryUtils.typeNone)

        binding.luxury.setOnClickListener {
            setSelection(CategoryUtils.typeSecond)
            context?.let { ctx ->
                ctx.sendEvent("priority", "", priority.toString(), "change_$tag")
            }
            onpriorityChangeListener?.onPriorityChanged(priority)
        }

        binding.normal.setOnClickListener {
            setSelection(CategoryUtils.typeFirst)
            context?.let { ctx ->
                ctx.sendEvent("priority", "", priority.toString(), "change_$tag")
            }
            onpriorityChangeListener?.onPriorityChanged(priority)
        }

        binding.main.setOnClickListener {
            setSelection(CategoryUtils.typeNone)
            context?.let { ctx ->
                ctx.sendEvent("priority", "", priority.toString(), "change_$tag")
            }
            onpriorityChangeListener?.onPriorityChanged(priority)
        }
    }

    fun setSelection(priority: Int) {
        this.priority = priority
        for (i in 0 until prioritiesContainer.childCount) {
            val child = prioritiesContainer.getChildAt(i)
            // Children are matched in reverse: child i is selected when priority equals childCount
            // - i - 1. With three children, priority 2 picks index 0, 1 picks index 1 and 0 picks
            // index 2.
            if (priority == prioritiesContainer.childCount - i - 1) {
                // The selected option gets its own drawable, white icon and text, and the bold
                // font.
                child.backgroundResource = backgroundDrawables[i]
                child.findViewById<AppCompatImageView>(iconIds[i])
                    .setColorFilter(ContextCompat.getColor(context, R.color.colorWhite))
                child.findViewById<AppTextView>(textIds[i])
                    .setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                child.findViewById<AppTextView>(textIds[i]).typeface =
                    context.getMasareefApp().appBoldFont
            } else {
                // Other options share one drawable, the navigation tint and the regular font, so a
                // previous selection is cleared.
                child.backgroundResource = R.drawable.rounded_fill_priorities
                child.findViewById<AppCompatImageView>(iconIds[i])
                    .setColorFilter(ContextCompat.getColor(context, R.color.navigationItemTint))
                child.findViewById<AppTextView>(textIds[i])
                    .setTextColor(ContextCompat.getColor(context, R.color.navigationItemTint))
                child.findViewById<AppTextView>(textIds[i]).typeface =
                    context.getMasareefApp().appRegularFont
            }
        }
    }
}
