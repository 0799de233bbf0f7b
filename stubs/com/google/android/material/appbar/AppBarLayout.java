// Stand-in for Material's AppBarLayout: a vertical bar holding the toolbar, which can be moved out of view.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AppBarLayout extends LinearLayout {

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Expanded shows the whole bar; collapsed slides it up by its height. */
    public void setExpanded(boolean expanded, boolean animate) {
        float y = expanded ? 0f : -getHeight();
        if (animate) {
            animate().translationY(y);
        } else {
            setTranslationY(y);
        }
    }
}
