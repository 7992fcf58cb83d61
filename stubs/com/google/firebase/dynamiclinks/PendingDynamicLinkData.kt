// Stand-in for Firebase Dynamic Links' PendingDynamicLinkData (the service can't be reached here):
// the deep link a dynamic link carried.
package com.google.firebase.dynamiclinks

import android.net.Uri

class PendingDynamicLinkData internal constructor(val link: Uri?)
