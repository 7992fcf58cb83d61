package com.meldaren.masareef.ui.activities

import android.content.Context

/**
 * Decides whether a Pro feature is offered to this user. A feature that is offered is also the
 * one whose use is limited for users without the full version.
 */
interface ProFeature {
    fun isAvailable(context: Context): Boolean

    fun isLimited(context: Context): Boolean = isAvailable(context)
}
