/*
 * Extends AdRequestConfig with one custom-event configuration object. Every other constructor
 * argument goes unchanged, in the same order, to the superclass constructor.
 */
package app.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.internal.ads.zzbfn;

public class CustomEventAdRequestConfig extends AdRequestConfig {
    private final zzbfn customEventConfig;

    /**
     * The custom-event object comes last, after tag, and is the only argument kept in this class.
     */
    public CustomEventAdRequestConfig(Context context, String payload, Bundle parameters, Bundle extras, boolean testing, Location location, int primaryFlag, int secondaryFlag, String label, String tag, zzbfn customEventConfig) {
        super(context, payload, parameters, extras, testing, location, primaryFlag, secondaryFlag, label, tag);
        this.customEventConfig = customEventConfig;
    }
}
