/*
 * Shows a month calendar whose day markers come from CalendarDayBuilder for the page on display.
 * The markers are rebuilt when the view is created, after each page flip, and when a launched
 * screen returns OK with the refresh action. Tapping a day opens a courses screen for today or a
 * later day and a takes screen for an earlier day. Both screens launch through one launcher whose
 * result handler is onEditResult.
 */
package app.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import app.nativead.DrawableResIds;
import app.nativead.IdResIds;
import app.nativead.LayoutResIds;
import alarms.CalendarDayBuilder;

import com.applandeo.materialcalendarview.CalendarView;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.telrafen.android.pill.reminder.activities.CalendarCoursesActivity;
import com.telrafen.android.pill.reminder.activities.CalendarTakesActivity;

import calendar.CalendarDay;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class CalendarFragment extends Fragment {

    private CalendarView calendarView;
    private ActivityResultLauncher<Intent> launcher;

    /**
     * Only an OK result whose action is the refresh action rebuilds the markers. The intent and
     * its action are assumed to be non-null.
     */
    private void onEditResult(final ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data.getAction().equals("com.telrafen.android.pill.reminder.action_REFRESH_FRAGMENT")) {
                refreshEvents();
            }
        }

    }

    private void onDayClicked(CalendarDay calendarDay) {
        Intent i;
        // The day's calendar is cloned, so moving the clone to UTC leaves the library's day object
        // unchanged.
        Calendar calendar = (Calendar) calendarDay.getCalendar().clone();
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Setting a field after the zone change reads the day's date again in UTC: its UTC midnight.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        long millis = calendar.getTimeInMillis();
        // Compares UTC midnights, so today itself gives equal values and counts as upcoming. For
        // example, tapping today opens CalendarCoursesActivity.
        if (millis >= MaterialDatePicker.todayInUtcMilliseconds()) {
            i = new Intent(requireContext(), CalendarCoursesActivity.class);
            i.putExtra("com.telrafen.android.pill.reminder.action_CALENDAR_DAY_MILLIS", millis);
            launcher.launch(i);

        } else {
            i = new Intent(requireContext(), CalendarTakesActivity.class);
            // Past days send the day calendar's own millis, not the UTC midnight worked out above.
            i.putExtra("com.telrafen.android.pill.reminder.action_CALENDAR_DAY_MILLIS", calendarDay.getCalendar().getTimeInMillis());
            launcher.launch(i);
        }
    }

    public static CalendarFragment newInstance() {
        CalendarFragment fragment = new CalendarFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResIds.fragment_calendar, container, false);
        // The launcher is registered here, which still comes before the fragment starts, as the
        // result API requires.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (activityResult -> onEditResult(activityResult)));
        calendarView = view.findViewById(IdResIds.calendar_view);
        calendarView.setCalendarDayLayout(LayoutResIds.calendar_day);

        // Only the "light" theme swaps in the arrow drawables, and a missing preference also reads
        // as "light". Other themes keep the calendar's own arrows.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext());
        String theme = sharedPref.getString("selected_theme", "light");
        if (theme.equals("light")) {
            calendarView.setForwardButtonImage(getResources().getDrawable(DrawableResIds.ic_arrow_forward));
            calendarView.setPreviousButtonImage(getResources().getDrawable(DrawableResIds.ic_arrow_back));
        }

        // Markers cover one page at a time, so each flip forward or back rebuilds them for the new
        // page.
        refreshEvents();
        calendarView.setOnForwardPageChangeListener(this::refreshEvents);
        calendarView.setOnPreviousPageChangeListener(this::refreshEvents);
        calendarView.setOnDayClickListener(this::onDayClicked);
        return view;
    }

    /**
     * Builds the markers for the month of the calendar's current page date and replaces the whole
     * event set with them.
     */
    public void refreshEvents() {
        CalendarDayBuilder calendarDayBuilder = new CalendarDayBuilder(requireContext(), calendarView.getCurrentPageDate());
        List<CalendarDay> events = calendarDayBuilder.getCalendarDays();
        calendarView.setEvents(events);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
