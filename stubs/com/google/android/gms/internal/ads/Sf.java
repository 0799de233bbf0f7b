// Stand-in for an AdMob internal class (shrunk com.google.android.gms.internal.ads.Sf, a signal provider), declared only for the library copies in app/ads/request.
package com.google.android.gms.internal.ads;

public abstract class Sf {
    public abstract Rf b();
}
