// Stand-in for Play services' credentials client implementation (shrunk z2.e_2), declared only for the auth/* library copies.
package z2;

import android.content.Context;
import android.os.Looper;

public class e_2 implements m2.a_2.f_2 {
    public e_2(Context context, Looper looper, o2.b_2 settings, Object options, m2.g_2.a_2 callbacks,
               m2.g_2.b_2 listener) {
    }
}
