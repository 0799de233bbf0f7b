/*
 * Bottom sheet for choosing a medicine type, which receives the list's view type through its
 * arguments as an ordinal. Only COURSES_ACTIVE gets an adapter and a title. For any other type the
 * adapter stays null, so the list shows no rows and the title keeps its layout text.
 * onCourseSelected passes the chosen entry to an AddCourseActivity host with both flags set, and
 * any other host ignores it.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.alarm.DosageResources;
import app.nativead.IdResIds;
import app.nativead.LayoutResIds;
import app.nativead.StringResIds;
import app.ui.adapters.TitledIconAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.telrafen.android.pill.reminder.activities.AddCourseActivity;
import enums.ViewType;
import labels.MedicineTypes;

public class CourseChooserBottomSheet extends BottomSheetDialogFragment {
    private RecyclerView recyclerView;
    private TitledIconAdapter adapter;
    private TextView titleView;
    private ViewType viewType;

    public static CourseChooserBottomSheet newInstance(ViewType viewType) {
        CourseChooserBottomSheet fragment = new CourseChooserBottomSheet();
        Bundle args = new Bundle();
        // Stored as an ordinal, so it is read back by position in ViewType.values().
        args.putInt("view_type", viewType.ordinal());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResIds.sheet_course_chooser, container, false);

        // A missing argument gives ordinal 0, which is the first ViewType constant.
        viewType = ViewType.values()[getArguments().getInt("view_type", 0)];

        recyclerView = view.findViewById(IdResIds.sheet_recycler);
        titleView = view.findViewById(IdResIds.sheet_title);
        if (viewType == ViewType.COURSES_ACTIVE) {
            adapter = new TitledIconAdapter(MedicineTypes.getMedicineTypes(getContext()), this);
            titleView.setText(getString(StringResIds.medicine_type_title));
        }

        // When the view type is not COURSES_ACTIVE, this sets a null adapter, so no rows appear.
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * requireActivity throws if the sheet is no longer attached.
     */
    public void onCourseSelected(DosageResources scheduleInfo) {
        FragmentActivity activity = requireActivity();
        if (activity instanceof AddCourseActivity) {
            ((AddCourseActivity) activity).setSelectedMed(scheduleInfo, true, true);
        }

    }
}
