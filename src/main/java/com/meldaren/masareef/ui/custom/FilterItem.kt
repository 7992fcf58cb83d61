/*
 * Compound filter chip that inflates filter_item and shows a label from the FilterItem styled
 * attribute while no value is set. Taps on its text or cancel button are reported to
 * filterListener with the view's id.
 */
package com.meldaren.masareef.ui.custom

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.LinearLayout
import com.meldaren.masareef.R
import org.jetbrains.anko.textColorResource

class FilterItem(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int
) : LinearLayout(context, attrs, defStyle) {
    var a: TypedArray
    private var textView: AppTextView
    private var cancelButton: ImageButton
    var filterListener: FilterListener? = null
    private var label = ""
    interface FilterListener {
        fun onFilterSelected(id: Int)
        fun onFilterCancelled(id: Int)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        a = getContext().obtainStyledAttributes(attrs, R.styleable.FilterItem)
        label = a.getString(0) ?: ""
        // The label is read before recycling, since the TypedArray goes back to the pool and must
        // not be read afterwards.
        a.recycle()
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.filter_item, this)
        cancelButton = findViewById(R.id.cancel_filter)
        textView = findViewById(R.id.filter_text)
        textView.setOnClickListener { filterListener?.onFilterSelected(id) }
        refreshState()
        cancelButton.setOnClickListener {
            // State is reset to the label before the listener runs, so the callback sees the chip
            // already cleared.
            refreshState()
            filterListener?.onFilterCancelled(id)
        }
    }
    fun refreshState() {
        textView.text = label
        cancelButton.alpha = 0.5f
        textView.textColorResource = R.color.navigationItemTint
    }
    /**
     * Shows a chosen value in the active colour with the cancel button fully opaque; refreshState
     * undoes this.
     */
    fun setText(text: String) {
        textView.text = text
        textView.textColorResource = R.color.detailedCategoryName
        cancelButton.alpha = 1f
    }
}
