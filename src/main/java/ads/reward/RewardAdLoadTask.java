/*
 * Holds a context, ad unit id, ad request and load callback, and when run passes them to op and
 * its d method. An IllegalStateException from that call is handed to Rn together with the tag
 * "RewardedAd.load" instead of leaving run.
 */
package ads.reward;

import com.google.android.gms.ads.AdRequest;

import android.content.Context;

import com.google.android.gms.internal.ads.Rn;
import com.google.android.gms.internal.ads.op;

public final class RewardAdLoadTask implements Runnable {
    public final Context context;
    public final String adUnitId;
    public final AdRequest adRequest;
    public final RewardAdLoadCallback loadCallback;

    public RewardAdLoadTask(Context context, String adUnitId, AdRequest adRequest,
                            RewardAdLoadCallback loadCallback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adRequest = adRequest;
        this.loadCallback = loadCallback;
    }

    @Override
    public final void run() {
        try {
            new op(this.context, this.adUnitId).d(this.adRequest.a(), this.loadCallback);
        } catch (IllegalStateException e) {
            Rn.c(this.context).a(e, "RewardedAd.load");
        }
    }
}
