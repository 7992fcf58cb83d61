/*
 * Background task that reads every deptDao row and the active repeatableTransactionDao rows, then
 * sets two Firebase Analytics user properties from them. Each property is "no" for a null or empty
 * list, and otherwise "yes_" followed by the count.
 */
package com.meldaren.masareef.ui.activities

import org.jetbrains.anko.AnkoAsyncContext

internal class ReportUserPropertiesTask(private val activity: HomeActivity) :
    (AnkoAsyncContext<*>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<*>) {
        val depts = activity.masareefApp.database.deptDao().getAll()
        if (depts.isNullOrEmpty()) {
            activity.masareefApp.firebaseAnalytics
                .setUserProperty("has_depts", "no")
        } else {
            // For example, five rows give "yes_5".
            activity.masareefApp.firebaseAnalytics.setUserProperty(
                "has_depts",
                "yes_${depts.size}",
            )
        }
        val repeated = activity.masareefApp.database.repeatableTransactionDao().getAllActive()
        if (repeated == null || repeated.isEmpty()) {
            activity.masareefApp.firebaseAnalytics
                .setUserProperty("has_repeated", "no")
        } else {
            activity.masareefApp.firebaseAnalytics.setUserProperty(
                "has_repeated",
                "yes_${repeated.size}",
            )
        }
    }
}
