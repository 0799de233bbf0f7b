/*
 * Shows the family persons stored in the database as a list and applies adds and edits to it. The
 * edit launcher registered in onCreate delivers results to onActivityResult. That method decodes
 * the person, position and operation and passes them to saveFamilyPerson. saveFamilyPerson updates
 * both the adapter's list and the database, then either refreshes one row or installs a re-sorted
 * copy. Toolbar navigation finishes the host activity, and its add action calls onAddClicked.
 */
package app.settings;

import types.OperationType;

import enums.ViewType;

import app.nativead.IdResIds;

import app.nativead.LayoutResIds;

import app.nativead.StringResIds;

import app.ui.adapters.FamilyPersonAdapter;

import database.PillDatabaseHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.material.appbar.MaterialToolbar;
import com.telrafen.android.pill.reminder.data.CourseInfo;
import com.telrafen.android.pill.reminder.data.FamilyPerson;
import com.telrafen.android.pill.reminder.data.GeneralInfo;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A fragment showing the list of family persons.
 */
public class FamilyListFragment extends BaseCourseListFragment {

	/**
	 * Belongs to the host activity's layout, looked up in onCreateView rather than inflated here.
	 */
	private MaterialToolbar toolbar;
	private FamilyPersonAdapter adapter;
	/**
	 * Exposed through getEditLauncher; every result it receives is routed to onActivityResult.
	 */
	private ActivityResultLauncher<Intent> editLauncher;

	private void onActivityResult(ActivityResult activityResult) {
		if (activityResult.b() == Activity.RESULT_OK) {
			Intent data = activityResult.a();
			// Requires the returned intent and its action to be non-null, or this comparison
			// throws.
			if (data.getAction().equals(
					"com.telrafen.android.pill.reminder.action.SEND_FAMILY_PERSON_RESULT")) {
				FamilyPerson person = data.getParcelableExtra(
						"com.telrafen.android.pill.reminder.action.FAMILY_PERSON_RESULT");
				int itemPosition = data.getIntExtra(
						"com.telrafen.android.pill.reminder.action.FAMILY_PERSON_ITEM_POSITION", -1);
				// Decodes the operation as an enum index, defaulting to 0, the first constant; an
				// index outside the enum's range throws ArrayIndexOutOfBoundsException.
				OperationType operation = OperationType.values()[
						data.getIntExtra("com.telrafen.android.pill.reminder.action.EDIT_OPERATION_TYPE",
								0)];
				saveFamilyPerson(person, itemPosition, operation);
			}
		}
	}

	/**
	 * Linear search by id, returning -1 if no person matches; used after a re-sort to find where
	 * the saved person moved.
	 */
	private int indexOfPerson(ArrayList<FamilyPerson> persons, long id) {
		for (int i = 0; i < persons.size(); ++i) {
			if (persons.get(i).getPersonId() == id) {
				return i;
			}
		}
		return -1;
	}

	private void onNavigationClick(View view) {
		requireActivity().finish();
	}

	private boolean onMenuItemClick(MenuItem item) {
		if (item.getItemId() == IdResIds.action_add_item) {
			onAddClicked();
			return true;
		}
		// Returning false leaves other menu items to other handlers.
		return false;
	}

	/**
	 * Sorts by birthday ascending, breaking ties by person id so persons with equal birthdays still keep
	 * a fixed position.
	 */
	private static int compareByBirthday(FamilyPerson p1, FamilyPerson p2) {
		if (p1.getBirthday() < p2.getBirthday()) {
			return -1;
		}
		else if (p1.getBirthday() > p2.getBirthday()) {
			return 1;
		}
		if (p1.getPersonId() < p2.getPersonId()) {
			return -1;
		}
		else if (p1.getPersonId() > p2.getPersonId()) {
			return 1;
		}
		return 0;
	}

	public static FamilyListFragment newInstance() {
		FamilyListFragment fragment = new FamilyListFragment();
		Bundle args = new Bundle();
		// Stores the view type as an ordinal that onCreateView turns back into a ViewType, so
		// reordering that enum changes the mapping.
		args.putInt("view_type", ViewType.FAMILY.ordinal());
		fragment.setArguments(args);
		return fragment;
	}

