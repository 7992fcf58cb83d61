package listener

import android.content.Intent

/**
 * Receives the activity and permission results that a host activity forwards to its form
 * fragment.
 */
interface ActivityResultListener {
    fun onActivityResultCall(requestCode: Int, resultCode: Int, data: Intent?)
}
