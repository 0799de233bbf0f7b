/*
 * Walks through the family screen reached from MainActivity's menu. It adds two people, one with a
 * picked photo, refuses a duplicate and a blank name, edits a birth date, and deletes a person
 * together with their course and take. It then checks the main screen's chips. Each form is an
 * AddPersonActivity built from the intent the list started; the started field keeps that intent so
 * save can hand the form's result back to the list by hand. Helpers read texts from the list by
 * view id and query the database directly, joining rows with "|".
 */
package com.telrafen.android.pill.reminder.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.core.content.FileProvider;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.telrafen.android.pill.reminder.R;
import com.telrafen.android.pill.reminder.data.CourseInfo;
import com.telrafen.android.pill.reminder.data.TakeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import database.PillDatabaseHelper;

/** Issue 12: family members listed, added, refused, edited and deleted, from MainActivity's menu. */
@RunWith(RobolectricTestRunner.class)
public class FamilyMembersTest {
    /**
     * The list activity that every helper reads from and that results are delivered to.
     */
    private FamilyActivity family;
    /**
     * Set by openForm and read by save, so each save must follow the openForm of the same form.
     */
    private IntentForResult started;

    @Test
    public void familyMembersJob() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        shadowOf(main).clickMenuItem(R.id.action_manage_family);
        IntentForResult familyStart = shadowOf(main).getNextStartedActivityForResult();
        family = Robolectric.buildActivity(FamilyActivity.class, familyStart.intent).setup().get();
        idle();
        String me = main.getString(R.string.person_default_name);
        // A fresh database already holds one person with the default name.
        assertEquals(List.of(me), texts(R.id.person_name_text));

        // Anna, with a photo from the picker, and Boris, born later: newest birth date first.
        AddPersonActivity form = openForm(family.findViewById(R.id.addButton));
        // A small JPEG is written to the cache directory and returned as the picker's result
        // through the app's FileProvider authority.
        File jpeg = new File(form.getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        form.findViewById(R.id.person_photo).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(FileProvider.getUriForFile(form, "com.telrafen.android.pill.reminder.fileprovider", jpeg)));
        idle();
        ((TextView) form.findViewById(R.id.person_name_input)).setText("Anna");
        // updateDate takes zero-based months, so 4 is May; the list shows it as 5/12/90.
        pickDate(form, 1990, 4, 12);
        assertTrue(save(form));
        form = openForm(family.findViewById(R.id.addButton));
        ((TextView) form.findViewById(R.id.person_name_input)).setText("Boris");
        pickDate(form, 2010, 1, 3);
        assertTrue(save(form));
        // Newest birth date first: the 2010 person comes before the 1990 one, and the default
        // person, with no birth date, comes last.
        assertEquals(List.of("Boris", "Anna", me), texts(R.id.person_name_text));
        List<String> births = texts(R.id.person_detail_text);
        assertEquals("5/12/90", births.get(1));
        // The default person has no birth date, so the detail text is empty.
        assertEquals("", births.get(2));
        String photo = column("select image_url from family_table where name = 'Anna'");
        // image_url holds a file name relative to the app documents folder, where the picked photo
        // must now exist.
        assertTrue(new File(AppUtils.getAppDocumentsDir(main), photo).isFile());

        // A taken name and an empty one are refused with the error; nothing is stored.
        for (String name : new String[]{"Anna", " "}) {
            form = openForm(family.findViewById(R.id.addButton));
            ((TextView) form.findViewById(R.id.person_name_input)).setText(name);
            assertFalse(save(form));
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
            // Child 1 of the name layout is read as the view that shows the error text.
            assertEquals(form.getString(name.trim().isEmpty() ? R.string.empty_name_error : R.string.duplicate_name_error),
                    ((TextView) ((ViewGroup) form.findViewById(R.id.person_name_layout)).getChildAt(1)).getText().toString());
        }
        // Neither refused save added a row.
        assertEquals("3", column("select count(*) from family_table"));

