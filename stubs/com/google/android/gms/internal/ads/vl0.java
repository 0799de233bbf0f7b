// Stand-in for an AdMob internal class (shrunk com.google.android.gms.internal.ads.vl0, a future callback), declared only for the library copies in app/ads/request.
package com.google.android.gms.internal.ads;

public interface vl0 {
    void a(Throwable error);

    void b(Object result);
}
