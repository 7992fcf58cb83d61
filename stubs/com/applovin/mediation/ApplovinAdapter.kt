// Stand-in for the AdMob mediation adapter for AppLovin (an ad service that can't be reached
// here): only named as the key of an ad request's extras.
package com.applovin.mediation

class ApplovinAdapter
