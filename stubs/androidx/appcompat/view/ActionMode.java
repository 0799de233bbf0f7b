// Stand-in for AndroidX AppCompat's ActionMode: a contextual action mode, with its Callback.
package androidx.appcompat.view;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public abstract class ActionMode {
    public interface Callback {
        boolean onCreateActionMode(ActionMode mode, Menu menu);

        boolean onPrepareActionMode(ActionMode mode, Menu menu);

        boolean onActionItemClicked(ActionMode mode, MenuItem item);

        void onDestroyActionMode(ActionMode mode);
    }

    public abstract void setTitle(CharSequence title);

    public abstract MenuInflater getMenuInflater();

    public abstract void finish();

    /** finish */
    public void c() {
        finish();
    }
}
