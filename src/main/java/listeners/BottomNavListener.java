/*
 * Maps each bottom-bar item id to a new fragment and swaps it in through
 * MainActivity.replaceFragment. Returning false for an unknown id tells the navigation bar not to
 * mark that item selected, and skips the menu rebuild.
 */
package listeners;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationBarView;
import com.telrafen.android.pill.reminder.R;
import com.telrafen.android.pill.reminder.activities.MainActivity;

import app.settings.CalendarFragment;
import app.settings.CoursesListFragment;
import app.settings.TakesListFragment;
import enums.ViewType;

/**
 * Shows the fragment of the selected bottom tab, then rebuilds the options menu, whose items
 * depend on the tab. The active-courses list carries the tag MainActivity looks it up by.
 */
public class BottomNavListener implements NavigationBarView.OnItemSelectedListener {

    private final MainActivity activity;

    public BottomNavListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Each selection builds a fresh fragment instance rather than reusing the one shown.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.main_menu_active_courses) {
            // Only this tab passes a tag; the other three pass null and cannot be found by tag.
            MainActivity.replaceFragment(activity, CoursesListFragment.newInstance(ViewType.COURSES_ACTIVE, -1), "com.telrafen.android.pill.reminder.action_ACTIVE_COURSES");
        } else if (id == R.id.main_menu_courses) {
            MainActivity.replaceFragment(activity, CoursesListFragment.newInstance(ViewType.COURSES_ARCHIVE, -1), null);
        } else if (id == R.id.main_menu_takes) {
            MainActivity.replaceFragment(activity, TakesListFragment.newInstance(ViewType.TAKES, -1), null);
        } else if (id == R.id.main_menu_calendar) {
            MainActivity.replaceFragment(activity, CalendarFragment.newInstance(), null);
        } else {
            return false;
        }
        // Reached only after a swap, so the menu is rebuilt for the tab now showing.
        activity.invalidateOptionsMenu();
        return true;
    }
}
