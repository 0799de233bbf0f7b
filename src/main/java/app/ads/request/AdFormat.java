/*
 * Holds one ad format name read from an AdFormatBuilder and derives three outputs from it: an id
 * enum value, the name in lower case, and a one-element set of that lower-cased name.
 */
package app.ads.request;

import com.google.android.gms.internal.ads.id;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class AdFormat {
    private final String formatName;

    AdFormat(AdFormatBuilder builder, AdFormatMarker marker) {
        formatName = AdFormatBuilder.getAdFormatName(builder);
    }

    public final id toFormatEnum() {
        // Matching is exact and case-sensitive, so "banner" falls to AD_INITIATER_UNSPECIFIED, and
        // a null name throws NullPointerException at the switch.
        switch (formatName) {
            case "BANNER":
                return id.BANNER;
            case "INTERSTITIAL":
                return id.INTERSTITIAL;
            case "NATIVE":
                return id.AD_LOADER;
            case "REWARDED":
                return id.REWARD_BASED_VIDEO_AD;
            default:
                return id.AD_INITIATER_UNSPECIFIED;
        }
    }

    public final String getLowerCaseName() {
        return formatName.toLowerCase(Locale.ROOT);
    }

    public final Set getLowerCaseNames() {
        Set set = new HashSet();
        set.add(formatName.toLowerCase(Locale.ROOT));
        return set;
    }
}
