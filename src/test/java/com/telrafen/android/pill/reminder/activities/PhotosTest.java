/*
 * Walks one long scenario through the course editor, the family editor and the image viewer, each
 * built by hand from the intent the previous screen started, since Robolectric records started
 * activities rather than launching them. Results go back by passing the child's result code and
 * intent to receiveResult on the parent that started it. Pictures are small JPEGs written to the
 * cache and exposed through the app's FileProvider authority, handed to the editor as gallery
 * ClipData or placed at the camera's output Uri. Assertions count photo cells in the editor grid,
 * check the stored JSON list of file names against files in the app's documents directory, and
 * reopen the saved item to count its photos again.
 */
package com.telrafen.android.pill.reminder.activities;

import static com.telrafen.android.pill.reminder.CoursesTest.chip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.Gson;
import com.telrafen.android.pill.reminder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import database.PillDatabaseHelper;

/** Issue 13: photos picked from the gallery or the camera, shown in the grid and the viewer, removed, stored with a course or a person. */
@RunWith(RobolectricTestRunner.class)
public class PhotosTest {
    /**
     * The main activity of the current run; jpeg and assertStored use it as their context, so
     * photosJob must set it first.
     */
    private MainActivity main;

    @Test
    public void photosJob() throws Exception {
        // The main screen's floating button starts the course editor for a result; that recorded
        // intent builds the editor, and addStart is kept to return the editor's result later.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.mainFab).performClick();
        idle();
        IntentForResult addStart = shadowOf(main).getNextStartedActivityForResult();
        AddCourseActivity add = Robolectric.buildActivity(AddCourseActivity.class, addStart.intent).setup().get();
        idle();
        sheetRow(add, 0).performClick(); // the medicine type sheet that opens by itself
        idle();

        // Gallery: two JPEGs, the second one turned by its EXIF orientation.
        pickFromGallery(add, R.id.addImageButton, jpeg("a.jpg", 0), jpeg("b.jpg", ExifInterface.ORIENTATION_ROTATE_90));
        // Both Uris arrive in one ClipData and each becomes its own grid cell.
        assertEquals(2, photos(add, R.id.imageList).size());

        // Camera: the capture app writes into the output Uri the editor hands it.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = camera.activityInfo.name = "camera";
        camera.activityInfo.applicationInfo = new ApplicationInfo();
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        add.findViewById(R.id.addImageButton).performClick();
        idle();
        sheetRow(add, 0).performClick();
        idle();
        IntentForResult capture = shadowOf(add).getNextStartedActivityForResult();
        // The editor chooses where the photo goes; a 5x5 JPEG is registered as the stream at that
        // Uri so the editor can read it when the OK result arrives with no data.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ByteArrayOutputStream shot = new ByteArrayOutputStream();
        Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, shot);
        shadowOf(add.getContentResolver()).registerInputStream(output, new ByteArrayInputStream(shot.toByteArray()));
        shadowOf(add).receiveResult(capture.intent, Activity.RESULT_OK, null);
        idle();
        List<View> cells = photos(add, R.id.imageList);
        // Two gallery pictures plus the camera shot give three cells.
        assertEquals(3, cells.size());

        // The viewer opens on the tapped second photo and shows it turned upright (6x4 becomes 4x6).
        cells.get(1).performClick();
        // The viewer opens at index 1, the tapped cell, and the 6x4 b.jpg tagged ROTATE_90 shows 4
        // wide and 6 high.
        ImageViewActivity viewer = openViewer(add);
        assertEquals(1, ((androidx.viewpager2.widget.ViewPager2) viewer.findViewById(R.id.viewPager)).getCurrentItem());
        Drawable shown = ((ImageView) viewer.findViewById(R.id.image_view)).getDrawable();
        assertEquals(4, shown.getIntrinsicWidth());
        assertEquals(6, shown.getIntrinsicHeight());

