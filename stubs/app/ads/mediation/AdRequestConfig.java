// Stand-in for AdMob's mediation ad configuration (app.ads.mediation.AdRequestConfig): the base the library copies in app/ads/mediation extend.
package app.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

public class AdRequestConfig {
    public AdRequestConfig(Context context, String payload, Bundle parameters, Bundle extras, boolean testing,
                           Location location, int primaryFlag, int secondaryFlag, String label, String tag) {
    }
}
