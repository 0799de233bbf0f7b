/*
 * Holds one medication course and derives display text and schedule facts from it. The end time
 * comes from startTime plus length counted in lengthUnit, and isTakeDay steps through days from
 * startTime in takeInterval-day units. The text helpers pass counts through formatQuantity, which
 * picks a plural string resource by name from the number. Parcelling writes the GeneralInfo fields
 * first and then this class's fields in a fixed order, and the Parcel constructor reads them back
 * in that same order.
 */
package com.telrafen.android.pill.reminder.data;

import app.nativead.StringResIds;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.util.AppUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Course plan built on the GeneralInfo id, person id, medicine type and name. The three take
 * counters start at zero when built from fields and are set later. Only the parcel path carries
 * them across.
 */
public class CourseInfo extends GeneralInfo implements Parcelable {

    /**
     * Epoch milliseconds; getStartDateText formats it in UTC and getEndTime adds to it.
     */
    private long startTime;
    /**
     * Count of lengthUnit units; getEndTime and getLengthText both read it together with
     * lengthUnit.
     */
    private long length;
    /**
     * Compared against "days", "weeks", "months" and "infinite". Any other value gives an end time
     * of -1 and empty length text.
     */
    private String lengthUnit;
    private final String doze;
    /**
     * Number of days between take days, used as the divisor in isTakeDay.
     */
    private final long takeInterval;
    private final long numTakesPerDay;
    private final String timeTakeType;
    private final String timeTake;
    private final String comment;
    private final String attachedFilesJson;

    private long lastEditTime;

    private long numberTakesTaken;
    private long numberTakesMissed;
    private long numberTakesUnknown;

    /**
     * Looks the string up by resource name at run time, so formatQuantity can build keys such as
     * day_length_5 by concatenation. A name with no matching resource gives id 0, which getString
     * rejects with an exception.
     */
    private String getResourceString(Context context,String resourceName) {
        int id = context.getResources().getIdentifier(resourceName,
                "string", context.getPackageName());
        return context.getString(id);
    }

    // Appends the plural form picked by the number (suffix length_1, length_1_more, length_1_4 or length_5).
    public String formatQuantity(Context context,long num,String unit) {
        // Worked cases: 1 gives length_1; 21 and 101 give length_1_more; 3, 22 and 104 give
        // length_1_4; 0, 5, 12, 20 and 111 give length_5.
        String result = num+" ";
        long x = num/10%10;
        // A tens digit of 1 (10 to 19, 110 to 119, ...) takes this branch.
        if (x == 1) {
            return result+getResourceString(context, unit+"length_5");
        }
        x = num%10;
        if (x == 0) {
            return result+getResourceString(context, unit+"length_5");
        }
        if (x == 1) {
            // A last digit of 1 with num/10 equal to 0 means num is exactly 1. Any larger number
            // ending in 1, outside the tens-digit-1 case, takes length_1_more.
            if (num/10 == 0) {
                return result+getResourceString(context, unit+"length_1");
            } else {
                return result+getResourceString(context, unit+"length_1_more");
            }
        } else if (x > 1 && x < 5) {
            return result+getResourceString(context, unit+"length_1_4");
        } else {
            return result+getResourceString(context, unit+"length_5");
        }
    }

    // True when the given day lies a whole number of take intervals after the start day.
    public boolean isTakeDay(long dayTime) {
        // Whole days are counted by truncating division on a fixed 86,400,000 ms day, so 1.5 days
        // after start counts as day 1. takeInterval must be nonzero, because a zero divisor in the
        // remainder throws ArithmeticException. Example: with interval 2, a day 4 days after start
        // gives 4 % 2 = 0, so true; 3 days after gives 3 % 2 = 1, so false.
        long x = (dayTime-startTime)/86400000L;
        return (x%takeInterval) == 0;

    }

