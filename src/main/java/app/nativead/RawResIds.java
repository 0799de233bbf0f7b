/*
 * Holds five mutable literal-valued fields, then final aliases that point at menu resources rather
 * than raw ones.
 */
package app.nativead;

import com.telrafen.android.pill.reminder.R;

public final class RawResIds {

    public static int raw_7f0e0003 = 2131623939;
    public static int raw_7f0e0004 = 2131623940;
    public static int raw_7f0e0005 = 2131623941;
    public static int raw_7f0e0006 = 2131623942;
    public static int raw_7f0e0007 = 2131623943;

    /**
     * Each alias keeps the exact name of its R.menu resource.
     */
    public static final int take_status_popup = R.menu.take_status_popup;
    public static final int menu_courses = R.menu.menu_courses;
    public static final int menu_delete = R.menu.menu_delete;
    public static final int menu_takes = R.menu.menu_takes;
}
