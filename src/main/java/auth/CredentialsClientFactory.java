/*
 * Client factory for the credentials feature: it casts the options object and passes every
 * argument on to z2.e_2.
 */
package auth;

import android.content.Context;
import android.os.Looper;

final class CredentialsClientFactory extends m2.a_2.a_3
{
    @Override
    public final m2.a_2.f_2 a(final Context context, final Looper looper, final o2.b_2 settings, final Object o, final m2.g_2.a_2 callbacks, final m2.g_2.b_2 listener) {
        // The cast throws ClassCastException when options of any other type are passed.
        CredentialsApiOptions credentialsApiOptions = (CredentialsApiOptions)o;
        return new z2.e_2(context, looper, settings, credentialsApiOptions, callbacks, listener);
    }
}
