package app.util

import android.app.Activity
import android.content.Context
import androidx.core.content.ContextCompat

object ActivityUtils {
    /** Paints the status bar and the navigation bar with the given colour resources. */
    fun applyWindowColors(activity: Activity, statusBarColorRes: Int, navigationBarColorRes: Int) {
        activity.window.statusBarColor = ContextCompat.getColor(activity, statusBarColorRes)
        activity.window.navigationBarColor = ContextCompat.getColor(activity, navigationBarColorRes)
    }

    fun showToast(context: Context, message: String) = context.showBottomToast(message)
}
