// Stand-in for AdMob's RewardedAd (app name ads.reward.RewardAd): the ad type of the rewarded-ad load callback copy.
package ads.reward;

public abstract class RewardAd {
}
