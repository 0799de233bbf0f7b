package labels;

import android.content.Context;

/**
 * Utility converting sex keys to localized strings and vice versa.
 */
public class SexLabels extends ResourceLookup {

    public static final String[] SEX_KEYS = {
            "male",
            "female",
            "unknown"
    };

    /**
     * Resolve a sex key to its localized label.
     *
     * @param context context for localization
     * @param sexKey  sex key (e.g. "male")
     * @return localized label
     */
    public static String getSexLabel(Context context, String sexKey) {
        // Looks up the string resource sex_ + sexKey, so "female" resolves sex_female.
        return getLocalizedString(context, sexKey, "sex_");
    }

    /**
     * Reverse-find the sex key whose localized label matches a stored summary string.
     *
     * @param context    context for localization
     * @param summaryText stored summary
     * @return matching enum key, or empty string if none match
     */
    public static String findSexKey(Context context, String summaryText) {
        // Only SEX_KEYS are tried, and the first match wins. Null or unmatched text returns the
        // empty string.
        return findMatchingKey(context, summaryText, SEX_KEYS, "sex_");
    }
}
