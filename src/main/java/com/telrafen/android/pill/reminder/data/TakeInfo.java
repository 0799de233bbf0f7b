/*
 * Represents one scheduled take of a course: its time in epoch milliseconds, its dosage and a
 * status that can change after creation. Its helpers format takeTime in the device's default time
 * zone, unlike the UTC course start date.
 */
package com.telrafen.android.pill.reminder.data;

import app.nativead.StringResIds;

import android.content.Context;
import android.text.format.DateFormat;

import app.util.AppUtils;

import java.util.Calendar;
import java.util.Date;

public class TakeInfo extends GeneralInfo {

    /**
     * Id of the course this take belongs to.
     */
    private long courseId;
    private long takeTime;
    private String status;
    private String dosage;

    public TakeInfo(long id, long personId, String medType, long courseId, String name,
                    long takeTime, String dosage, String status) {
        super(id, personId, medType, name);
        this.courseId = courseId;
        this.takeTime = takeTime;
        this.status = status;
        this.dosage = dosage;
    }

    public long getTakeTime() {
        return takeTime;
    }

    public String getDosage() {
        return dosage;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getCourseId() {
        return courseId;
    }

    public String getDateText(Context context) {
        return GeneralInfo.formatDate(takeTime,context,false);
    }

    /**
     * Reads hour and minute in the default zone and hands them to AppUtils.formatTime when
     * fullDate is true, and otherwise to AppUtils.formatTimeOfDay.
     */
    public String getTimeText(boolean fullDate) {
        Calendar timeCalendar = Calendar.getInstance();
        timeCalendar.setTimeInMillis(takeTime);
        if (fullDate) {
            return AppUtils.formatTime(timeCalendar.get(Calendar.HOUR_OF_DAY),
                    timeCalendar.get(Calendar.MINUTE));
        } else {
            return AppUtils.formatTimeOfDay(timeCalendar.get(Calendar.HOUR_OF_DAY),
                    timeCalendar.get(Calendar.MINUTE));
        }
    }

    /**
     * Truncates both takeTime and now to local midnight. It then checks whether the take falls
     * today, one day back or two days back, and otherwise falls back to the long date format.
     */
    public String getRelativeDate(Context context) {
        Calendar takeTimeCalendar = Calendar.getInstance();
        takeTimeCalendar.setTimeInMillis(takeTime);
        takeTimeCalendar.set(Calendar.HOUR_OF_DAY,0);
        takeTimeCalendar.set(Calendar.MINUTE,0);
        takeTimeCalendar.set(Calendar.SECOND,0);
        takeTimeCalendar.set(Calendar.MILLISECOND,0);

        Calendar currentTimeCalendar = Calendar.getInstance();
        currentTimeCalendar.setTimeInMillis(System.currentTimeMillis());
        currentTimeCalendar.set(Calendar.HOUR_OF_DAY,0);
        currentTimeCalendar.set(Calendar.MINUTE,0);
        currentTimeCalendar.set(Calendar.SECOND,0);
        currentTimeCalendar.set(Calendar.MILLISECOND,0);

        if (takeTimeCalendar.getTimeInMillis() == currentTimeCalendar.getTimeInMillis()) {
            return context.getString(StringResIds.today);
        }

        // Stepping by a calendar day instead of subtracting 86,400,000 ms keeps the value on local
        // midnight across a daylight-saving change.
        currentTimeCalendar.add(Calendar.DAY_OF_YEAR,-1);
        if (takeTimeCalendar.getTimeInMillis() == currentTimeCalendar.getTimeInMillis()) {
            return context.getString(StringResIds.yesterday);
        }

        // Example: a take at 23:00 two days ago truncates to that day's midnight, which equals the
        // value after this second step.
        currentTimeCalendar.add(Calendar.DAY_OF_YEAR,-1);
        if (takeTimeCalendar.getTimeInMillis() == currentTimeCalendar.getTimeInMillis()) {
            return context.getString(StringResIds.dayBeforeYesterday);
        }

        // Earlier dates and any future date reach this line.
        return DateFormat.getLongDateFormat(context).format(new Date(takeTime));
    }
}
