/*
 * Extends AdRequestConfig with one adapter configuration object and forwards the remaining
 * arguments to the superclass constructor.
 */
package app.ads.mediation;

import app.ads.AdapterConfig;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

public class RtbAdRequestConfig extends AdRequestConfig {
    private final AdapterConfig adapterConfig;

    /**
     * The argument order differs from the superclass: adapterConfig sits between label and tag,
     * and is kept only here.
     */
    public RtbAdRequestConfig(Context context, String payload, Bundle parameters, Bundle extras, boolean testing, Location location, int primaryFlag, int secondaryFlag, String label, AdapterConfig adapterConfig, String tag) {
        super(context, payload, parameters, extras, testing, location, primaryFlag, secondaryFlag, label, tag);
        this.adapterConfig = adapterConfig;
    }
}
