/*
 * Robolectric tests that drive the reminder path from end to end: courses go into the database,
 * AlarmScheduler arms broadcasts on the shadow AlarmManager, a fired alarm writes a take and posts
 * its notification, the WorkManager worker reposts unanswered ones, and the notification actions
 * store the answer. The test cannot move the clock, so at() moves the default time zone instead,
 * and local() turns a wall-clock time back into an instant. Both helpers share dayStart, so they
 * only agree after at() has run at least once. restoreZone puts the original zone back after each
 * test.
 */
package alarms;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.preference.PreferenceManager;
import androidx.work.WorkManager;

import app.alarm.AlarmInfo;
import app.alarm.DoseScheduler;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.telrafen.android.pill.reminder.activities.MainActivity;
import com.telrafen.android.pill.reminder.data.CourseInfo;
import com.telrafen.android.pill.reminder.data.FamilyPerson;
import com.telrafen.android.pill.reminder.data.TakeInfo;
import database.PillDatabaseHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 11, reminders. The clock can't be set, so each step picks a time zone in which "now" is
 * the wanted local time on one fixed date (at), and expected instants are local times of that date.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    /**
     * Both values are in milliseconds. DAY is a plain 24 hours, which is exact here because the
     * SimpleTimeZone that at() installs has no daylight-saving rules.
     */
    private static final long MINUTE = 60000L, DAY = 86400000L;
    /**
     * This is read when the test instance is built, before any at() call, so it holds the zone the
     * run started with.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final Application context = RuntimeEnvironment.getApplication();
    private final PillDatabaseHelper db = new PillDatabaseHelper(context);
    private final AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
    private final NotificationManager notifications = context.getSystemService(NotificationManager.class);
    /**
     * A value of -1 means unset. The first at() call sets it to the UTC midnight of the real
     * current day, and every later step keeps that date.
     */
    private long dayStart = -1;

    @After
    public void restoreZone() {
        // Without this, later tests in the same JVM would inherit a "Test" zone with a shifted
        // offset.
        TimeZone.setDefault(zone);
    }

    /** Local time now becomes hh:mm and about 20 s, on the date of the first call. */
    private void at(int hours, int minutes) {
        long now = System.currentTimeMillis();
        // now % DAY drops the time of day. For example, now = midnight + 15:00 gives dayStart =
        // that midnight.
        if (dayStart < 0) dayStart = now - now % DAY;
        // offset = dayStart + hh:mm + 20 s − now, so now + offset reads hh:mm:20 on dayStart's
        // date. With the real time at 15:00 UTC, at(7, 30) gives −7.5 h + 20 s. The offset always
        // stays within one day, so the int cast cannot overflow. The wall clock stays inside hh:mm
        // as long as the step ends within about 40 s.
        TimeZone.setDefault(new SimpleTimeZone((int) (dayStart + (hours * 60L + minutes) * MINUTE + 20000L - now), "Test"));
    }

    /** The instant of hh:mm local time, days after that date. */
    private long local(int days, int hours, int minutes) {
        // This reads the zone that is current now. A later at() with another offset therefore
        // gives another instant for the same wall-clock time.
        return dayStart + days * DAY + (hours * 60L + minutes) * MINUTE - TimeZone.getDefault().getRawOffset();
    }

    /**
     * Builds a rule of the given type from choices. For "by_meal", the first choice is the meal
     * relation and the rest are meal names.
     */
    private long course(long person, String name, long start, long interval, String type, String... choices) {
        DoseScheduler rule = new DoseScheduler(type);
        ArrayList<String> list = new ArrayList<>(Arrays.asList(choices));
        if (type.equals("exact")) rule.setExactTimes(list);
        if (type.equals("by_sleep")) rule.setSleepNames(list);
        if (type.equals("by_meal")) {
            rule.setMealName(list.remove(0));
            rule.setMealNames(list);
        }
        // With "any" the count is fixed at 3. Otherwise it is the number of choices left. Iron's
        // three by_meal choices, for example, give 2.
        long takes = type.equals("any") ? 3 : list.size();
        return db.insertCourse(new CourseInfo(-1, person, "med_pills", name, start, 10, "days", "1 pill", interval, takes,
                type, rule.toJson(), "", "[]", System.currentTimeMillis() - 600 * MINUTE));
    }

    /**
     * Keys are trigger instants. Two alarms at the same instant collapse into one entry, so the
     * comparisons below only see distinct times.
     */
    private Map<Long, ShadowAlarmManager.ScheduledAlarm> armed() {
        Map<Long, ShadowAlarmManager.ScheduledAlarm> map = new HashMap<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            map.put(alarm.triggerAtTime, alarm);
        }
        return map;
    }

    private void idle() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // Runs the posted main-looper work first, then fails the test if WorkManager is not idle
        // within 10 s.
        assertTrue(WorkManager.getInstance(context).awaitIdle(10, TimeUnit.SECONDS));
    }

    /**
     * String.valueOf makes a missing extra read as "null" instead of throwing.
     */
    private static String text(Notification notification, String key) {
        return String.valueOf(notification.extras.getCharSequence(key));
    }

    @Test
    public void alarmsNotificationsAnswersAndRepeat() throws Exception {
        at(7, 30);
        long today = MaterialDatePicker.todayInUtcMilliseconds();
        long anna = db.insertPerson(new FamilyPerson(-1L, null, "Anna", -1L, "unknown", "", ""));
        // Person 1 takes Aspirin at 08:00 and 20:00. Anna takes Iron before dinner and supper.
        // "Later" starts tomorrow at 09:00.
        long aspirin = course(1, "Aspirin", today, 1, "exact", "08:00", "20:00");
        long iron = course(anna, "Iron", today, 1, "by_meal", "by_meal_before", "meal_diner", "meal_supper");
        course(1, "Later", today + DAY, 1, "exact", "09:00");
        // Exact alarms are permitted before MainActivity's setup, so its first scheduling can use
        // them.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        NotificationChannel channel = notifications.getNotificationChannel("com.telrafen.android.pill.reminder.action.NOTIFICATION_CHANNEL_TAKES_ID");
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        assertTrue(channel.getSound().toString().endsWith("pill_notification"));
        // Called again with false, after which the progress channel is checked at low importance.
        ReminderNotifier.createNotificationChannels(context, false);
        assertEquals(NotificationManager.IMPORTANCE_LOW, notifications.getNotificationChannel("com.telrafen.android.pill.reminder.action.NOTIFICATION_PROGRESS_CHANNEL_ID").getImportance());

        // Each method arms one broadcast per time (meals 15 minutes early, the later course at its start), or none.
        TreeSet<Long> times = new TreeSet<>(Arrays.asList(local(0, 8, 0), local(0, 12, 45), local(0, 18, 45), local(0, 20, 0), local(1, 9, 0)));
        // exact_alarms runs last, so the alarms fired below are the ones it armed. Each pass
        // replaces the previous alarms: periodic_check, for instance, must leave the set empty
        // even though inexact_alarms armed five alarms just before it.
        for (String method : new String[]{"less_exact_alarms", "inexact_alarms", "periodic_check", "no_permission", "exact_alarms"}) {
            // no_permission is stored as exact_alarms but with the permission denied. The asserts
            // then expect windowed alarms with no AlarmClockInfo.
            ShadowAlarmManager.setCanScheduleExactAlarms(!method.equals("no_permission"));
            AlarmScheduler.setReminderMethod(context, method.equals("no_permission") ? "exact_alarms" : method);
            new AlarmScheduler(context).scheduleFromNow(db);
            idle();
            Map<Long, ShadowAlarmManager.ScheduledAlarm> armed = armed();
            assertEquals(method, method.equals("periodic_check") ? new TreeSet<Long>() : times, new TreeSet<>(armed.keySet()));
            for (ShadowAlarmManager.ScheduledAlarm alarm : armed.values()) {
                // Only exact_alarms sets AlarmClockInfo. A non-zero window marks the inexact path.
                // Every method must allow its alarms while idle.
                assertEquals(method, method.equals("exact_alarms"), alarm.getAlarmClockInfo() != null);
                assertEquals(method, method.equals("inexact_alarms") || method.equals("no_permission"), alarm.getWindowLengthMs() != 0);
                assertTrue(method, alarm.allowWhileIdle);
            }
        }

        // The 08:00 alarm fires at 08:01: a take for the right course and its reminder; tomorrow's alarm armed.
        ShadowAlarmManager.ScheduledAlarm eight = armed().get(local(0, 8, 0)), dinner = armed().get(local(0, 12, 45));
        // The alarm fires one minute after its 08:00 trigger.
        at(8, 1);
        shadowOf(alarmManager).fireAlarm(eight);
        idle();
        // Only Aspirin has a take, with status "unknown", because Iron's 12:45 alarm has not fired
        // yet.
        TakeInfo take = db.getLastTakeForCourse(aspirin);
        assertEquals("unknown", take.getStatus());
        assertNull(db.getLastTakeForCourse(iron));
        // The notification id is the take id, cast to int.
        Notification reminder = shadowOf(notifications).getNotification((int) take.getId());
        assertEquals("Aspirin 08:00", text(reminder, Notification.EXTRA_TITLE));
        assertEquals("Reminder: Aspirin 08:00, 1 pill", text(reminder, Notification.EXTRA_TEXT));
        assertEquals("Taken", reminder.actions[0].title.toString());
        assertEquals("Missed", reminder.actions[1].title.toString());
        // Firing the 08:00 alarm arms the same time for the next day.
        assertTrue(armed().containsKey(local(1, 8, 0)));

        at(12, 46);
        shadowOf(alarmManager).fireAlarm(dinner);
        idle();
        TakeInfo ironTake = db.getLastTakeForCourse(iron);
        // Because Iron belongs to Anna, the title starts with her name. It also shows 12:45 and
        // the meal label.
        assertEquals("Anna: Iron 12:45 (Before meal Dinner)", text(shadowOf(notifications).getNotification((int) ironTake.getId()), Notification.EXTRA_TITLE));

        // Half an hour later the worker, with repeat on, posts the unanswered reminder again.
        db.getWritableDatabase().execSQL("update takes_table set time = time - ? where _id = ?", new Object[]{30 * MINUTE, ironTake.getId()});
        // The take's stored time was moved 30 minutes back directly in takes_table, and the clock
        // now moves on as well, so the worker finds the reminder old and unanswered.
        at(13, 16);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("repeat_notifications", true).apply();
        // The job is cancelled and then scheduled, so the worker runs during the next idle().
        AlarmScheduler.cancelProcessJob(context);
        AlarmScheduler.scheduleProcessJob(context);
        idle();
        // The same take id shows that the worker reposts the existing take instead of adding a new
        // one.
        assertEquals(ironTake.getId(), db.getLastTakeForCourse(iron).getId());
        Notification repeated = shadowOf(notifications).getNotification((int) ironTake.getId());
        assertEquals("Reminder again: Iron 12:45 (Before meal Dinner), 1 pill", text(repeated, Notification.EXTRA_TEXT));

        // Taken and Missed store the answer and take the reminder (or, for the last one, its group) away.
        repeated.actions[0].actionIntent.send();
        // Taken is action 0. Pressing it sets "ok" and removes that take's notification.
        idle();
        assertEquals("ok", db.getLastTakeForCourse(iron).getStatus());
        assertNull(shadowOf(notifications).getNotification((int) ironTake.getId()));
        // Missed is action 1 of the 08:00 Aspirin reminder posted earlier.
        reminder.actions[1].actionIntent.send();
        idle();
        assertEquals("missed", db.getLastTakeForCourse(aspirin).getStatus());
        assertNull(shadowOf(notifications).getNotification(0));
    }

    @Test
    public void nextTimeIsTodayOrTomorrow() throws Exception {
        // At 10:00:20, minute 10:01 is still ahead today, 09:59 is past, and 10:00 is the current
        // minute.
        at(10, 0);
        long aspirin = course(1, "Aspirin", MaterialDatePicker.todayInUtcMilliseconds(), 1, "exact", "10:00");
        AlarmScheduler.setReminderMethod(context, "inexact_alarms");
        // Minute 10:01 is armed for today and 09:59 for tomorrow, and neither of these creates a
        // take.
        AlarmScheduler.rescheduleExactAlarm(context, new AlarmInfo(1, "exact_alarm", "", 10, 1, -1), true);
        AlarmScheduler.rescheduleExactAlarm(context, new AlarmInfo(2, "exact_alarm", "", 9, 59, -1), true);
        assertNull(db.getLastTakeForCourse(aspirin));
        // The current minute goes to tomorrow, and its doses are processed now.
        AlarmScheduler.rescheduleExactAlarm(context, new AlarmInfo(3, "exact_alarm", "", 10, 0, -1), true);
        // The current minute is armed for tomorrow, yet a take named after its dose is written at
        // once.
        assertEquals("Aspirin 10:00", db.getLastTakeForCourse(aspirin).getName());
        long past = System.currentTimeMillis() - MINUTE;
        // The start time passed one minute ago, so the alarm is expected at or before now rather
        // than in the future.
        AlarmScheduler.rescheduleExactAlarm(context, new AlarmInfo(4, "future_start_alarm", "", -1, -1, past), false);
        Map<Long, ShadowAlarmManager.ScheduledAlarm> armed = armed();
        assertTrue(armed.containsKey(local(0, 10, 1)));
        assertTrue(armed.containsKey(local(1, 9, 59)));
        assertTrue(armed.containsKey(local(1, 10, 0)));
        // A start that has passed fires at once.
        assertTrue(armed.keySet().stream().anyMatch(time -> time > past && time <= System.currentTimeMillis()));
    }

    /**
     * The TreeMap sorts by subtype so the string is stable. An alarm with a repeated subtype
     * overwrites the earlier one.
     */
    private String alarmTimes() {
        Map<String, String> times = new TreeMap<>();
        for (AlarmInfo alarm : db.getAllAlarms()) {
            times.put(alarm.getAlarmSubType(), String.format("%02d:%02d", alarm.getAlarmHoursTime(), alarm.getAlarmMinutesTime()));
        }
        return times.toString();
    }

    @Test
    public void leadTimeAndAnyTimePoints() throws Exception {
        at(5, 0);
        long today = MaterialDatePicker.todayInUtcMilliseconds();
        course(1, "Any", today, 1, "any");
        course(1, "Sleep", today, 1, "by_sleep", "by_sleep_after", "by_sleep_before");
        course(1, "Meal", today, 1, "by_meal", "by_meal_after", "meal_breakfast");
        // The lead time of 30 minutes moves the meal and bed alarms. Breakfast at 08:00, for
        // example, arms 07:30.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("time_before_event_to_remind", "30").apply();
        // Span 07:00 to 21:30 is 870 min; 870 / 8 = 108.75 min a step, so point 4 is 07:00 + 435
        // min = 14:15.
        new AlarmScheduler(context).scheduleFromNow(db);
        // 07:00 to 22:00 less 30 minutes, in eight steps: points 0, 4 and 8; wake-up is not moved.
        assertEquals("{ANY_0=07:00, ANY_4=14:15, ANY_8=21:30, bed_time=21:30, breakfast_time=07:30, wake_up_time=07:00}", alarmTimes());
        // A bed time after midnight spreads the points over the night.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("bed_time", "01:00").apply();
        // Bed at 01:00 less 30 is 00:30, so the span is 1050 min and each step is 131.25 min.
        // Point 4 is then 07:00 + 525 min = 15:45.
        new AlarmScheduler(context).scheduleFromNow(db);
        assertEquals("{ANY_0=07:00, ANY_4=15:45, ANY_8=00:30, bed_time=00:30, breakfast_time=07:30, wake_up_time=07:00}", alarmTimes());
        // On 31 December too, the point after midnight keeps the start day's date.
        java.util.Calendar eve = new java.util.GregorianCalendar(2026, java.util.Calendar.DECEMBER, 31, 12, 0);
        // The calendar starts at noon on the year's last day, in the zone at() set.
        app.alarm.DayEventsTime night = new app.alarm.DayEventsTime(eve.getTimeInMillis());
        night.load(context, null);
        // The calendar is moved back to 00:30 of its own day, so the expected instant does not
        // roll into the next year.
        eve.set(java.util.Calendar.HOUR_OF_DAY, 0);
        eve.set(java.util.Calendar.MINUTE, 30);
        assertEquals(eve.getTimeInMillis(), night.getAnyEvent(8).getMillis());
        // Lets the scheduling work queued above finish inside this test.
        idle();
    }

    @Test
    public void timeZoneChangeRearmsAtTheNewWallClock() throws Exception {
        at(6, 0);
        course(1, "Aspirin", MaterialDatePicker.todayInUtcMilliseconds(), 1, "exact", "09:10");
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        AlarmScheduler.setReminderMethod(context, "exact_alarms");
        new AlarmScheduler(context).scheduleFromNow(db);
        // The 09:10 alarm is first armed under the 06:00 zone.
        assertEquals(Collections.singleton(local(0, 9, 10)), armed().keySet());
        // The new zone has a different offset, so local(0, 9, 10) below is a different instant for
        // the same wall-clock time.
        at(9, 0);
        context.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        idle();
        // After the broadcast, the only armed alarm is the one at the new instant. The old one is
        // gone.
        assertEquals(Collections.singleton(local(0, 9, 10)), armed().keySet());
    }

    @Test
    public void takeDaysFollowTheInterval() throws Exception {
        at(9, 0);
        long today = MaterialDatePicker.todayInUtcMilliseconds();
        // With an interval of 2, a course that started yesterday is on day 1 and has no dose
        // today. A course that started two days ago is on day 2, a take day. Both 08:00 doses are
        // already past at 09:00.
        long skipped = course(1, "Every other day, from yesterday", today - DAY, 2, "exact", "08:00");
        long taken = course(1, "Every other day, from two days ago", today - 2 * DAY, 2, "exact", "08:00");
        ReminderNotifier.processCourseAlarms(context, db, false, false);
        assertNull(db.getLastTakeForCourse(skipped));
        assertEquals("unknown", db.getLastTakeForCourse(taken).getStatus());
    }

    @Test
    public void introductionShowsAReminderAfterThreeSeconds() throws Exception {
        at(9, 0);
        long id = course(1, "Aspirin", MaterialDatePicker.todayInUtcMilliseconds(), 1, "exact", "20:00");
        // This is the first active course for today, passed to the intro result as a parcel.
        CourseInfo first = db.getCourses(null, enums.ViewType.COURSES_ACTIVE, MaterialDatePicker.todayInUtcMilliseconds(), false, true, true, -1L, -1L).get(0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Bundle result = new Bundle();
        result.putParcelable("com.telrafen.android.pill.reminder.action.COURSE_INFO_RESULT", first);
        activity.getSupportFragmentManager().setFragmentResult("com.telrafen.android.pill.reminder.action.SWITCH_TO_CALENDAR_INTRO_RESULT", result);
        idle();
        // Confirms the dialog that the fragment result opens.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Waits 3.5 s of real time, more than the three seconds the reminder is expected after,
        // before running the queued work.
        Thread.sleep(3500);
        idle();
        TakeInfo take = db.getLastTakeForCourse(id);
        assertEquals("Aspirin (no schedule)", take.getName());
        // The take's time must be 65 minutes before now, give or take 2 s.
        assertEquals(System.currentTimeMillis() - 65 * MINUTE, take.getTakeTime(), 2000);
        assertEquals("Time to take your medicine", text(shadowOf(notifications).getNotification((int) take.getId()), Notification.EXTRA_TEXT));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("introduction_mode", true));
    }
}
