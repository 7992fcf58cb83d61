// Stand-in for ViewPagerIndicator's CirclePageIndicator (com.viewpagerindicator:library is served
// only as an apklib built on the old support library). Draws one dot per page of an androidx
// ViewPager, the current page's dot filled, and passes the pager's page events on to the listener
// given to setOnPageChangeListener.
package com.viewpagerindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

class CirclePageIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs), ViewPager.OnPageChangeListener {

    private val density = resources.displayMetrics.density
    private val radius = 4 * density
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.WHITE
    }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = density
        color = Color.LTGRAY
    }
    private var viewPager: ViewPager? = null
    private var listener: ViewPager.OnPageChangeListener? = null
    private var currentPage = 0

    /**
     * A pager without an adapter is accepted here and simply draws no dots; the library throws
     * IllegalStateException for it.
     */
    fun setViewPager(view: ViewPager) {
        viewPager?.removeOnPageChangeListener(this)
        viewPager = view
        view.addOnPageChangeListener(this)
        currentPage = view.currentItem
        requestLayout()
        invalidate()
    }

    fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener?) {
        this.listener = listener
    }

    /**
     * Only passed on to the listener; the library also moves the filled dot along while the pager
     * scrolls, where here it jumps only when a page is selected.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        listener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        currentPage = position
        invalidate()
        listener?.onPageSelected(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        listener?.onPageScrollStateChanged(state)
    }

    private fun pageCount() = viewPager?.adapter?.count ?: 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val count = pageCount()
        val wantedWidth = (paddingLeft + paddingRight + count * 2 * radius + (count - 1).coerceAtLeast(0) * radius + 2 * density).toInt()
        val wantedHeight = (paddingTop + paddingBottom + 2 * radius + 2 * density).toInt()
        setMeasuredDimension(
            resolveSize(wantedWidth, widthMeasureSpec),
            resolveSize(wantedHeight, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = pageCount()
        if (count == 0) return
        // Dots are 3 radii apart and centred in the view.
        val step = 3 * radius
        val totalWidth = (count - 1) * step
        val left = paddingLeft + (width - paddingLeft - paddingRight - totalWidth) / 2f
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        for (i in 0 until count) {
            val cx = left + i * step
            if (i == currentPage) canvas.drawCircle(cx, cy, radius, fillPaint)
            canvas.drawCircle(cx, cy, radius, strokePaint)
        }
    }
}
