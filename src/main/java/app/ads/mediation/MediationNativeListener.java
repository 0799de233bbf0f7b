/*
 * Deprecated callbacks a native adapter uses to report loading, clicks, opening, closing, failures
 * and custom events. Each call passes the reporting adapter first.
 */
package app.ads.mediation;

import app.ads.AdError;

import com.google.android.gms.ads.mediation.MediationNativeAdapter;
import com.google.android.gms.internal.ads.sh;

@Deprecated
public interface MediationNativeListener {
    void onAdLoaded(MediationNativeAdapter adapter);

    void onNativeAdReceived(MediationNativeAdapter adapter, sh ad);

    void onAdClicked(MediationNativeAdapter adapter);

    void onAdOpened(MediationNativeAdapter adapter);

    void onAdFailedToLoad(MediationNativeAdapter adapter, AdError error);

    void onNativeAdCustomEvent(MediationNativeAdapter adapter, sh ad, String eventName);

    /**
     * Delivers the loaded ad wrapped in a UnifiedNativeAdMapper, which carries its assets and view
     * tracking.
     */
    void onUnifiedAdLoaded(MediationNativeAdapter adapter, UnifiedNativeAdMapper mapper);

    void onAdClosed(MediationNativeAdapter adapter);
}
