/*
 * Runs one scenario in two default time zones. It seeds a course that starts yesterday with one
 * exact daily time and a take at noon yesterday, opens the calendar tab, and reads each day cell's
 * marker icon. It then follows taps on days into the courses screen, adding a course there, and
 * into the takes screen, changing a take's status. Helpers page the calendar to the right month,
 * find cells by their day label, and build expected dates as UTC midnights of local dates. The
 * @After hook restores the JVM default zone, which each test replaces.
 */
package com.telrafen.android.pill.reminder.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.applandeo.materialcalendarview.CalendarView;
import com.telrafen.android.pill.reminder.R;
import com.telrafen.android.pill.reminder.data.CourseInfo;
import com.telrafen.android.pill.reminder.data.TakeInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import app.alarm.DoseScheduler;
import app.nativead.IdResIds;
import database.PillDatabaseHelper;

import static app.ui.adapters.TakesTabTest.choosePopupItem;
import static app.ui.adapters.TakesTabTest.idle;
import static app.ui.adapters.TakesTabTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Calendar tab: day markers, and the courses and takes screens of a tapped day. The calendar keeps days as UTC
 * midnights of the local date; a local midnight lies on the previous UTC day east of UTC and on the same one west
 * of it, so each side checks a different half of that conversion.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CalendarTest {
    /**
     * Intent extra key that carries the tapped day as epoch milliseconds.
     */
    private static final String DAY = "com.telrafen.android.pill.reminder.action_CALENDAR_DAY_MILLIS";
    /**
     * Captured at construction, before either test changes the default, so restoreZone puts back
     * the runner's own zone.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private MainActivity main;
    private CalendarView calendar;

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void monthAndDayScreensEastOfUtc() {
        monthAndDayScreens("Asia/Tokyo");
    }

    @Test
    public void monthAndDayScreensWestOfUtc() {
        monthAndDayScreens("America/Los_Angeles");
    }

    private void monthAndDayScreens(String zoneId) {
        // Must come first: day() and utcMidnight() read the default zone, so every expected value
        // depends on it.
        TimeZone.setDefault(TimeZone.getTimeZone(zoneId));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        PillDatabaseHelper db = new PillDatabaseHelper(RuntimeEnvironment.getApplication());
        DoseScheduler rule = new DoseScheduler("exact");
        rule.setExactTimes(new ArrayList<>(java.util.List.of("09:00")));
        // The course starts at yesterday's UTC midnight and runs 7 days, which covers offsets -1
        // through 5.
        db.insertCourse(new CourseInfo(-1, 1, "med_pills", "Vitamin D", utcMidnight(-1), 7, "days", "1 pill", 1, 1,
                "exact", rule.toJson(), "", "[]", 0));
        Calendar noonYesterday = day(-1);
        noonYesterday.set(Calendar.HOUR_OF_DAY, 12);
        // The returned id is kept so the take's status can be queried at the end.
        long take = db.insertTake(new TakeInfo(0, 1, "med_drops", 9, "Nasal drops", noonYesterday.getTimeInMillis(), "2 drops", "ok"));

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(((ViewGroup) main.findViewById(R.id.mainBottomNav)).getChildAt(3));
        calendar = main.findViewById(IdResIds.calendar_view);
        // Yesterday shows the take's drops icon in place of the course's pills. Today through
        // offset 5 show the course's pills, and offset 6 lies past the seven-day course.
        assertEquals("D P P P P P P -", markers());

        // Reading the started intent also removes it from the queue, so the next
        // getNextStartedActivity returns the intent for the tomorrow tap.
        tap(cell(0));
        assertEquals(utcMidnight(0), shadowOf(main).getNextStartedActivity().getLongExtra(DAY, 0));
        tap(cell(1));
        Intent dayIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(CalendarCoursesActivity.class.getName(), dayIntent.getComponent().getClassName());
        assertEquals(utcMidnight(1), dayIntent.getLongExtra(DAY, 0));
        // The courses screen is built from the captured intent so that it receives the same day
        // extra.
        Activity courses = Robolectric.buildActivity(CalendarCoursesActivity.class, dayIntent).setup().get();
        assertTrue(((Toolbar) courses.findViewById(IdResIds.calendar_courses_toolbar)).getTitle().toString()
                .matches(".*\\b" + day(1).get(Calendar.DAY_OF_MONTH) + "\\b.*"));
        assertEquals("Vitamin D", ((TextView) courses.findViewById(IdResIds.itemNameText)).getText().toString());
        tap(courses.findViewById(IdResIds.add_course_fab));
        Intent add = shadowOf(courses).getNextStartedActivity();
        Activity editor = Robolectric.buildActivity(AddCourseActivity.class, add).setup().get();
        ((TextView) editor.findViewById(IdResIds.nameInput)).setText("Iron");
        ((TextView) editor.findViewById(IdResIds.dosageInput)).setText("1");
        tap(editor.findViewById(IdResIds.actionSave));
        // A finished activity's result is not routed to its caller here, so it is delivered by
        // hand.
        shadowOf(courses).receiveResult(add, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        try (Cursor row = db.getReadableDatabase().rawQuery("select date from courses_table where name = 'Iron'", null)) {
            assertTrue(row.moveToNext());
            // A course added from a day screen starts on that day, stored as that date's UTC
            // midnight.
            assertEquals(utcMidnight(1), row.getLong(0));
        }
        courses.finish();
        // Handing the courses screen's result back to main makes it redraw the markers. The new
        // course, shown with the general icon, starts tomorrow. Offsets 1 through 5 therefore hold
        // two types ("2"), offset 6 holds only the new one ("G"), and today keeps "P".
        shadowOf(main).receiveResult(dayIntent, shadowOf(courses).getResultCode(), shadowOf(courses).getResultIntent());
        idle();
        assertEquals("D P 2 2 2 2 2 G", markers());

        tap(cell(-1));
        Intent takesIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(CalendarTakesActivity.class.getName(), takesIntent.getComponent().getClassName());
        Activity takes = Robolectric.buildActivity(CalendarTakesActivity.class, takesIntent).setup().get();
        // The recycler's first child is used as the container of rows; yesterday lists two rows,
        // and the second is the seeded take.
        ViewGroup rows = (ViewGroup) ((ViewGroup) takes.findViewById(IdResIds.list_recycler)).getChildAt(0);
        assertEquals(2, rows.getChildCount());
        assertEquals("Nasal drops", ((TextView) rows.getChildAt(1).findViewById(IdResIds.itemNameText)).getText().toString());
        tap(rows.getChildAt(1));
        // Item 1 of the take's popup menu must set its status to "missed", which the table query
        // below checks.
        choosePopupItem(1);
        try (Cursor row = db.getReadableDatabase().rawQuery("select status from takes_table where _id = ?", new String[]{"" + take})) {
            assertTrue(row.moveToNext());
            assertEquals("missed", row.getString(0));
        }
    }

    /** Markers from yesterday to six days on: D drops, P pills, G general, 2 two types, - none. */
    private String markers() {
        StringBuilder markers = new StringBuilder();
        for (int offset = -1; offset <= 6; offset++) {
            Drawable icon = ((ImageView) cell(offset).findViewById(R.id.dayIcon)).getDrawable();
            // getCreatedFromResId is read only for single drawables. A LayerDrawable counts as "2"
            // whatever its layers are, and any other resource gives "?", so an unexpected icon
            // breaks the string comparison.
            int res = icon == null || icon instanceof LayerDrawable ? 0 : shadowOf(icon).getCreatedFromResId();
            // A space follows each token except the one for offset 6, giving eight tokens
            // separated by single spaces.
            markers.append(icon == null ? "-" : icon instanceof LayerDrawable ? "2" : res == R.drawable.med_pills ? "P"
                    : res == R.drawable.med_drops ? "D" : res == R.drawable.med_general ? "G" : "?").append(offset < 6 ? " " : "");
        }
        return markers.toString();
    }

    /** The cell of a day, paging the month with the calendar's own buttons. */
    private View cell(int offset) {
        // Keeps the current time of day; only the year, month and day are used below.
        Calendar day = day(offset);
        ViewGroup header = (ViewGroup) calendar.getChildAt(0);
        // Months are compared as year*12+month, so December of year Y (12Y+11) sits one below
        // January of Y+1 (12Y+12), and the loop stops only on an exact match.
        while (calendar.getCurrentPageDate().get(Calendar.YEAR) * 12 + calendar.getCurrentPageDate().get(Calendar.MONTH)
                != day.get(Calendar.YEAR) * 12 + day.get(Calendar.MONTH)) {
            // Header child 0 pages back and child 2 pages forward; for example, a day in the next
            // month needs one forward tap.
            boolean back = calendar.getCurrentPageDate().after(day);
            tap(header.getChildAt(back ? 0 : 2));
        }
        // Child 2 of the calendar is read as the grid of week rows.
        ViewGroup grid = (ViewGroup) calendar.getChildAt(2);
        for (int week = 0; week < grid.getChildCount(); week++) {
            ViewGroup row = (ViewGroup) grid.getChildAt(week);
            for (int i = 0; i < row.getChildCount(); i++) {
                View cell = row.getChildAt(i);
                // Only cells at full opacity match, so a faded cell with the same day number, such
                // as a neighbouring month's day at the grid edge, is skipped.
                if (cell.getAlpha() == 1f && ((TextView) cell.findViewById(R.id.dayLabel)).getText()
                        .toString().equals(String.valueOf(day.get(Calendar.DAY_OF_MONTH)))) {
                    return cell;
                }
            }
        }
        throw new AssertionError("no cell for " + day.getTime());
    }

    private static Calendar day(int offset) {
        // Uses the default zone that the test set, so the offset is counted in local days.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, offset);
        return day;
    }

    /** A day's date as UTC midnight, the form of course dates. */
    private static long utcMidnight(int offset) {
        Calendar day = day(offset);
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear() zeroes the time fields, so only the local year, month and day carry over and the
        // result is 00:00 UTC of that date.
        utc.clear();
        utc.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        return utc.getTimeInMillis();
    }
}
