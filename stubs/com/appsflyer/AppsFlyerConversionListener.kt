// Stand-in for AppsFlyer's conversion listener (AppsFlyer is an attribution service that can't be
// reached here; see AppsFlyerLib).
package com.appsflyer

interface AppsFlyerConversionListener {
    fun onConversionDataSuccess(conversionData: Map<String, Any>)

    fun onConversionDataFail(errorMessage: String)

    fun onAppOpenAttribution(attributionData: Map<String, String>)

    fun onAttributionFailure(errorMessage: String)
}
