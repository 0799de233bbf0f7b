// Stand-in for an AdMob internal class (shrunk com.google.android.gms.internal.ads.op, the rewarded ad loader), declared only for the library copy in ads/reward.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class op {
    public op(Context context, String adUnitId) {
    }

    public void d(Object request, Object loadCallback) {
    }
}
