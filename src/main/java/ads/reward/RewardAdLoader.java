package ads.reward;

/**
 * Fixes the generic type to RewardAd; callers subclass it per load.
 */
public abstract class RewardAdLoader extends J1.e_2<RewardAd> {
}
