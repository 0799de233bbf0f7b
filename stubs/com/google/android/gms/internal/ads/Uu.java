// Stand-in for an AdMob internal class (shrunk com.google.android.gms.internal.ads.Uu, the version info provider), declared only for the library copies in app/ads/request.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

public abstract class Uu {
    public abstract VersionInfoParcel a();
}
