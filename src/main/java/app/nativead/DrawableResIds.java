/*
 * Gathers drawable ids: sixteen mutable literal-valued fields, then final aliases of the app's
 * drawable resources, several of which share one resource.
 */
package app.nativead;

import com.telrafen.android.pill.reminder.R;

public final class DrawableResIds {

    /**
     * These fields are not final, so any class can reassign them at run time, and readers see
     * whatever value was stored last.
     */
    public static int drawable_7f080077 = 2131230839;
    public static int drawable_7f0800aa = 2131230890;
    public static int drawable_7f0800b8 = 2131230904;
    public static int drawable_7f0800c6 = 2131230918;
    public static int drawable_7f0800c8 = 2131230920;
    public static int drawable_7f0800d2 = 2131230930;
    public static int drawable_7f0800d6 = 2131230934;
    public static int drawable_7f0800d7 = 2131230935;
    public static int drawable_7f0800df = 2131230943;
    public static int drawable_7f0800e2 = 2131230946;
    public static int drawable_7f0800e4 = 2131230948;
    public static int drawable_7f0800e6 = 2131230950;
    public static int drawable_7f080140 = 2131231040;
    public static int drawable_7f080149 = 2131231049;
    public static int drawable_7f08014c = 2131231052;
    public static int drawable_7f08014d = 2131231053;

    /**
     * ALERT_ICON, alertIcon, dialogIcon and dialog_icon all alias ic_warning, so they compare
     * equal, and changing that one drawable changes all four uses.
     */
    public static final int ALERT_ICON = R.drawable.ic_warning;
    public static final int alarmDialogIcon = R.drawable.ic_alarm;
    public static final int alertIcon = R.drawable.ic_warning;
    public static final int ic_add_photo = R.drawable.ic_add_photo;
    public static final int ic_lock = R.drawable.ic_lock;
    public static final int dialogIcon = R.drawable.ic_warning;
    public static final int dialog_icon = R.drawable.ic_warning;
    /**
     * errorIcon aliases ic_error, a different drawable from the warning icon shared by the four
     * aliases above.
     */
    public static final int errorIcon = R.drawable.ic_error;
    public static final int ic_action_missed = R.drawable.ic_action_missed;
    public static final int ic_action_taken = R.drawable.ic_action_taken;
    public static final int ic_add_option_primary = R.drawable.ic_add_option_primary;
    public static final int ic_add_option_secondary = R.drawable.ic_add_option_secondary;
    public static final int ic_arrow_back = R.drawable.ic_arrow_back;
    public static final int ic_arrow_forward = R.drawable.ic_arrow_forward;
    public static final int ic_delete = R.drawable.ic_delete;
    public static final int ic_notification = R.drawable.ic_notification;
    public static final int ic_pills_multiple = R.drawable.ic_pills_multiple;
    /**
     * person_placeholder points at ic_person, so a search by resource name must use ic_person.
     */
    public static final int person_placeholder = R.drawable.ic_person;
}
