/*
 * Lists courses for the active view, the archive, or one tapped calendar day. newInstance stores
 * the view type and day in the arguments. onCreateView restores them, binds the views and calls
 * loadData. loadData picks the search query from MainActivity and passes it to loadItems, which
 * queries the database and installs a new CourseAdapter. onItemUpdated puts an added or edited
 * course into the adapter's list and re-sorts it by name. When the order is unchanged only that
 * row is notified; otherwise the sorted list replaces the old one.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.nativead.LayoutResIds;
import app.ui.adapters.CourseAdapter;
import app.ui.adapters.SelectableListController;
import database.PillDatabaseHelper;
import enums.ViewType;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.telrafen.android.pill.reminder.activities.MainActivity;
import com.telrafen.android.pill.reminder.data.CourseInfo;
import com.telrafen.android.pill.reminder.data.GeneralInfo;

import java.util.ArrayList;
import java.util.Collections;

public class CoursesListFragment extends BaseCourseListFragment {
    private SelectableListController adapter;
    /**
     * Starts at -1 and is replaced in onCreateView by the argument, which reads as 0 when missing.
     */
    private long clickedDayMillis = -1;


    /**
     * Sorts by case-insensitive name in descending order, then by ascending id. For example,
     * "aspirin" against "Zinc" gives a negative compareTo, which is negated, so Zinc sorts first.
     * onItemUpdated reverses the result, which gives names from A to Z with the higher id first
     * among equal names.
     */
    private static int compareCourses(CourseInfo course1, CourseInfo course2) {
        int order = course1.getName().toLowerCase().compareTo(course2.getName().toLowerCase());
        if (order != 0) {
            return -order;
        } else {
            if (course1.getId() < course2.getId()) {
                return -1;
            } else if (course1.getId() > course2.getId()) {
                return 1;
            }
        }

        return 0;
    }

    public static CoursesListFragment newInstance(ViewType viewType, long clickedDayMillis) {
        CoursesListFragment fragment = new CoursesListFragment();
        Bundle args = new Bundle();
        args.putInt("view_type", viewType.ordinal());
        args.putLong("clicked_day_millis", clickedDayMillis);
        fragment.setArguments(args);
        return fragment;
    }

    private void sortCourses(ArrayList<CourseInfo> courseItems) {
        Collections.sort(courseItems, (obj1, obj2) -> compareCourses(obj1, obj2));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResIds.fragment_list, container, false);
        setViewType(ViewType.values()[getArguments().getInt("view_type", 0)]);
        clickedDayMillis = getArguments().getLong("clicked_day_millis");
        bindViews(inflater, container, savedInstanceState, view, true);
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void loadItems(String query) {
        PillDatabaseHelper dbHelper = new PillDatabaseHelper(requireContext());
        ArrayList<CourseInfo> items = new ArrayList<>();
        if (getViewType() == ViewType.MONTH_CALENDAR) {
            // active courses
            ArrayList<CourseInfo> courseItems = dbHelper.getCourses(query, ViewType.COURSES_ACTIVE, clickedDayMillis, true, false, true, -1, -1);
            for (CourseInfo course : courseItems) {
                if (course.isTakeDay(clickedDayMillis))
                    items.add(course);
            }
        } else {
            // Other modes fetch the view type's courses relative to today's UTC midnight.
            items = dbHelper.getCourses(query, getViewType(), MaterialDatePicker.todayInUtcMilliseconds(), false, false, false, -1, -1);
        }

        // Stats are refreshed only for the active and calendar lists. Archived courses show what
        // the database returned.
        if (getViewType() == ViewType.COURSES_ACTIVE || getViewType() == ViewType.MONTH_CALENDAR) {
            dbHelper.refreshCoursesStats(items);
        }

        // A new adapter on every load discards any earlier selection state.
        adapter = new CourseAdapter(items, this, query, getViewType());
        getRecyclerView().setAdapter((RecyclerView.Adapter) adapter);
        updateEmptyState();
    }

    ArrayList<? extends GeneralInfo> getItems() {
        return adapter.getItems();
    }

    @Override
    public void loadData() {
        String query;
        MainActivity activity;
        // Short-circuits, so in calendar mode the host is not cast and need not be a MainActivity.
        // A null or empty search query both become null.
        if (getViewType() == ViewType.MONTH_CALENDAR || (activity = (MainActivity) requireActivity()).getSearchQuery() == null || activity.getSearchQuery().isEmpty()) {
            query = null;
        } else {
            query = activity.getSearchQuery();
        }

        loadItems(query);
    }

    @Override
    public void onItemUpdated(GeneralInfo item, int position, boolean isInsert) {
        // This is the adapter's own list, so the changes below affect the rows in place.
        ArrayList items = adapter.getItems();
        long oldId = item.getId();
        // Updates in the archive view, or for non-course items, change nothing here, and the empty
        // state is not refreshed either.
        if (item instanceof CourseInfo && (getViewType() == ViewType.COURSES_ACTIVE || getViewType() == ViewType.MONTH_CALENDAR)) {
            if (isInsert) {
                items.add(0, item);
            } else {
                items.set(position, item);
            }

            // Sorts a copy, reversed as compareCourses describes, and compares it with the current
            // list element by element.
            ArrayList itemsClone = new ArrayList<>(items);
            sortCourses(itemsClone);
            Collections.reverse(itemsClone);
            // If the list is already in order, only the touched row is notified and an insert
            // scrolls to the top. Otherwise the sorted copy replaces the list and the view scrolls
            // to the item's new row, found by id.
            if (itemsClone.equals(items)) {
                if (isInsert) {
                    ((RecyclerView.Adapter) adapter).notifyItemInserted(0);
                    getRecyclerView().scrollToPosition(0);
                } else {
                    ((RecyclerView.Adapter) adapter).notifyItemChanged(position);
                }

            } else {
                adapter.setItems(itemsClone);
                ((RecyclerView.Adapter) adapter).notifyDataSetChanged();
                int rowIndex = indexOfCourse(itemsClone, oldId);
                if (rowIndex != -1) {
                    getRecyclerView().scrollToPosition(rowIndex);
                }
            }

            updateEmptyState();
        }
    }

    public long getClickedDayMillis() {
        return clickedDayMillis;
    }

    public SelectableListController getAdapter() {
        return adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
