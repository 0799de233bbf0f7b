// Stand-in for an AdMob internal class (shrunk com.google.android.gms.internal.ads.Uz0, the provider null check), declared only for the library copies in app/ads/request.
package com.google.android.gms.internal.ads;

public final class Uz0 {
    public static <T> T b(T value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }
}
