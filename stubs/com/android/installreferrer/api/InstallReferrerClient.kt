// Stand-in for the Play Install Referrer library (it talks to the Play Store, which is not here):
// every connection finishes at once with FEATURE_NOT_SUPPORTED, and asking for the referrer
// without a connection fails as it does in the real client.
package com.android.installreferrer.api

import android.content.Context
import android.os.RemoteException

abstract class InstallReferrerClient {
    object InstallReferrerResponse {
        const val OK = 0
        const val SERVICE_UNAVAILABLE = 1
        const val FEATURE_NOT_SUPPORTED = 2
        const val DEVELOPER_ERROR = 3
    }

    abstract fun startConnection(listener: InstallReferrerStateListener)

    @get:Throws(RemoteException::class)
    abstract val installReferrer: ReferrerDetails

    abstract fun endConnection()

    class Builder internal constructor() {
        fun build(): InstallReferrerClient = NoPlayStoreClient()
    }

    private class NoPlayStoreClient : InstallReferrerClient() {
        override fun startConnection(listener: InstallReferrerStateListener) {
            listener.onInstallReferrerSetupFinished(InstallReferrerResponse.FEATURE_NOT_SUPPORTED)
        }

        override val installReferrer: ReferrerDetails
            get() = throw IllegalStateException("Service not connected. Please start a connection before using the service.")

        override fun endConnection() {}
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context): Builder = Builder()
    }
}
