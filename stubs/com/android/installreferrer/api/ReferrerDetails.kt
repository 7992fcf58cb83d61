// Stand-in for the Play Install Referrer library's ReferrerDetails (the Play Store is not here, so
// the stand-in client never hands one out).
package com.android.installreferrer.api

class ReferrerDetails internal constructor(val installReferrer: String, val installVersion: String?)
