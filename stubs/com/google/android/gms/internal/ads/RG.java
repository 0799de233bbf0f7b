// Stand-in for an AdMob internal class (shrunk com.google.android.gms.internal.ads.RG, a load callback), declared only for the library copies in app/ads/request.
package com.google.android.gms.internal.ads;

public interface RG {
    void s1(String error);

    void r1(Object response);
}
