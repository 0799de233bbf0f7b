/*
 * Robolectric tests for the settings screen and for DayEventsTime. The first test works the screen
 * as a user would, through SettingsScreen taps, the time picker, a text dialog and list choices.
 * It checks what lands in the default preferences, which dialog message appears, and which alarms
 * or activities follow. The other two tests write event times into a private "day" preferences
 * file, then load and validate them with DayEventsTime, or rewrite them in place between the 12-
 * and 24-hour formats.
 */
package app.settings;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import androidx.preference.PreferenceManager;
import androidx.work.WorkManager;

import alarms.AlarmScheduler;
import app.alarm.AlarmInfo;
import app.alarm.DayEventsTime;
import app.alarm.DoseScheduler;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.telrafen.android.pill.reminder.R;
import com.telrafen.android.pill.reminder.SettingsScreen;
import com.telrafen.android.pill.reminder.activities.PreferencesActivity;
import com.telrafen.android.pill.reminder.activities.PurchaseActivity;
import com.telrafen.android.pill.reminder.data.CourseInfo;
import database.PillDatabaseHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 15: the settings screen, and DayEventsTime's rules for the day event times. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Runs before each test, so every test reads the application's default preferences afresh.
        context = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Test
    public void settingsScreenStoresOnlyCheckedValues() throws Exception {
        // A running course that is taken at breakfast, so the breakfast time arms an alarm.
        long today = MaterialDatePicker.todayInUtcMilliseconds();
        // The course started yesterday and is taken before breakfast, so changing the breakfast
        // time must arm an alarm.
        new PillDatabaseHelper(context).insertCourse(new CourseInfo(-1, 1, "pill", "Vitamin", today - 86400000L, 10,
                "days", "1", 1, 1, "by_meal", "{\"type\":\"by_meal\",\"meal_name\":\"by_meal_before\",\"meal_names\":[\"meal_breakfast\"]}", "", "[]", 0));
        // Supper at 20:00 shows in the summaries below and is later rewritten as 08:00 PM.
        prefs.edit().putString("supper_time", "20:00").apply();
        // With exact alarms denied, the permission request later in this test can be seen and
        // cancelled.
        shadowOf(context.getSystemService(AlarmManager.class)).setCanScheduleExactAlarms(false);
        PreferencesActivity settings = SettingsScreen.open(SettingsScreen.startMain());

        for (int title : new int[] {R.string.pref_google_account, R.string.pref_theme, R.string.pref_time_format,
                R.string.pref_reminders_method, R.string.pref_repeat_notifications, R.string.pref_notification_settings,
                R.string.pref_battery, R.string.pref_time_before_event, R.string.pref_ads_off, R.string.pref_feedback,
                R.string.pref_rate_app, R.string.pref_share_app}) {
            // Each title must appear as a TextView on the screen. The title itself is the failure
            // message.
            assertNotNull(context.getString(title), text(settings, context.getString(title)));
        }
        // These are the five event times, the lead time of 15 minutes, and the sign-in state.
        for (String summary : new String[] {"07:00", "08:00", "13:00", "20:00", "22:00", "15",
                context.getString(R.string.not_signed_in)}) {
            assertNotNull(summary, text(settings, summary));
        }

        // The new breakfast time is 09:15, and with the lead time of 15 minutes its alarm must be
        // at 09:00.
        pickTime(settings, R.string.breakfast_time_title, 9, 15);
        assertEquals("09:15", prefs.getString("breakfast_time", null));
        boolean armed = false;
        // Any alarm in the list can satisfy the check, so the order of alarms does not matter.
        for (AlarmInfo alarm : new PillDatabaseHelper(context).getAllAlarms()) {
            armed |= alarm.getAlarmSubType().equals("breakfast_time") && alarm.getAlarmHoursTime() == 9
                    && alarm.getAlarmMinutesTime() == 0;
        }
        assertTrue("alarm 15 minutes before breakfast", armed);
        assertNotNull(shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm());

        // A breakfast time of 06:30 falls before the 07:00 wake-up, so it is refused and the
        // stored 09:15 stays.
        pickTime(settings, R.string.breakfast_time_title, 6, 30);
        assertEquals(context.getString(R.string.error_invalid_first_event), latestMessage());
        assertEquals("09:15", prefs.getString("breakfast_time", null));

        // A blank value gets the invalid message, while 0 and 91 get the out-of-range one. The
        // accepted 30 lies between them.
        for (String refused : new String[] {"0", "91", " "}) {
            enterText(settings, R.string.pref_time_before_event, refused);
            assertEquals(context.getString(refused.trim().isEmpty() ? R.string.minutes_invalid_message
                    : R.string.minutes_out_of_range_message), latestMessage());
        }
        enterText(settings, R.string.pref_time_before_event, "30");
        assertEquals("30", prefs.getString("time_before_event_to_remind", null));

        // List item 1 is the 12-hour format, and switching rewrites the stored event times as
        // well.
        choose(settings, R.string.pref_time_format, 1);
        assertEquals("12", prefs.getString("time_12h_24h_format", null));
        assertEquals("08:00 PM", prefs.getString("supper_time", null));

        // Without premium, choosing the dark theme shows a message and the theme stays "light".
        choose(settings, R.string.pref_theme, 1);
        assertEquals(context.getString(R.string.dark_theme_premium_message), latestMessage());
        assertEquals("light", prefs.getString("selected_theme", null));

        // Item 0 leads to a confirmation and then a permission screen. Cancelling that screen
        // falls back to inexact_alarms with a message.
        choose(settings, R.string.pref_reminders_method, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SettingsScreen.idle();
        Intent permission = shadowOf(settings).getNextStartedActivityForResult().intent;
        shadowOf(settings).receiveResult(permission, Activity.RESULT_CANCELED, null);
        assertEquals("inexact_alarms", prefs.getString("reminders_method", null));
        assertEquals(context.getString(R.string.inexact_alarm_message), latestMessage());

        // Periodic check: stored with no permission dialog; a saved course arms no alarm, and the worker posts its due dose.
        choose(settings, R.string.pref_reminders_method, 3);
        // The latest dialog is the choice list itself, whose message is empty.
        assertEquals("periodic_check", prefs.getString("reminders_method", null));
        assertEquals("", latestMessage());
        // The midnight dose is already past at any time of day, so the worker finds it due.
        DoseScheduler midnight = new DoseScheduler("exact");
        midnight.setExactTimes(new ArrayList<>(Collections.singletonList("00:00")));
        PillDatabaseHelper db = new PillDatabaseHelper(context);
        db.insertCourse(new CourseInfo(-1, 1, "pill", "Night pill", today, 10, "days", "1", 1, 1, "exact", midnight.toJson(), "", "[]", 0));
        new AlarmScheduler(context).scheduleFromNow(db);
        assertTrue(shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms().isEmpty());
        AlarmScheduler.cancelProcessJob(context);
        AlarmScheduler.scheduleProcessJob(context);
        assertTrue(WorkManager.getInstance(context).awaitIdle(10, TimeUnit.SECONDS));
        // The title uses the 12-hour format chosen earlier, so 00:00 appears as 12:00 AM.
        assertNotNull(shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().stream()
                .filter(n -> "Night pill 12:00 AM".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))).findAny().orElse(null));

        // The ads-off row opens the purchase screen.
        SettingsScreen.tap(settings, R.string.pref_ads_off);
        assertEquals(PurchaseActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // Closing settings returns RESULT_OK with the refresh action.
        settings.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertEquals("com.telrafen.android.pill.reminder.action_REFRESH_FRAGMENT",
                shadowOf(settings).getResultIntent().getAction());
    }

    @Test
    public void dayEventsMustFollowTheDayInOneOfItsRotations() {
        // Times must rise from the first event, wrapping past midnight at most once. Bed at 01:00,
        // or supper at 00:30 and bed at 02:00, are accepted this way.
        assertNull(validate("07:00", "08:00", "13:00", "19:00", "22:00"));
        assertNull(validate("09:00", "10:00", "14:00", "20:00", "01:00"));
        assertNull(validate("10:00", "11:00", "16:00", "00:30", "02:00"));
        assertEquals(context.getString(R.string.error_duplicate_event_times),
                validate("07:00", "08:00", "08:00", "19:00", "22:00"));
        assertEquals(context.getString(R.string.error_invalid_first_event),
                validate("07:00", "06:30", "13:00", "19:00", "22:00"));
        assertEquals(context.getString(R.string.error_invalid_event_order),
                validate("07:00", "13:30", "13:00", "19:00", "22:00"));
    }

    @Test
    public void timeFormatRewritesEveryEventTimeBothWays() {
        // Only two keys are set here. dinner_time is still written as 01:00 PM, so unset events
        // are rewritten too.
        prefs.edit().putString("wake_up_time", "00:05").putString("supper_time", "20:00").apply();
        DayEventsTime.applyTimeFormat(context, "12");
        assertEquals("12:05 AM", prefs.getString("wake_up_time", null));
        assertEquals("08:00 PM", prefs.getString("supper_time", null));
        assertEquals("01:00 PM", prefs.getString("dinner_time", null));
        // With the format at "12", validation accepts times with AM and PM.
        prefs.edit().putString("time_12h_24h_format", "12").apply();
        assertNull(validate("07:00 AM", "08:00 AM", "01:00 PM", "07:00 PM", "10:00 PM"));
        DayEventsTime.applyTimeFormat(context, "24");
        assertEquals("00:05", prefs.getString("wake_up_time", null));
        assertEquals("20:00", prefs.getString("supper_time", null));
    }

    /**
     * Puts the times, in order, into the DayEventsTime.EVENT_KEYS keys of the "day" file. It
     * returns the validation message, or null if the times are accepted.
     */
    private String validate(String... times) {
        SharedPreferences.Editor edit = context.getSharedPreferences("day", Context.MODE_PRIVATE).edit();
        for (int i = 0; i < times.length; i++) {
            edit.putString(DayEventsTime.EVENT_KEYS[i], times[i]);
        }
        // commit writes synchronously, so load() below reads the new values.
        edit.commit();
        DayEventsTime events = new DayEventsTime(System.currentTimeMillis());
        events.load(context, context.getSharedPreferences("day", Context.MODE_PRIVATE));
        return events.validate(context);
    }

    /**
     * Returns the TextView in the decor view with that exact text, or null if there is none.
     */
    private static Object text(Activity activity, String text) {
        return SettingsScreen.find(activity.getWindow().getDecorView(), android.widget.TextView.class, text);
    }

    /**
     * Returns the message of the most recent alert dialog. A dialog without a message gives an
     * empty string.
     */
    private static String latestMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Taps the row with that title, then sets and confirms the time in the dialog it opens.
     */
    private static void pickTime(Activity activity, int title, int hour, int minute) {
        SettingsScreen.tap(activity, title);
        // The latest dialog is assumed to be the time picker opened by the tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TimePickerDialog) dialog).updateTime(hour, minute);
        ((TimePickerDialog) dialog).getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        SettingsScreen.idle();
    }

    private static void enterText(Activity activity, int title, String value) {
        // The text field is the custom view of the latest alert dialog.
        SettingsScreen.tap(activity, title);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(value);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SettingsScreen.idle();
    }

    private static void choose(Activity activity, int title, int item) {
        SettingsScreen.tap(activity, title);
        // The item index counts from 0 in the list dialog that the tap opened.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        SettingsScreen.idle();
    }
}
