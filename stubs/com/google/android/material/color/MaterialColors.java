// Stand-in for Material's MaterialColors: resolves a colour attribute of the context's theme.
package com.google.android.material.color;

import android.content.Context;
import android.util.TypedValue;

public class MaterialColors {

    /** The attribute's colour in the theme, or defaultValue when the theme does not set it. */
    public static int getColor(Context context, int colorAttributeResId, int defaultValue) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(colorAttributeResId, value, true)) {
            return defaultValue;
        }
        if (value.resourceId != 0) {
            return context.getColor(value.resourceId);
        }
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return defaultValue;
    }
}
