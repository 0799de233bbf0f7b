/*
 * Gathers attribute ids: five mutable literal-valued fields, then final aliases of attribute
 * constants.
 */
package app.nativead;

import com.telrafen.android.pill.reminder.R;

public final class AttrResIds {

    public static int attr_7f04005a = 2130968666;
    public static int attr_7f040092 = 2130968722;
    public static int attr_7f040325 = 2130969381;
    public static int attr_7f0403af = 2130969519;
    public static int attr_7f040409 = 2130969609;

    public static final int motionEasing = R.attr.motionEasing;
    public static final int motionDurationShow = R.attr.motionDurationShow;
    public static final int motionDurationHide = R.attr.motionDurationHide;
    public static final int motionDurationCancel = R.attr.motionDurationCancel;
    public static final int compoundButtonStyle = R.attr.compoundButtonStyle;
    /**
     * This field and colorControlActivated come from the platform's android.R, while the other
     * aliases come from the app's own R class, so these two values do not depend on the app's
     * resources.
     */
    public static final int colorControlNormal = android.R.attr.colorControlNormal;
    public static final int colorSurface = R.attr.colorSurface;
    public static final int colorControlActivated = android.R.attr.colorControlActivated;
    public static final int datePickerTheme = R.attr.datePickerTheme;
}