	private void sortPersons(ArrayList<FamilyPerson> persons) {
		// Sorts in place ascending; saveFamilyPerson reverses the result to get the descending
		// display order.
		Collections.sort(persons, (item1, item2) -> compareByBirthday(item1, item2));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
				   Bundle savedInstanceState) {
		View v = inflater.inflate(LayoutResIds.fragment_item_list, container, false);
		setViewType(ViewType.values()[getArguments().getInt("view_type", 0)]);
		bindViews(inflater, container, savedInstanceState, v, false);
		// Listeners on the activity's toolbar are set again each time this view is created.
		toolbar = requireActivity().findViewById(IdResIds.top_app_bar);
		toolbar.setTitle(StringResIds.family);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FamilyListFragment.this.onNavigationClick(v);
			}
		});
		toolbar.setOnMenuItemClickListener(
				item -> FamilyListFragment.this.onMenuItemClick(item));
		PillDatabaseHelper databaseHelper = new PillDatabaseHelper(requireContext());
		// Persons are loaded once per view creation; the adapter keeps this list, and
		// saveFamilyPerson edits it through getPersons.
		ArrayList<FamilyPerson> persons = databaseHelper.getAllPersons();
		adapter = new FamilyPersonAdapter(persons, this);
		getRecyclerView().setAdapter(adapter);
		updateEmptyState();
		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void loadItems(String query) {
	}

	@Override
	ArrayList<? extends GeneralInfo> getItems() {
		// Returns one CourseInfo built from -1 ids and empty strings, not the family persons.
		ArrayList<CourseInfo> courses = new ArrayList<CourseInfo>();
		CourseInfo course = new CourseInfo(-1L, -1L, "", "", -1L, -1L, "", "", -1L,
				-1L, "", "", "", "", -1L);
		courses.add(course);
		return courses;
	}

	@Override
	public void loadData() {
	}

	@Override
	public void onItemUpdated(GeneralInfo item, int position, boolean isInsert) {
	}

	public ActivityResultLauncher<Intent> getEditLauncher() {
		return editLauncher;
	}

	public FamilyPersonAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// AndroidX requires the launcher to be registered before the fragment reaches the started
		// state, which is why it happens here.
		editLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
			result -> FamilyListFragment.this.onActivityResult(result));
	}

	public void saveFamilyPerson(FamilyPerson person, int itemPosition, OperationType operation) {
		ArrayList<FamilyPerson> savedPersons = adapter.getPersons();
		long id;
		if (operation == OperationType.ADD_OPERATION) {
			// An add puts the person at index 0 before the database insert; setPersonId then gives
			// this same object its new id.
			savedPersons.add(0, person);
			id = new PillDatabaseHelper(getContext()).insertPerson(person);
			person.setPersonId(id);
		}
		else {
			// Other operations replace the entry at itemPosition, so that position must be valid;
			// the -1 default would throw.
			savedPersons.set(itemPosition, person);
			PillDatabaseHelper databaseHelper = new PillDatabaseHelper(getContext());
			id = person.getPersonId();
			databaseHelper.updatePerson(id, person);
		}
		// The list is shown in descending order; rebind it only when the order changed
		ArrayList<FamilyPerson> sortedPersons = new ArrayList<>(savedPersons);
		sortPersons(sortedPersons);
		Collections.reverse(sortedPersons);
		if (sortedPersons.equals(savedPersons)) {
			if (operation == OperationType.ADD_OPERATION) {
				// When an add kept the order, the new person is at index 0, so position 0 is
				// passed to z and s1.
				adapter.z(0);
				getRecyclerView().s1(0);
			}
			else {
				adapter.x(itemPosition);
			}
		}
		else {
			adapter.setPersons(sortedPersons);
			adapter.notifyDataSetChanged();
			// Finds the saved person again by id, which for an add is the id just returned by
			// insertPerson.
			itemPosition = indexOfPerson(sortedPersons, id);
			if (itemPosition != -1) {
				getRecyclerView().s1(itemPosition);
			}
		}
	}
}
