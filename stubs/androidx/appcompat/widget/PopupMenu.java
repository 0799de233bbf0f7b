// Stand-in for AndroidX AppCompat's PopupMenu: a MenuBuilder shown in a popup anchored to a view by the platform's MenuPopupHelper.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;

import com.android.internal.view.menu.MenuPopupHelper;

public class PopupMenu {
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    private final Context context;
    private final MenuBuilder menu;
    private final MenuPopupHelper popup;
    private OnMenuItemClickListener listener;

    public PopupMenu(Context context, View anchor) {
        this.context = context;
        menu = new MenuBuilder(context);
        menu.setCallback(new com.android.internal.view.menu.MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(com.android.internal.view.menu.MenuBuilder m, MenuItem item) {
                return listener != null && listener.onMenuItemClick(item);
            }

            @Override
            public void onMenuModeChange(com.android.internal.view.menu.MenuBuilder m) {
            }
        });
        popup = new MenuPopupHelper(context, menu, anchor);
    }

    public Menu getMenu() {
        return menu;
    }

    public MenuInflater getMenuInflater() {
        return new MenuInflater(context);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        popup.show();
    }
}
