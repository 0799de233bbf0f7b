/*
 * Base class for list screens that shows a RecyclerView or an empty-state panel and runs a
 * contextual action mode for selection. Subclasses call bindViews from onCreateView and supply
 * loadItems, getItems and onItemUpdated. onAddClicked ends any selection and launches an add
 * screen through a launcher registered in onCreate. Results come back to onActivityResult, which
 * either runs applyEdit or re-inserts a course into the active list. applyEdit writes to the
 * database, reprocesses reminders, tells the subclass, and reschedules alarms. setViewType must
 * run before updateEmptyState or onAddClicked, because both branch on viewType.
 */
package app.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.nativead.IdResIds;
import app.nativead.StringResIds;
import app.ui.adapters.FamilyPersonAdapter;
import app.ui.adapters.SelectableListController;
import app.ui.menu.CourseActionModeCallback;
import app.util.AppUtils;
import alarms.AlarmScheduler;
import alarms.ReminderNotifier;
import database.PillDatabaseHelper;
import types.OperationType;
import enums.ViewType;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.telrafen.android.pill.reminder.activities.AddCourseActivity;
import com.telrafen.android.pill.reminder.activities.AddPersonActivity;
import com.telrafen.android.pill.reminder.data.CourseInfo;
import com.telrafen.android.pill.reminder.data.GeneralInfo;

import java.util.ArrayList;

public abstract class BaseCourseListFragment extends Fragment {
    public abstract void loadItems(String query);

    /**
     * Read by updateEmptyState to decide whether the list counts as empty.
     */
    abstract ArrayList<? extends GeneralInfo> getItems();

    public abstract void loadData();

    /**
     * Called by applyEdit after the database write. isInsert is true only for ADD_OPERATION.
     */
    public abstract void onItemUpdated(GeneralInfo item, int position, boolean isInsert);
    /**
     * Decides the empty-state text, which refresh runs, and which add screen opens. It stays null
     * until setViewType is called.
     */
    private ViewType viewType;
    private RecyclerView recyclerView;
    private TextView emptyText;
    private ImageView emptyImage;
    private ConstraintLayout emptyLayout;
    /**
     * Set by startActionMode and finished in onDestroyView and onAddClicked. It is null whenever
     * no selection mode has been started.
     */
    private ActionMode actionMode;
    private ActivityResultLauncher<Intent> launcher;

