// Stand-in for Google Sign-In's GoogleSignInOptions (Google's sign-in service can't be reached
// here): what a sign-in asks for, the email and the scopes.
package com.google.android.gms.auth.api.signin

import com.google.android.gms.common.api.Scope

class GoogleSignInOptions private constructor(val requestsEmail: Boolean, val scopes: Set<Scope>) {

    class Builder(options: GoogleSignInOptions) {
        private var requestsEmail = options.requestsEmail
        private val scopes = LinkedHashSet(options.scopes)

        fun requestEmail(): Builder {
            requestsEmail = true
            return this
        }

        fun requestScopes(scope: Scope, vararg more: Scope): Builder {
            scopes.add(scope)
            scopes.addAll(more)
            return this
        }

        fun build() = GoogleSignInOptions(requestsEmail, LinkedHashSet(scopes))
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(false, emptySet())
    }
}
