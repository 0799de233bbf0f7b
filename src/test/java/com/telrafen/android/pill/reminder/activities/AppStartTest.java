/*
 * Confirms that the launch intent resolves to MainActivity. It then checks that, with an empty
 * database, the screen shows a toolbar titled with the app name and a bottom bar of four tabs in a
 * fixed order, with the active-courses tab selected. The container must hold the courses list in
 * its active view, with the empty message shown and the list hidden.
 */
package com.telrafen.android.pill.reminder.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import android.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telrafen.android.pill.reminder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.settings.CoursesListFragment;
import enums.ViewType;

/** The start: the manifest's launcher opens the main screen with its toolbar, four tabs and the active-courses list. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsToolbarTabsAndActiveCourses() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails if the manifest's launcher entry points at any activity other than MainActivity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Drains posted work so fragment transactions and layout are done before views and
        // fragments are looked up.
        shadowOf(Looper.getMainLooper()).idle();

        Toolbar toolbar = activity.findViewById(R.id.mainToolbar);
        assertTrue(toolbar.isShown());
        assertEquals(context.getString(R.string.app_name), toolbar.getTitle().toString());

        BottomNavigationView nav = activity.findViewById(R.id.mainBottomNav);
        assertTrue(nav.isShown());
        Menu tabs = nav.getMenu();
        assertEquals(4, tabs.size());
        // Ids are compared by position, so reordering the menu items fails this loop even when all
        // four are present.
        int[] ids = {R.id.main_menu_active_courses, R.id.main_menu_courses, R.id.main_menu_takes, R.id.main_menu_calendar};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(ids[i], tabs.getItem(i).getItemId());
        }
        assertEquals(R.id.main_menu_active_courses, nav.getSelectedItemId());

        // The cast fails if a fragment of another class occupies the container.
        CoursesListFragment list = (CoursesListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.activityContainer);
        assertEquals(ViewType.COURSES_ACTIVE, list.getViewType());
        TextView empty = list.getView().findViewById(R.id.empty_text);
        assertTrue(empty.isShown());
        assertEquals(context.getString(R.string.empty_courses), empty.getText().toString());
        // With no course rows the recycler is hidden entirely rather than shown empty, and the
        // empty text takes its place.
        assertEquals(View.GONE, list.getRecyclerView().getVisibility());
    }
}
