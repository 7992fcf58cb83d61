// Stand-in for the Google Mobile Ads SDK's InterstitialAdLoadCallback (the ad service can't be
// reached here): the result of InterstitialAd.load, always a failure.
package com.google.android.gms.ads.interstitial

import com.google.android.gms.ads.AdLoadCallback

abstract class InterstitialAdLoadCallback : AdLoadCallback<InterstitialAd>()
