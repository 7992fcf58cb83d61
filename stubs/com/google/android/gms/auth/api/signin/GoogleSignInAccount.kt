// Stand-in for Google Sign-In's GoogleSignInAccount (Google's sign-in service can't be reached
// here): a local account on this device, named by its email; it has no Google id and no photo.
package com.google.android.gms.auth.api.signin

import android.accounts.Account
import android.net.Uri

class GoogleSignInAccount internal constructor(val email: String?) {
    val id: String? = null
    val photoUrl: Uri? = null
    val account: Account? = email?.let { Account(it, ACCOUNT_TYPE) }

    companion object {
        private const val ACCOUNT_TYPE = "local"
    }
}
