// Stand-in for Material's NavigationBarView: a row of tab buttons, one per item of its menu (app:menu), with one selected item.
package com.google.android.material.navigation;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

public class NavigationBarView extends LinearLayout {

    public interface OnItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private final Menu menu;
    private OnItemSelectedListener listener;
    private int selectedItemId = View.NO_ID;

    public NavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // A PopupMenu supplies a real framework Menu to inflate the items into.
        menu = new PopupMenu(context, this).getMenu();
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("menu".equals(attrs.getAttributeName(i)) && attrs.getAttributeResourceValue(i, 0) != 0) {
                new MenuInflater(context).inflate(attrs.getAttributeResourceValue(i, 0), menu);
            }
        }
        // Each item gets a tab, however many there are, unlike Material, whose menu throws once
        // more items are added than the bar's maximum (five for the bottom bar).
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Button tab = new Button(context, null, android.R.attr.borderlessButtonStyle);
            tab.setText(item.getTitle());
            tab.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
            tab.setGravity(Gravity.CENTER);
            tab.setAllCaps(false);
            tab.setOnClickListener(v -> setSelectedItemId(item.getItemId()));
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        if (menu.size() > 0) {
            markSelected(menu.getItem(0).getItemId());
        }
    }

    /**
     * Items added to or removed from this menu later get no tab here, unlike Material, whose bar
     * rebuilds its items from the menu.
     */
    public Menu getMenu() {
        return menu;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedItemId() {
        return selectedItemId;
    }

    /** Tells the listener, also when the item is already selected, and selects it unless the listener refuses. */
    public void setSelectedItemId(int itemId) {
        MenuItem item = menu.findItem(itemId);
        if (item == null) {
            return;
        }
        if (listener == null || listener.onNavigationItemSelected(item)) {
            markSelected(itemId);
        }
    }

    private void markSelected(int itemId) {
        selectedItemId = itemId;
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            boolean selected = item.getItemId() == itemId;
            item.setCheckable(true).setChecked(selected);
            getChildAt(i).setSelected(selected);
            // The selected tab is shown only by full opacity against 0.6 for the others, where
            // Material tints the icon and label through checked-state colours.
            getChildAt(i).setAlpha(selected ? 1f : 0.6f);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("super", super.onSaveInstanceState());
        state.putInt("selectedItemId", selectedItemId);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("super"));
        markSelected(bundle.getInt("selectedItemId", selectedItemId));
    }
}
