/*
 * Shared base for CourseInfo and TakeInfo, holding the fields that every subclass parcel starts
 * with.
 */
package com.telrafen.android.pill.reminder.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Base record shared by courses and takes, keyed by its row id and its person's id. Checked is
 * not parcelled.
 */
public class GeneralInfo implements Parcelable {
    private long id;
    private final long personId;
    private final String name;
    private final String medType;

    private boolean checked;

    public GeneralInfo(long id,long personId,String medType,String name) {
        this.id = id;
        this.medType = medType;
        this.name = name;
        this.personId = personId;
        checked = false;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public long getPersonId() {
        return personId;
    }

    /**
     * Uses the device's short date format for the context. When isUtc is true the formatter is set
     * to UTC, so a time shows its UTC date; false keeps the default zone. CourseInfo passes true
     * for its start date, and TakeInfo passes false for a take time.
     */
    public static String formatDate(long time,Context context,boolean isUtc) {
        DateFormat formatter = android.text.format.DateFormat.getDateFormat(context);
        if (isUtc) {
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        return formatter.format(new Date(time));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getMedType() {
        return medType;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // CourseInfo writes these first and reads them through super(in), so the four values lead
        // its parcel. name is written before medType, unlike the constructor's argument order, and
        // the read order below must match this one.
        dest.writeLong(id);
        dest.writeLong(personId);
        dest.writeString(name);
        dest.writeString(medType);
    }

    /**
     * Creates a plain GeneralInfo; CourseInfo declares its own CREATOR to rebuild its subclass.
     */
    public static final Parcelable.Creator<GeneralInfo> CREATOR = new Creator<GeneralInfo>() {
        @Override
        public GeneralInfo createFromParcel(Parcel source) {
            return new GeneralInfo(source);
        }

        @Override
        public GeneralInfo[] newArray(int size) {
            return new GeneralInfo[size];
        }
    };

    public GeneralInfo(Parcel in) {
        id = in.readLong();
        personId = in.readLong();
        name = in.readString();
        medType = in.readString();

    }
}
