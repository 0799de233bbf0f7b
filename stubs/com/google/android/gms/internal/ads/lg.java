// Stand-in for an AdMob internal class (shrunk com.google.android.gms.internal.ads.lg, a flag value), declared only for the library copy in app/interstitial.
package com.google.android.gms.internal.ads;

public class lg {
    public static final lg i = new lg(Boolean.FALSE);

    private final Object value;

    private lg(Object value) {
        this.value = value;
    }

    public Object e() {
        return value;
    }
}
