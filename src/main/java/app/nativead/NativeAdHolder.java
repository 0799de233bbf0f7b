/*
 * Keeps one process-wide MutableLiveData of NativeAd. The single instance and its live data are
 * each created on first access, and both setNativeAd and getNativeAd go through
 * getNativeAdLiveData.
 */
package app.nativead;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.ads.nativead.NativeAd;

public class NativeAdHolder {
    private static NativeAdHolder instance;
    private MutableLiveData<NativeAd> nativeAdLiveData;

    private NativeAdHolder() {
    }

    public static NativeAdHolder getInstance() {
        if (instance == null) {
            instance = new NativeAdHolder();
        }
        return instance;
    }

    public NativeAd getNativeAd() {
        return getNativeAdLiveData().f();
    }

    /**
     * Every call after the first returns the same object, so observers registered on it keep
     * working across setNativeAd calls.
     */
    public MutableLiveData<NativeAd> getNativeAdLiveData() {
        if (nativeAdLiveData == null) {
            nativeAdLiveData = new MutableLiveData<>();
        }
        return nativeAdLiveData;
    }

    public void setNativeAd(NativeAd nativeAd) {
        getNativeAdLiveData().n(nativeAd);
    }

}
