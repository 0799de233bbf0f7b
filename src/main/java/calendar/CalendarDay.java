package calendar;

import android.graphics.drawable.Drawable;

import java.util.Calendar;

/**
 * One event of the month calendar: a day and the icon drawn on it. The calendar view also hands
 * a CalendarDay to its day-click listener.
 */
public class CalendarDay {
    private final Calendar calendar;
    private final Drawable drawable;

    public CalendarDay(Calendar calendar, Drawable drawable) {
        this.calendar = calendar;
        this.drawable = drawable;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
