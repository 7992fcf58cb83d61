// Stand-in for Google Analytics v4's HitBuilders (the service can't be reached here): they build
// the parameter map of a hit, keyed by the Measurement Protocol names, for Tracker.send.
package com.google.android.gms.analytics

class HitBuilders private constructor() {
    class ScreenViewBuilder {
        fun build(): Map<String, String> = mapOf("&t" to "screenview")
    }

    class EventBuilder {
        private val params = HashMap<String, String>().apply { put("&t", "event") }

        fun setCategory(category: String?): EventBuilder = put("&ec", category)

        fun setAction(action: String?): EventBuilder = put("&ea", action)

        fun setLabel(label: String?): EventBuilder = put("&el", label)

        fun setValue(value: Long): EventBuilder = put("&ev", value.toString())

        fun build(): Map<String, String> = HashMap(params)

        private fun put(key: String, value: String?): EventBuilder {
            if (value == null) params.remove(key) else params[key] = value
            return this
        }
    }
}
