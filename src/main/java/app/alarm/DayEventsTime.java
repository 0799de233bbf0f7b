/*
 * Keeps one day's five reminder events with their clock times and their millisecond instants on
 * the day given by startMillis. load reads the times from shared preferences or resource defaults,
 * sorts them by time and splits the span from wake-up to bed time, moved earlier by the reminder
 * interval, into nine evenly spaced points; getEvents then picks a requested number of those
 * points. validate checks the sorted order, and saveToFile writes a one-line JSON object in the
 * shape importFromStream stores back into preferences. Both event lists start out null, so load
 * must run before the methods that read them.
 */
package app.alarm;

import app.nativead.StringResIds;
import app.util.AppUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.preference.PreferenceManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DayEventsTime {
    /**
     * Serve both as preference keys and as event names; each default is the string resource named
     * default_ plus the key.
     */
    public static final String[] EVENT_KEYS = {"wake_up_time", "breakfast_time", "dinner_time", "supper_time", "bed_time"};
    /**
     * The three rotations of the day that validate accepts after sorting by time: starting at
     * wake-up, at bed time or at supper.
     */
    public static final String[][] EVENT_KEY_ORDERS = {new String[]{"wake_up_time", "breakfast_time", "dinner_time", "supper_time", "bed_time"}, new String[]{"bed_time", "wake_up_time", "breakfast_time", "dinner_time", "supper_time"}, new String[]{"supper_time", "bed_time", "wake_up_time", "breakfast_time", "dinner_time"}};
    /**
     * Reordered in place by sortEvents, so it is in time order after load, refreshIntervals,
     * recomputeEventTimes or validate.
     */
    private ArrayList<ScheduledDose> scheduleEvents;
    /**
     * The nine points ANY_0 to ANY_8, replaced on every buildIntervals call.
     */
    private ArrayList<ScheduledDose> intervalEvents;
    /**
     * Reminder lead time in minutes, kept as text just as preferences and saveToFile hold it.
     */
    private String intervalBeforeRemind;
    private long startMillis;

    public DayEventsTime(long startMillis) {
        this.startMillis = startMillis;
    }

    public static boolean isEventKey(String name) {
        for (String key : EVENT_KEYS) {
            if (key.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares with < and > instead of subtracting, so the long millis never need narrowing to an
     * int.
     */
    private static int compareEvents(ScheduledDose first, ScheduledDose second) {
        return first.getMillis() < second.getMillis() ? -1 : first.getMillis() > second.getMillis() ? 1 : 0;
    }

    public static void importFromStream(Context context, InputStream inputStream) throws IOException, JSONException {
        // Each non-empty line must be a whole JSON object carrying all five keys and
        // time_before_event_to_remind; a missing key makes getString throw, and the edits are then
        // never applied.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        while (true) {
            String readLine = bufferedReader.readLine();
            if (readLine == null) {
                break;
            } else if (!readLine.isEmpty()) {
                JSONObject json = new JSONObject(readLine);
                for (String key : EVENT_KEYS) {
                    edit.putString(key, AppUtils.formatTimeForDisplay(context, json.getString(key)));
                }
                edit.putString("time_before_event_to_remind", json.getString("time_before_event_to_remind"));
            }
        }
        // Applied once after the last line, so a later line overrides an earlier one, and an empty
        // stream stores nothing.
        edit.apply();
    }

    public static void applyTimeFormat(Context context, String format) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = preferences.edit();
        for (String key : EVENT_KEYS) {
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            StringBuilder sb = new StringBuilder();
            sb.append("default_");
            sb.append(key);
            String string = preferences.getString(key, context.getString(resources.getIdentifier(sb.toString(), "string", packageName)));
            // Only the exact string "24" selects the 24-hour formatter; any other value goes
            // through formatTime12h.
            edit.putString(key, format.equals("24") ? AppUtils.formatStoredTimeString(string) : AppUtils.formatTime12h(string));
        }
        edit.apply();
    }

    private void sortEvents() {
        // Collections.sort is stable, so events with equal millis keep their relative order, and
        // validate then reports them as duplicates.
        Collections.sort(this.scheduleEvents, (first, second) -> compareEvents(first, second));
    }

    // Moves the event earlier by the reminder interval.
    private void updateEventTime(ScheduledDose dose) {
        String time = dose.getTime();
        // The clock time is rebuilt on the start date before subtracting, so the Calendar handles
        // hour and day borrows: 22:10 minus 30 gives 21:40, and 00:15 minus 30 gives 23:45.
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(this.startMillis);
        instance.set(Calendar.HOUR_OF_DAY, AppUtils.getTimeComponent(time, true));
        instance.set(Calendar.MINUTE, AppUtils.getTimeComponent(time, false));
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        instance.add(Calendar.MINUTE, -getIntervalMinutes());
        dose.setTime(AppUtils.formatTime(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE)));
        // Millis are derived from the new time string, the way load derives them, and not from the
        // Calendar, which may have moved to the previous day.
        dose.setMillis(AppUtils.applyTimeToMillis(dose.getTime(), this.startMillis));
    }

    // Splits the span between the start event and the (shifted) end event into eight equal steps.
    public void buildIntervals(ScheduledDose start, ScheduledDose end) {
        this.intervalEvents = new ArrayList<>();
        // Works on a copy, so the bed event in scheduleEvents keeps its time; start and end must
        // be non-null and the interval must be numeric.
        ScheduledDose shiftedEnd = new ScheduledDose(end.getName(), end.getTime(), end.getMillis());
        updateEventTime(shiftedEnd);
        if (start.getMillis() < shiftedEnd.getMillis()) {
            // Wake-up 07:00 and bed 23:00 with a 60-minute reminder give a 22:00 end and a
            // 900-minute span. The step is 6,750,000 ms, so ANY_1 falls at 08:52:30 (stored as
            // 08:52) and ANY_4 at 14:30.
            long step = (shiftedEnd.getMillis() - start.getMillis()) / 8;
            // Both ends are included; the division remainder can leave ANY_8 up to 7 ms short of
            // the end.
            for (int index = 0; index <= 8; index++) {
                long millis = start.getMillis() + (index * step);
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(millis);
                instance.set(Calendar.SECOND, 0);
                instance.set(Calendar.MILLISECOND, 0);
                StringBuilder sb = new StringBuilder();
                sb.append("ANY_");
                sb.append(index);
                this.intervalEvents.add(new ScheduledDose(sb.toString(), AppUtils.formatTime(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE)), instance.getTimeInMillis()));
            }
            return;
        }
        // The end event falls past midnight: measure the span across the day boundary.
        Calendar endOfDay = Calendar.getInstance();
        endOfDay.setTimeInMillis(this.startMillis);
        int dayOfYear = endOfDay.get(Calendar.DAY_OF_YEAR);
        int year = endOfDay.get(Calendar.YEAR);
        // The lenient Calendar rolls hour 24 over to midnight at the start of the next day.
        endOfDay.set(Calendar.HOUR_OF_DAY, 24);
        endOfDay.set(Calendar.MINUTE, 0);
        endOfDay.set(Calendar.SECOND, 0);
        endOfDay.set(Calendar.MILLISECOND, 0);
        long timeInMillis = endOfDay.getTimeInMillis();
        Calendar startOfDay = Calendar.getInstance();
        startOfDay.setTimeInMillis(this.startMillis);
        startOfDay.set(Calendar.HOUR_OF_DAY, 0);
        startOfDay.set(Calendar.MINUTE, 0);
        startOfDay.set(Calendar.SECOND, 0);
        startOfDay.set(Calendar.MILLISECOND, 0);
        // The span is the time from start to midnight plus the end's offset from the start day's
        // midnight. Wake-up 08:00 and end 01:00 give 16 h + 1 h = 17 h and a 127.5-minute step.
        // Equal start and end also come here and give a 24-hour span.
        long overnightStep = (((timeInMillis - start.getMillis()) + shiftedEnd.getMillis()) - startOfDay.getTimeInMillis()) / 8;
        int index = 0;
        while (index <= 8) {
            long millis = start.getMillis() + (index * overnightStep);
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(millis);
            // Points after midnight keep their clock time but take the start day's date, its year
            // included, so a point after midnight on 31 December stays in that year.
            instance.set(Calendar.YEAR, year);
            instance.set(Calendar.DAY_OF_YEAR, dayOfYear);
            instance.set(Calendar.SECOND, 0);
            instance.set(Calendar.MILLISECOND, 0);
            StringBuilder sb = new StringBuilder();
            sb.append("ANY_");
            sb.append(index);
            this.intervalEvents.add(new ScheduledDose(sb.toString(), AppUtils.formatTime(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE)), instance.getTimeInMillis()));
            index++;
        }
    }

    public ArrayList<String> getEventNames(int count) {
        ArrayList<String> arrayList = new ArrayList<>();
        ArrayList<ScheduledDose> events = getEvents(count);
        for (int index = 0; index < events.size(); index++) {
            arrayList.add(events.get(index).getName());
        }
        return arrayList;
    }

    // Picks count interval points spread evenly over the eight steps.
    public ArrayList<ScheduledDose> getEvents(int count) {
        ArrayList<ScheduledDose> arrayList = new ArrayList<>();
        // A single point is the midpoint ANY_4; zero or negative counts return an empty list.
        if (count == 1) {
            arrayList.add(getAnyEvent(4));
        } else if (count > 1) {
            arrayList.add(getAnyEvent(0));
            arrayList.add(getAnyEvent(8));
            // Both ends come first and the middle points follow, so the list is not in time order:
            // count 4 uses a step of 8/3 and gives ANY_0, ANY_8, ANY_3, ANY_5.
            int middleCount = count - 2;
            double step = 8.0d / (count - 1);
            for (int index = 1; index <= middleCount; index++) {
                // For counts above nine, rounding repeats indices; count 10 yields ANY_4 twice.
                arrayList.add(getAnyEvent((int) Math.round(index * step)));
            }
        }
        return arrayList;
    }

    public ScheduledDose getAnyEvent(int i) {
        // Returns null for any index outside 0 to 8, since buildIntervals names only those.
        Iterator<ScheduledDose> it = this.intervalEvents.iterator();
        while (it.hasNext()) {
            ScheduledDose next = it.next();
            StringBuilder sb = new StringBuilder();
            sb.append("ANY_");
            sb.append(i);
            if (next.getName().equals(sb.toString())) {
                return next;
            }
        }
        return null;
    }

    public File saveToFile(String name, Context context) throws FileNotFoundException {
        try {
            String fileName = name + ".json";
            // Mode 0 opens a private app file and replaces any earlier content under the same
            // name.
            FileOutputStream openFileOutput = context.openFileOutput(fileName, 0);
            StringBuilder sb = new StringBuilder();
            // The interval comes first, then each event name and time in the list's current order,
            // all on one line.
            sb.append("{");
            sb.append("\"");
            sb.append("time_before_event_to_remind");
            sb.append("\": \"");
            sb.append(getIntervalBeforeRemind());
            sb.append("\"");
            Iterator<ScheduledDose> it = this.scheduleEvents.iterator();
            while (it.hasNext()) {
                ScheduledDose next = it.next();
                sb.append(", ");
                sb.append("\"");
                sb.append(next.getName());
                sb.append("\": ");
                sb.append("\"");
                sb.append(next.getTime());
                sb.append("\"");
            }
            sb.append("}");
            try {
                openFileOutput.write(sb.toString().getBytes(Charset.forName("UTF-8")));
            } finally {
                // Closed in finally, so the stream is released even when write fails.
                openFileOutput.close();
            }
            return context.getFileStreamPath(fileName);
        } catch (Throwable throwable) {
            // The IOException that write or close can throw escapes unchanged, although only
            // FileNotFoundException is declared.
            throw rethrowUnchecked(throwable);
        }
    }

    public ScheduledDose findEvent(String name) {
        // Searches the schedule before the interval points. refreshIntervals relies on
        // wake_up_time and bed_time being found in this first loop, because on the first load
        // intervalEvents is still null when it calls this method.
        Iterator<ScheduledDose> it = this.scheduleEvents.iterator();
        while (it.hasNext()) {
            ScheduledDose next = it.next();
            if (next.getName().equals(name)) {
                return next;
            }
        }
        Iterator<ScheduledDose> intervalIterator = this.intervalEvents.iterator();
        while (intervalIterator.hasNext()) {
            ScheduledDose next = intervalIterator.next();
            if (next.getName().equals(name)) {
                return next;
            }
        }
        return null;
    }

    public String getIntervalBeforeRemind() {
        return this.intervalBeforeRemind;
    }

    public int getIntervalMinutes() {
        // Throws NumberFormatException unless the text is a plain integer; "30" gives 30.
        return Integer.parseInt(this.intervalBeforeRemind);
    }

    public void load(Context context, SharedPreferences sharedPreferences) {
        if (sharedPreferences == null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        this.scheduleEvents = new ArrayList<>();
        for (String key : EVENT_KEYS) {
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            StringBuilder sb = new StringBuilder();
            sb.append("default_");
            sb.append(key);
            // Stored or default text is normalised with formatTimeForStorage, and its millis are
            // set against startMillis.
            String formatTimeForStorage = AppUtils.formatTimeForStorage(context, sharedPreferences.getString(key, context.getString(resources.getIdentifier(sb.toString(), "string", packageName))));
            this.scheduleEvents.add(new ScheduledDose(key, formatTimeForStorage, AppUtils.applyTimeToMillis(formatTimeForStorage, this.startMillis)));
        }
        this.intervalBeforeRemind = sharedPreferences.getString("time_before_event_to_remind", context.getString(StringResIds.defaultTimeBeforeEventToRemind));
        // Sorts the new events and builds the interval points, so both lists are ready once load
        // returns.
        refreshIntervals();
    }

    public void updateEvent(String name, String time) {
        Iterator<ScheduledDose> it = this.scheduleEvents.iterator();
        while (it.hasNext()) {
            ScheduledDose next = it.next();
            if (next.getName().equals(name)) {
                // Neither re-sorts the schedule nor rebuilds the interval points; call
                // refreshIntervals afterwards.
                next.setTime(time);
                next.setMillis(AppUtils.applyTimeToMillis(time, this.startMillis));
            }
        }
    }

    public void setIntervalBeforeRemind(String value) {
        // Kept unparsed; a non-numeric value fails only later, in getIntervalMinutes.
        this.intervalBeforeRemind = value;
    }

    public void refreshIntervals() {
        sortEvents();
        // buildIntervals looks up both events by name, so the list order does not affect the
        // points.
        buildIntervals(findEvent("wake_up_time"), findEvent("bed_time"));
    }

    public void recomputeEventTimes() {
        Iterator<ScheduledDose> it = this.scheduleEvents.iterator();
        while (it.hasNext()) {
            ScheduledDose next = it.next();
            // Wake-up stays fixed and every other event moves earlier by the interval; a second
            // call moves them earlier again.
            if (!next.getName().equals("wake_up_time")) {
                updateEventTime(next);
            }
        }
        sortEvents();
    }

    public String toString() {
        return "DayEventsTime{scheduleEvents=" + this.scheduleEvents + ", intervalBeforeRemind='" + this.intervalBeforeRemind + '\'' + '}';
    }

    // Returns an error message, or null when the events are in a valid order.
    public String validate(Context context) {
        boolean matchesOrder;
        // The list is sorted in place, so validate also leaves it in time order.
        sortEvents();
        ArrayList arrayList = new ArrayList();
        long previousMillis = -1;
        Iterator<ScheduledDose> it = this.scheduleEvents.iterator();
        while (it.hasNext()) {
            long millis = it.next().getMillis();
            // After sorting, equal times sit next to each other, so comparing neighbours finds any
            // duplicate.
            if (millis != previousMillis) {
                previousMillis = millis;
            } else {
                return context.getString(StringResIds.errorDuplicateEventTimes);
            }
        }
        Iterator<ScheduledDose> nameIterator = this.scheduleEvents.iterator();
        while (nameIterator.hasNext()) {
            arrayList.add(nameIterator.next().getName());
        }
        // A wrong first event gets its own message before the full order check runs.
        if (!((String) arrayList.get(0)).equals("wake_up_time") && !((String) arrayList.get(0)).equals("bed_time") && !((String) arrayList.get(0)).equals("supper_time")) {
            return context.getString(StringResIds.errorInvalidFirstEvent);
        }
        String[][] orders = EVENT_KEY_ORDERS;
        int length = orders.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                matchesOrder = false;
                break;
            } else if (arrayList.equals(Arrays.asList(orders[i]))) {
                matchesOrder = true;
                break;
            } else {
                i++;
            }
        }
        if (!matchesOrder) {
            return context.getString(StringResIds.errorInvalidEventOrder);
        }
        return null;
    }

    // Rethrows any throwable without declaring it, so write errors pass through unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased and never checked, so the original throwable is thrown as it is;
        // the return type only lets callers write throw.
        throw (T) thrown;
    }
}
