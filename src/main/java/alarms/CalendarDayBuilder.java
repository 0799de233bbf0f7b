/*
 * Builds the list of marked days for a month calendar view. The constructor fixes a UTC range from
 * a week before the given date to one month and 21 days after that start, and loads the courses
 * and takes for that range once. getCalendarDays then walks the range one day at a time. Days
 * before today use the recorded takes, and today onward uses the active courses. The distinct
 * medicine types found on a day choose its icon. Only days with at least one type are returned.
 */
package alarms;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.Gravity;

import app.alarm.DosageResources;
import app.nativead.DrawableResIds;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.telrafen.android.pill.reminder.data.CourseInfo;
import com.telrafen.android.pill.reminder.data.GeneralInfo;
import com.telrafen.android.pill.reminder.data.TakeInfo;
import enums.ViewType;
import database.PillDatabaseHelper;
import calendar.CalendarDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

public class CalendarDayBuilder {
    private Context context;

    private ArrayList<CourseInfo> courses;
    private ArrayList<TakeInfo> takes;

    /**
     * These are UTC millis. The start is inclusive and the end exclusive for the day walk.
     * todayMillis separates past days from current ones.
     */
    private long startMillis;
    private long endMillis;
    private long todayMillis;

    public CalendarDayBuilder(Context context, Calendar baseDate) {
        this.context = context;

        // the range starts 7 days before the given date
        // and ends one month and 21 days after that start
        baseDate.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The caller's Calendar is changed in place too. Example: a base date of 10 March gives a
        // start of 3 March. The end is 3 April plus 21 days, which is 24 April.
        baseDate.add(Calendar.DAY_OF_YEAR, -7);
        startMillis = baseDate.getTimeInMillis();

        Calendar endCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        endCalendar.setTimeInMillis(startMillis);
        endCalendar.add(Calendar.MONTH, 1);
        endCalendar.add(Calendar.DAY_OF_YEAR, 21);
        endMillis = endCalendar.getTimeInMillis();

        // This is midnight UTC of the current date, as MaterialDatePicker gives it.
        todayMillis = MaterialDatePicker.todayInUtcMilliseconds();

        // Both queries run only here. getCalendarDays and its helpers only filter these in-memory
        // lists.
        PillDatabaseHelper databaseHelper = new PillDatabaseHelper(context);
        courses = databaseHelper.getCourses(null,
                            ViewType.MONTH_CALENDAR, -1L, false,
                            false, true, startMillis, endMillis);
        takes = databaseHelper.getTakes(null, startMillis, endMillis);
    }

