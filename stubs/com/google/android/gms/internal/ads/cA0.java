// Stand-in for an AdMob internal class (shrunk com.google.android.gms.internal.ads.cA0, a dagger-style provider), declared only for the library copies in app/ads.
package com.google.android.gms.internal.ads;

public interface cA0<T> {
    T b();
}
