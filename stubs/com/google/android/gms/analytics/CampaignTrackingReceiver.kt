// Stand-in for Google Analytics v4's CampaignTrackingReceiver (the service can't be reached here):
// it writes the install referrer of an INSTALL_REFERRER intent to the log.
package com.google.android.gms.analytics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class CampaignTrackingReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Log.d("GoogleAnalytics", "campaign referrer ${intent.getStringExtra("referrer")}")
    }
}