    public List<CalendarDay> getCalendarDays() {
        List<CalendarDay> days = new ArrayList<>();

        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(startMillis);

        // Each pass handles one UTC day. With the example range that is 52 passes, 3 March through
        // 23 April.
        while (calendar.getTimeInMillis() < endMillis) {
            long calendarMillis = calendar.getTimeInMillis();

            // past days show the recorded takes, today and later show the active courses
            Set<String> distinctKeys;
            if (calendarMillis < todayMillis) {
                ArrayList<TakeInfo> takeInfos = getTakesOnDay(calendarMillis);
                distinctKeys = getDistinctKeys(takeInfos);
            } else {
                ArrayList<CourseInfo> courseInfos = getActiveCoursesAt(calendarMillis);
                distinctKeys = getDistinctKeys(courseInfos);
            }

            // Setting a field after the zone change keeps the UTC day's date and makes it midnight in
            // the device zone, the day the calendar shows.
            Calendar calendarNow = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            calendarNow.setTimeInMillis(calendarMillis);
            calendarNow.setTimeZone(TimeZone.getDefault());
            calendarNow.set(Calendar.HOUR_OF_DAY, 0);

            Drawable drawable = null;
            // The icon depends on the number of types. With 0 there is no drawable and the day is
            // dropped below. With 1 that type's icon is used. With 2 both icons are combined. With
            // more than 2 the shared multiple-pills icon is used.
            if (distinctKeys.size() == 1) {
                DosageResources dr = new DosageResources((String) distinctKeys.toArray()[0], context);
                drawable = context.getResources().getDrawable(dr.getIconId());
            } else if (distinctKeys.size() == 2) {
                // setLayerInsetLeft and setLayerGravity need API 23, so older devices fall back to
                // the multiple-pills icon.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Layer order follows the key set's iteration order, not the order of the
                    // infos.
                    Object[] keysArray = distinctKeys.toArray();

                    DosageResources dr1 = new DosageResources((String) keysArray[0], context);
                    DosageResources dr2 = new DosageResources((String) keysArray[1], context);

                    Drawable drawable1 = context.getResources().getDrawable(dr1.getIconId());
                    Drawable drawable2 = context.getResources().getDrawable(dr2.getIconId());

                    Drawable[] layersDrawable = new Drawable[] {drawable1, drawable2};
                    LayerDrawable layerDrawable = new LayerDrawable(layersDrawable);
                    // The first icon is inset by its own width, and the second sits at the start
                    // edge, centred vertically. This places the two icons side by side.
                    int leftOffset = drawable1.getIntrinsicWidth();
                    layerDrawable.setLayerInsetLeft(0, leftOffset);
                    layerDrawable.setLayerGravity(1, Gravity.CENTER_VERTICAL | Gravity.START);

                    drawable = layerDrawable;
                } else {
                    drawable = context.getResources().getDrawable(DrawableResIds.ic_pills_multiple);
                }
            } else if (distinctKeys.size() > 2) {
                drawable = context.getResources().getDrawable(DrawableResIds.ic_pills_multiple);
            }

            if (drawable != null) {
                days.add(new CalendarDay(calendarNow, drawable));
            }

            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        return days;
    }

    /**
     * A course is kept when it started on or before dayMillis and its end, if set, is after that
     * day. The course itself then decides whether this is a take day. Example: a course from 1 to
     * 5 March counts on 4 March but not on 5 March.
     */
    ArrayList<CourseInfo> getActiveCoursesAt(long dayMillis) {
        ArrayList<CourseInfo> result = new ArrayList<>();

        for (CourseInfo courseInfo: courses) {
            long courseStartTime = courseInfo.getStartTime();
            long courseEndTime = courseInfo.getEndTime();

            // an end time of -1 means the course has no end
            if (courseStartTime <= dayMillis) {
                if (courseEndTime != -1 && courseEndTime <= dayMillis) {
                    continue;
                }
            } else {
                continue;
            }

            if (courseInfo.isTakeDay(dayMillis)) {
                result.add(courseInfo);
            }
        }
        return result;
    }

    /**
     * Collects the medicine type of each info, so duplicates collapse: types A, A and B give {A,
     * B}, size 2. The map values are never read, and an empty list gives an empty set.
     */
    Set<String> getDistinctKeys(ArrayList<? extends GeneralInfo> infos) {
        HashMap<String, String> distinctIds = new HashMap<>();
        for (GeneralInfo info: infos) {
            distinctIds.put(info.getMedType(), "1");
        }

        return distinctIds.keySet();
    }

    /**
     * Scans the takes loaded in the constructor and matches them by day of year only. The take
     * time is read in the device's default zone and dayMillis in UTC.
     */
    ArrayList<TakeInfo> getTakesOnDay(long dayMillis) {
        ArrayList<TakeInfo> result = new ArrayList<>();

        Calendar eventDayCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        eventDayCalendar.setTimeInMillis(dayMillis);

        for (TakeInfo takeInfo: takes) {
            Calendar takeCalendar = Calendar.getInstance();
            takeCalendar.setTimeInMillis(takeInfo.getTakeTime());
            if (takeCalendar.get(Calendar.DAY_OF_YEAR) == eventDayCalendar.get(Calendar.DAY_OF_YEAR)) {
                result.add(takeInfo);
            }
        }
        return result;
    }
}
