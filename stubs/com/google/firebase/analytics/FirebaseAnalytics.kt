// Stand-in for Firebase Analytics (an analytics service that can't be reached here): events and
// user properties are written to the log and nothing is kept or sent.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {
    @Volatile
    private var collectionEnabled = true

    fun logEvent(name: String, params: Bundle?) {
        if (!collectionEnabled) return
        @Suppress("DEPRECATION")
        val fields = params?.keySet()?.joinToString { "$it=${params.get(it)}" } ?: ""
        Log.d(TAG, "event $name {$fields}")
    }

    fun setUserProperty(name: String, value: String?) {
        if (collectionEnabled) Log.d(TAG, "user property $name=$value")
    }

    fun setUserId(id: String?) {
        if (collectionEnabled) Log.d(TAG, "user id $id")
    }

    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        // Kept only in memory, so collection is on again in each new process; the library persists
        // this setting across app sessions.
        collectionEnabled = enabled
    }

    object Event {
        const val VIEW_ITEM = "view_item"
        const val VIEW_ITEM_LIST = "view_item_list"
    }

    object Param {
        const val ITEM_ID = "item_id"
        const val ITEM_NAME = "item_name"
        const val ITEM_CATEGORY = "item_category"
        const val CONTENT_TYPE = "content_type"
        const val PRICE = "price"
        const val CURRENCY = "currency"
        const val MEDIUM = "medium"
    }

    companion object {
        private const val TAG = "FirebaseAnalytics"
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
