package ads.reward;

import com.google.android.gms.ads.AdRequest;

import android.content.Context;

import com.google.android.gms.internal.ads.Rn;
import com.google.android.gms.internal.ads.op;

/**
 * Captures everything the load needs at construction so run() can be posted to any thread.
 */
public final class RewardAdLoadTask implements Runnable {
    public final Context context;
    public final String id;
    public final AdRequest adRequest;
    public final RewardAdLoader adLoader;

    public RewardAdLoadTask(Context context, String id, AdRequest adRequest,
                            RewardAdLoader adLoader) {
        this.context = context;
        this.id = id;
        this.adRequest = adRequest;
        this.adLoader = adLoader;
    }

    @Override
    public final void run() {
        try {
            new op(this.context, this.id).d(this.adRequest.a(), this.adLoader);
        } catch (IllegalStateException e) {
            Rn.c(this.context).a(e, "RewardedAd.load");
        }
    }
}
