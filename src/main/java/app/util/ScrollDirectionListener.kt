/*
 * Accumulates vertical scroll distance in a RecyclerView and calls onHide after more than 100 px
 * of downward scrolling while shown, or onShow after more than 50 px upward while hidden.
 */
package app.util

import androidx.recyclerview.widget.RecyclerView

abstract class ScrollDirectionListener : RecyclerView.OnScrollListener() {
    private var scrollDistance = 0
    private var isVisible = true

    /**
     * Set to true on each hide or show, and never cleared here; subclasses must reset it to false
     * before another switch can fire.
     */
    var transitioning = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        if(!transitioning) {
            if (isVisible && scrollDistance > showThreshold) {
                transitioning = true
                onHide()
                scrollDistance = 0
                isVisible = false
            } else if (!isVisible && scrollDistance < -hideThreshold) {
                transitioning = true
                onShow()
                scrollDistance = 0
                isVisible = true
            }
        }
        // Only movement toward the next switch adds up, and it keeps adding up during a
        // transition; for example, upward dy is ignored while shown.
        if (isVisible && dy > 0 || !isVisible && dy < 0) {
            scrollDistance += dy
        }
    }

    abstract fun onHide()
    abstract fun onShow()

    companion object {
        private val showThreshold = 100f
        private val hideThreshold = 50f
    }
}
