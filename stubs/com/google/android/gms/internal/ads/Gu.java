// Stand-in for an AdMob internal class (shrunk com.google.android.gms.internal.ads.Gu, the context provider), declared only for the library copies in app/ads/request.
package com.google.android.gms.internal.ads;

import android.content.Context;

public abstract class Gu {
    public abstract Context a();
}
