// Stand-in for AdMob's NativeAd: the loaded ad's assets (the stand-in loader never delivers one).
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    /** getBody() */
    public abstract String a();

    /** getCallToAction() */
    public abstract String b();

    /** getHeadline() */
    public abstract String c();

    /** getIcon() */
    public abstract Image d();

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
