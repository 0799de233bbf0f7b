// Stand-in for the Google API client's GoogleAccountCredential: the app context, through which the Drive stand-in finds the app's files.
package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.accounts.Account;
import android.content.Context;

import java.util.Collection;

public class GoogleAccountCredential {
    private final Context context;

    private GoogleAccountCredential(Context context, Collection<String> scopes) {
        this.context = context.getApplicationContext();
    }

    public static GoogleAccountCredential usingOAuth2(Context context, Collection<String> scopes) {
        return new GoogleAccountCredential(context, scopes);
    }

    public GoogleAccountCredential setSelectedAccount(Account account) {
        return this;
    }

    public Context getContext() {
        return context;
    }
}
