/*
 * Robolectric tests of medication courses. One long scenario drives MainActivity and
 * AddCourseActivity through adding, validating, editing, finishing, restoring and deleting
 * courses. Three small tests check DoseScheduler's JSON round trip and validation, and
 * CourseInfo's end time. The scenario keeps the latest request in started, builds each editor from
 * that intent itself, and passes the editor's result back to main with receiveResult. After each
 * step it idles the looper and compares the list rows with courses_table. One step changes the
 * default time zone, and restoreZone puts it back after each test.
 */
package com.telrafen.android.pill.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.alarm.DoseScheduler;
import app.settings.CoursesListFragment;
import com.telrafen.android.pill.reminder.activities.AddCourseActivity;
import com.telrafen.android.pill.reminder.activities.MainActivity;
import com.telrafen.android.pill.reminder.data.CourseInfo;
import app.ui.menu.CourseActionModeCallback;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputLayout;
import com.telrafen.android.pill.reminder.R;
import database.PillDatabaseHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Issue 9: courses added, edited, listed, finished, deleted, taken now and moved back, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class CoursesTest {
    /**
     * Captured when the test instance is created, before any test changes the default, so
     * restoreZone can restore it.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private MainActivity main;
    /**
     * Must hold the request of whichever step opened the current editor, because deliver replies
     * to main against this intent.
     */
    private IntentForResult started;

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void coursesJob() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // With an empty database, the list shows the empty-courses text.
        assertEquals(main.getString(R.string.empty_courses), ((TextView) main.findViewById(R.id.empty_text)).getText().toString());

        AddCourseActivity add = openAdd();
        // The editor opens with a bottom sheet whose list has nine children. Clicking the first
        // picks the kind that is stored as med_pills for Aspirin.
        ViewGroup sheetRows = (ViewGroup) ((RecyclerView) add.getSupportFragmentManager().findFragmentByTag("SelectInfoBottomSheet")
                .getView().findViewById(R.id.sheet_recycler)).getChildAt(0);
        assertEquals(9, sheetRows.getChildCount());
        sheetRows.getChildAt(0).performClick();
        idle();
        fill(add, "Aspirin", "2", R.string.take_clock_time_exact);
        LinearLayout times = add.findViewById(R.id.exactTimesLayout);
        // Two takes a day give two time fields. Each field opens its picker on a touch-up event,
        // and the picker is set to 8 + 12 * i hours: 08:00 for i = 0 and 20:00 for i = 1, matching
        // the dose line below.
        for (int i = 0; i < times.getChildCount(); i++) {
            ((TextInputLayout) times.getChildAt(i)).getEditText().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            idle();
            TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateTime(8 + 12 * i, 0);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
        save(add);

        add = openAdd();
        fill(add, "Vitamin D", "2", R.string.take_clock_time_by_meal);
        chip(add, R.id.sleepChips, add.getString(R.string.take_clock_time_meal_breakfast));
        chip(add, R.id.sleepChips, add.getString(R.string.take_clock_time_meal_supper));
        save(add);
        assertEquals("Aspirin|Vitamin D", column("select name from courses_table order by _id"));
        assertEquals("med_pills", column("select type from courses_table where name = 'Aspirin'"));
        assertEquals("Aspirin", rowText(0, R.id.item_name_text));
        assertEquals("1/2 pill 08:00, 20:00", rowText(0, R.id.item_dose_text));
        assertEquals("1 dose Before meal: Breakfast, Supper", rowText(1, R.id.item_dose_text));

        // A missing exact time: the dialog shows, the form stays, nothing is stored.
        add = openAdd();
        fill(add, "", "1", R.string.take_clock_time_exact);
        add.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(add.isFinishing());
        // Still two rows in courses_table, so the form that stayed open wrote nothing.
        assertEquals("2", column("select count(*) from courses_table"));

        // Edit: tap the row, rename, save.
        row(0).performClick();
        idle();
        started = shadowOf(main).getNextStartedActivityForResult();
        add = Robolectric.buildActivity(AddCourseActivity.class, started.intent).setup().get();
        ((TextView) add.findViewById(R.id.nameInput)).setText("Aspirin Cardio");
        save(add);
        assertEquals("Aspirin Cardio|Vitamin D", column("select name from courses_table order by _id"));
        assertEquals("Aspirin Cardio", rowText(0, R.id.item_name_text));

        // Take now on an as-needed course, added after the introduction (no length unit chosen); it opens again.
        app.util.AppUtils.saveIntroductionMode(main, false);
        add = openAdd();
        ((TextView) add.findViewById(R.id.nameInput)).setText("Ibuprofen");
        // The switch marks the course as unlimited. Reopening the course below finds the switch
        // still checked, so the flag was stored.
        add.findViewById(R.id.unlimitedSwitch).performClick();
        save(add);
        row(1).performClick();
        idle();
        // This editor is only inspected and never saved, so started keeps the Ibuprofen request.
        add = Robolectric.buildActivity(AddCourseActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        assertTrue(((android.widget.CompoundButton) add.findViewById(R.id.unlimitedSwitch)).isChecked());
        // Take now asks for confirmation, records an ok take for Ibuprofen, and switches the
        // bottom navigation to the Takes tab.
        row(1).findViewById(R.id.course_take_now_button).performClick();
        confirm();
        assertEquals("Ibuprofen", column("select med_name from takes_table where status = 'ok'"));
        assertEquals(R.id.main_menu_takes, nav().getSelectedItemId());

        // Finish Vitamin D today, a month after its last edit: it leaves Active and shows in the archive.
        nav().setSelectedItemId(R.id.main_menu_active_courses);
        idle();
        // The Active tab lists three courses, Vitamin D at row 2. Finishing it leaves two rows.
        actOnRow(2, R.id.action_clear);
        assertEquals(2, rows().getChildCount());
        long now = System.currentTimeMillis();
        try (PillDatabaseHelper db = new PillDatabaseHelper(main)) {
            // Moves edit_date back by 30 days, which is 30 * 86,400,000 = 2,592,000,000 ms. After
            // that, the archive tab lists Vitamin D at row 0.
            db.getWritableDatabase().execSQL("update courses_table set edit_date = ? where name = 'Vitamin D'",
                    new Object[]{now - 30 * 86400000L});
        }
        nav().setSelectedItemId(R.id.main_menu_courses);
        idle();
        assertEquals("Vitamin D", rowText(0, R.id.item_name_text));

        // Move it back from the archive at 15:00: a new active copy, the Active tab, no editor opened. As for a course
        // added then, today's breakfast dose is recorded without a reminder.
        TimeZone.setDefault(new SimpleTimeZone((int) (15 * 3600000L - now % 86400000L), "Test"));
        row(0).performClick();
        idle();
        started = shadowOf(main).getNextStartedActivityForResult();
        add = Robolectric.buildActivity(AddCourseActivity.class, started.intent).setup().get();
        // Cleared so that the null check below sees only what the move-back starts, and it expects
        // nothing.
        shadowOf(main).clearNextStartedActivities();
        add.findViewById(R.id.moveToActiveFab).performClick();
        // Delivers against the request saved from the archive row tap.
        deliver(add);
        assertEquals(R.id.main_menu_active_courses, nav().getSelectedItemId());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Vitamin D", rowText(2, R.id.item_name_text));
        assertEquals(0, shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).size());

        // Delete Aspirin Cardio.
        actOnRow(0, R.id.action_delete);
        // Three rows remain in id order: the archived Vitamin D, Ibuprofen, and the new active
        // copy.
        assertEquals("Vitamin D|Ibuprofen|Vitamin D", column("select name from courses_table order by _id"));
        assertEquals("Ibuprofen", rowText(0, R.id.item_name_text));
    }

    @Test
    public void doseSchedulerJsonRoundTrip() {
        Context context = RuntimeEnvironment.getApplication();
        DoseScheduler meal = new DoseScheduler("by_meal");
        meal.setMealName("by_meal_after");
        meal.setMealNames(new ArrayList<>(Arrays.asList("meal_breakfast", "meal_diner")));
        DoseScheduler read = DoseScheduler.parse(meal.toJson());
        assertEquals("by_meal", read.getType());
        assertEquals("by_meal_after", read.getMealName());
        assertEquals(Arrays.asList("meal_breakfast", "meal_diner"), read.getMealNames());
        assertEquals(meal.describe(context), read.describe(context));

        DoseScheduler exact = new DoseScheduler("exact");
        exact.setExactTimes(new ArrayList<>(Arrays.asList("07:30", "21:05")));
        assertEquals(Arrays.asList("07:30", "21:05"), DoseScheduler.parse(exact.toJson()).getExactTimes());
        // A course saved without rules, or with a broken text, reads as no rule at all.
        assertEquals("", DoseScheduler.parse(null).describe(context));
        assertEquals("", DoseScheduler.parse("{broken").getType());
    }

    @Test
    public void doseSchedulerValidatesChoicesAgainstTakes() {
        Context context = RuntimeEnvironment.getApplication();
        ConstraintLayout options = new ConstraintLayout(context);
        ConstraintLayout timing = new ConstraintLayout(context);
        DoseScheduler sleep = new DoseScheduler("by_sleep");
        sleep.setSleepNames(new ArrayList<>(Arrays.asList("by_sleep_after", "by_sleep_before")));
        // validate returns null when the choices fit the take count, and a message when they do
        // not. Both layouts are reused, so the background checks depend on call order.
        assertNull(sleep.validate(context, 2, options, timing));
        assertNull(options.getBackground());
        assertNull(new DoseScheduler("exact").validate(context, 3, options, timing));

        DoseScheduler meal = new DoseScheduler("by_meal");
        meal.setMealName("by_meal_before");
        meal.setMealNames(new ArrayList<>(Arrays.asList("meal_supper")));
        assertEquals(context.getString(R.string.missing_data_message), meal.validate(context, 2, options, timing));
        // The one failing call, a single meal choice for two takes, gives both layouts a
        // ColorDrawable background.
        assertTrue(options.getBackground() instanceof ColorDrawable && timing.getBackground() instanceof ColorDrawable);
    }

    @Test
    public void courseEnd() {
        long start = 1_700_006_400_000L; // a UTC midnight
        long day = 86_400_000L;
        CourseInfo everyThird = new CourseInfo(1, 1, "med_pills", "A", start, 2, "months", "1", 3, 1, "any", null, "", "[]", 0);
        // Months are counted on the UTC calendar: 15 Nov + 2 months is 15 Jan.
        assertEquals(start + 61 * day, everyThird.getEndTime());
        everyThird.setLengthUnit("weeks");
        assertEquals(start + 14 * day, everyThird.getEndTime());
        everyThird.setLengthUnit("infinite");
        assertEquals(-1, everyThird.getEndTime());
    }

    private AddCourseActivity openAdd() {
        // The FAB starts the editor for result. The request is kept in started so that save can
        // deliver the reply to it.
        main.findViewById(R.id.mainFab).performClick();
        idle();
        started = shadowOf(main).getNextStartedActivityForResult();
        AddCourseActivity add = Robolectric.buildActivity(AddCourseActivity.class, started.intent).setup().get();
        idle();
        return add;
    }

    private static void fill(AddCourseActivity add, String name, String takes, int takeType) {
        ((TextView) add.findViewById(R.id.nameInput)).setText(name);
        chip(add, R.id.typeChips, add.getString(R.string.duration_days));
        chip(add, R.id.lengthChips, "7");
        chip(add, R.id.exactChips, takes);
        chip(add, R.id.mealChips, add.getString(takeType));
    }

    private void save(AddCourseActivity add) {
        // Back press is how the editor saves. deliver then asserts that the editor is finishing.
        add.getOnBackPressedDispatcher().onBackPressed();
        deliver(add);
    }

    private void deliver(Activity add) {
        idle();
        assertTrue(add.isFinishing());
        // Hands the editor's result code and intent to main as the reply to started, then idles so
        // the list refreshes.
        shadowOf(main).receiveResult(started.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        idle();
    }

    private void actOnRow(int index, int action) {
        // The long click starts the list's action mode. The callback gets a menu item with the
        // action id, and the dialog that follows is confirmed.
        row(index).performLongClick();
        idle();
        CoursesListFragment list = (CoursesListFragment) main.getSupportFragmentManager().findFragmentById(R.id.activityContainer);
        new CourseActionModeCallback(list).onActionItemClicked(list.getActionMode(), new RoboMenuItem(action));
        confirm();
    }

    private static void confirm() {
        idle();
        // Presses the positive button of the most recent dialog after idling, so the dialog opened
        // by the previous step is the one confirmed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Clicks the first chip whose text equals the given text exactly, then idles.
     */
    public static void chip(Activity a, int group, String text) {
        ChipGroup g = a.findViewById(group);
        for (int i = 0; i < g.getChildCount(); i++) {
            if (((Chip) g.getChildAt(i)).getText().toString().equals(text)) {
                g.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no chip " + text);
    }

    private BottomNavigationView nav() {
        return main.findViewById(R.id.mainBottomNav);
    }

    private ViewGroup rows() {
        // Row views are children of the recycler's first child view, and row(i) counts from 0.
        return (ViewGroup) ((RecyclerView) main.findViewById(R.id.list_recycler)).getChildAt(0);
    }

    private View row(int index) {
        return rows().getChildAt(index);
    }

    private String rowText(int index, int id) {
        return ((TextView) row(index).findViewById(id)).getText().toString();
    }

    private String column(String sql) {
        StringBuilder sb = new StringBuilder();
        // Opens its own helper on main and closes both it and the cursor. It joins the first
        // column of every row with |, so an empty result gives "".
        try (PillDatabaseHelper db = new PillDatabaseHelper(main); Cursor c = db.getReadableDatabase().rawQuery(sql, null)) {
            while (c.moveToNext()) {
                sb.append(sb.length() > 0 ? "|" : "").append(c.getString(0));
            }
        }
        return sb.toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
