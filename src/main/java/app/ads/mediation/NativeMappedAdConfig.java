/*
 * Deprecated settings extension for native ads, adding custom extras as a raw Map, video and
 * click-handling flags, and ad options.
 */
package app.ads.mediation;

import app.ads.formats.AdChoicesPlacement;

import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.Map;

@Deprecated
public interface NativeMappedAdConfig extends MediationAdapterSettings {
    Map getCustomExtras();

    boolean hasVideoContent();

    NativeAdOptions getNativeAdOptions();

    boolean isCustomClickHandling();

    @Deprecated
    AdChoicesPlacement getAdChoicesPlacement();
}
