// Stand-in for Anko's dimension helpers (org.jetbrains.anko:anko-commons, Dimensions.kt).
// Anko is not served by any registry; only the conversions the app calls are provided.
package org.jetbrains.anko

import android.content.Context
import android.view.View

/** Converts [value] dp to pixels using the display density. */
fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

fun Context.dip(value: Float): Int = (value * resources.displayMetrics.density).toInt()

/** Converts [value] sp to pixels using the scaled (font) density. */
fun View.sp(value: Int): Int = (value * resources.displayMetrics.scaledDensity).toInt()
