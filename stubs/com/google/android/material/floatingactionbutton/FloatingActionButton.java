// Stand-in for Material's FloatingActionButton: a Button that shows its image (android:src) with its content description as its word,
// as the extended button does, and can be shown and hidden.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FloatingActionButton extends Button {

    /** OnVisibilityChangedListener; a() is onHidden. */
    public abstract static class b_2 {
        public void a(FloatingActionButton fab) {
        }
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("src".equals(attrs.getAttributeName(i)) && attrs.getAttributeResourceValue(i, 0) != 0) {
                setImageResource(attrs.getAttributeResourceValue(i, 0));
            }
        }
        setText(getContentDescription());
    }

    public void setImageResource(int resId) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0);
    }

    /** show */
    public void s() {
        setVisibility(VISIBLE);
    }

    /** hide, then tell the listener */
    public void m(b_2 listener) {
        setVisibility(GONE);
        if (listener != null) {
            listener.a(this);
        }
    }
}
