// Stand-in for AdMob's VersionInfoParcel, a type declared only for the library copies in app/ads.
package com.google.android.gms.ads.internal.util.client;

public class VersionInfoParcel {
}
