// Stand-in for the User Messaging Platform's FormError (Google's consent service can't be reached
// here): why a consent request or form failed.
package com.google.android.ump

class FormError(val errorCode: Int, val message: String) {
    companion object {
        const val ERROR_CODE_INTERNAL = 1
    }
}
