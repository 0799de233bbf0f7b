package labels;

import android.content.Context;

/**
 * Helpers for localizing take clock time keys.
 */
public class TakeClockLabels extends ResourceLookup {

    // Valid take clock enum keys
    public static final String[] CLOCK_KEYS = {
            "any",
            "exact",
            "by_meal",
            "by_sleep",
            "by_sleep_before",
            "by_sleep_after",
            "by_meal_before",
            "by_meal_during",
            "by_meal_after",
            "meal_breakfast",
            "meal_diner",
            "meal_supper"
    };


    /**
    * Resolve the localized label for a take clock enum.
     *
     * @param context context for localization
     * @param clockTime take clock enum
     * @return user-facing label for the clock mode
     */
    public static String getTakeClockTimeLabel(Context context, String clockTime) {
        // Resource names join take_clock_time_ and the key, so "by_meal_before" resolves
        // take_clock_time_by_meal_before.
        return getLocalizedString(context, clockTime, "take_clock_time_");
    }

    /**
     * Reverse-find the clock enum whose localized label matches a stored summary string.
     *
     * @param context    context for localization
     * @param summaryText stored summary
     * @return matching enum key, or empty string if none match
     */
    public static String findTakeClockTimeKey(Context context, String summaryText) {
        // Only CLOCK_KEYS are tried, in array order, and the first equal label wins. Two keys with
        // the same translation always resolve to the earlier one. A null summary or no match
        // returns the empty string.
        return findMatchingKey(context, summaryText, CLOCK_KEYS, "take_clock_time_");
    }
}
