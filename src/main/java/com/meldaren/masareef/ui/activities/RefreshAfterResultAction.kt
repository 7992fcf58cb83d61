/*
 * Refreshes the contact label on the constructor's activity, not on the invoked target.
 */
package com.meldaren.masareef.ui.activities

internal class RefreshAfterResultAction(private val activity: HomeActivity) : (HomeActivity) -> Unit {
    override fun invoke(target: HomeActivity) {
        HomeActivity.updateContactLabelFrom(activity)
    }
}
