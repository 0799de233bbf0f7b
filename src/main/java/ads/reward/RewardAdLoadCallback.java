/*
 * Load callback whose success result is a RewardAd, declaring nothing beyond the Google Mobile Ads
 * AdLoadCallback.
 */
package ads.reward;

public abstract class RewardAdLoadCallback extends com.google.android.gms.ads.AdLoadCallback<RewardAd> {
}
