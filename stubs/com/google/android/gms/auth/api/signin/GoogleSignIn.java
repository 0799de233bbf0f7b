// Stand-in for Play services' GoogleSignIn: there is no Google account service here, so the user is signed out until a sign-in result intent arrives.
// The result intent (the one handed to onActivityResult after getSignInIntent) carries the account in two extras:
//   "email"  (String)   the account's e-mail address; without it the sign-in fails,
//   "scopes" (String[]) the scope URIs granted, e.g. "https://www.googleapis.com/auth/drive.appdata".
// The account read from it is remembered in the SharedPreferences file "google_sign_in_stand_in" of the app until signOut/revokeAccess.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.Scope;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class GoogleSignIn {
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_SCOPES = "scopes";

    static final String PREFS = "google_sign_in_stand_in";

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String email = prefs.getString(EXTRA_EMAIL, null);
        if (email == null) {
            return null;
        }
        return new GoogleSignInAccount(email, prefs.getStringSet(EXTRA_SCOPES, new HashSet<>()));
    }

    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
        if (account == null) {
            return false;
        }
        for (Scope scope : scopes) {
            if (!account.grantedScopes.contains(scope.getScopeUri())) {
                return false;
            }
        }
        return true;
    }

    /** The account in the result intent's extras, which is then remembered. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(EXTRA_EMAIL);
        if (email == null || email.isEmpty()) {
            return Tasks.forException(new Exception("12501: the sign-in result holds no account"));
        }
        String[] scopes = data.getStringArrayExtra(EXTRA_SCOPES);
        Set<String> granted = scopes == null ? new HashSet<>() : new HashSet<>(Arrays.asList(scopes));
        remember(ActivityThread.currentApplication(), email, granted);
        return Tasks.forResult(new GoogleSignInAccount(email, granted));
    }

    static void remember(Context context, String email, Set<String> scopes) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        if (email == null) {
            editor.clear();
        } else {
            editor.putString(EXTRA_EMAIL, email).putStringSet(EXTRA_SCOPES, scopes);
        }
        editor.commit();
    }
}
