// Stand-in for Play services' auth proxy client (shrunk com.google.android.gms.internal.auth.d_2), declared only for the auth/* library copies.
package com.google.android.gms.internal.auth;

import android.content.Context;
import android.os.Looper;

public class d_2 implements m2.a_2.f_2 {
    public d_2(Context context, Looper looper, o2.b_2 settings, Object options, n2.c_2 callbacks, n2.h_2 listener) {
    }
}
