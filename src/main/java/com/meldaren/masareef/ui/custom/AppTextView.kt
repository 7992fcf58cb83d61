package com.meldaren.masareef.ui.custom

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view in the app's font; bold text takes the bold face.
 */
open class AppTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        applyAppFont(this)
    }
}

/** Typeface.createFromAsset keeps each font it loads, so views share one instance per file. */
internal fun applyAppFont(view: TextView) {
    val bold = view.typeface?.isBold == true
    view.typeface = Typeface.createFromAsset(
        view.context.assets,
        if (bold) "fonts/helvatica_b.ttf" else "fonts/helvatica_r.ttf"
    )
}
