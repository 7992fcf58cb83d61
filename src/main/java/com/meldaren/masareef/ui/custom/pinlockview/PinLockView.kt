package com.meldaren.masareef.ui.custom.pinlockview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.GridLayout
import android.widget.TextView

/**
 * A numeric PIN pad: digits 1 to 9, then 0 and a delete key. Digits are collected until the
 * code reaches pinLength, when the listener's onComplete gets it. Attached IndicatorDots show how
 * many digits have been entered.
 */
class PinLockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : GridLayout(context, attrs, defStyle) {

    private var pin = ""
    private var pinLength = 4
    private var listener: PinLockListener? = null
    private var indicatorDots: IndicatorDots? = null
    private val keys = ArrayList<TextView>()

    init {
        columnCount = 3
        for (digit in listOf(1, 2, 3, 4, 5, 6, 7, 8, 9)) addKey(digit.toString()) { onDigit(digit) }
        addKey("") {}
        addKey("0") { onDigit(0) }
        addKey(DELETE_LABEL) { onDelete() }.setOnLongClickListener {
            if (pin.isNotEmpty()) {
                resetPinLockView()
                listener?.onEmpty()
            }
            true
        }
        setTextColor(Color.BLACK)
    }

    private fun addKey(label: String, onClick: () -> Unit): TextView {
        val key = TextView(context)
        key.text = label
        key.gravity = Gravity.CENTER
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
        val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72f, resources.displayMetrics).toInt()
        val params = LayoutParams(spec(UNDEFINED, 1f), spec(UNDEFINED, 1f))
        params.width = 0
        params.height = size
        key.layoutParams = params
        key.isEnabled = label.isNotEmpty()
        key.setOnClickListener { onClick() }
        keys.add(key)
        addView(key)
        return key
    }

    private fun onDigit(digit: Int) {
        if (pin.length >= pinLength) return
        pin += digit
        indicatorDots?.updateDots(pin.length)
        if (pin.length == pinLength) listener?.onComplete(pin)
        else listener?.onPinChange(pin.length, pin)
    }

    private fun onDelete() {
        if (pin.isEmpty()) return
        pin = pin.dropLast(1)
        indicatorDots?.updateDots(pin.length)
        if (pin.isEmpty()) listener?.onEmpty()
        else listener?.onPinChange(pin.length, pin)
    }

    /**
     * Clears the entered digits and the dots, so a new code can be typed.
     */
    fun resetPinLockView() {
        pin = ""
        indicatorDots?.updateDots(0)
    }

    /**
     * The dots follow the number of entered digits from now on.
     */
    fun attachIndicatorDots(dots: IndicatorDots) {
        indicatorDots = dots
        dots.setPinLength(pinLength)
        dots.updateDots(pin.length)
    }

    fun setPinLockListener(pinLockListener: PinLockListener) {
        listener = pinLockListener
    }

    /**
     * Sets how many digits make a complete code; digits already entered are cleared.
     */
    fun setPinLength(length: Int) {
        pinLength = length
        pin = ""
        indicatorDots?.setPinLength(length)
    }

    fun setTextColor(color: Int) {
        keys.forEach { it.setTextColor(color) }
    }

    companion object {
        private const val DELETE_LABEL = "\u232B"
    }
}
