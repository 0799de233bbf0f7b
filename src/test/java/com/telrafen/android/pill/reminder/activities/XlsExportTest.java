/*
 * Seeds two people with courses and takes, checks that the export entry in preferences is held
 * behind the premium dialog, then starts the export job directly and waits for its background
 * work. After the job, the done dialog's positive button starts an ACTION_VIEW intent with read
 * permission, and the workbook behind its Uri is opened with Apache POI. Assertions read fixed row
 * and column positions of the per-person sheets, so any change to the sheet layout moves these
 * indices.
 */
package com.telrafen.android.pill.reminder.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.telrafen.android.pill.reminder.R;
import com.telrafen.android.pill.reminder.data.CourseInfo;
import com.telrafen.android.pill.reminder.data.FamilyPerson;
import com.telrafen.android.pill.reminder.data.TakeInfo;

import app.util.AppUtils;
import database.PillDatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Issue 17: the premium export to a spreadsheet and opening it. */
@RunWith(RobolectricTestRunner.class)
public class XlsExportTest {
    /**
     * One day in milliseconds.
     */
    private static final long DAY = 86400000L;
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads a cell as text; POI throws if the cell holds a number, and a missing cell gives a null
     * row lookup failure.
     */
    private static String text(Row row, int column) {
        return row.getCell(column).getStringCellValue();
    }

    @Test
    public void exportWritesOneSheetPerPersonAndOpensIt() throws Exception {
        PillDatabaseHelper db = new PillDatabaseHelper(context);
        long now = System.currentTimeMillis();
        // Person 1 becomes Bob with an allergy note and no courses, so his sheet holds only header
        // rows.
        db.updatePerson(1, new FamilyPerson(1, null, "Bob", 0, "male", "allergic", "[]"));
        long ann = db.insertPerson(new FamilyPerson(-1, null, "Ann", 365 * DAY, "female", "", "[]"));
        // Aspirin started a day ago for 10 days is active; Zinc started 30 days ago for 2 weeks
        // ended around day 14, so it belongs in the archive.
        long active = db.insertCourse(new CourseInfo(-1, ann, "med_general", "Aspirin", now - DAY, 10, "days", "1 pill",
                1, 2, "exact", "{\"type\":\"exact\",\"exact_times\":[\"08:00\",\"20:00\"]}", "with water", "[]", now));
        long finished = db.insertCourse(new CourseInfo(-1, ann, "med_general", "Zinc", now - 30 * DAY, 2, "weeks", "2 drops",
                1, -1, "any", "", "", "[]", now));
        // Three takes at one, two and three hours ago: the first for Zinc marked ok, then two for
        // Aspirin marked missed and unknown; times keeps each moment to check the exported date
        // and time.
        String[] statuses = {"ok", "missed", "unknown"};
        long[] times = new long[3];
        for (int i = 0; i < 3; i++) {
            times[i] = now - (i + 1) * 3600000L;
            db.insertTake(new TakeInfo(-1, ann, "med_general", i == 0 ? finished : active, i == 0 ? "Zinc" : "Aspirin",
                    times[i], i == 0 ? "2 drops" : "1 pill", statuses[i]));
        }
        PreferencesActivity prefs = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        DriveBackupTest.idle();
        DriveBackupTest.row(prefs, R.string.pref_export_to_xls).performClick();
        DriveBackupTest.idle();
        // Without a purchase, the export row shows the premium dialog instead of running.
        assertEquals(prefs.getString(R.string.premium_feature_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        // Behind the purchase check: the start that the entry makes once the check passes.
        AppUtils.saveCurrentPerson(context, 1);
        prefs.startExportJob();
        // The main_layout is visible while the job runs and GONE once awaitWork returns.
        assertEquals(View.VISIBLE, prefs.findViewById(R.id.main_layout).getVisibility());
        DriveBackupTest.awaitWork(context);
        assertEquals(View.GONE, prefs.findViewById(R.id.main_layout).getVisibility());
        assertEquals(1, AppUtils.getCurrentPerson(context));
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(prefs.getString(R.string.xls_export_done_message), shadowOf(done).getMessage());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DriveBackupTest.idle();
        Intent view = shadowOf(prefs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        XSSFWorkbook workbook = new XSSFWorkbook(context.getContentResolver().openInputStream(view.getData()));
        // One sheet per person, each named after the person.
        assertEquals(2, workbook.getNumberOfSheets());
        Sheet sheet = workbook.getSheet("Ann");
        // Layout read below: gender at row 1 column 1, the active section title at row 3 with
        // Aspirin at row 6, the archive title at row 8 with Zinc at row 11, and the takes title at
        // row 13 with entries from row 16 in insertion order.
        assertEquals("Female", text(sheet.getRow(1), 1));
        assertEquals(prefs.getString(R.string.active_courses_title), text(sheet.getRow(3), 0));
        Row aspirin = sheet.getRow(6);
        assertEquals("Aspirin", text(aspirin, 2));
        assertEquals("1 pill", text(aspirin, 3));
        // Column 8 of the active course is a numeric cell, not text.
        assertEquals(CellType.NUMERIC, aspirin.getCell(8).getCellType());
        assertEquals(1, aspirin.getCell(8).getNumericCellValue(), 0);
        assertEquals(1, aspirin.getCell(9).getNumericCellValue(), 0);
        assertEquals("with water", text(aspirin, 10));
        assertEquals(prefs.getString(R.string.archived_courses_title), text(sheet.getRow(8), 0));
        Row zinc = sheet.getRow(11);
        assertEquals("Zinc", text(zinc, 2));
        assertEquals("2 drops", text(zinc, 3));
        assertEquals(1, zinc.getCell(7).getNumericCellValue(), 0);
        assertEquals(prefs.getString(R.string.takes_title), text(sheet.getRow(13), 0));
        String[] labels = {"Taken", "Missed", "Unknown"};
        for (int i = 0; i < 3; i++) {
            Row take = sheet.getRow(16 + i);
            // Dates use the device date format and times a 24-hour HH:mm clock; statuses ok,
            // missed and unknown are written as Taken, Missed and Unknown.
            assertEquals(android.text.format.DateFormat.getDateFormat(context).format(new Date(times[i])), text(take, 0));
            assertEquals(new SimpleDateFormat("HH:mm").format(new Date(times[i])), text(take, 1));
            assertEquals(i == 0 ? "2 drops" : "1 pill", text(take, 3));
            assertEquals(labels[i], text(take, 4));
        }
        Sheet bob = workbook.getSheet("Bob");
        // Bob's last row is 2, holding his allergy note under the gender row, so no sections
        // follow.
        assertEquals(2, bob.getLastRowNum());
        assertEquals("Male", text(bob.getRow(1), 1));
        assertEquals("allergic", text(bob.getRow(2), 1));
    }
}
