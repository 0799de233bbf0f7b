// Stand-in for an AdMob internal class (shrunk com.google.android.gms.internal.ads.id, the ad format enum), declared only for the library copies in app/ads/request.
package com.google.android.gms.internal.ads;

public enum id {
    BANNER,
    INTERSTITIAL,
    AD_LOADER,
    REWARD_BASED_VIDEO_AD,
    AD_INITIATER_UNSPECIFIED
}
