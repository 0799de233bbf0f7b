// Stand-in for Play services' Api (shrunk m2.a_2) and its nested builder, client, options and key types: declared only for the auth/* library copies, which nothing runs.
package m2;

import android.content.Context;
import android.os.Looper;

public final class a_2<O> {

    public a_2(String name, a_3 clientBuilder, g_2 clientKey) {
    }

    /** Api.ApiOptions */
    public interface d_2 {
    }

    /** Api.Client */
    public interface f_2 {
    }

    /** Api.ClientKey */
    public static final class g_2<C extends f_2> {
    }

    /** Api.AbstractClientBuilder: no client can be built here. */
    public abstract static class a_3 {
        public f_2 a(Context context, Looper looper, o2.b_2 settings, Object options, m2.g_2.a_2 callbacks,
                     m2.g_2.b_2 listener) {
            throw new UnsupportedOperationException("No Play services client here");
        }

        public f_2 b(Context context, Looper looper, o2.b_2 settings, Object options, n2.c_2 callbacks,
                     n2.h_2 listener) {
            throw new UnsupportedOperationException("No Play services client here");
        }
    }
}
