// Stand-in for the AdMob mediation adapter for Facebook Audience Network (an ad service that
// can't be reached here): only named as the key of an ad request's extras.
package com.google.ads.mediation.facebook

class FacebookMediationAdapter
