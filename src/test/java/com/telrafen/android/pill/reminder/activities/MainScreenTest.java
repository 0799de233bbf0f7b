/*
 * Drives the main activity under Robolectric against a real database helper on the test
 * application context, seeding people and courses before each launch. Each test builds the
 * activity through start, which runs the full lifecycle and then drains the main looper so posted
 * work and fragment transactions finish before assertions read views. Helpers read the fragment in
 * the activity container and the row count of its list, click bottom navigation items by position,
 * and check that the toolbar add and search items agree with the floating button. Tests cover tab
 * switching with search, family chips and back handling, opening from a reminder notification,
 * start-up permission prompts, and reloads after a refresh broadcast or a family result.
 */
package com.telrafen.android.pill.reminder.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.telrafen.android.pill.reminder.R;
import com.telrafen.android.pill.reminder.data.CourseInfo;
import com.telrafen.android.pill.reminder.data.FamilyPerson;
import com.telrafen.android.pill.reminder.data.TakeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import alarms.ReminderNotifier;
import app.nativead.IdResIds;
import app.settings.BaseCourseListFragment;
import app.settings.CalendarFragment;
import app.settings.CoursesListFragment;
import app.settings.TakesListFragment;
import app.util.AppUtils;
import database.PillDatabaseHelper;
import enums.ViewType;

