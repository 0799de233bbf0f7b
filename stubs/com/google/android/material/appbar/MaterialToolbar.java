// Stand-in for Material's MaterialToolbar: an android.widget.Toolbar that also takes app:menu, app:navigationIcon and app:title from XML,
// and shows the navigation content description as the navigation button's word, beside its icon.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toolbar;

public class MaterialToolbar extends Toolbar {
    private final TextView navigationWord;

    public MaterialToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Material's MaterialToolbar keeps the navigation content description for accessibility
        // only and shows just the icon; this stub also draws the description as visible text in
        // the overlay beside the icon, widening the button's right padding in onMeasure and
        // placing the text there in onLayout.
        navigationWord = new TextView(context);
        navigationWord.setTextAppearance(android.R.style.TextAppearance_Material_Widget_ActionBar_Menu);
        int gap = (int) (8 * getResources().getDisplayMetrics().density);
        navigationWord.setPadding(gap, 0, gap, 0);
        navigationWord.setText(getNavigationContentDescription());
        getOverlay().add(navigationWord);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            int res = attrs.getAttributeResourceValue(i, 0);
            if ("menu".equals(name) && res != 0) {
                inflateMenu(res);
            } else if ("navigationIcon".equals(name) && res != 0) {
                setNavigationIcon(res);
            } else if ("title".equals(name)) {
                setTitle(res != 0 ? context.getText(res) : attrs.getAttributeValue(i));
            }
        }
    }

    @Override
    public void setNavigationContentDescription(CharSequence description) {
        super.setNavigationContentDescription(description);
        if (navigationWord != null) {
            navigationWord.setText(description);
        }
    }

    /** The navigation button widens by its word, which lies over that room; a tap on the word is a tap on the button. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View button = navigationButton();
        if (button != null) {
            navigationWord.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            int end = button.getPaddingLeft() + navigationWord.getMeasuredWidth();
            if (button.getPaddingRight() != end) {
                button.setPadding(button.getPaddingLeft(), button.getPaddingTop(), end, button.getPaddingBottom());
            }
        }
        navigationWord.setVisibility(button != null ? VISIBLE : GONE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View button = navigationButton();
        if (button != null) {
            int right = button.getRight() - button.getPaddingLeft();
            int top = button.getTop() + (button.getHeight() - navigationWord.getMeasuredHeight()) / 2;
            navigationWord.layout(right - navigationWord.getMeasuredWidth(), top, right, top + navigationWord.getMeasuredHeight());
        }
    }

    /** The framework's navigation button while it shows an icon. */
    private View navigationButton() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getNavigationIcon() != null && child instanceof ImageButton && ((ImageButton) child).getDrawable() == getNavigationIcon()) {
                return child;
            }
        }
        return null;
    }
}