        // Long-press the first photo, delete it: two are left, and the saved course names them.
        cells.get(0).performLongClick();
        idle();
        // The delete action sits in the decor view after the long press, and confirm accepts the
        // dialog it raises.
        add.getWindow().getDecorView().findViewById(R.id.action_delete).performClick();
        confirm();
        assertEquals(2, photos(add, R.id.imageList).size());
        ((TextView) add.findViewById(R.id.nameInput)).setText("Aspirin");
        chip(add, R.id.typeChips, add.getString(R.string.duration_days));
        chip(add, R.id.lengthChips, "7");
        chip(add, R.id.exactChips, "1");
        chip(add, R.id.mealChips, add.getString(R.string.take_clock_time_any));
        add.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertTrue(add.isFinishing());
        shadowOf(main).receiveResult(addStart.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        idle();
        // The saved course row lists 2 files, each present on disk, and reopening the course shows
        // 2 photos.
        assertStored("select attached_files from courses_table", 2);
        assertEquals(2, reopenedPhotos(main, AddCourseActivity.class, R.id.imageList));

        // A person: two photos from the gallery, the second removed in the viewer, one saved.
        shadowOf(main).clickMenuItem(R.id.action_manage_family);
        // FamilyActivity is built from the intent the manage family item started; its add button
        // starts the person editor.
        FamilyActivity family = Robolectric.buildActivity(FamilyActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        idle();
        family.findViewById(R.id.addButton).performClick();
        IntentForResult personStart = shadowOf(family).getNextStartedActivityForResult();
        AddPersonActivity person = Robolectric.buildActivity(AddPersonActivity.class, personStart.intent).setup().get();
        pickFromGallery(person, R.id.add_image_button, jpeg("c.jpg", 0), jpeg("d.jpg", 0));
        photos(person, R.id.image_list).get(1).performClick();
        viewer = openViewer(person);
        // Deleting in the viewer finishes it with a result; handing that result to the person
        // editor through the intent it started removes the photo there, leaving 1.
        viewer.<android.widget.Toolbar>findViewById(R.id.imageToolbar).getMenu().performIdentifierAction(R.id.delete_menu_item, 0);
        confirm();
        shadowOf(person).receiveResult(shadowOf(person).getNextStartedActivityForResult().intent,
                shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        idle();
        assertEquals(1, photos(person, R.id.image_list).size());
        ((TextView) person.findViewById(R.id.person_name_input)).setText("Anna");
        // Back saves the person named Anna, whose row keeps one file name.
        person.getOnBackPressedDispatcher().onBackPressed();
        idle();
        shadowOf(family).receiveResult(personStart.intent, shadowOf(person).getResultCode(), shadowOf(person).getResultIntent());
        idle();
        assertStored("select attached_files from family_table where name = 'Anna'", 1);
        assertEquals(1, reopenedPhotos(family, AddPersonActivity.class, R.id.image_list));
    }

    /**
     * Writes a 6x4 bitmap as a JPEG in the cache directory and, for a non-zero orientation, sets
     * the EXIF orientation tag in place; 0 leaves the file untagged. The returned content Uri
     * comes from the app's FileProvider, so the editor reads it through the resolver like a real
     * pick.
     */
    private Uri jpeg(String name, int orientation) throws Exception {
        File file = new File(main.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        if (orientation != 0) {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(orientation));
            exif.saveAttributes();
        }
        return FileProvider.getUriForFile(main, "com.telrafen.android.pill.reminder.fileprovider", file);
    }

    /** "Add photo", the gallery row of the sheet, and the picker's answer with these pictures. */
    private static void pickFromGallery(Activity editor, int addButton, Uri... pictures) {
        editor.findViewById(addButton).performClick();
        idle();
        sheetRow(editor, 1).performClick();
        idle();
        IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
        Intent picked = new Intent();
        // The first picture builds the ClipData and the rest are added as further items, so
        // pictures must hold at least one Uri.
        picked.setClipData(new ClipData("", new String[]{"image/jpeg"}, new ClipData.Item(pictures[0])));
        for (int i = 1; i < pictures.length; i++) {
            picked.getClipData().addItem(new ClipData.Item(pictures[i]));
        }
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, picked);
        idle();
    }

    /** Taps the list's first row and counts the photos of the editor that it opens. */
    private static int reopenedPhotos(Activity list, Class<? extends Activity> editor, int grid) {
        ((ViewGroup) list.<RecyclerView>findViewById(R.id.list_recycler).getChildAt(0)).getChildAt(0).performClick();
        idle();
        // The editor is rebuilt from the intent the row tap started.
        Activity reopened = Robolectric.buildActivity(editor, shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        idle();
        return photos(reopened, grid).size();
    }

    /**
     * Peeks rather than takes the started intent, so it stays queued; the person flow later takes
     * it to send the viewer's result back.
     */
    private static ImageViewActivity openViewer(Activity editor) {
        idle();
        Intent intent = shadowOf(editor).peekNextStartedActivityForResult().intent;
        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
        idle();
        return viewer;
    }

    /** Every file name stored by the query's row is in the app's pictures folder. */
    private void assertStored(String sql, int count) {
        // Opens another helper on the same database; moveToFirst fails the test when the query
        // matched no row. The column holds a JSON string array parsed with Gson, whose length must
        // equal count, and each name must be a file in the documents directory.
        try (Cursor c = new PillDatabaseHelper(main).getReadableDatabase().rawQuery(sql, null)) {
            assertTrue(c.moveToFirst());
            String[] names = new Gson().fromJson(c.getString(0), String[].class);
            assertEquals(count, names.length);
            for (String name : names) {
                assertTrue(name, new File(AppUtils.getAppDocumentsDir(main), name).isFile());
            }
        }
    }

    /**
     * The bottom sheet fragment is found by its tag; its recycler's first child is a group whose
     * children are the rows, so index 0 and 1 pick rows by position.
     */
    private static View sheetRow(Activity editor, int index) {
        View sheet = ((androidx.fragment.app.FragmentActivity) editor).getSupportFragmentManager()
                .findFragmentByTag("SelectInfoBottomSheet").getView();
        return ((ViewGroup) ((RecyclerView) sheet.findViewById(R.id.sheet_recycler)).getChildAt(0)).getChildAt(index);
    }

    /** The grid's photo cells, without the trailing add tile. */
    private static List<View> photos(Activity editor, int grid) {
        List<View> cells = new ArrayList<>();
        collect(editor.findViewById(grid), cells);
        // Drops the last matched view, the one the depth-first walk reaches last; a grid with no
        // matches throws here.
        cells.remove(cells.size() - 1);
        return cells;
    }

    /**
     * Depth-first search: a view with the card id is taken whole and its children are not
     * searched.
     */
    private static void collect(View view, List<View> cells) {
        if (view.getId() == R.id.image_card) {
            cells.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), cells);
            }
        }
    }

    /**
     * Idles first so the dialog exists, then clicks its positive button and idles again so the
     * action completes.
     */
    private static void confirm() {
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