/** The main screen: tabs, family chips, search, toolbar, back, start-up and opening from a reminder. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The application context is shared with the activity, so database rows and saved preferences
     * written here are the ones the activity reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Seeds data directly, outside the activity, on the same context the activity uses.
     */
    private final PillDatabaseHelper db = new PillDatabaseHelper(context);

    /**
     * Inserts an exact-time course with one 08:00 dose, started one day (86400000 ms) before
     * today's UTC midnight and running 30 days, so it counts as active for the given person id.
     * The id returned by insertCourse is written back so callers hold the saved course.
     */
    private CourseInfo addCourse(long person, String name) {
        CourseInfo course = new CourseInfo(-1, person, "med_pills", name, MaterialDatePicker.todayInUtcMilliseconds() - 86400000L,
                30, "days", "1 pill", 1, 1, "exact", "{\"type\":\"exact\",\"exact_times\":[\"08:00\"]}", "", "[]", System.currentTimeMillis());
        course.setId(db.insertCourse(course));
        return course;
    }

    /**
     * Runs every task queued on the paused main looper; without it, posted UI updates and fragment
     * commits would not have happened when the next assertion runs.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup takes the activity through create, start, resume and visible; the extra idle flushes
     * work those callbacks posted.
     */
    private MainActivity start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * The package's launcher intent gives a plain start with no reminder extras.
     */
    private MainActivity launch() {
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /**
     * The fragment currently in the main container, which is what each tab swaps.
     */
    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.activityContainer);
    }

    /**
     * Casts the shown fragment to a course list, so it only works on list tabs; on the calendar
     * tab the cast would fail.
     */
    private static int rows(MainActivity activity) {
        return ((BaseCourseListFragment) shown(activity)).getRecyclerView().getAdapter().getItemCount();
    }

    /**
     * Menu items and the navigation view's children are matched by index, so the click goes to the
     * child at the same position as the item with the wanted id.
     */
    private static void clickTab(BottomNavigationView nav, int id) {
        for (int i = 0; i < nav.getMenu().size(); i++) {
            if (nav.getMenu().getItem(i).getItemId() == id) {
                nav.getChildAt(i).performClick();
            }
        }
        idle();
    }

    /**
     * The add action and the floating button must agree: add true expects the menu item visible
     * and the FAB VISIBLE, false expects it hidden and the FAB GONE.
     */
    private static void assertToolbar(MainActivity activity, boolean add, boolean search) {
        Menu menu = activity.getToolbar().getMenu();
        assertEquals(add, menu.findItem(R.id.action_add).isVisible());
        assertEquals(search, menu.findItem(R.id.action_search).isVisible());
        assertEquals(add ? View.VISIBLE : View.GONE, activity.getFab().getVisibility());
    }

    @Test
    public void tabsChipsSearchAndBack() {
        // Person 1 owns Aspirin and Zinc and the new person owns Vitamin D, so the active list
        // starts with 2 rows and drops to 1 after switching person.
        long mother = db.insertPerson(new FamilyPerson(-1, null, "Mother", 1000, "female", "", ""));
        addCourse(1, "Aspirin");
        addCourse(1, "Zinc");
        addCourse(mother, "Vitamin D");
        MainActivity activity = launch();

        ChipGroup chips = activity.findViewById(R.id.familyChipGroup);
        assertEquals(View.VISIBLE, chips.getVisibility());
        // One chip per person: person 1 first and checked as current, then Mother.
        assertEquals(2, chips.getChildCount());
        Chip me = (Chip) chips.getChildAt(0), other = (Chip) chips.getChildAt(1);
        assertEquals(db.getPersonNameById(context, 1), me.getText().toString());
        assertTrue(me.isChecked());
        assertEquals("Mother", other.getText().toString());

        BottomNavigationView nav = activity.findViewById(R.id.mainBottomNav);
        assertEquals(4, nav.getMenu().size());
        // Launch opens the active courses tab with add and search both shown; the archive and
        // takes tabs keep search only, and the calendar hides both.
        assertEquals(ViewType.COURSES_ACTIVE, ((CoursesListFragment) shown(activity)).getViewType());
        assertEquals(2, rows(activity));
        assertToolbar(activity, true, true);
        clickTab(nav, R.id.main_menu_courses);
        assertEquals(ViewType.COURSES_ARCHIVE, ((CoursesListFragment) shown(activity)).getViewType());
        assertToolbar(activity, false, true);
        clickTab(nav, R.id.main_menu_takes);
        assertTrue(shown(activity) instanceof TakesListFragment);
        assertToolbar(activity, false, true);
        clickTab(nav, R.id.main_menu_calendar);
        assertTrue(shown(activity) instanceof CalendarFragment);
        assertToolbar(activity, false, false);
        clickTab(nav, R.id.main_menu_active_courses);
        assertToolbar(activity, true, true);

        Menu menu = activity.getToolbar().getMenu();
        // The query "asp" filters by name to the single match, and the matched first three
        // characters of that row's name carry a character style span.
        menu.findItem(R.id.action_search).expandActionView();
        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery("asp", false);
        idle();
        assertEquals(1, rows(activity));
        TextView name = ((BaseCourseListFragment) shown(activity)).getRecyclerView().getChildAt(0).findViewById(IdResIds.itemNameText);
        assertEquals("Aspirin", name.getText().toString());
        assertEquals(1, ((Spanned) name.getText()).getSpans(0, 3, CharacterStyle.class).length);
        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery("", false);
        idle();

        // Checking the second chip saves Mother as current person and reloads the list with her
        // single course.
        other.performClick();
        idle();
        assertEquals(mother, AppUtils.getCurrentPerson(context));
        assertEquals(1, rows(activity));
        assertEquals("Vitamin D", ((CoursesListFragment) shown(activity)).getAdapter().getItems().get(0).getName());

        // Back from a non-default tab returns to active courses instead of leaving; a second back
        // from there finishes the activity.
        clickTab(nav, R.id.main_menu_takes);
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(R.id.main_menu_active_courses, nav.getSelectedItemId());
        assertTrue(shown(activity) instanceof CoursesListFragment);
        assertFalse(activity.isFinishing());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openedFromReminderMarksTheTakeTaken() {
        long mother = db.insertPerson(new FamilyPerson(-1, null, "Mother", 1000, "female", "", ""));
        // Posts the reminder for Mother's course through the notifier, so its content intent can
        // be replayed as the launch intent.
        ReminderNotifier.scheduleTakeRecord(context, addCourse(mother, "Vitamin D"), db, System.currentTimeMillis(), null, true);
        Notification reminder = null;
        long takeId = 0;
        // Keeps the last active notification whose id is not 0 and takes its id as the take id,
        // which the final loop compares against.
        for (StatusBarNotification posted : context.getSystemService(NotificationManager.class).getActiveNotifications()) {
            if (posted.getId() != 0) {
                reminder = posted.getNotification();
                takeId = posted.getId();
            }
        }
        // The shadow keeps the intent the PendingIntent wraps, so starting with it reproduces
        // tapping the notification.
        MainActivity activity = start(shadowOf(reminder.contentIntent).getSavedIntent());

        BottomNavigationView nav = activity.findViewById(R.id.mainBottomNav);
        // Opening from the reminder selects the takes tab, makes the course owner current even
        // though she is not person 1, and shows a dialog whose positive button marks the take.
        assertEquals(R.id.main_menu_takes, nav.getSelectedItemId());
        assertTrue(shown(activity) instanceof TakesListFragment);
        assertEquals(mother, AppUtils.getCurrentPerson(context));
        assertEquals("Mother", ((Chip) ((ChipGroup) activity.findViewById(R.id.familyChipGroup)).getChildAt(0)).getText().toString());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(context.getString(R.string.mark_as_taken), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Only the reminded take turns to "ok"; every other take stays "unknown".
        for (TakeInfo take : db.getTakes(null, -1, -1)) {
            assertEquals(take.getId() == takeId ? "ok" : "unknown", take.getStatus());
        }
    }

    @Test
    public void startUpAsksForNotificationsThenExactAlarms() {
        addCourse(1, "Aspirin");
        // With exact alarms disallowed, launch still creates notification channels and schedules
        // alarms, and a single person keeps the chip group GONE.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        MainActivity activity = launch();
        assertFalse(context.getSystemService(NotificationManager.class).getNotificationChannels().isEmpty());
        assertFalse(shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms().isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.familyChipGroup).getVisibility());

        // The first prompt asks for notification permission; its positive button requests
        // POST_NOTIFICATIONS.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.notification_permission_required_title), shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // A granted result for that request leads to a notice dialog whose positive button starts
        // the exact-alarm settings screen for a result.
        activity.onRequestPermissionsResult(45, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{PackageManager.PERMISSION_GRANTED});
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.notice), shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        // A denied result, followed by accepting the dialog it shows, finishes the activity.
        activity.onRequestPermissionsResult(45, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refreshBroadcastAndFamilyResultReload() {
        addCourse(1, "Aspirin");
        MainActivity activity = launch();
        BottomNavigationView nav = activity.findViewById(R.id.mainBottomNav);
        clickTab(nav, R.id.main_menu_takes);
        // Row count of the takes list before a take is inserted behind the activity's back; the
        // refresh broadcast must make the shown list reload and gain exactly one row.
        int before = rows(activity);
        db.insertTake(new TakeInfo(-1, 1, "med_pills", 1, "Aspirin", System.currentTimeMillis(), "1 pill", "unknown"));
        MainActivity.sendRefreshBroadcast(context);
        idle();
        assertEquals(before + 1, rows(activity));

        // Manage family starts FamilyActivity for a result; a person is then added directly, and
        // the OK result carrying the refresh action rebuilds the chips, now two and visible.
        shadowOf(activity).clickMenuItem(R.id.action_manage_family);
        ShadowActivity.IntentForResult family = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FamilyActivity.class.getName(), family.intent.getComponent().getClassName());
        db.insertPerson(new FamilyPerson(-1, null, "Son", 2000, "male", "", ""));
        shadowOf(activity).receiveResult(family.intent, Activity.RESULT_OK, new Intent("com.telrafen.android.pill.reminder.action_REFRESH_FRAGMENT"));
        idle();
        ChipGroup chips = activity.findViewById(R.id.familyChipGroup);
        assertEquals(View.VISIBLE, chips.getVisibility());
        assertEquals(2, chips.getChildCount());

        Toolbar toolbar = activity.getToolbar();
        // Finds the toolbar's navigation button by its content description and clicks it, which
        // must start the preferences screen for a result.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton && toolbar.getChildAt(i).getContentDescription() == toolbar.getNavigationContentDescription()) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertEquals(PreferencesActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
