/*
 * An edit text that applies the app's font as it is created, using the bold face when its style is
 * bold.
 */
package com.meldaren.masareef.ui.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * An edit text in the app's font.
 */
open class AppEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {
    init {
        // Runs after the superclass constructor has applied the XML style.
        applyAppFont(this)
    }
}
