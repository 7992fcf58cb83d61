/*
 * Anko background task that calls UserDataManager.syncUserData and ignores its async context.
 */
package com.meldaren.masareef.ui.activities

import com.meldaren.masareef.manager.UserDataManager
import org.jetbrains.anko.AnkoAsyncContext

internal object SyncUserDataTask : (AnkoAsyncContext<*>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<*>) {
        UserDataManager.syncUserData()
    }
}
