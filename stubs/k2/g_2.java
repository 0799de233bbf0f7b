// Stand-in for Play services' sign-in client implementation (shrunk k2.g_2), declared only for the auth/* library copies.
package k2;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class g_2 implements m2.a_2.f_2 {
    public g_2(Context context, Looper looper, o2.b_2 settings, GoogleSignInOptions options, m2.g_2.a_2 callbacks,
               m2.g_2.b_2 listener) {
    }
}
