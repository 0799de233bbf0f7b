/*
 * Holds an ad configuration and an options bundle, both fixed at construction.
 */
package app.ads.mediation;

import app.ads.AdConfig;

import android.os.Bundle;

public class AdLoadRequest {
    private final AdConfig adConfig;
    private final Bundle options;

    public AdLoadRequest(AdConfig adConfig, Bundle options) {
        this.adConfig = adConfig;
        this.options = options;
    }
}
