// Stand-in for Play services' GoogleSignInClient: gives the sign-in intent (action GOOGLE_SIGN_IN, extra "scopes" = the requested scope URIs) and forgets the remembered account on signOut/revokeAccess.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Scope;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context.getApplicationContext();
        this.options = options;
    }

    /** getSignInIntent() */
    public Intent u() {
        String[] scopes = new String[options.scopes.size()];
        for (int i = 0; i < scopes.length; i++) {
            Scope scope = options.scopes.get(i);
            scopes[i] = scope.d();
        }
        return new Intent(ACTION_SIGN_IN).putExtra(GoogleSignIn.EXTRA_SCOPES, scopes);
    }

    /** revokeAccess() */
    public Task<Void> v() {
        GoogleSignIn.remember(context, null, null);
        return Task.forResult(null);
    }

    /** signOut() */
    public Task<Void> w() {
        GoogleSignIn.remember(context, null, null);
        return Task.forResult(null);
    }
}
