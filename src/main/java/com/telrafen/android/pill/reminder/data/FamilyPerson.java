package com.telrafen.android.pill.reminder.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.util.AppUtils;

/**
 * Family member entry. The selected flag is not parcelled, so a copy rebuilt from a parcel always
 * starts unselected.
 */
public class FamilyPerson implements Parcelable {

    private long personId;
    private final String nameKey;
    private final String relation;
    private final long birthday;
    private final String avatarUrl;
    private final String phone;
    private final String note;

    private boolean selected;

    public FamilyPerson(long id, String nameKey, String rel, long birth,
                        String avatar,String phone,String note) {
        this.personId = id;
        this.nameKey = nameKey;
        relation = rel;
        birthday = birth;
        avatarUrl = avatar;
        this.phone = phone;
        this.note = note;
        selected = false;
    }

    public long getPersonId() {
        return personId;
    }

    public String getDisplayName(Context context) {
        return AppUtils.getFileUriString(context,nameKey);
    }

    public String getNameKey() {
        return nameKey;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setPersonId(long personId) {
        this.personId = personId;
    }

    public long getBirthday() {
        return birthday;
    }

    public String getPhone() {
        return phone;
    }

    public String getRelation() {
        return relation;
    }

    public String getNote() {
        return note;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match FamilyPerson(Parcel) one to one. Selected is not written.
        dest.writeLong(personId);
        dest.writeString(nameKey);
        dest.writeString(relation);
        dest.writeLong(birthday);
        dest.writeString(avatarUrl);
        dest.writeString(phone);
        dest.writeString(note);
    }

    public static final Parcelable.Creator<FamilyPerson> CREATOR = new Creator<FamilyPerson>() {
        @Override
        public FamilyPerson createFromParcel(Parcel source) {
            return new FamilyPerson(source);
        }

        @Override
        public FamilyPerson[] newArray(int size) {
            return new FamilyPerson[size];
        }
    };

    /**
     * Reads in write order. Selected is not read and keeps the Java default false.
     */
    public FamilyPerson(Parcel in) {
        personId = in.readLong();
        nameKey = in.readString();
        relation = in.readString();
        birthday = in.readLong();
        avatarUrl = in.readString();
        phone = in.readString();
        note = in.readString();
    }
}
