/*
 * Records any throwable it receives in Firebase Crashlytics as a non-fatal exception.
 */
package com.meldaren.masareef.ui.activities

import com.google.firebase.crashlytics.FirebaseCrashlytics

internal object InAppReviewErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }
}
