// Stand-in for an AdMob class copied into the app under the name app.ads.AdsClient: the ads service client built by AdsServiceFactory (library copy, not reached).
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

public class AdsClient {
    public AdsClient(Context context, VersionInfoParcel versionInfo) {
    }
}
