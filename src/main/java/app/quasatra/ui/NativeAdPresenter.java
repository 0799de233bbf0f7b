/*
 * Contract for showing a native ad in the given views. NativeAdHelper calls showNativeAd and
 * shares TAG, which createTag computes once.
 */
package app.quasatra.ui;

import android.app.Activity;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public interface NativeAdPresenter {
    static String createTag() {
        return String.valueOf('M');
    }

    void showNativeAd(Activity activity, NativeAd nativeAd, ConstraintLayout layout, NativeAdView adView, TextView labelView);

    String TAG = createTag();
}
