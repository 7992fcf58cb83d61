// Stand-in for the Google Mobile Ads SDK's LoadAdError (the ad service can't be reached here):
// the error every load reports, since no ad is ever served.
package com.google.android.gms.ads

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)
