// Stand-in for Firebase Dynamic Links (a link-resolving service that can't be reached here):
// nothing is resolved over the network. The link is read from the intent's data: a long dynamic
// link's "link" parameter if it has one, else the data URI itself. With no data the task succeeds
// with null, as the real client does when the intent holds no dynamic link.
package com.google.firebase.dynamiclinks

import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseDynamicLinks private constructor() {
    fun getDynamicLink(intent: Intent): Task<PendingDynamicLinkData?> {
        val data = intent.data ?: return Tasks.forResult(null)
        val deepLink = if (data.isHierarchical) data.getQueryParameter("link")?.let(Uri::parse) else null
        return Tasks.forResult(PendingDynamicLinkData(deepLink ?: data))
    }

    companion object {
        private val instance = FirebaseDynamicLinks()

        @JvmStatic
        fun getInstance(): FirebaseDynamicLinks = instance
    }
}
