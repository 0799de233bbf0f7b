// Stand-in for an AdMob internal class (shrunk com.google.android.gms.internal.ads.fk, the interstitial ad loader), declared only for the library copy in app/interstitial.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class fk {
    public fk(Context context, String adUnitId) {
    }

    public void f(Object request, Object loadCallback) {
    }
}
