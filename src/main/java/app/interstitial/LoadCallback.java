package app.interstitial;

import J1.BaseLoadCallback;

/**
 * Ad request callbacks for InterstitialAd.
 */
public abstract class LoadCallback extends BaseLoadCallback<InterstitialAd> {
    /**
     * The type argument makes the ad delivered through BaseLoadCallback an InterstitialAd.
     */
    public LoadCallback() {
    }
}
