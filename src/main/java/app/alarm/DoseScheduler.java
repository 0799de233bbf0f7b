package app.alarm;

import app.nativead.ColorResIds;
import app.nativead.StringResIds;
import app.util.AppUtils;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import labels.TakeClockLabels;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A course's daily timing rule, kept as JSON in the course's time_take column. The type is one of
 * TakeClockLabels' "any", "exact", "by_sleep" or "by_meal" ("" when nothing was chosen). Exact
 * times are "HH:mm" storage strings; sleep names are by_sleep_before/after; the meal name is
 * by_meal_before/during/after and the meal names are meal_breakfast/diner/supper.
 */
public class DoseScheduler {
    private final String type;
    private ArrayList<String> exactTimes = new ArrayList<>();
    private ArrayList<String> sleepNames = new ArrayList<>();
    private String mealName = "";
    private ArrayList<String> mealNames = new ArrayList<>();

    public DoseScheduler(String type) {
        this.type = type == null ? "" : type;
    }

    /**
     * Reads a rule written by toJson. A null, empty or unreadable text gives a rule with no type.
     */
    public static DoseScheduler parse(String json) {
        if (json == null || json.isEmpty()) {
            return new DoseScheduler("");
        }
        try {
            JSONObject object = new JSONObject(json);
            DoseScheduler scheduler = new DoseScheduler(object.optString("type", ""));
            scheduler.exactTimes = readList(object, "exact_times");
            scheduler.sleepNames = readList(object, "sleep_names");
            scheduler.mealName = object.optString("meal_name", "");
            scheduler.mealNames = readList(object, "meal_names");
            return scheduler;
        } catch (JSONException e) {
            return new DoseScheduler("");
        }
    }

    private static ArrayList<String> readList(JSONObject object, String key) throws JSONException {
        ArrayList<String> list = new ArrayList<>();
        JSONArray array = object.optJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        }
        return list;
    }

    public String toJson() {
        try {
            JSONObject object = new JSONObject();
            object.put("type", type);
            object.put("exact_times", new JSONArray(exactTimes));
            object.put("sleep_names", new JSONArray(sleepNames));
            object.put("meal_name", mealName);
            object.put("meal_names", new JSONArray(mealNames));
            return object.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getType() {
        return type;
    }

    public ArrayList<String> getExactTimes() {
        return exactTimes;
    }

    public void setExactTimes(ArrayList<String> exactTimes) {
        this.exactTimes = exactTimes;
    }

    public ArrayList<String> getSleepNames() {
        return sleepNames;
    }

    public void setSleepNames(ArrayList<String> sleepNames) {
        this.sleepNames = sleepNames;
    }

    public String getMealName() {
        return mealName;
    }

    public void setMealName(String mealName) {
        this.mealName = mealName;
    }

    public ArrayList<String> getMealNames() {
        return mealNames;
    }

    public void setMealNames(ArrayList<String> mealNames) {
        this.mealNames = mealNames;
    }

    /**
     * The DayEventsTime event a sleep or meal choice falls on: after sleep is wake-up, before
     * sleep is bed time, and each meal is its meal time.
     */
    private static String eventKeyFor(String choice) {
        switch (choice) {
            case "by_sleep_after":
                return "wake_up_time";
            case "by_sleep_before":
                return "bed_time";
            case "meal_breakfast":
                return "breakfast_time";
            case "meal_diner":
                return "dinner_time";
            case "meal_supper":
                return "supper_time";
            default:
                return choice;
        }
    }

    private ArrayList<String> getChoices() {
        if (type.equals("by_sleep")) {
            return sleepNames;
        }
        return mealNames;
    }

    /**
     * Event names of a rule without exact times, each one found by DayEventsTime.findEvent. Any
     * time (or no type) spreads takesPerDay points over the day.
     */
    public ArrayList<String> getEventKeys(DayEventsTime dayEventsTime, int takesPerDay) {
        if (!type.equals("by_sleep") && !type.equals("by_meal")) {
            return dayEventsTime.getEventNames(takesPerDay);
        }
        ArrayList<String> keys = new ArrayList<>();
        for (String choice : getChoices()) {
            keys.add(eventKeyFor(choice));
        }
        return keys;
    }

    /**
     * Today's doses: exact times on the day of now, otherwise the day events (already moved
     * earlier by the reminder interval) the rule falls on.
     */
    public ArrayList<ScheduledDose> schedule(DayEventsTime dayEventsTime, int takesPerDay, long now) {
        ArrayList<ScheduledDose> doses = new ArrayList<>();
        if (type.equals("exact")) {
            for (String time : exactTimes) {
                doses.add(new ScheduledDose(time, time, AppUtils.applyTimeToMillis(time, now)));
            }
            return doses;
        }
        for (String key : getEventKeys(dayEventsTime, takesPerDay)) {
            ScheduledDose event = dayEventsTime.findEvent(key);
            doses.add(new ScheduledDose(key, event.getTime(), event.getMillis()));
        }
        return doses;
    }

    private static String label(Context context, String key) {
        return TakeClockLabels.getTakeClockTimeLabel(context, key);
    }

    private static String joinLabels(Context context, ArrayList<String> keys) {
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(label(context, key));
        }
        return sb.toString();
    }

    /**
     * The rule as the user reads it, e.g. "08:00, 20:00" or "Before meal: Breakfast, Supper".
     */
    public String describe(Context context) {
        switch (type) {
            case "exact":
                StringBuilder sb = new StringBuilder();
                for (String time : exactTimes) {
                    if (sb.length() > 0) {
                        sb.append(", ");
                    }
                    sb.append(AppUtils.formatTimeForDisplay(context, time));
                }
                return sb.toString();
            case "by_sleep":
                return joinLabels(context, sleepNames);
            case "by_meal":
                return label(context, mealName) + ": " + joinLabels(context, mealNames);
            case "":
                return "";
            default:
                return label(context, type);
        }
    }

    /**
     * The text that follows the course name in a take's name: the dose time, and for a sleep or
     * meal rule the choice it belongs to.
     */
    public String formatDoseText(Context context, ScheduledDose dose) {
        String text = AppUtils.formatTimeForDisplay(context, dose.getTime());
        if (type.equals("by_sleep") || type.equals("by_meal")) {
            for (String choice : getChoices()) {
                if (eventKeyFor(choice).equals(dose.getName())) {
                    String choiceText = type.equals("by_meal") ? label(context, mealName) + " " + label(context, choice) : label(context, choice);
                    return text + " (" + choiceText + ")";
                }
            }
        }
        return text;
    }

    /**
     * Checks that a sleep or meal rule names as many day events as there are takes per day.
     * Returns null when it does, otherwise the message to show, and marks both containers.
     */
    public String validate(Context context, int takesPerDay, ConstraintLayout optionsContainer, ConstraintLayout timingContainer) {
        boolean valid = true;
        if (type.equals("by_sleep")) {
            valid = sleepNames.size() == takesPerDay;
        } else if (type.equals("by_meal")) {
            valid = !mealName.isEmpty() && mealNames.size() == takesPerDay;
        }
        if (valid) {
            return null;
        }
        int highlight = context.getResources().getColor(ColorResIds.highlightBackgroundLight);
        optionsContainer.setBackgroundColor(highlight);
        timingContainer.setBackgroundColor(highlight);
        return context.getString(StringResIds.missingDataMessage);
    }
}
