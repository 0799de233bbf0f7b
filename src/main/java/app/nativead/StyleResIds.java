/*
 * Holds four mutable literal-valued fields, then final aliases of theme attributes and of styles.
 */
package app.nativead;

import com.telrafen.android.pill.reminder.R;

public final class StyleResIds {

    public static int style_7f130010 = 2131951632;
    public static int style_7f130011 = 2131951633;
    public static int style_7f130171 = 2131951985;
    public static int style_7f130172 = 2131951986;

    /**
     * These six are attribute ids, not styles, so their values must be resolved against the
     * current theme.
     */
    public static final int imageBackground = R.attr.imageBackground;
    public static final int rowBackground = R.attr.rowBackground;
    public static final int archiveTextColor = R.attr.archiveTextColor;
    public static final int rowSelectedBackground = R.attr.rowSelectedBackground;
    /**
     * defaultBackground aliases the optionBackground attribute under a different name.
     */
    public static final int defaultBackground = R.attr.optionBackground;
    public static final int darkNavigationBarColor = R.attr.darkNavigationBarColor;
    /**
     * The themes come in dark and light pairs, each with and without an action bar.
     */
    public static final int darkTheme = R.style.AppTheme_Dark;
    public static final int darkThemeNoActionBar = R.style.AppTheme_Dark_NoActionBar;
    public static final int lightTheme = R.style.AppTheme_Light;
    public static final int lightThemeNoActionBar = R.style.AppTheme_Light_NoActionBar;
    public static final int compoundButtonDefaultStyle = R.style.CompoundButtonStyle;
}
