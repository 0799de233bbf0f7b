/*
 * Deprecated read-only view of adapter settings: priority, test mode, family flag and keywords.
 */
package app.ads.mediation;

import java.util.Set;

@Deprecated
public interface MediationAdapterSettings {
    int getPriority();

    @Deprecated
    boolean isTestMode();

    boolean isDesignedForFamilies();

    Set<String> getKeywords();
}
