// Stand-in for the User Messaging Platform's ConsentForm (Google's consent service can't be
// reached here): no form is ever available, so none is ever made.
package com.google.android.ump

import android.app.Activity

interface ConsentForm {
    fun show(activity: Activity, listener: OnConsentFormDismissedListener)

    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(error: FormError?)
    }
}
