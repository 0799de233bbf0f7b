/*
 * Proxy client factory; it overrides b rather than a, taking n2 callback types, and passes every
 * argument on to com.google.android.gms.internal.auth.d_2.
 */
package auth;

import android.content.Context;
import android.os.Looper;

final class ProxyClientFactory extends m2.a_2.a_3
{
    @Override
    public final m2.a_2.f_2 b(final Context context, final Looper looper, final o2.b_2 settings, final Object o, final n2.c_2 callbacks, final n2.h_2 listener) {
		CredentialsOptions credentialsOptions = (CredentialsOptions)o;
        return new com.google.android.gms.internal.auth.d_2(context, looper, settings, credentialsOptions, callbacks, listener);
    }
}
