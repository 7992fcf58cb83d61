/*
 * Consumes every touch event by returning true, so attached views never react to touches.
 */
package com.meldaren.masareef.ui.activities

import android.view.MotionEvent
import android.view.View

class TouchBlocker : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }
}
