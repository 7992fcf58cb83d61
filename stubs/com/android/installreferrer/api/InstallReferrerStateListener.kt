// Stand-in for the Play Install Referrer library's listener (the Play Store is not here; see
// InstallReferrerClient).
package com.android.installreferrer.api

interface InstallReferrerStateListener {
    fun onInstallReferrerSetupFinished(responseCode: Int)

    fun onInstallReferrerServiceDisconnected()
}
