/*
 * Pairs a Google sign-in account with the Status of the attempt, both fixed at construction; the
 * status is exposed through the Result method c.
 */
package signin;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.Result;

/**
 * Holds a Google sign-in account together with its status.
 */
@Deprecated
public class SignInResult implements Result {

    private final GoogleSignInAccount account;
    private final Status status;

    public SignInResult(final GoogleSignInAccount account,
                        final Status status) {
        this.account = account;
        this.status = status;
    }

    /**
     * Returns the account exactly as it was passed to the constructor, including null.
     */
    public GoogleSignInAccount getAccount() {
        return account;
    }

    @Override
    public Status c() {
        return status;
    }
}
