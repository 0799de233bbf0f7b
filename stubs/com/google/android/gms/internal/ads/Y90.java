// Stand-in for an AdMob internal class (shrunk com.google.android.gms.internal.ads.Y90, the executor holder), declared only for the library copies in app/ads/request.
package com.google.android.gms.internal.ads;

public final class Y90 {
    public static Jl0 c() {
        return Runnable::run;
    }
}
