// Stand-in for Material's ChipGroup: lays its chips out in wrapping rows and keeps their selection (single or multiple, optionally required).
package com.google.android.material.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ChipGroup extends ViewGroup {

    public interface OnCheckedStateChangeListener {
        void onCheckedChanged(ChipGroup group, List<Integer> checkedIds);
    }

    private boolean singleSelection;
    private boolean selectionRequired;
    private boolean singleLine;
    private int checkedChipXml = View.NO_ID;
    private boolean updating;
    private OnCheckedStateChangeListener listener;

    public ChipGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This stub reads only these four attributes, by name and whatever their namespace, so
        // chip spacing attributes such as chipSpacingHorizontal and chipSpacingVertical have no
        // effect and chips touch apart from their own margins, unlike Material's ChipGroup, which
        // puts that spacing between chips and rows.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("singleSelection".equals(name)) {
                singleSelection = attrs.getAttributeBooleanValue(i, false);
            } else if ("selectionRequired".equals(name)) {
                selectionRequired = attrs.getAttributeBooleanValue(i, false);
            } else if ("singleLine".equals(name)) {
                singleLine = attrs.getAttributeBooleanValue(i, false);
            } else if ("checkedChip".equals(name)) {
                checkedChipXml = attrs.getAttributeResourceValue(i, View.NO_ID);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (checkedChipXml != View.NO_ID) {
            check(checkedChipXml);
        }
    }

    public void setOnCheckedStateChangeListener(OnCheckedStateChangeListener listener) {
        this.listener = listener;
    }

    /** Chips without an id get one; a chip added checked takes the selection. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof Chip && child.getId() == View.NO_ID) {
            child.setId(View.generateViewId());
        }
        super.addView(child, index, params);
        if (child instanceof Chip && ((Chip) child).isChecked()) {
            onChipCheckedChanged((Chip) child, true);
        }
    }

    public void check(int id) {
        if (id == View.NO_ID) {
            clearCheck();
            return;
        }
        View chip = findViewById(id);
        if (chip instanceof Chip && chip.getParent() == this) {
            ((Chip) chip).setChecked(true);
        }
    }

    public void clearCheck() {
        updating = true;
        for (Chip chip : chips()) {
            chip.setChecked(false);
        }
        updating = false;
        notifyListener();
    }

    /** The checked chip's id in single selection, else View.NO_ID. */
    public int getCheckedChipId() {
        List<Integer> ids = getCheckedChipIds();
        return singleSelection && !ids.isEmpty() ? ids.get(0) : View.NO_ID;
    }

    public List<Integer> getCheckedChipIds() {
        List<Integer> ids = new ArrayList<>();
        for (Chip chip : chips()) {
            if (chip.isChecked()) {
                ids.add(chip.getId());
            }
        }
        return ids;
    }

    boolean allowsChange(Chip chip, boolean checked) {
        return updating || checked || !selectionRequired || getCheckedChipIds().size() > 1;
    }

    void onChipCheckedChanged(Chip chip, boolean checked) {
        if (updating) {
            return;
        }
        if (checked && singleSelection) {
            updating = true;
            for (Chip other : chips()) {
                if (other != chip) {
                    other.setChecked(false);
                }
            }
            updating = false;
        }
        notifyListener();
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onCheckedChanged(this, getCheckedChipIds());
        }
    }

    private List<Chip> chips() {
        List<Chip> chips = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Chip) {
                chips.add((Chip) getChildAt(i));
            }
        }
        return chips;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || singleLine
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            x += w;
            rowHeight = Math.max(rowHeight, h);
            width = Math.max(width, x);
        }
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows always fill left to right from the left padding, whereas Material's flow layout
        // mirrors the placement when the layout direction is right-to-left.
        int maxRight = singleLine ? Integer.MAX_VALUE : r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
