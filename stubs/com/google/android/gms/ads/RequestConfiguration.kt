// Stand-in for the Google Mobile Ads SDK's RequestConfiguration (the ad service can't be reached
// here): it keeps the test device ids.
package com.google.android.gms.ads

class RequestConfiguration private constructor(val testDeviceIds: List<String>) {

    class Builder {
        private var testDeviceIds: List<String> = emptyList()

        fun setTestDeviceIds(ids: List<String>?): Builder {
            testDeviceIds = ids?.toList() ?: emptyList()
            return this
        }

        fun build() = RequestConfiguration(testDeviceIds)
    }
}
