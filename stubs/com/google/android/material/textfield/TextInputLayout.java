// Stand-in for Material's TextInputLayout: a vertical box around one EditText, giving it the hint and showing an error line below it.
package com.google.android.material.textfield;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextInputLayout extends LinearLayout {

    private EditText editText;
    private CharSequence hint;
    private TextView errorView;

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("hint".equals(attrs.getAttributeName(i))) {
                int res = attrs.getAttributeResourceValue(i, 0);
                hint = res != 0 ? context.getText(res) : attrs.getAttributeValue(i);
            }
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // A second EditText is added as a plain child, unlike Material, which throws when the
        // layout already has an EditText.
        if (child instanceof EditText && editText == null) {
            editText = (EditText) child;
            if (hint != null) {
                // The hint is set on the EditText itself, so it vanishes once text is typed, where
                // Material takes the hint from the field and shows it as a floating label.
                editText.setHint(hint);
            }
        }
    }

    public EditText getEditText() {
        return editText;
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        if (editText != null) {
            editText.setHint(hint);
        }
    }

    /** A non-empty error shows under the field; null or empty hides it. */
    public void setError(CharSequence error) {
        if (errorView == null) {
            errorView = new TextView(getContext());
            errorView.setTextColor(Color.rgb(0xB0, 0x00, 0x20));
            super.addView(errorView, -1, generateDefaultLayoutParams());
        }
        errorView.setText(error);
        errorView.setVisibility(error == null || error.length() == 0 ? GONE : VISIBLE);
    }
}
