// Stand-in for AdMob's MediationInterstitialAdapter, a type declared only for the library copies in app/ads/mediation.
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialAdapter {
}
