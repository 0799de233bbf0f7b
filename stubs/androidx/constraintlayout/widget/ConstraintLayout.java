// Stand-in for AndroidX ConstraintLayout: a plain LinearLayout (vertical unless android:orientation says
// otherwise); a 0dp ("match constraint") size fills the remaining space along the orientation and the parent across it.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ConstraintLayout extends LinearLayout {

    public ConstraintLayout(Context context) {
        this(context, null);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Real ConstraintLayout ignores android:orientation and places views only by their
        // constraint attributes, which this stub never reads.
        if (!hasAttribute(attrs, "orientation")) {
            setOrientation(VERTICAL);
        }
    }

    private static boolean hasAttribute(AttributeSet attrs, String name) {
        if (attrs == null) return false;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) return true;
        }
        return false;
    }

    @Override
    public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        LinearLayout.LayoutParams params = super.generateLayoutParams(attrs);
        boolean vertical = getOrientation() == VERTICAL;
        if (params.width == 0) {
            if (vertical) params.width = LayoutParams.MATCH_PARENT;
            else if (params.weight == 0) params.weight = 1;
        }
        if (params.height == 0) {
            if (!vertical) params.height = LayoutParams.MATCH_PARENT;
            else if (params.weight == 0) params.weight = 1;
        }
        return params;
    }
}
