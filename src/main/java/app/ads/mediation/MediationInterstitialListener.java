/*
 * Deprecated interstitial callbacks, each naming the reporting adapter.
 */
package app.ads.mediation;

import app.ads.AdError;

import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;

@Deprecated
public interface MediationInterstitialListener {
    /**
     * A load failure arrives as a bare int code, while a show failure carries a full AdError.
     */
    @Deprecated
    void onAdFailedToLoad(MediationInterstitialAdapter adapter, int errorCode);

    void onAdFailedToShow(MediationInterstitialAdapter adapter, AdError error);

    void onAdLoaded(MediationInterstitialAdapter adapter);

    void onAdOpened(MediationInterstitialAdapter adapter);

    void onAdClosed(MediationInterstitialAdapter adapter);
}