        // Editing Anna's birth date moves her to the top.
        form = openForm(row(1));
        assertEquals("Anna", ((TextView) form.findViewById(R.id.person_name_input)).getText().toString());
        // Month 0 is January, so 2020 is newer than the other person's 2010.
        pickDate(form, 2020, 0, 1);
        assertTrue(save(form));
        assertEquals(List.of("Anna", "Boris", me), texts(R.id.person_name_text));
        // The stored order by birth_date matches the list order.
        assertEquals("Anna|Boris|" + me, column("select name from family_table order by birth_date desc"));

        // Deleting Boris removes his course and its takes.
        PillDatabaseHelper db = new PillDatabaseHelper(main);
        long boris = Long.parseLong(column("select _id from family_table where name = 'Boris'"));
        long now = System.currentTimeMillis();
        // A course and a take for the person about to be deleted; both must go with the person.
        long course = db.insertCourse(new CourseInfo(-1, boris, "med_pills", "Aspirin", now, 5, "days", "1", 1, 1, "any", null, "", "[]", now));
        db.insertTake(new TakeInfo(-1, boris, "med_pills", course, "Aspirin", now, "1", "take_status_unknown"));
        // A long click starts selection; the delete action is found through the window's decor
        // view.
        row(1).performLongClick();
        idle();
        family.getWindow().getDecorView().findViewById(R.id.action_delete).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(List.of("Anna", me), texts(R.id.person_name_text));
        assertEquals(View.GONE, row(1).findViewById(R.id.person_selected_icon).getVisibility()); // no lock once selection ends
        // A single query joins the three counts: 2 persons, 0 courses, 0 takes.
        assertEquals("2 0 0", column("select (select count(*) from family_table) || ' ' || (select count(*) from courses_table)"
                + " || ' ' || (select count(*) from takes_table)"));

        // Leaving the list rebuilds the main screen's chips.
        family.finish();
        // The result is handed back by hand so main rebuilds its chips.
        shadowOf(main).receiveResult(familyStart.intent, shadowOf(family).getResultCode(), shadowOf(family).getResultIntent());
        idle();
        ChipGroup chips = main.findViewById(R.id.familyChipGroup);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < chips.getChildCount(); i++) {
            names.add(((Chip) chips.getChildAt(i)).getText().toString());
        }
        // The chips list the default person first, unlike the list, which sorts by birth date.
        assertEquals(List.of(me, "Anna"), names);
    }

    private AddPersonActivity openForm(View button) {
        button.performClick();
        idle();
        started = shadowOf(family).getNextStartedActivityForResult();
        return Robolectric.buildActivity(AddPersonActivity.class, started.intent).setup().get();
    }

    /** The save item; a form that finishes hands its result back to the list. */
    private boolean save(AddPersonActivity form) {
        ((Toolbar) form.findViewById(R.id.add_person_toolbar)).getMenu().performIdentifierAction(R.id.save_item, 0);
        idle();
        // A form that is still open has refused the save, and no result is delivered.
        if (!form.isFinishing()) {
            return false;
        }
        shadowOf(family).receiveResult(started.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        idle();
        return true;
    }

    private static void pickDate(AddPersonActivity form, int year, int month, int day) {
        // The date field opens its picker on an ACTION_UP touch at (1,1), not on a click.
        form.findViewById(R.id.birth_date_input).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, as in updateDate.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private View row(int index) {
        // The recycler's first child is used as the container of rows.
        return ((ViewGroup) ((ViewGroup) family.findViewById(R.id.list_recycler)).getChildAt(0)).getChildAt(index);
    }

    private List<String> texts(int id) {
        List<String> out = new ArrayList<>();
        collect(family.findViewById(R.id.list_recycler), id, out);
        return out;
    }

    private static void collect(View view, int id, List<String> out) {
        // A view whose id matches is collected without descending into it; depth-first order gives
        // the on-screen order.
        if (view.getId() == id) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    private String column(String sql) {
        StringBuilder sb = new StringBuilder();
        try (Cursor c = new PillDatabaseHelper(family).getReadableDatabase().rawQuery(sql, null)) {
            while (c.moveToNext()) {
                // The separator goes only between values, so no rows give "" and one row gives its
                // bare value.
                sb.append(sb.length() > 0 ? "|" : "").append(c.getString(0));
            }
        }
        return sb.toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
