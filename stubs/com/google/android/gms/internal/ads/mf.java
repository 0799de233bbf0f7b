// Stand-in for an AdMob internal class (shrunk com.google.android.gms.internal.ads.mf, the client flag registry), declared only for the library copy in app/interstitial.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class mf {
    public static final mf Qa = new mf(Boolean.FALSE);

    private final Object defaultValue;

    private mf(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public static void a(Context context) {
    }

    public Object defaultValue() {
        return defaultValue;
    }
}
