// Stand-in for Material's ThemeEnforcement (shrunk z_2): reads styled attributes.
package com.google.android.material.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class z_2 {

    /** obtainStyledAttributes */
    public static TypedArray i(Context context, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes) {
        return context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes);
    }
}
