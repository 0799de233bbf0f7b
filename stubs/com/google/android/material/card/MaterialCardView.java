// Stand-in for Material's MaterialCardView: a FrameLayout card whose stroke is drawn over its content.
package com.google.android.material.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MaterialCardView extends FrameLayout {

    private final GradientDrawable stroke = new GradientDrawable();

    public MaterialCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stroke.setColor(Color.TRANSPARENT);
        setForeground(stroke);
    }

    public void setStrokeWidth(int strokeWidth) {
        stroke.setStroke(strokeWidth, Color.GRAY);
        invalidate();
    }
}
