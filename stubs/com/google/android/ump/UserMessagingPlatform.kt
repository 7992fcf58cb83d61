// Stand-in for the User Messaging Platform entry point (Google's consent service can't be reached
// here): one ConsentInformation for the app, and loading a form always fails on the main looper,
// as there is no form to show.
package com.google.android.ump

import android.content.Context
import android.os.Handler
import android.os.Looper

object UserMessagingPlatform {
    private val consentInformation = ConsentInformation()

    @JvmStatic
    fun getConsentInformation(context: Context) = consentInformation

    @JvmStatic
    fun loadConsentForm(
        context: Context,
        onSuccess: OnConsentFormLoadSuccessListener,
        onFailure: OnConsentFormLoadFailureListener
    ) {
        Handler(Looper.getMainLooper()).post {
            onFailure.onConsentFormLoadFailure(FormError(FormError.ERROR_CODE_INTERNAL, "No available form can be built."))
        }
    }

    fun interface OnConsentFormLoadSuccessListener {
        fun onConsentFormLoadSuccess(form: ConsentForm)
    }

    fun interface OnConsentFormLoadFailureListener {
        fun onConsentFormLoadFailure(error: FormError)
    }
}
