package app.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

/**
 * Ad request callbacks for InterstitialAd.
 */
public abstract class LoadCallback extends AdLoadCallback<InterstitialAd> {
    /**
     * The type argument makes the ad delivered through AdLoadCallback an InterstitialAd.
     */
    public LoadCallback() {
    }
}
