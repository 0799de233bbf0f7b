/*
 * An activity that titles its toolbar with the day given in the intent and hosts a
 * CoursesListFragment for that day in its container. The day arrives as milliseconds in an extra
 * and is passed to both the title and the fragment. Adding a course from the toolbar menu or the
 * FAB is forwarded to the fragment's onAddClicked. finish always hands the caller a RESULT_OK
 * intent with a refresh action.
 */
package com.telrafen.android.pill.reminder.activities;

import app.settings.BaseCourseListFragment;
import app.settings.CoursesListFragment;
import app.nativead.IdResIds;
import app.nativead.LayoutResIds;
import app.nativead.StringResIds;
import enums.ViewType;
import app.util.AppUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Shows the courses of a single calendar day.
 */
public class CalendarCoursesActivity extends AppCompatActivity {

    private MaterialToolbar toolbar;
    private FloatingActionButton fab;
    private FrameLayout fragmentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.applyTheme(this, false);
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.activity_calendar_courses);

        Intent intent = getIntent();
        // -1 when the extra is missing; the value is passed to formatDate and to the fragment
        // without a check.
        long dayMillis = intent.getLongExtra("com.telrafen.android.pill.reminder.action_CALENDAR_DAY_MILLIS", -1);

        toolbar = findViewById(IdResIds.calendar_courses_toolbar);
        toolbar.setTitle(getString(StringResIds.calendar_courses_title,
                AppUtils.formatDate(dayMillis, true)));
        toolbar.setNavigationOnClickListener(v -> onBackClick(v));
        toolbar.setOnMenuItemClickListener(item -> onMenuItemSelected(item));

        fab = findViewById(IdResIds.add_course_fab);
        fab.setOnClickListener(v -> onFabClick(v));

        fragmentContainer = findViewById(IdResIds.fragment_container);
        ViewCompat.setOnApplyWindowInsetsListener(fragmentContainer, (v, insets) -> applyInsets(v, insets));

        // Only on a first start; after recreation the fragment manager restores the fragment under
        // the same tag.
        if (savedInstanceState == null) {
            CoursesListFragment fragment = CoursesListFragment.newInstance(
                    ViewType.MONTH_CALENDAR, dayMillis);
            MainActivity.replaceFragment(this, fragment, "com.telrafen.android.pill.reminder.action_CALENDAR_COURSES");
        }
    }

    /**
     * Every close that goes through finish, including the toolbar arrow, returns RESULT_OK with
     * the refresh action, so the caller is told to refresh even when nothing changed.
     */
    @Override
    public void finish() {
        Intent resultIntent = new Intent();
        resultIntent.setAction("com.telrafen.android.pill.reminder.action_REFRESH_FRAGMENT");
        setResult(RESULT_OK, resultIntent);
        super.finish();
    }

    private void onBackClick(View view) {
        finish();
    }

    private boolean onMenuItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == IdResIds.add_course_item) {
            // Looked up by the tag used in onCreate. If it is absent nothing happens, but the item
            // still counts as handled.
            BaseCourseListFragment calendarFragment = (CoursesListFragment) getSupportFragmentManager()
                    .findFragmentByTag("com.telrafen.android.pill.reminder.action_CALENDAR_COURSES");
            if (calendarFragment != null) {
                calendarFragment.onAddClicked();
            }
            return true;
        }
        return false;
    }

    private void onFabClick(View view) {
        // Looked up by container id rather than by tag; the instanceof check skips anything that
        // is not a CoursesListFragment.
        Fragment fragment = getSupportFragmentManager().findFragmentById(
                IdResIds.fragment_container);
        if (fragment instanceof CoursesListFragment) {
            ((CoursesListFragment) fragment).onAddClicked();
        }
    }

    /**
     * Attached to the container but adjusts three views: the toolbar gets top, left and right; the
     * container gets left, right and bottom; the FAB gets the side and bottom insets plus 10 dp.
     */
    private WindowInsetsCompat applyInsets(View view, WindowInsetsCompat insets) {
        androidx.core.graphics.Insets sysBars = insets.f(
                WindowInsetsCompat.Type.e() | WindowInsetsCompat.Type.a()
        );

        ViewGroup.MarginLayoutParams tlp = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        tlp.topMargin = sysBars.b;
        tlp.leftMargin = sysBars.a;
        tlp.rightMargin = sysBars.c;
        toolbar.setLayoutParams(tlp);

        ViewGroup.MarginLayoutParams containerMlp =
                (ViewGroup.MarginLayoutParams) fragmentContainer.getLayoutParams();
        containerMlp.leftMargin = sysBars.a;
        containerMlp.rightMargin = sysBars.c;
        containerMlp.bottomMargin = sysBars.d;
        fragmentContainer.setLayoutParams(containerMlp);

        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) fab.getLayoutParams();
        // Example: with a bottom inset of 48 px and dpToPx(10, this) giving 20 px, the FAB's
        // bottom margin becomes 68 px.
        mlp.leftMargin = sysBars.a + (int) AppUtils.dpToPx(10, this);
        mlp.rightMargin = sysBars.c + (int) AppUtils.dpToPx(10, this);
        mlp.bottomMargin = sysBars.d + (int) AppUtils.dpToPx(10, this);
        fab.setLayoutParams(mlp);

        return WindowInsetsCompat.b;
    }
}
