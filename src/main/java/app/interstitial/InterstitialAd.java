/*
 * Starts loading an interstitial ad after checking every argument and the calling thread. It then
 * either queues an InterstitialLoadTask on the background executor or runs the same fk load
 * directly; both paths hand adRequest.a() and the caller's LoadCallback to fk.f. Subclasses supply
 * the loaded ad's response info, content callback, immersive mode and display.
 */
package app.interstitial;

import J1.AdInfo;
import com.google.android.gms.ads.AdRequest;
import J1.ContentCallback;

import Q1.Flags;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.ads.fk;
import com.google.android.gms.internal.ads.lg;
import com.google.android.gms.internal.ads.mf;

import o2.Checks;

/**
 * Base class for an Admob InterstitialAd.
 */
public abstract class InterstitialAd {
    public static void load(final Context context, final String adUnitId, final AdRequest adRequest, final LoadCallback loadCallback) {
        Checks.checkNotNull(context, "Context cannot be null.");
        Checks.checkNotNull(adUnitId, "AdUnitId cannot be null.");
        Checks.checkNotNull(adRequest, "AdRequest cannot be null.");
        Checks.checkNotNull(loadCallback, "LoadCallback cannot be null.");
        // These checks run before mf.a(context) and before either load path is chosen.
        Checks.checkMainThread("#008 Must be called on the main UI thread.");
        mf.a(context);
        // Both flags on: load on the background executor instead of the calling thread.
        if (((Boolean) lg.i.e()).booleanValue() && ((Boolean) Flags.getInstance().get(mf.Qa)).booleanValue()) {
            U1.TaskExecutors.background.execute(new InterstitialLoadTask(context, adUnitId, adRequest, loadCallback));
        } else {
            // On this path an IllegalStateException from fk is not caught here, unlike in
            // InterstitialLoadTask.
            new fk(context, adUnitId).f(adRequest.a(), loadCallback);
        }
    }

    public abstract AdInfo getResponseInfo();

    public abstract void setFullScreenContentCallback(ContentCallback callback);

    public abstract void setImmersiveMode(boolean immersiveMode);

    public abstract void show(Activity activity);
}
