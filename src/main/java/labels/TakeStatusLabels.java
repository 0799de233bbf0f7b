package labels;

import android.content.Context;

/**
 * Helpers for localizing take status values.
 */
public class TakeStatusLabels extends ResourceLookup {

    // Valid take status values
    public static final String[] STATUS_KEYS = {
            "ok",
            "missed",
            "unknown"
    };

    /**
     * Lookup the drawable id for a status icon.
     *
     * @param context    context for resource resolution
     * @param statusValue take status key (e.g., "ok", "missed")
     * @return drawable resource id for the corresponding icon
     */
    public static int getTakeStatusIcon(Context context, String statusValue) {
        // This uses the same take_status_ prefix as the label, but in the drawable type, so each
        // status needs both a string and a drawable of that name. The result is 0 when no such
        // drawable exists.
        String resourceName = "take_status_" + statusValue;
        return context.getResources().getIdentifier(
                resourceName,
                "drawable",
                context.getPackageName()
        );
    }

    /**
     * Lookup the localized label for a take status value.
     *
     * @param context    context for localization
     * @param statusValue take status key
     * @return user-facing status label
     */
    public static String getTakeStatusLabel(Context context, String statusValue) {
        // For example, "missed" resolves the string take_status_missed.
        return getLocalizedString(context, statusValue, "take_status_");
    }
}
