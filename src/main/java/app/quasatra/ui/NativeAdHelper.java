/*
 * Decides when a native ad should appear and gets one on screen. A counter in default shared
 * preferences, add_records_number, grows by one on each incrementAndShouldShowAd call, and ads are
 * due once it passes 3; shouldShowAd reads it without changing it. loadAndShowAd prefers the ad
 * cached in the NativeAdHolder singleton and loads a fresh one otherwise, with the presenter doing
 * the display.
 */
package app.quasatra.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import app.nativead.IdResIds;
import app.nativead.NativeAdHolder;
import app.util.AppUtils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdHelper {
    private static final String TAG = NativeAdPresenter.TAG;

    /**
     * Example: a stored 3 becomes 4 and the call returns true. A missing key counts as 0, so the
     * first call stores 1 and returns false. apply writes to disk in the background, but the
     * in-memory value changes at once, so an immediate shouldShowAd sees the new count.
     */
    public static boolean incrementAndShouldShowAd(NativeAdPresenter presenter, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int recordCount = preferences.contains("add_records_number") ? preferences.getInt("add_records_number", 0) : 0;
        int newRecordCount = recordCount + 1;
        boolean showAd = newRecordCount > 3;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("add_records_number", newRecordCount);
        editor.apply();
        return showAd;
    }

    public static boolean shouldShowAd(Context context) {
        int recordCount = PreferenceManager.getDefaultSharedPreferences(context).getInt("add_records_number", 0);
        return recordCount > 3;
    }

    /**
     * Finds the five asset views by id across the whole activity, not inside adView, so they must
     * be in the activity's current layout.
     */
    public static void bindNativeAdViews(NativeAdPresenter nativeAdPresenter, Activity activity, NativeAd nativeAd, ConstraintLayout layout, NativeAdView adView, TextView labelView) {
        AppUtils.bindNativeAdView(activity.findViewById(IdResIds.adHeadline), activity.findViewById(IdResIds.adBody), activity.findViewById(IdResIds.adIcon), activity.findViewById(IdResIds.adMedia), activity.findViewById(IdResIds.adCallToAction), nativeAd, layout, adView, labelView);
    }

    /**
     * With a cached ad, it is shown at once and AppUtils.loadNativeAd is then called. Otherwise a
     * loader is built and the ad arrives asynchronously through the callbacks below.
     */
    public static void loadAndShowAd(NativeAdPresenter presenter, Activity activity, ConstraintLayout layout, NativeAdView adView, TextView labelView) {
        NativeAdHolder holder = NativeAdHolder.getInstance();
        if (holder.getNativeAd() != null) {
            presenter.showNativeAd(activity, holder.getNativeAd(), layout, adView, labelView);
            AppUtils.loadNativeAd(activity, NativeAdHelper.TAG);
        } else {
            AdLoader.Builder builder = new AdLoader.Builder(activity, "ca-app-pub-0000000000000000/0000000000").forNativeAd((ad) -> {
                Log.i(NativeAdHelper.TAG, "Ad loaded successfully");
                // The fresh ad is cached only if the holder is still empty, but it is shown either
                // way.
                if (holder.getNativeAd() == null) {
                    holder.setNativeAd(ad);
                }

                presenter.showNativeAd(activity, ad, layout, adView, labelView);
            }).withAdListener(new AdListener() {
                // If no ad was cached by the time of the failure, nothing is shown and the views
                // stay as they were.
                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    // Fall back to an ad cached meanwhile
                    if (holder.getNativeAd() != null) {
                        presenter.showNativeAd(activity, holder.getNativeAd(), layout, adView, labelView);
                        AppUtils.loadNativeAd(activity, NativeAdHelper.TAG);
                    }
                }
            });
            // Uses default native options and an empty request with no extra settings.
            NativeAdOptions options = (new NativeAdOptions.Builder()).build();
            AdLoader loader = builder.withNativeAdOptions(options).build();
            loader.loadAd((new AdRequest.Builder()).build());
        }

    }
}
