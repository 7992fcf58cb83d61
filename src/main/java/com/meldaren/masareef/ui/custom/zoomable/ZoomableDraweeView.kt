package com.meldaren.masareef.ui.custom.zoomable

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo

/**
 * A Fresco image view that can be pinched to zoom, dragged while zoomed, and double tapped back
 * to its fitted size. With isZoomingEnabled false it behaves as a plain SimpleDraweeView.
 */
class ZoomableDraweeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : SimpleDraweeView(context, attrs, defStyle) {

    /**
     * Turning zooming off also drops any zoom already applied.
     */
    var isZoomingEnabled = true
        set(value) {
            field = value
            if (!value) resetZoom()
        }

    private val transform = Matrix()
    private var scale = 1f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val newScale = (scale * detector.scaleFactor).coerceIn(MIN_SCALE, MAX_SCALE)
            val factor = newScale / scale
            scale = newScale
            transform.postScale(factor, factor, detector.focusX, detector.focusY)
            limitTranslation()
            invalidate()
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (scale <= MIN_SCALE) return false
            transform.postTranslate(-distanceX, -distanceY)
            limitTranslation()
            invalidate()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            resetZoom()
            return true
        }
    })

    /**
     * Returns the image to its fitted size and position.
     */
    fun resetZoom() {
        scale = 1f
        transform.reset()
        invalidate()
    }

    // Keeps the zoomed image covering the view, so it cannot be dragged out of sight.
    private fun limitTranslation() {
        val values = FloatArray(9)
        transform.getValues(values)
        val minX = width - width * scale
        val minY = height - height * scale
        val dx = values[Matrix.MTRANS_X].coerceIn(minX, 0f) - values[Matrix.MTRANS_X]
        val dy = values[Matrix.MTRANS_Y].coerceIn(minY, 0f) - values[Matrix.MTRANS_Y]
        transform.postTranslate(dx, dy)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isZoomingEnabled) return super.onTouchEvent(event)
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        // While zoomed the parent must not take the drag for its own scrolling.
        parent?.requestDisallowInterceptTouchEvent(scale > MIN_SCALE)
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val saveCount = canvas.save()
        canvas.concat(transform)
        super.onDraw(canvas)
        canvas.restoreToCount(saveCount)
    }

    /**
     * The controller listener for images shown in this view; subclasses override the callbacks
     * they need.
     */
    open class ImageLoadListener : BaseControllerListener<ImageInfo>()

    companion object {
        private const val MIN_SCALE = 1f
        private const val MAX_SCALE = 4f
    }
}
