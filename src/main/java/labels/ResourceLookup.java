package labels;

import android.content.Context;

/**
 * Utility for mapping enum keys to localized label strings using resource identifiers.
 */
public class ResourceLookup {

    /**
     * Resolve a localized label using a given resource prefix.
     *
     * @param context context to resolve strings
     * @param key     enum key suffix (e.g. "male")
     * @param prefix  resource prefix (e.g. "sex_", "duration_", "take_status_")
     * @return localized label
     */
    public static String getLocalizedString(Context context, String key, String prefix) {
        String resourceName = prefix + key;
        // getIdentifier returns 0 when no string named prefix + key exists, and getString(0) then
        // throws Resources.NotFoundException. Example: prefix "sex_" with key "male" looks up
        // sex_male.
        int resId = context.getResources().getIdentifier(
                resourceName,
                "string",
                context.getPackageName()
        );
        return context.getString(resId);
    }

    /**
     * Reverse-find the key whose localized label matches a stored summary string.
     *
     * @param context    context for localization
     * @param label      stored summary
     * @param keys       set of enum keys to check
     * @param idPrefix   resource prefix (e.g. "sex_")
     * @return matching enum key, or empty string if none match
     */
    public static String findMatchingKey(Context context, String label, String[] keys, String idPrefix) {
        // A null label returns the empty string, the same result as no match.
        if (label == null) {
            return "";
        }

        // Keys are tried in array order, and the first equal label wins.
        for (String key : keys) {
            String summary = getLocalizedString(context, key, idPrefix);
            if (summary.equals(label)) {
                return key;
            }
        }
        return "";
    }
}
