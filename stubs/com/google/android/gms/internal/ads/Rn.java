// Stand-in for an AdMob internal class (shrunk com.google.android.gms.internal.ads.Rn, the exception reporter): logs what it is given; declared for the library copies in app/interstitial and ads/reward.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

public class Rn {
    private Rn() {
    }

    public static Rn c(Context context) {
        return new Rn();
    }

    public void a(Throwable error, String where) {
        Log.w("Ads", where, error);
    }
}
