// Stand-in for the Google API client's GoogleAccountCredential (shrunk q3.a_2): the app context, through which the Drive stand-in finds the app's files.
package q3;

import android.accounts.Account;
import android.content.Context;

import java.util.Collection;

public class a_2 {
    private final Context context;

    private a_2(Context context, Collection<String> scopes) {
        this.context = context.getApplicationContext();
    }

    /** usingOAuth2(context, scopes) */
    public static a_2 d(Context context, Collection<String> scopes) {
        return new a_2(context, scopes);
    }

    /** setSelectedAccount(account) */
    public a_2 c(Account account) {
        return this;
    }

    public Context getContext() {
        return context;
    }
}
