/*
 * Shows a bottom sheet that lists two add options, each with a label and an icon, and passes the
 * one the user picks to the host activity. onCreateView builds the rows in a fixed order and gives
 * them to an IconItemAdapter together with this fragment, and onOptionSelected forwards the
 * choice.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.alarm.NamedValue;
import app.nativead.DrawableResIds;
import app.nativead.IdResIds;
import app.nativead.LayoutResIds;
import app.nativead.StringResIds;
import app.quasatra.ui.ImagePickerCallbacks;
import app.ui.adapters.IconItemAdapter;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

public class AddOptionsBottomSheet extends BottomSheetDialogFragment {
    private RecyclerView recyclerView;
    private IconItemAdapter adapter;
    private TextView titleView;

    /**
     * The argument bundle is always empty because the sheet takes no parameters.
     */
    public static AddOptionsBottomSheet newInstance() {
        AddOptionsBottomSheet fragment = new AddOptionsBottomSheet();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResIds.sheet_add_options, container, false);
        recyclerView = view.findViewById(IdResIds.sheet_recycler);
        titleView = view.findViewById(IdResIds.sheet_title);
        titleView.setText(getString(StringResIds.add_options_title));

        // Insertion order is display order, so the primary option comes first and the secondary
        // option second.
        ArrayList<NamedValue> items = new ArrayList<>();
        items.add(new NamedValue(getString(StringResIds.add_option_primary), DrawableResIds.ic_add_option_primary));
        items.add(new NamedValue(getString(StringResIds.add_option_secondary), DrawableResIds.ic_add_option_secondary));
        // The adapter gets this fragment as well as the rows.
        adapter = new IconItemAdapter(items, this);
        recyclerView.setAdapter(adapter);
        return view;
    }


    /**
     * Hands the option to the host only if the host implements ImagePickerCallbacks, and passes
     * the activity along with it. Any other host drops the choice without notice. requireActivity
     * throws if the sheet is no longer attached.
     */
    public void onOptionSelected(NamedValue option) {
        FragmentActivity activity = requireActivity();
        if (activity instanceof ImagePickerCallbacks) {
            ((ImagePickerCallbacks) activity).onAddOptionSelected(activity, option);
        }

    }
}
