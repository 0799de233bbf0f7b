/*
 * Orders Google API Scope objects by the natural string order of their scope URIs, through one
 * shared instance, since the constructor is private.
 */
package signin;

import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

/**
 * The comparator that compares two {@link Scope} objects.
 */
public final class AccountScopeComparator implements Comparator {

    /** The only instance of this class. */
    public static final AccountScopeComparator INSTANCE = new AccountScopeComparator();

    private AccountScopeComparator() {}

    @Override
    public final int compare(Object obj1, Object obj2) {
        // Both arguments must be Scope objects; any other type throws ClassCastException here.
        Scope scope1 = (Scope) obj1;
        Scope scope2 = (Scope) obj2;
        Parcelable.Creator<GoogleSignInAccount> creator = GoogleSignInAccount.CREATOR;

        return scope1.getScopeUri().compareTo(scope2.getScopeUri());
    }
}
