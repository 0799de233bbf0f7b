/*
 * Deprecated callbacks a banner adapter uses to report load, click, open, close and failure. Each
 * call passes the reporting adapter first.
 */
package app.ads.mediation;

import app.ads.AdError;

import com.google.android.gms.ads.mediation.MediationBannerAdapter;

@Deprecated
public interface MediationBannerListener {
    void onAdLoaded(MediationBannerAdapter adapter);

    void onAdClicked(MediationBannerAdapter adapter);

    /**
     * An app event arrives as a name and data string pair.
     */
    void onAppEvent(MediationBannerAdapter adapter, String name, String data);

    void onAdOpened(MediationBannerAdapter adapter);

    void onAdClosed(MediationBannerAdapter adapter);

    void onAdFailedToLoad(MediationBannerAdapter adapter, AdError error);
}
