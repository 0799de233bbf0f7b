package labels;

import android.content.Context;

/**
 * Duration label mapping (general duration choices such as days/weeks).
 */
public class DurationLabels extends ResourceLookup {

    // Valid duration enum keys
    public static final String[] DURATION_KEYS = {
            "infinite",
            "days",
            "weeks",
            "months",
    };

    /**
     * @param context   context for localization
     * @param enumValue duration key (e.g. "weeks")
     * @return user-facing duration label
     */
    public static String getDurationLabel(Context context, String enumValue) {
        // Looks up the string resource duration_ + enumValue, so "weeks" resolves duration_weeks.
        return getLocalizedString(context, enumValue, "duration_");
    }

    /**
     * Reverse mapping from stored summary to enum key.
     *
     * @param context        context for localization
     * @param summaryResText stored label
     * @return matching enum key or empty string
     */
    public static String findDurationKey(Context context, String summaryResText) {
        // Only DURATION_KEYS are tried. A null or unmatched summary yields the empty string.
        return findMatchingKey(context, summaryResText, DURATION_KEYS, "duration_");
    }
}
