// Stand-in for AdMob's AdLoader: there is no ad server, so every load ends in the failure callback (no fill) on the main thread and the app's no-ad path runs.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.concurrent.atomic.AtomicInteger;

public class AdLoader {
    /** AdMob's error code for "no fill". */
    public static final int ERROR_CODE_NO_FILL = 3;

    private static final AtomicInteger loadRequests = new AtomicInteger();

    private final String adUnitId;
    private final AdListener listener;

    private AdLoader(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.listener = builder.listener;
    }

    /** How many ad loads were requested in this process (for tests). */
    public static int getLoadRequestCount() {
        return loadRequests.get();
    }

    public void loadAd(AdRequest request) {
        loadRequests.incrementAndGet();
        LoadAdError error = new LoadAdError(ERROR_CODE_NO_FILL, "No fill for " + adUnitId + ".",
                "com.google.android.gms.ads");
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(error));
        }
    }

    public static class Builder {
        private final String adUnitId;
        private AdListener listener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onLoaded) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
