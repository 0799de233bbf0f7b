// Stand-in for Play services' GoogleSignInAccount: the signed-in e-mail and the scopes granted to it.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class GoogleSignInAccount implements Parcelable {
    private final String email;
    final Set<String> grantedScopes;

    GoogleSignInAccount(String email, Set<String> grantedScopes) {
        this.email = email;
        this.grantedScopes = new HashSet<>(grantedScopes);
    }

    public String getEmail() {
        return email;
    }

    public Account getAccount() {
        // With a null email this stub passes null to the Account constructor, which throws,
        // whereas Play services' getAccount returns null when no email is available.
        return new Account(email, "com.google");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
        dest.writeStringArray(grantedScopes.toArray(new String[0]));
    }

    public static final Parcelable.Creator<GoogleSignInAccount> CREATOR = new Parcelable.Creator<GoogleSignInAccount>() {
        @Override
        public GoogleSignInAccount createFromParcel(Parcel source) {
            String email = source.readString();
            return new GoogleSignInAccount(email, new HashSet<>(Arrays.asList(source.createStringArray())));
        }

        @Override
        public GoogleSignInAccount[] newArray(int size) {
            return new GoogleSignInAccount[size];
        }
    };
}
