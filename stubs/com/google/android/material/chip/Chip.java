// Stand-in for Material's Chip: a checkable text button (a CheckBox) that reports its checked state to its ChipGroup.
package com.google.android.material.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class Chip extends CheckBox {

    public Chip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        ChipGroup group = getParent() instanceof ChipGroup ? (ChipGroup) getParent() : null;
        if (checked == isChecked() || (group != null && !group.allowsChange(this, checked))) {
            return;
        }
        super.setChecked(checked);
        if (group != null) {
            group.onChipCheckedChanged(this, checked);
        }
    }
}
