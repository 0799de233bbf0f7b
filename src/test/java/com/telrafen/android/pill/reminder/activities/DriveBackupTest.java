/*
 * Exercises backup and restore through the preferences screen, using a folder in the app's files
 * directory as the remote app folder: each stored item there has a sibling ".name" file holding
 * its name. Static helpers drive the UI. idle and awaitWork drain the main looper and WorkManager,
 * row and summary find settings rows by title, and signIn answers the account request. The tests
 * cover refused and accepted sign-in, upload, a failed and then a successful restore, sign-out,
 * the premium gate on automatic backup, and a second automatic run that uploads nothing. They also
 * check round trips of table export and import and of the 12-hour schedule file.
 */
package com.telrafen.android.pill.reminder.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telrafen.android.pill.reminder.R;
import com.telrafen.android.pill.reminder.data.CourseInfo;
import com.telrafen.android.pill.reminder.data.FamilyPerson;
import com.telrafen.android.pill.reminder.data.TakeInfo;

import com.telrafen.android.pill.reminder.workers.AutoBackupWorker;

import app.alarm.DayEventsTime;
import app.settings.BaseCourseListFragment;
import app.util.AppUtils;
import database.PillDatabaseHelper;
import enums.ViewType;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Issue 16: Google Drive sign-in, backup, restore, sign-out and the daily automatic backup. */
@RunWith(RobolectricTestRunner.class)
public class DriveBackupTest {
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000.
     */
    private static final long DAY = 86400000L;
    private final Context context = RuntimeEnvironment.getApplication();
    private final PillDatabaseHelper db = new PillDatabaseHelper(context);
    /**
     * driveNames reads this folder; each stored item is paired with a ".name" file.
     */
    private final File drive = new File(context.getFilesDir(), "drive_appdata");

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the enqueued workers finish, then delivers their results and broadcasts on the main looper. */
    static void awaitWork(Context context) throws Exception {
        idle();
        // The assertion fails if the manager does not report idle within 30 seconds.
        assertTrue(WorkManager.getInstance(context).awaitIdle(30, TimeUnit.SECONDS));
        // Ten rounds of a 20 ms sleep followed by an idle, about 200 ms in all, let results posted
        // from worker threads reach the main looper.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            idle();
        }
    }

    /** The row of the settings list whose title is the given string. */
    static View row(Activity activity, int titleId) {
        // The message names the missing title, so a failure shows which row was not found.
        View row = find(activity.getWindow().getDecorView(), activity.getString(titleId));
        assertNotNull(activity.getString(titleId), row);
        return row;
    }

    private static View find(View view, String title) {
        // The search is depth-first and the first match wins; contentEquals compares text, so a
        // styled title still matches.
        if (view instanceof TextView && title.contentEquals(((TextView) view).getText())) {
            // The title is taken to sit two levels below its row, so the row is the TextView's
            // grandparent.
            return (View) view.getParent().getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String summary(Activity activity, int titleId) {
        // Child 0 of the row is read as its text container, and that container's child 1 as the
        // summary.
        ViewGroup texts = (ViewGroup) ((ViewGroup) row(activity, titleId)).getChildAt(0);
        return ((TextView) texts.getChildAt(1)).getText().toString();
    }

    private static String latestDialogTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert dialog has been shown yet.
        return dialog == null ? null : shadowOf(dialog).getTitle().toString();
    }

    /** The names of the files in the Drive stand-in's app folder. */
    private List<String> driveNames() throws Exception {
        List<String> names = new ArrayList<>();
        // listFiles returns null when the folder does not exist yet, for example before any
        // upload, and this is treated as empty.
        File[] files = drive.listFiles((dir, name) -> name.endsWith(".name"));
        for (File file : files == null ? new File[0] : files) {
            names.add(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        }
        return names;
    }

    /** Opens the settings screen as MainActivity does, from the toolbar's navigation button. */
    private ShadowActivity.IntentForResult openSettings(MainActivity main) {
        ViewGroup toolbar = main.getToolbar();
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                // Clicks every ImageButton child, on the assumption that the navigation button is
                // one of them.
                toolbar.getChildAt(i).performClick();
            }
        }
        idle();
        // Taken as a for-result start so the preferences result can later be fed back into main.
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /** Taps "Google account" and answers the sign-in intent with an account holding the requested scopes. */
    private void signIn(PreferencesActivity prefs, String email) {
        row(prefs, R.string.pref_google_account).performClick();
        idle();
        ShadowActivity.IntentForResult request = shadowOf(prefs).getNextStartedActivityForResult();
        assertEquals(3, request.requestCode);
        // The reply echoes the requested scopes, so the account holds every scope that was asked
        // for.
        shadowOf(prefs).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("email", email).putExtra("scopes", request.intent.getStringArrayExtra("scopes")));
        idle();
    }

    private long addCourse(long person, String name, long start, long days) {
        // Uses the "any" schedule type with an empty rule; start and days decide whether the
        // course is active or archived.
        return db.insertCourse(new CourseInfo(-1, person, "med_general", name, start, days, "days", "1 pill",
                1, 1, "any", "", "", "[]", System.currentTimeMillis()));
    }

    private int listRows(MainActivity main, int tab) {
        ((BottomNavigationView) main.findViewById(R.id.mainBottomNav)).setSelectedItemId(tab);
        idle();
        // Selecting a tab replaces the container's fragment, so it is looked up again after the
        // idle.
        BaseCourseListFragment list = (BaseCourseListFragment) main.getSupportFragmentManager().findFragmentById(R.id.activityContainer);
        return list.getRecyclerView().getAdapter().getItemCount();
    }

    @Test
    public void backupRestoreAndSignOut() throws Exception {
        long now = System.currentTimeMillis();
        // The person is born ten years back; the photo file name is stored with the row.
        long ann = db.insertPerson(new FamilyPerson(-1, "ann.png", "Ann", now - 3650 * DAY, "female", "", "[]"));
        // The photo is written to the documents folder so that upload sends it along with the
        // tables.
        Files.write(new File(AppUtils.getOrCreateDocumentsFolder(context), "ann.png").toPath(), new byte[]{1, 2, 3});
        // One course started yesterday for 10 days and is active; the second started 30 days ago
        // for 5 days and has ended, so it is archived.
        long aspirin = addCourse(1, "Aspirin", now - DAY, 10);
        addCourse(1, "Ibuprofen", now - 30 * DAY, 5);
        addCourse(ann, "Vitamin", now - DAY, 10);
        // Five takes, one hour apart, over the last five hours.
        for (int i = 0; i < 5; i++) {
            db.insertTake(new TakeInfo(-1, 1, "med_general", aspirin, "Aspirin", now - (i + 1) * 3600000L, "1 pill", "ok"));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ShadowActivity.IntentForResult open = openSettings(main);
        PreferencesActivity prefs = Robolectric.buildActivity(PreferencesActivity.class, open.intent).setup().get();
        idle();

        row(prefs, R.string.cloud_upload_title).performClick();
        idle();
        // Before sign-in, upload only opens the sign-in-required dialog.
        assertEquals(prefs.getString(R.string.sign_in_required_title), latestDialogTitle());

        signIn(prefs, "ann@example.com");
        assertEquals("ann@example.com", summary(prefs, R.string.pref_google_account));

        row(prefs, R.string.cloud_upload_title).performClick();
        // Checked before idling: the progress layout is visible while the work runs and hidden
        // once it is done.
        assertEquals(View.VISIBLE, prefs.findViewById(R.id.main_layout).getVisibility());
        idle();
        // Counted before the upload so that the later restore can be compared with it.
        int takesBefore = db.getTakes(null, -1, -1).size();
        awaitWork(context);
        assertEquals(prefs.getString(R.string.drive_done_title), latestDialogTitle());
        assertEquals(View.GONE, prefs.findViewById(R.id.main_layout).getVisibility());
        assertTrue(driveNames().containsAll(List.of("courses_table.json", "takes_table.json",
                "family_table.json", "daily_schedule.json", "ann.png")));
        // Exactly five items: three tables, the daily schedule and the photo, with no duplicates.
        assertEquals(5, driveNames().size());
        assertNotEquals(-1, db.getLastSuccessBackupDate());
        // Formatting last_backup_summary with an empty argument and trimming it leaves the fixed
        // text, which the summary must contain.
        assertTrue(summary(prefs, R.string.cloud_upload_title).contains(prefs.getString(R.string.last_backup_summary, "").trim()));

        // Drive lists the photo but fails its download: no partial photo is left, so the next restore fetches it.
        File photo = new File(AppUtils.getAppDocumentsDir(context), "ann.png");
        // Finds the stored item whose ".name" file holds the photo's name.
        File remote = null;
        for (File name : drive.listFiles((dir, n) -> n.endsWith(".name"))) {
            if ("ann.png".equals(new String(Files.readAllBytes(name.toPath()), "UTF-8"))) {
                remote = new File(drive, name.getName().replace(".name", ""));
            }
        }
        // The photo is deleted locally so that a restore must fetch it, and the remote item
        // becomes a directory so the photo stays listed but cannot be read.
        assertTrue(photo.delete() && remote.delete() && remote.mkdir());
        row(prefs, R.string.pref_cloud_download).performClick();
        awaitWork(context);
        // The restore must not report success and must leave no partial photo file.
        assertNotEquals(prefs.getString(R.string.drive_done_title), latestDialogTitle());
        assertFalse(photo.exists());
        assertTrue(remote.delete());
        // The remote item becomes a file with the photo's bytes again, so the next restore can
        // succeed.
        Files.write(remote.toPath(), new byte[]{1, 2, 3});

        // The only archived course is the one that ended; it and one take are deleted so the
        // restore has something to bring back.
        CourseInfo archived = db.getCourses(null, ViewType.COURSES_ARCHIVE, now, false, false, false, -1, -1).get(0);
        db.deleteCourse(archived);
        db.deleteTake(db.getTakes(null, -1, -1).get(0));
        row(prefs, R.string.pref_cloud_download).performClick();
        awaitWork(context);
        assertEquals(prefs.getString(R.string.drive_done_title), latestDialogTitle());
        assertEquals(1, db.getCourses(null, ViewType.COURSES_ARCHIVE, now, false, false, false, -1, -1).size());
        // The take count matches the count before upload, so the restore replaced the deleted take
        // without duplicating any.
        assertEquals(takesBefore, db.getTakes(null, -1, -1).size());
        assertTrue(photo.exists());

        prefs.finish();
        // Handing back the preferences result lets main reload its lists before the tab rows are
        // counted.
        shadowOf(main).receiveResult(open.intent, shadowOf(prefs).getResultCode(), shadowOf(prefs).getResultIntent());
        idle();
        assertEquals(1, listRows(main, R.id.main_menu_courses));
        assertTrue(listRows(main, R.id.main_menu_takes) >= takesBefore);

        // A new preferences screen is built from the same intent, since the first one has
        // finished.
        prefs = Robolectric.buildActivity(PreferencesActivity.class, open.intent).setup().get();
        idle();
        row(prefs, R.string.pref_google_logout).performClick();
        idle();
        assertEquals(prefs.getString(R.string.success_title), latestDialogTitle());
        assertEquals(prefs.getString(R.string.not_signed_in), summary(prefs, R.string.pref_google_account));
    }

    @Test
    public void autoBackupNeedsPremiumAndRunsOncePerDay() throws Exception {
        PreferencesActivity prefs = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        idle();
        row(prefs, R.string.pref_google_account).performClick();
        idle();
        ShadowActivity.IntentForResult request = shadowOf(prefs).getNextStartedActivityForResult();
        // A cancelled sign-in with no data must show the error dialog and leave the account signed
        // out.
        shadowOf(prefs).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(prefs.getString(R.string.sign_in_error_title), latestDialogTitle());
        assertEquals(prefs.getString(R.string.not_signed_in), summary(prefs, R.string.pref_google_account));
        signIn(prefs, "bob@example.com");

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        row(prefs, R.string.pref_auto_backup).performClick();
        idle();
        assertEquals(prefs.getString(R.string.premium_feature_title), latestDialogTitle());
        // Without a purchase the tap shows the premium dialog and leaves the preference off.
        assertFalse(settings.getBoolean("auto_backup", false));

        // Behind the purchase check: the switch is on, and MainActivity enqueues the daily work.
        settings.edit().putBoolean("auto_backup", true).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        awaitWork(context);
        long backup = db.getLastSuccessBackupDate();
        assertNotEquals(-1, backup);
        assertTrue(driveNames().containsAll(List.of("courses_table.json", "takes_table.json", "family_table.json", "daily_schedule.json")));

        // Empties the remote folder, including the ".name" files, so any new upload would show up.
        for (File file : drive.listFiles()) {
            assertTrue(file.delete());
        }
        // A second run under a new unique name, with the request built by b(). The last backup
        // date stays the same and nothing is uploaded, so a run after a successful backup does
        // nothing.
        WorkManager.getInstance(context).enqueueUniqueWork("again", ExistingWorkPolicy.REPLACE, new OneTimeWorkRequest.Builder(AutoBackupWorker.class).b());
        awaitWork(context);
        assertEquals(backup, db.getLastSuccessBackupDate());
        assertTrue(driveNames().isEmpty());
    }

    private static byte[] read(File file) throws Exception {
        return Files.readAllBytes(file.toPath());
    }

    @Test
    public void tablesSurviveExportAndImport() throws Exception {
        long now = System.currentTimeMillis();
        // Quotes, commas, brackets, a newline and an embedded JSON string check that the export
        // escapes every field.
        long ann = db.insertPerson(new FamilyPerson(-1, "a.png", "Ann \"A\", [x]", now, "female", "line1\nline2, ", "[\"b.pdf\"]"));
        // Includes a non-ASCII dosage, -1 takes per day and a rule given as a JSON string, all of
        // which must survive unchanged.
        long course = db.insertCourse(new CourseInfo(-1, ann, "med_general", "Zinc, ", now, 3, "weeks", "½ pill",
                2, -1, "exact", "{\"type\":\"exact\",\"exact_times\":[\"08:00\"]}", "after food]", "[]", now));
        db.insertTake(new TakeInfo(-1, ann, "med_general", course, "Zinc, ", now, "½ pill", "missed"));
        String[] tables = {"courses_table", "takes_table", "family_table"};
        List<byte[]> exported = new ArrayList<>();
        for (String table : tables) {
            exported.add(read(db.exportTable(table, context)));
        }
        // Changes made after export that the import must undo: an extra person and a deleted
        // course.
        db.insertPerson(new FamilyPerson(-1, null, "Later", 0, "male", "", ""));
        db.deleteCourse(db.getCourses(null, ViewType.COURSES_ACTIVE, now, false, true, false, -1, -1).get(0));
        for (int i = 0; i < tables.length; i++) {
            db.importTable(tables[i], new ByteArrayInputStream(exported.get(i)));
        }
        for (int i = 0; i < tables.length; i++) {
            // Re-exporting gives the same text, so the import replaced each table rather than
            // merging into it.
            assertEquals(tables[i], new String(exported.get(i), "UTF-8"), new String(read(db.exportTable(tables[i], context)), "UTF-8"));
        }
        // Two persons remain, the default row and the imported one; the person added after export
        // is gone.
        assertEquals(2, db.getAllPersons().size());
        // Course queries follow the current person, so the imported person is selected before the
        // read.
        AppUtils.saveCurrentPerson(context, ann);
        CourseInfo restored = db.getCourses(null, ViewType.COURSES_ACTIVE, now, false, false, false, -1, -1).get(0);
        assertEquals("Zinc, ", restored.getName());
        assertEquals("after food]", restored.getComment());
        assertEquals(-1, restored.getNumTakesPerDay());
        db.refreshCourseStats(restored);
        // refreshCourseStats counts the imported "missed" take against the restored course.
        assertEquals(1, restored.getNumberTakesMissed());
        assertEquals("line1\nline2, ", db.getAllPersons().get(0).getComment());
    }

    @Test
    public void emptyTableImportsAsEmpty() throws Exception {
        db.exportTable("takes_table", context);
        // The export writes takes_table.json to the app's files directory; with no takes its
        // content is "[]".
        byte[] empty = read(context.getFileStreamPath("takes_table.json"));
        assertEquals("[]", new String(empty, "UTF-8"));
        db.insertTake(new TakeInfo(-1, 1, "med_general", 1, "Zinc", 0, "1", "ok"));
        // Importing the empty array removes the take inserted after the export.
        db.importTable("takes_table", new ByteArrayInputStream(empty));
        assertTrue(db.getTakes(null, -1, -1).isEmpty());
    }

    @Test
    public void dailyScheduleSurvivesExportAndImportIn12HourFormat() throws Exception {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        // The times are stored as 12-hour strings with AM/PM and must come back in the same form.
        settings.edit().putString("time_12h_24h_format", "12").putString("wake_up_time", "06:15 AM")
                .putString("supper_time", "07:45 PM").putString("time_before_event_to_remind", "20").commit();
        DayEventsTime schedule = new DayEventsTime(System.currentTimeMillis());
        schedule.load(context, null);
        File file = schedule.saveToFile("daily_schedule", context);
        // These changes come after the save, so the values asserted below can only come from the
        // import.
        settings.edit().putString("wake_up_time", "09:00 AM").putString("supper_time", "08:00 PM")
                .putString("time_before_event_to_remind", "5").commit();
        try (FileInputStream in = new FileInputStream(file)) {
            DayEventsTime.importFromStream(context, in);
        }
        assertEquals("06:15 AM", settings.getString("wake_up_time", null));
        assertEquals("07:45 PM", settings.getString("supper_time", null));
        assertEquals("20", settings.getString("time_before_event_to_remind", null));
    }
}
