/*
 * Carries the four load arguments to another thread and, when run, performs the same fk load that
 * InterstitialAd.load uses on its direct path; the constructor fixes the final fields.
 */
package app.interstitial;

import com.google.android.gms.ads.AdRequest;

import android.content.Context;

import com.google.android.gms.internal.ads.Rn;
import com.google.android.gms.internal.ads.fk;

/**
 * Initiates a fetch of an interstitial off the main UI thread.
 */
public final class InterstitialLoadTask implements Runnable {
    public final Context context;
    public final String adUnitId;
    public final AdRequest adRequest;
    public final LoadCallback loadCallback;

    public InterstitialLoadTask(Context context, String adUnitId, AdRequest adRequest,
                                LoadCallback loadCallback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adRequest = adRequest;
        this.loadCallback = loadCallback;
    }

    @Override
    public final void run() {
        try {
            new fk(context, adUnitId)
                    .f(adRequest.a(), loadCallback);
        } catch (IllegalStateException e) {
            // An IllegalStateException is reported through Rn with the label InterstitialAd.load
            // instead of escaping run; other exceptions still propagate.
            Rn.c(context)
                    .a(e, "InterstitialAd.load");
        }
    }
}
