/*
 * Robolectric test of the Takes tab. It seeds the database with takes for person 1 and for one
 * other person, opens the third bottom-navigation item, and checks the list as rendered rows.
 * Helpers read the row views from the list container. Each take's status is read directly from
 * takes_table by id, so every change made in the UI is checked against storage. Every tap and
 * popup choice ends by idling the main looper, so posted work and list refreshes have run before
 * the next assertion.
 */
package app.ui.adapters;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.android.internal.view.menu.ActionMenuItemView;
import com.google.android.material.appbar.MaterialToolbar;
import com.telrafen.android.pill.reminder.R;
import com.telrafen.android.pill.reminder.activities.MainActivity;
import com.telrafen.android.pill.reminder.data.FamilyPerson;
import com.telrafen.android.pill.reminder.data.TakeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.nativead.ColorResIds;
import app.nativead.IdResIds;
import database.PillDatabaseHelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Takes tab: the current person's dose history, its day headers, and changing or deleting takes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class TakesTabTest {
    /**
     * Set by the test before any row helper runs, because every helper reads its views from this
     * activity.
     */
    private MainActivity activity;

    @Test
    public void historyOfCurrentPersonChangesStatusDeletesAndSearches() {
        Context context = RuntimeEnvironment.getApplication();
        // Granted on the shadow application before the activity is built, so MainActivity already
        // sees POST_NOTIFICATIONS as granted when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        PillDatabaseHelper db = new PillDatabaseHelper(context);
        // insertPerson returns the new row id. Takes for person 1 are the ones listed first, and
        // this id is used only for the take shown after picking the second family chip.
        long son = db.insertPerson(new FamilyPerson(-1, null, "Son", -1, "male", "", ""));
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // Every take time is an hour offset from local midnight. For example, today + 9 * hour is
        // 09:00 today, today - 15 * hour is 09:00 yesterday, today - 40 * hour is 08:00 two days
        // back, and today - 100 * hour is 20:00 five days back, so that take gets a dated header.
        long today = midnight.getTimeInMillis(), hour = 3600000L;
        // Takes are inserted out of time order. The expected list puts the 09:00 Aspirin above the
        // 08:00 drops, so the tab sorts newest first.
        long aspirinToday = take(db, 1, "Aspirin", today + 9 * hour, "unknown");
        long drops = take(db, 1, "Nasal drops", today + 8 * hour, "unknown");
        long yesterday = take(db, 1, "Aspirin", today - 15 * hour, "ok");
        long dayBefore = take(db, 1, "Aspirin", today - 40 * hour, "missed");
        take(db, 1, "Aspirin", today - 100 * hour, "ok");
        take(db, son, "Cough syrup", today + 7 * hour, "unknown");

        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Child 2 of the bottom navigation opens this tab. A day header is expected only on the
        // first take of each day, and the oldest day is labelled with the long date format.
        tap(((ViewGroup) activity.findViewById(R.id.mainBottomNav)).getChildAt(2));
        assertEquals("[Today Aspirin, Nasal drops, Yesterday Aspirin, Day before yesterday Aspirin, "
                + android.text.format.DateFormat.getLongDateFormat(context).format(today - 100 * hour) + " Aspirin]", rows());

        // row() positions start at 1, so row 2 is today's drops. As the asserts below show, popup
        // item 1 sets the status to missed and item 0 sets it to ok.
        tap(row(2));
        choosePopupItem(1);
        tap(row(1));
        choosePopupItem(0);
        assertEquals("missed", status(db, drops));
        assertEquals("ok", status(db, aspirinToday));
        // The icon tint must change to the missed color, which proves the row was rebound and not
        // only written to the database.
        assertEquals(context.getColor(ColorResIds.statusMissed), ((ImageView) row(2).findViewById(IdResIds.takeStatusIcon)).getImageTintList().getDefaultColor());

        // The long click starts selection with row 3 (yesterday's Aspirin), and the plain tap on
        // row 4 adds it. The delete action then removes both rows from takes_table.
        row(3).performLongClick();
        tap(row(4));
        confirm(IdResIds.action_delete);
        assertEquals(null, status(db, yesterday));
        assertEquals(null, status(db, dayBefore));
        row(1).performLongClick();
        // The marking actions work on a one-row selection. confirm returns the action title and
        // the dialog message joined by a colon.
        assertEquals("Mark missed: Mark the selected doses as missed?", confirm(IdResIds.action_mark));
        assertEquals("missed", status(db, aspirinToday));
        row(1).performLongClick();
        assertEquals("Mark taken: Mark the selected doses as taken?", confirm(IdResIds.action_unmark));
        assertEquals("ok", status(db, aspirinToday));
        // Three rows remain: today's two takes and the dated one.
        assertEquals(3, rowViews().size());

        SearchView search = (SearchView) ((MaterialToolbar) activity.findViewById(R.id.mainToolbar)).getMenu().findItem(R.id.action_search).getActionView();
        // The search view is the toolbar search item's action view. The query is matched without
        // regard to case, since DROP finds Nasal drops.
        search.setQuery("DROP", false);
        idle();
        assertEquals("[Today Nasal drops]", rows());
        // The query is cleared before switching person; the second chip then shows only the other
        // person's take.
        search.setQuery("", false);
        tap(((ViewGroup) activity.findViewById(R.id.familyChipGroup)).getChildAt(1));
        assertEquals("[Today Cough syrup]", rows());
    }

    private static long take(PillDatabaseHelper db, long person, String name, long time, String status) {
        // The type, the number 7 and the dose text are fixed. The returned row id is what status()
        // looks up later.
        return db.insertTake(new TakeInfo(0, person, "med_pills", 7, name, time, "1 pill", status));
    }

    private static String status(PillDatabaseHelper db, long id) {
        try (Cursor cursor = db.getReadableDatabase().rawQuery("select status from takes_table where _id = ?", new String[]{String.valueOf(id)})) {
            // Returns null when no row has this id, which is how the deletions above are checked.
            return cursor.moveToNext() ? cursor.getString(0) : null;
        }
    }

    /** The take rows below the ad slot, each as "header name" where its day header shows. */
    private String rows() {
        List<String> rows = new ArrayList<>();
        for (View row : rowViews()) {
            // Every row has a header layout. It is visible only on the first take of its day.
            View header = row.findViewById(IdResIds.takeDayHeaderLayout);
            rows.add((header.getVisibility() == View.VISIBLE ? ((TextView) row.findViewById(IdResIds.takeDayHeaderText)).getText() + " " : "")
                    + ((TextView) row.findViewById(IdResIds.itemNameText)).getText());
        }
        return rows.toString();
    }

    private List<View> rowViews() {
        // The row views are children of the recycler's first child view. Child 0 of that group is
        // the slot above the takes and is skipped.
        ViewGroup rows = (ViewGroup) ((ViewGroup) activity.findViewById(IdResIds.list_recycler)).getChildAt(0);
        List<View> views = new ArrayList<>();
        for (int i = 1; i < rows.getChildCount(); i++) {
            views.add(rows.getChildAt(i));
        }
        return views;
    }

    private View row(int position) {
        // Positions start at 1, so row(1) is the first take and row(0) would throw.
        return rowViews().get(position - 1);
    }

    /** Taps an action item and confirms its dialog; returns "item title: dialog message". */
    private String confirm(int actionId) {
        // Action items are found by id anywhere in the window's decor view.
        ActionMenuItemView item = activity.getWindow().getDecorView().findViewById(actionId);
        tap(item);
        // Because tap idles the looper first, this is the dialog that the action just opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        return item.getItemData().getTitle() + ": " + shadowOf(dialog).getMessage();
    }

    /** Taps an item of the open popup menu. */
    public static void choosePopupItem(int index) {
        // Popup menus are separate window roots whose names start with PopupWindow. Each such root
        // gets a click at the index, using the child at that index as the item view.
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            if (name.startsWith("PopupWindow")) {
                ListView items = find(WindowManagerGlobal.getInstance().getRootView(name));
                items.performItemClick(items.getChildAt(index), index, index);
            }
        }
        idle();
    }

    /**
     * Depth-first search that returns the first ListView under the view, or null if there is none.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static void tap(View view) {
        view.performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
