// Stand-in for Play services' GoogleSignInClient: gives the sign-in intent (action GOOGLE_SIGN_IN, extra "scopes" = the requested scope URIs) and forgets the remembered account on signOut/revokeAccess.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Scope;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context.getApplicationContext();
        this.options = options;
    }

    public Intent getSignInIntent() {
        String[] scopes = new String[options.scopes.size()];
        for (int i = 0; i < scopes.length; i++) {
            Scope scope = options.scopes.get(i);
            scopes[i] = scope.getScopeUri();
        }
        return new Intent(ACTION_SIGN_IN).putExtra(GoogleSignIn.EXTRA_SCOPES, scopes);
    }

    public Task<Void> revokeAccess() {
        // Play services revokes the app's granted access with Google here; this stub only forgets
        // the remembered account, exactly as signOut does, and returns an already finished task.
        GoogleSignIn.remember(context, null, null);
        return Tasks.forResult(null);
    }

    public Task<Void> signOut() {
        GoogleSignIn.remember(context, null, null);
        return Tasks.forResult(null);
    }
}
