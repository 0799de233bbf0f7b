// Stand-in for an AdMob internal class (shrunk com.google.android.gms.internal.ads.Lz0, a dagger-style factory), declared only for the library copies in app/ads.
package com.google.android.gms.internal.ads;

public interface Lz0<T> {
    T b();
}
