// Stand-in for Google Sign-In's GoogleSignInClient (Google's sign-in service can't be reached
// here): the sign-in intent names the local account, and handing it back as the sign-in result
// to GoogleSignIn.getSignedInAccountFromIntent signs that account in; sign-out forgets it.
package com.google.android.gms.auth.api.signin

import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class GoogleSignInClient internal constructor(private val context: Context) {

    val signInIntent: Intent
        get() = Intent(GoogleSignIn.ACTION_SIGN_IN)
            .setPackage(context.packageName)
            .putExtra(GoogleSignIn.EXTRA_EMAIL, GoogleSignIn.LOCAL_EMAIL)

    fun silentSignIn(): Task<GoogleSignInAccount> {
        val account = GoogleSignIn.getLastSignedInAccount(context)
            ?: return Tasks.forException(ApiException(Status(CommonStatusCodes.SIGN_IN_REQUIRED)))
        return Tasks.forResult(account)
    }

    fun signOut(): Task<Void?> {
        GoogleSignIn.forget(context)
        return Tasks.forResult<Void?>(null)
    }
}