    public CourseInfo(long id,long personId,String medType,String name,long startTime,
                      long unitLength,String unitName,String doze,long interval,
                      long numTakesPerDay,String timeTakeType,String timeTake,String comment,
                      String attachedFilesJson,long lastEditTime) {
        super(id,personId,medType,name);
        this.startTime = startTime;
        length = unitLength;
        lengthUnit = unitName;
        this.doze = doze;
        takeInterval = interval;
        this.numTakesPerDay = numTakesPerDay;
        this.timeTakeType = timeTakeType;
        this.timeTake = timeTake;
        this.comment = comment;
        this.attachedFilesJson = attachedFilesJson;
        this.lastEditTime = lastEditTime;
        numberTakesTaken = 0;
        numberTakesMissed = 0;
        numberTakesUnknown = 0;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStartDateText(Context context) {
        return GeneralInfo.formatDate(startTime,context,true);
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Returns -1 for an open-ended course or an unrecognised unit, so -1 means no end date.
     * lengthUnit must be non-null, since both equals and a switch on a null string throw.
     */
    public long getEndTime() {
        if (lengthUnit.equals("infinite")) {
            return -1;
        }
        switch (lengthUnit) {
            case "days":
                return startTime+length*86400000L;
            case "weeks":
                // Example: 2 weeks adds 2 * 7 * 86,400,000 = 1,209,600,000 ms.
                return startTime+length*7*86400000L;
            case "months":
                // Months vary in length, so the month count is added through a UTC calendar.
                // Calendar.add clamps the day of month: a start on 31 January plus one month ends
                // on the last day of February.
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                calendar.setTime(new Date(startTime));
                calendar.add(Calendar.MONTH,(int)length);
                return calendar.getTimeInMillis();
        }
        return -1;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long unitLength) {
        this.length = unitLength;
    }

    public String getLengthUnit() {
        return lengthUnit;
    }

    /**
     * Uses the day_, week_ and month_ prefixes as formatQuantity key stems; "infinite" and other
     * units give an empty string.
     */
    public String getLengthText(Context context) {
        switch (lengthUnit) {
            case "days":
                return formatQuantity(context, length, "day_");
            case "weeks":
                return formatQuantity(context, length, "week_");
            case "months":
                return formatQuantity(context, length, "month_");
        }
        return "";
    }

    public void setLengthUnit(String unitName) {
        this.lengthUnit = unitName;
    }

    public String getDoze() {
        return doze;
    }

    public long getTakeInterval() {
        return takeInterval;
    }

    /**
     * Prefers a named interval from AppUtils. Only when that returns null does it build text from
     * the take string and the day count; for example, interval 3 gives the take string, then "3 "
     * and the day_length_1_4 string.
     */
    public String getIntervalText(Context context) {
        String s = AppUtils.getIntervalNameFromId(context, takeInterval);
        if (s != null) {
            return s;
        }
        return context.getString(StringResIds.take)+" "+formatQuantity(context,takeInterval,"day_");
    }

    public long getNumTakesPerDay() {
        return numTakesPerDay;
    }

    /**
     * Picks the word by plain range rather than by last digit as formatQuantity does, so 21 uses
     * timesMany. Zero or negative counts give an empty string.
     */
    public String getNumTakesText(Context context) {
        if (numTakesPerDay == 1) {
            return numTakesPerDay+" "+context.getString(StringResIds.timesOne);
        } else if(numTakesPerDay > 1 && numTakesPerDay < 5) {
            return numTakesPerDay+" "+context.getString(StringResIds.timesFew);
        } else if (numTakesPerDay >= 5) {
            return numTakesPerDay+" "+context.getString(StringResIds.timesMany);
        }
        return "";
    }

    public String getTimeTakeType() {
        return timeTakeType;
    }

    public String getTimeTake() {
        return timeTake;
    }

    public String getComment() {
        return comment;
    }

    public String getAttachedFilesJson() {
        return attachedFilesJson;
    }

    public long getLastEditTime() {
        return lastEditTime;
    }

    public void setLastEditTime(long lastEditTime) {
        this.lastEditTime = lastEditTime;
    }

    public void setNumberTakesTaken(long numberTakesTaken) {
        this.numberTakesTaken = numberTakesTaken;
    }

    public void setNumberTakesMissed(long numberTakesMissed) {
        this.numberTakesMissed = numberTakesMissed;
    }

    public long getNumberTakesTaken() {
        return numberTakesTaken;
    }

    public long getNumberTakesMissed() {
        return numberTakesMissed;
    }

    public long getNumberTakesUnknown() {
        return numberTakesUnknown;
    }

    public void setNumberTakesUnknown(long numberTakesUnknown) {
        this.numberTakesUnknown = numberTakesUnknown;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields must be written first because the Parcel constructor calls super(in) before
        // reading the fields below. Every write here needs a matching read at the same position
        // there.
        super.writeToParcel(dest,flags);
        dest.writeLong(startTime);
        dest.writeLong(length);
        dest.writeString(lengthUnit);
        dest.writeString(doze);
        dest.writeLong(takeInterval);
        dest.writeLong(numTakesPerDay);
        dest.writeString(timeTakeType);
        dest.writeString(timeTake);
        dest.writeString(comment);
        dest.writeString(attachedFilesJson);
        dest.writeLong(lastEditTime);
        dest.writeLong(numberTakesTaken);
        dest.writeLong(numberTakesMissed);
        dest.writeLong(numberTakesUnknown);
    }

    /**
     * Android uses this creator to rebuild a CourseInfo from a parcel. It hides the GeneralInfo
     * creator, so the result keeps the subclass fields.
     */
    public static final Parcelable.Creator<CourseInfo> CREATOR = new Creator<CourseInfo>() {
        @Override
        public CourseInfo createFromParcel(Parcel source) {
            return new CourseInfo(source);
        }

        @Override
        public CourseInfo[] newArray(int size) {
            return new CourseInfo[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side shifts every later
     * value.
     */
    public CourseInfo(Parcel in) {
        super(in);
        startTime = in.readLong();
        length = in.readLong();
        lengthUnit = in.readString();
        doze = in.readString();
        takeInterval = in.readLong();
        numTakesPerDay = in.readLong();
        timeTakeType = in.readString();
        timeTake = in.readString();
        comment = in.readString();
        attachedFilesJson = in.readString();
        lastEditTime = in.readLong();
        numberTakesTaken = in.readLong();
        numberTakesMissed = in.readLong();
        numberTakesUnknown = in.readLong();
    }

    @Override
    public String toString() {
        // Lists only this class's fields; the GeneralInfo id, person id, name and type do not
        // appear.
        return "CourseInfo{" +
                "startTime=" + startTime +
                ", length=" + length +
                ", lengthUnit='" + lengthUnit + '\'' +
                ", doze='" + doze + '\'' +
                ", takeInterval=" + takeInterval +
                ", numTakesPerDay=" + numTakesPerDay +
                ", timeTakeType='" + timeTakeType + '\'' +
                ", timeTake='" + timeTake + '\'' +
                ", comment='" + comment + '\'' +
                ", attachedFilesJson='" + attachedFilesJson + '\'' +
                ", lastEditTime=" + lastEditTime +
                ", numberTakesTaken=" + numberTakesTaken +
                ", numberTakesMissed=" + numberTakesMissed +
                ", numberTakesUnknown=" + numberTakesUnknown +
                '}';
    }
}
