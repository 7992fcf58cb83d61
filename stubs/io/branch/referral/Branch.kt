// Stand-in for the Branch deep-linking SDK (a service that can't be reached here): a session never
// comes from a Branch link. Each init or reInit calls the callback on the main thread with the
// referring parameters of such a session ("+clicked_branch_link" false, plus "+non_branch_link"
// holding the URI that opened the activity, if any) and no error.
package io.branch.referral

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

class Branch private constructor() {
    fun interface BranchReferralInitListener {
        fun onInitFinished(referringParams: JSONObject?, error: BranchError?)
    }

    class InitSessionBuilder internal constructor() {
        private var callback: BranchReferralInitListener? = null
        private var data: Uri? = null

        fun withCallback(callback: BranchReferralInitListener?): InitSessionBuilder {
            this.callback = callback
            return this
        }

        fun withData(data: Uri?): InitSessionBuilder {
            this.data = data
            return this
        }

        fun init() {
            val target = callback ?: return
            val params = JSONObject().put("+clicked_branch_link", false)
            data?.let { params.put("+non_branch_link", it.toString()) }
            Handler(Looper.getMainLooper()).post { target.onInitFinished(params, null) }
        }

        /** Starts the session again for the activity's new intent; true when it was started. */
        fun reInit(): Boolean {
            init()
            return true
        }
    }

    companion object {
        private val instance = Branch()

        @JvmStatic
        fun getAutoInstance(context: Context): Branch = instance

        @JvmStatic
        fun sessionBuilder(activity: Activity): InitSessionBuilder = InitSessionBuilder()
    }
}
