/*
 * Client factory for Google Sign-In: it casts the options object to GoogleSignInOptions and passes
 * every argument on to k2.g_2.
 */
package auth;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

final class GoogleSignInClientFactory extends m2.a_2.a_3
{
    @Override
    public final m2.a_2.f_2 a(final Context context, final Looper looper, final o2.b_2 settings, final Object o, final m2.g_2.a_2 callbacks, final m2.g_2.b_2 listener) {
       GoogleSignInOptions googleSignInOptions = (GoogleSignInOptions)o;
       // A ClassCastException is thrown if options of another type are passed.
       return new k2.g_2(context, looper, settings, googleSignInOptions, callbacks, listener);
    }
}