    /**
     * Acts only on RESULT_OK and branches on the intent action. Any other action is ignored. The
     * result intent and its action are assumed to be non-null.
     */
    private void onActivityResult(final ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data.getAction().equals("com.telrafen.android.pill.reminder.action.SEND_EVENT_INFO_RESULT")) {
                GeneralInfo eventInfo = data.getParcelableExtra("com.telrafen.android.pill.reminder.action.EVENT_INFO_RESULT");
                int position = data.getIntExtra("com.telrafen.android.pill.reminder.action.EDIT_RESULT_ITEM_POSITION", -1);
                // The operation arrives as an ordinal. A missing extra gives 0, which is the first
                // OperationType constant. An ordinal out of range throws.
                OperationType modifyFlag = OperationType.values()[data.getIntExtra("com.telrafen.android.pill.reminder.action.EDIT_RESULT_OPERATION_TYPE", 0)];
                applyEdit(eventInfo, position, modifyFlag);
                // In introduction mode a newly added item is also posted to the parent fragment
                // manager, so the listener there can move on to the calendar step.
                if (AppUtils.isIntroductionMode(requireContext()) && modifyFlag == OperationType.ADD_OPERATION) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("com.telrafen.android.pill.reminder.action.COURSE_INFO_RESULT", eventInfo);
                    getParentFragmentManager().setFragmentResult("com.telrafen.android.pill.reminder.action.SWITCH_TO_CALENDAR_INTRO_RESULT", bundle);
                }
            } else if (data.getAction().equals("com.telrafen.android.pill.reminder.action.SEND_MOVE_TO_ACTIVE_COURSE_RESULT")) {
                PillDatabaseHelper dbHelper = new PillDatabaseHelper(requireContext());
                CourseInfo courseInfo = data.getParcelableExtra("com.telrafen.android.pill.reminder.action.COURSE_INFO_RESULT");
                // The re-added course starts from today's UTC midnight as given by
                // MaterialDatePicker. Like a new course it counts as edited now, so today's earlier
                // doses are recorded without a reminder.
                courseInfo.setLastEditTime(System.currentTimeMillis());
                // Inserts the course as a new active row starting at today's UTC midnight and
                // keeps the returned row id.
                long dbId = dbHelper.insertNewCourse(courseInfo, MaterialDatePicker.todayInUtcMilliseconds());
                AlarmScheduler alarmScheduler = new AlarmScheduler(requireContext());
                // Rescheduling after the insert lets the new course's reminders take part.
                alarmScheduler.scheduleFromNow(dbHelper);
                ReminderNotifier.processCourseAlarms(requireContext(), dbHelper, false, false);
                Bundle bundle = new Bundle();
                // The new row id goes back to the parent under the same action string as the
                // request key.
                bundle.putLong("com.telrafen.android.pill.reminder.action_ACTIVE_COURSE_DB_ID", dbId);
                getParentFragmentManager().setFragmentResult("com.telrafen.android.pill.reminder.action.SEND_MOVE_TO_ACTIVE_COURSE_RESULT", bundle);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Closes the contextual bar before the list view goes away, so the bar never refers to a
        // destroyed list.
        if (actionMode != null) {
            actionMode.finish();
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Only looks up the four views. The inflater, container, saved state and flag are unused here.
     * This must run before anything that calls updateEmptyState, which uses these views.
     */
    public void bindViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View rootView, boolean shouldCreateAdapter) {

        recyclerView = rootView.findViewById(IdResIds.list_recycler);
        emptyText = rootView.findViewById(IdResIds.empty_text);
        emptyImage = rootView.findViewById(IdResIds.empty_image);
        emptyLayout = rootView.findViewById(IdResIds.empty_layout);
    }

    /**
     * Linear search by id that returns the first matching index, or -1 if none matches. Every
     * element is dereferenced, so the list must contain no null entries.
     */
    protected int indexOfCourse(ArrayList<? extends GeneralInfo> items, long id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == id) {
                return i;
            }
        }

        return -1;
    }

    public ActionMode getActionMode() {
        return actionMode;
    }

    public ActivityResultLauncher<Intent> getLauncher() {
        return launcher;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public ViewType getViewType() {
        return viewType;
    }

    /**
     * Needs an active action mode. For example, count 3 with countOnly false gives the
     * selected_prefix string, a space, then "3". With countOnly true it gives just "3".
     */
    public void updateActionModeTitle(int count, boolean countOnly) {
        if (countOnly) {
            actionMode.setTitle(Integer.toString(count));
        } else {
            actionMode.setTitle(getString(StringResIds.selected_prefix) + " " + count);
        }
    }

    public void updateEmptyState() {
        ArrayList<? extends GeneralInfo> items;
        int emptyStringRes = StringResIds.empty_list;
        items = getItems();
        // a list holding only the leading null entry counts as empty
        if (items.size() == 0 || (items.size() == 1 && items.get(0) == null)) {
            recyclerView.setVisibility(View.GONE);
            // Active lists use empty_courses and the archive uses empty_archive. In month-calendar
            // mode the courses list uses empty_courses and other lists use empty_list. Any other
            // view type keeps the default empty_list.
            if (viewType == ViewType.COURSES_ACTIVE) {
                emptyStringRes = StringResIds.empty_courses;
            } else if (viewType == ViewType.COURSES_ARCHIVE) {
                emptyStringRes = StringResIds.empty_archive;
            } else if (viewType == ViewType.MONTH_CALENDAR) {
                if (this instanceof CoursesListFragment) {
                    emptyStringRes = StringResIds.empty_courses;
                } else {
                    emptyStringRes = StringResIds.empty_list;
                }
            }

            this.emptyText.setText(emptyStringRes);
            emptyLayout.setVisibility(View.VISIBLE);
            // Once the empty panel shows, the active list refreshes the main screen and every
            // other view type refreshes the main activity.
            if (viewType == ViewType.COURSES_ACTIVE) {
                AppUtils.refreshMainScreen(requireActivity());
            } else {
                AppUtils.refreshMainActivity(requireActivity());
            }

        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }

    /**
     * Ends selection in either adapter kind and finishes the action mode before opening the add
     * screen. Active and calendar views open AddCourseActivity, and the family view opens
     * AddPersonActivity. The archive and any other view type open nothing.
     */
    public void onAddClicked() {
        RecyclerView.Adapter adapter = getRecyclerView().getAdapter();
        if (adapter instanceof SelectableListController) {
            ((SelectableListController) adapter).stopSelection(true);
            if (getActionMode() != null) {
                getActionMode().finish();
            }
        } else if (adapter instanceof FamilyPersonAdapter) {
            ((FamilyPersonAdapter) adapter).stopSelection(true);
            if (getActionMode() != null) {
                getActionMode().finish();
            }
        }

        Intent i;
        if (viewType == ViewType.COURSES_ACTIVE || viewType == ViewType.MONTH_CALENDAR) {
            i = new Intent(requireContext(), AddCourseActivity.class);
            i.putExtra("com.telrafen.android.pill.reminder.action.EDIT_OPERATION_TYPE", OperationType.ADD_OPERATION.ordinal());
            // A calendar day's courses list passes the tapped day so the new course can be dated
            // from it.
            if (this instanceof CoursesListFragment && getViewType() == ViewType.MONTH_CALENDAR) {
                CoursesListFragment f = (CoursesListFragment) this;
                i.putExtra("com.telrafen.android.pill.reminder.action.DATE_FROM_INTENT", f.getClickedDayMillis());
            }

            launcher.launch(i);
        } else if (viewType == ViewType.FAMILY) {
            i = new Intent(requireContext(), AddPersonActivity.class);
            i.putExtra("com.telrafen.android.pill.reminder.action.EDIT_OPERATION_TYPE", OperationType.ADD_OPERATION.ordinal());
            // The family branch casts this fragment and uses its own edit launcher, so a FAMILY
            // view type requires a FamilyListFragment.
            FamilyListFragment f = (FamilyListFragment) this;
            f.getEditLauncher().launch(i);
        }
    }

    /**
     * The host must be an AppCompatActivity. The callback receives this fragment so it can act on
     * the list.
     */
    public void startActionMode() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        actionMode = activity.startSupportActionMode(new CourseActionModeCallback(this));
    }

    /**
     * An add stores a course through insertCourse and sets the new row id on the item. A
     * non-course item keeps oldID. An edit writes to the database only for courses. Stats are
     * refreshed before onItemUpdated, so the list receives the refreshed values. Alarms are
     * rescheduled last, from the updated database.
     */
    public void applyEdit(GeneralInfo eventInfo, int position, OperationType operation) {
        long oldID = eventInfo.getId();
        PillDatabaseHelper dbHelper = new PillDatabaseHelper(getContext());
        if (operation == OperationType.ADD_OPERATION) {
            eventInfo.setId(eventInfo instanceof CourseInfo ? dbHelper.insertCourse((CourseInfo) eventInfo) : oldID);

        } else {
            if (eventInfo instanceof CourseInfo) {
                dbHelper.updateCourse(eventInfo.getId(), (CourseInfo) eventInfo);
            }
        }

        ReminderNotifier.processCourseAlarms(requireContext(), dbHelper, false, false);
        if (eventInfo instanceof CourseInfo)
            dbHelper.refreshCourseStats((CourseInfo) eventInfo);

        onItemUpdated(eventInfo, position, operation == OperationType.ADD_OPERATION);
        AlarmScheduler alarmScheduler = new AlarmScheduler(requireContext());
        alarmScheduler.scheduleFromNow(dbHelper);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, before the fragment starts, which the activity-result API
        // requires.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (activityResult -> onActivityResult(activityResult)));
    }
}
