// Stand-in for Material's ExtendedFloatingActionButton: a Button with an icon (app:icon) and a label that can shrink to the icon, show and hide.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ExtendedFloatingActionButton extends Button {

    /** b() is onHidden. */
    public abstract static class OnChangedCallback {
        public void b(ExtendedFloatingActionButton extendedFab) {
        }
    }

    private CharSequence extendedText;

    public ExtendedFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("icon".equals(attrs.getAttributeName(i)) && attrs.getAttributeResourceValue(i, 0) != 0) {
                setCompoundDrawablesRelativeWithIntrinsicBounds(attrs.getAttributeResourceValue(i, 0), 0, 0, 0);
            }
        }
    }

    /** Whether show() may animate before the first layout: show() here never animates, so nothing changes. */
    public void setAnimateShowBeforeLayout(boolean animate) {
    }

    /** shrink: only the icon stays */
    public void F() {
        if (extendedText == null) {
            extendedText = getText();
            setText("");
        }
    }

    /** extend: the label comes back */
    public void E() {
        if (extendedText != null) {
            setText(extendedText);
            extendedText = null;
        }
    }

    /** show */
    public void w() {
        setVisibility(VISIBLE);
    }

    /** Hides the button, then tells the callback. */
    public void hide(OnChangedCallback callback) {
        setVisibility(GONE);
        if (callback != null) {
            callback.b(this);
        }
    }
}
