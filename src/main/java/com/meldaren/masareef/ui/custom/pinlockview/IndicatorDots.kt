package com.meldaren.masareef.ui.custom.pinlockview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout

/**
 * A row of dots, one per PIN digit, filled as digits are entered. With the fixed type (0) every
 * dot is shown; with any other type only the entered ones are.
 */
class IndicatorDots @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private var indicatorType = INDICATOR_TYPE_FIXED
    private var filled = 0
    private val dotSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, resources.displayMetrics).toInt()
    private val dotSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt()

    init {
        orientation = HORIZONTAL
        setPinLength(4)
    }

    fun setIndicatorType(type: Int) {
        indicatorType = type
        updateDots(filled)
    }

    /**
     * Rebuilds the row with one empty dot per digit.
     */
    fun setPinLength(length: Int) {
        removeAllViews()
        for (i in 0 until length) {
            val dot = View(context)
            val params = LayoutParams(dotSize, dotSize)
            params.setMargins(dotSpacing, 0, dotSpacing, 0)
            dot.layoutParams = params
            addView(dot)
        }
        updateDots(0)
    }

    /**
     * Fills the first `count` dots and empties the rest.
     */
    fun updateDots(count: Int) {
        filled = count
        for (i in 0 until childCount) {
            val dot = getChildAt(i)
            val shape = GradientDrawable()
            shape.shape = GradientDrawable.OVAL
            shape.setStroke(dotSpacing / 4 + 1, Color.WHITE)
            shape.setColor(if (i < count) Color.WHITE else Color.TRANSPARENT)
            dot.background = shape
            dot.visibility = if (indicatorType == INDICATOR_TYPE_FIXED || i < count) View.VISIBLE else View.GONE
        }
    }

    companion object {
        const val INDICATOR_TYPE_FIXED = 0
    }
}
