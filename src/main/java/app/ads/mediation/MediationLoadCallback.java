/*
 * Generic load callback that declares only failure reporting, taking an AdError.
 */
package app.ads.mediation;

import app.ads.AdError;

public interface MediationLoadCallback<MediationAdT, MediationAdCallbackT> {
    void onFailure(AdError error);
}
