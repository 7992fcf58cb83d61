/*
 * A button that applies the app's font as it is created, using the bold face when its style is
 * bold.
 */
package com.meldaren.masareef.ui.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/**
 * A button in the app's font.
 */
open class AppButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {
    init {
        // Runs after the superclass constructor, so the XML style is already applied.
        applyAppFont(this)
    }
}
