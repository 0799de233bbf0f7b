// Stand-in for AndroidX AppCompat's AppCompatActivity: a FragmentActivity whose support action bar, toolbar and action modes are the framework's.
package androidx.appcompat.app;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toolbar;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.FragmentActivity;

import com.android.internal.view.menu.ActionMenuItemView;

public class AppCompatActivity extends FragmentActivity {

    /** The toolbar becomes the window's action bar, so the options menu is the toolbar's menu. */
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** Action items of toolbars and action modes show their titles beside their icons, so the placeholder art has its word. */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if (!ActionMenuItemView.class.getName().equals(name)) {
            return super.onCreateView(parent, name, context, attrs);
        }
        return new ActionMenuItemView(context, attrs) {
            @Override
            public void setText(CharSequence text, BufferType type) {
                super.setText(TextUtils.isEmpty(text) && getItemData() != null ? getItemData().getTitle() : text, type);
            }
        };
    }

    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        return bar == null ? null : new ActionBar(bar);
    }

    /** Starts the framework action mode; the returned mode forwards to it and the callback sees this mode. */
    public ActionMode startSupportActionMode(ActionMode.Callback callback) {
        android.view.ActionMode[] started = new android.view.ActionMode[1];
        ActionMode mode = new ActionMode() {
            @Override
            public void setTitle(CharSequence title) {
                started[0].setTitle(title);
            }

            @Override
            public MenuInflater getMenuInflater() {
                return started[0].getMenuInflater();
            }

            @Override
            public void finish() {
                started[0].finish();
            }
        };
        android.view.ActionMode framework = startActionMode(new android.view.ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(android.view.ActionMode m, Menu menu) {
                started[0] = m;
                return callback.onCreateActionMode(mode, menu);
            }

            @Override
            public boolean onPrepareActionMode(android.view.ActionMode m, Menu menu) {
                return callback.onPrepareActionMode(mode, menu);
            }

            @Override
            public boolean onActionItemClicked(android.view.ActionMode m, MenuItem item) {
                return callback.onActionItemClicked(mode, item);
            }

            @Override
            public void onDestroyActionMode(android.view.ActionMode m) {
                callback.onDestroyActionMode(mode);
            }
        });
        return framework == null ? null : mode;
    }
}
