// Stand-in for Google Sign-In's GoogleSignIn entry point (Google's sign-in service can't be
// reached here): the signed-in account is a local one kept in the app's preferences. No account
// is signed in until the result of GoogleSignInClient.signInIntent is handed back to
// getSignedInAccountFromIntent.
package com.google.android.gms.auth.api.signin

import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object GoogleSignIn {
    internal const val ACTION_SIGN_IN = "com.google.android.gms.auth.api.signin.LOCAL_SIGN_IN"
    internal const val EXTRA_EMAIL = "com.google.android.gms.auth.api.signin.EMAIL"
    internal const val LOCAL_EMAIL = "local@device"
    private const val PREFS = "com.google.android.gms.auth.api.signin.local"
    private const val KEY_EMAIL = "email"

    // The result intent carries no Context, so the one of the last getClient or
    // getLastSignedInAccount call keeps the account.
    @Volatile
    private var appContext: Context? = null

    @JvmStatic
    fun getClient(context: Context, options: GoogleSignInOptions): GoogleSignInClient {
        appContext = context.applicationContext
        return GoogleSignInClient(context.applicationContext)
    }

    @JvmStatic
    fun getLastSignedInAccount(context: Context): GoogleSignInAccount? {
        appContext = context.applicationContext
        val email = prefs(context).getString(KEY_EMAIL, null) ?: return null
        return GoogleSignInAccount(email)
    }

    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val email = data?.getStringExtra(EXTRA_EMAIL)
        val context = appContext
        if (email == null || context == null) {
            return Tasks.forException(ApiException(Status(CommonStatusCodes.CANCELED, "No sign-in result")))
        }
        prefs(context).edit().putString(KEY_EMAIL, email).apply()
        return Tasks.forResult(GoogleSignInAccount(email))
    }

    internal fun forget(context: Context) {
        prefs(context).edit().remove(KEY_EMAIL).apply()
    }

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
