// Stand-in for the Google API client's GoogleAccountCredential (Google's OAuth service can't be
// reached here): it keeps the app's Context and the selected account; the Drive stand-in finds
// its folder through the Context and refuses requests while no account is selected.
package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.accounts.Account;
import android.content.Context;
import java.util.Collection;

public class GoogleAccountCredential {
    private final Context context;
    private Account selectedAccount;

    private GoogleAccountCredential(Context context) {
        this.context = context;
    }

    public static GoogleAccountCredential usingOAuth2(Context context, Collection<String> scopes) {
        if (scopes == null || scopes.isEmpty()) throw new IllegalArgumentException("No scopes given");
        return new GoogleAccountCredential(context.getApplicationContext());
    }

    public final Context getContext() {
        return context;
    }

    public final Account getSelectedAccount() {
        return selectedAccount;
    }

    public final void setSelectedAccount(Account account) {
        selectedAccount = account;
    }
}
