package J2;

import com.telrafen.android.pill.reminder.R;

/**
 * Theme attributes of the elevation overlay. The app's themes define only the surface colour;
 * 0 marks an attribute they lack, which resolves to the caller's default.
 */
public final class ThemeAttrs {
    public static final int overlayEnabled = 0;
    public static final int themeColor = 0;
    public static final int overlayColor = 0;
    public static final int surfaceColor = R.attr.colorSurface;
}
