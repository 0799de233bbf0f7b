// Stand-in for Applandeo's CalendarView: a month grid (6 weeks of day cells under a header with previous/next buttons, each an arrow over its word, and the month's name) showing each day's event icon (the app's calendar.CalendarDay is the event type),
// paging by month and reporting the tapped day. Each cell is the day layout given to setCalendarDayLayout (its first TextView shows the day number, its first ImageView the icon).
package com.applandeo.materialcalendarview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import calendar.CalendarDay;

public class CalendarView extends LinearLayout {
    public interface OnCalendarPageChangeListener {
        void onChange();
    }

    public interface OnDayClickListener {
        void onDayClick(CalendarDay day);
    }

    private static final int WEEKS = 6;

    private final Button previousButton;
    private final Button forwardButton;
    private final TextView monthTitle;
    private final LinearLayout weekDays;
    private final LinearLayout grid;
    private final Calendar currentPage;
    private int dayLayout;
    private List<CalendarDay> events = new ArrayList<>();
    private OnCalendarPageChangeListener forwardListener;
    private OnCalendarPageChangeListener previousListener;
    private OnDayClickListener dayClickListener;

    public CalendarView(Context context, AttributeSet attrs) {
        // Only the base LinearLayout sees attrs here; the library's view also reads its own XML
        // attributes, such as header and selection colours.
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        previousButton = new Button(context);
        previousButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, android.R.drawable.ic_media_previous, 0, 0);
        previousButton.setText("Previous");
        monthTitle = new TextView(context);
        monthTitle.setGravity(Gravity.CENTER);
        monthTitle.setTextSize(18);
        forwardButton = new Button(context);
        forwardButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, android.R.drawable.ic_media_next, 0, 0);
        forwardButton.setText("Next");
        header.addView(previousButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        header.addView(monthTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        header.addView(forwardButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        weekDays = new LinearLayout(context);
        addView(weekDays, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        currentPage = Calendar.getInstance();
        currentPage.set(Calendar.DAY_OF_MONTH, 1);
        clearTime(currentPage);

        // Months change only through these buttons here, while the library's calendar also pages
        // by swiping.
        previousButton.setOnClickListener(v -> turnPage(-1, previousListener));
        forwardButton.setOnClickListener(v -> turnPage(1, forwardListener));
        render();
    }

    public void setCalendarDayLayout(int layoutRes) {
        dayLayout = layoutRes;
        render();
    }

    public void setForwardButtonImage(Drawable drawable) {
        forwardButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
    }

    public void setPreviousButtonImage(Drawable drawable) {
        previousButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
    }

    public void setOnForwardPageChangeListener(OnCalendarPageChangeListener listener) {
        forwardListener = listener;
    }

    public void setOnPreviousPageChangeListener(OnCalendarPageChangeListener listener) {
        previousListener = listener;
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        dayClickListener = listener;
    }

    /** The first day of the month shown (a copy). */
    public Calendar getCurrentPageDate() {
        return (Calendar) currentPage.clone();
    }

    /**
     * Takes the app's calendar.CalendarDay here, where the library takes its own EventDay.
     */
    public void setEvents(List<CalendarDay> events) {
        this.events = new ArrayList<>(events);
        render();
    }

    private void turnPage(int months, OnCalendarPageChangeListener listener) {
        currentPage.add(Calendar.MONTH, months);
        render();
        if (listener != null) {
            listener.onChange();
        }
    }

    private void render() {
        Context context = getContext();
        monthTitle.setText(new SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(currentPage.getTime()));

        Calendar day = (Calendar) currentPage.clone();
        int offset = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
        day.add(Calendar.DAY_OF_MONTH, -offset);

        weekDays.removeAllViews();
        Calendar weekDay = (Calendar) day.clone();
        SimpleDateFormat weekDayFormat = new SimpleDateFormat("EEE", Locale.getDefault());
        for (int i = 0; i < 7; i++) {
            TextView label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            label.setText(weekDayFormat.format(weekDay.getTime()));
            weekDays.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            weekDay.add(Calendar.DAY_OF_MONTH, 1);
        }

        grid.removeAllViews();
        for (int week = 0; week < WEEKS; week++) {
            LinearLayout row = new LinearLayout(context);
            for (int i = 0; i < 7; i++) {
                row.addView(createCell(context, (Calendar) day.clone()), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            grid.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private View createCell(Context context, Calendar day) {
        View cell;
        if (dayLayout != 0) {
            cell = LayoutInflater.from(context).inflate(dayLayout, grid, false);
        } else {
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(VERTICAL);
            box.setGravity(Gravity.CENTER_HORIZONTAL);
            box.addView(new TextView(context));
            box.addView(new ImageView(context));
            cell = box;
        }
        TextView label = find(cell, TextView.class);
        ImageView icon = find(cell, ImageView.class);
        Drawable drawable = iconOf(day);
        if (label != null) {
            label.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            label.setGravity(Gravity.CENTER);
        }
        if (icon != null) {
            icon.setImageDrawable(drawable);
        }
        if (day.get(Calendar.MONTH) != currentPage.get(Calendar.MONTH)) {
            cell.setAlpha(0.4f);
        }
        cell.setOnClickListener(v -> {
            if (dayClickListener != null) {
                dayClickListener.onDayClick(new CalendarDay(day, drawable));
            }
        });
        return cell;
    }

    private Drawable iconOf(Calendar day) {
        for (CalendarDay event : events) {
            Calendar c = event.getCalendar();
            if (c.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                    && c.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
                return event.getDrawable();
            }
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
