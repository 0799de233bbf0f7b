/*
 * Lists recorded takes, either all of them or those of one tapped calendar day. The flow matches
 * the courses list. The arguments restore the view type and day, loadData picks the search query,
 * and loadItems queries takes, prepends a null entry and installs a new TakeInfoAdapter.
 * onItemUpdated does nothing, so the list changes only when it reloads. When its view is destroyed
 * the fragment may start loading a native ad.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.nativead.LayoutResIds;
import app.quasatra.ui.NativeAdHelper;
import app.ui.adapters.SelectableListController;
import app.ui.adapters.TakeInfoAdapter;
import app.util.AppUtils;
import database.PillDatabaseHelper;
import enums.ViewType;

import com.telrafen.android.pill.reminder.activities.MainActivity;
import com.telrafen.android.pill.reminder.data.GeneralInfo;
import com.telrafen.android.pill.reminder.data.TakeInfo;

import java.util.ArrayList;
import java.util.Calendar;

public class TakesListFragment extends BaseCourseListFragment {
    private SelectableListController adapter;
    private long clickedDayMillis = -1;
    /**
     * Passed to loadNativeAd as the tag for this screen's ad.
     */
    private static final String TAG = "W";

    public static TakesListFragment newInstance(ViewType viewType, long clickedDayMillis) {
        TakesListFragment fragment = new TakesListFragment();
        Bundle args = new Bundle();
        args.putInt("view_type", viewType.ordinal());
        args.putLong("clicked_day_millis", clickedDayMillis);
        fragment.setArguments(args);
        return fragment;
    }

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
        // The ad loads only after the view is gone and only when both the app-level check and the
        // helper's check allow it.
        if (AppUtils.shouldShowAds(requireActivity()) && NativeAdHelper.shouldShowAd(requireContext())) {
            AppUtils.loadNativeAd(requireActivity(), TAG);
        }
    }

    @Override
    public void loadItems(String query) {
        PillDatabaseHelper dbHelper = new PillDatabaseHelper(requireContext());
        ArrayList<TakeInfo> items;
        if (getViewType() == ViewType.MONTH_CALENDAR) {
            // The window runs from the tapped day's millis to the same wall-clock time one day
            // later in the device zone. For example, midnight runs to the next midnight, which
            // spans 23 or 25 hours on a clock-change day.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(clickedDayMillis);
            cal.add(Calendar.DAY_OF_YEAR, 1);
            items = dbHelper.getTakes(query, clickedDayMillis, cal.getTimeInMillis());
        } else {
            // Outside calendar mode both bounds are passed as -1 instead of a day window.
            items = dbHelper.getTakes(query, -1, -1);
        }
        // leading null entry; a list holding only it counts as empty
        items.add(0, null);
        adapter = new TakeInfoAdapter(items, this, query, getViewType());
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
        if (getViewType() == ViewType.MONTH_CALENDAR || (activity = (MainActivity) requireActivity()).getSearchQuery() == null || activity.getSearchQuery().isEmpty()) {
            query = null;
        } else {
            query = activity.getSearchQuery();
        }

        loadItems(query);
    }

    @Override
    public void onItemUpdated(GeneralInfo item, int position, boolean isInsert) {

    }

    public SelectableListController getAdapter() {
        return adapter;
    }
}
