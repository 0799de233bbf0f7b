/*
 * Gathers color ids: six mutable literal-valued fields, then final aliases of the app's color
 * resources.
 */
package app.nativead;

import com.telrafen.android.pill.reminder.R;

public final class ColorResIds {

    public static int color_7f060045 = 2131099717;
    public static int color_7f060048 = 2131099720;
    public static int color_7f060049 = 2131099721;
    public static int color_7f06005b = 2131099739;
    public static int color_7f06005c = 2131099740;
    public static int color_7f06005d = 2131099741;

    /**
     * Each final field aliases one distinct R.color constant under a camelCase name; the three
     * status colors cover taken, missed and unknown.
     */
    public static final int statusTaken = R.color.status_taken;
    public static final int statusMissed = R.color.status_missed;
    public static final int addImageTile = R.color.add_image_tile;
    public static final int statusUnknown = R.color.status_unknown;
    public static final int highlightBackgroundLight = R.color.highlight_background_light;
    public static final int highlightTextDark = R.color.highlight_text_dark;
}
