// Stand-in for FancyShowCaseView (me.toptas.fancyshowcase:fancyshowcaseview is not served by any
// registry). Only the builder calls the app makes. show() lays a translucent overlay with the title
// over the activity's decor view, leaving the focused area clear; a touch closes it. A showOnce id
// is remembered in SharedPreferences, and an id shown before is skipped.
package me.toptas.fancyshowcase

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import me.toptas.fancyshowcase.listener.DismissListener

@SuppressLint("ViewConstructor")
class FancyShowCaseView private constructor(
    private val activity: Activity,
    private val b: Builder
) : FrameLayout(activity) {

    private val dimPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(0xB0, 0, 0, 0) }
    private val focus = RectF()
    private val titleView = TextView(activity)

    init {
        setWillNotDraw(false)
        isClickable = true
        titleView.setTextColor(Color.WHITE)
        if (b.titleStyle != 0) TextViewCompat.setTextAppearance(titleView, b.titleStyle)
        titleView.text = b.title
        titleView.gravity = b.titleGravity
        val pad = (16 * resources.displayMetrics.density).toInt()
        titleView.setPadding(pad, pad, pad, pad)
        addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun show() {
        if (activity.isFinishing) return
        val id = b.id
        if (id != null) {
            if (isShownBefore(activity, id)) {
                b.dismissListener?.onSkipped(id)
                return
            }
            prefs(activity).edit().putBoolean(id, true).apply()
        }
        val decor = activity.window.decorView as ViewGroup
        // The overlay is added here at once, and hide removes it at once, with no animation; the
        // library animates the overlay in and out by default.
        decor.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Private here, so a touch with closeOnTouch on is the only way to close the overlay; the
     * library's hide is public and can be called by the app.
     */
    private fun hide() {
        (parent as? ViewGroup)?.removeView(this)
        b.dismissListener?.onDismiss(b.id)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && b.closeOnTouch) hide()
        return true
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        updateFocus()
        // Auto text position: the title goes in the larger free area above or below the focus.
        if (b.autoTextPosition && !focus.isEmpty) {
            if (focus.top > height - focus.bottom) {
                titleView.setPadding(titleView.paddingLeft, 0, titleView.paddingRight, height - focus.top.toInt())
            } else {
                titleView.setPadding(titleView.paddingLeft, focus.bottom.toInt(), titleView.paddingRight, 0)
            }
            titleView.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
        }
        super.onLayout(changed, left, top, right, bottom)
    }

    private fun updateFocus() {
        val view = b.focusView
        if (view != null && view.width > 0) {
            val own = IntArray(2).also { getLocationInWindow(it) }
            val loc = IntArray(2).also { view.getLocationInWindow(it) }
            val x = (loc[0] - own[0]).toFloat()
            val y = (loc[1] - own[1]).toFloat()
            focus.set(x, y, x + view.width, y + view.height)
        } else if (b.rectWidth > 0 && b.rectHeight > 0) {
            // focusRectAtPosition gives the centre of the rectangle and its size.
            focus.set(
                (b.rectX - b.rectWidth / 2).toFloat(), (b.rectY - b.rectHeight / 2).toFloat(),
                (b.rectX + b.rectWidth / 2).toFloat(), (b.rectY + b.rectHeight / 2).toFloat()
            )
        } else {
            focus.setEmpty()
        }
    }

    override fun onDraw(canvas: Canvas) {
        updateFocus()
        val path = Path()
        path.fillType = Path.FillType.EVEN_ODD
        path.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        if (!focus.isEmpty) {
            if (b.shape == FocusShape.CIRCLE && b.focusView != null) {
                val r = Math.hypot(focus.width().toDouble(), focus.height().toDouble()).toFloat() / 2
                path.addCircle(focus.centerX(), focus.centerY(), r, Path.Direction.CW)
            } else {
                val r = b.roundRectRadius.toFloat()
                path.addRoundRect(focus, r, r, Path.Direction.CW)
            }
        }
        canvas.drawPath(path, dimPaint)
    }

    class Builder(private val activity: Activity) {
        internal var focusView: View? = null
        internal var title: CharSequence? = null
        internal var titleStyle = 0
        internal var titleGravity = Gravity.CENTER
        internal var id: String? = null
        internal var autoTextPosition = false
        internal var shape = FocusShape.CIRCLE
        internal var roundRectRadius = 15
        internal var closeOnTouch = true
        internal var dismissListener: DismissListener? = null
        internal var rectX = 0
        internal var rectY = 0
        internal var rectWidth = 0
        internal var rectHeight = 0

        fun focusOn(view: View?) = apply { focusView = view }
        fun title(title: CharSequence?) = apply { this.title = title }
        fun titleStyle(style: Int, titleGravity: Int) = apply {
            titleStyle = style
            this.titleGravity = titleGravity
        }
        fun titleGravity(titleGravity: Int) = apply { this.titleGravity = titleGravity }
        fun showOnce(id: String) = apply { this.id = id }
        fun enableAutoTextPosition() = apply { autoTextPosition = true }
        fun focusShape(shape: FocusShape) = apply { this.shape = shape }
        fun roundRectRadius(radius: Int) = apply { roundRectRadius = radius }
        fun closeOnTouch(close: Boolean) = apply { closeOnTouch = close }
        fun dismissListener(listener: DismissListener?) = apply { dismissListener = listener }
        fun focusRectAtPosition(positionX: Int, positionY: Int, width: Int, height: Int) = apply {
            rectX = positionX
            rectY = positionY
            rectWidth = width
            rectHeight = height
        }
        fun build() = FancyShowCaseView(activity, this)
    }

    companion object {
        private fun prefs(context: Context) =
            context.getSharedPreferences("FancyShowCaseViewShownIds", Context.MODE_PRIVATE)

        @JvmStatic
        fun isShownBefore(context: Context, id: String): Boolean = prefs(context).getBoolean(id, false)
    }
}
