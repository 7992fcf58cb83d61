// Stand-in for the Google Mobile Ads SDK's InitializationStatus (the ad service can't be reached
// here): initialization is complete, and no mediation adapter was started.
package com.google.android.gms.ads.initialization

class InitializationStatus internal constructor()
