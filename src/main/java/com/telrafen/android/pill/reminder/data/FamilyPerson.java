/*
 * Holds one family member's profile and carries it between Android components as a Parcelable. The
 * person id can be reassigned through setPersonId, while the other profile fields are final.
 * selected is a view flag that is not written to the parcel, so an unparcelled person starts
 * unselected.
 */
package com.telrafen.android.pill.reminder.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.util.AppUtils;

public class FamilyPerson implements Parcelable {

    private long personId;
    private final String imageUrl;
    private final String name;
    private final long birthday;
    private final String sex;
    private final String comment;
    private final String attachedFilesJson;

    /**
     * In the Parcel constructor this keeps Java's default false, because that constructor never
     * assigns it.
     */
    private boolean selected;

    public FamilyPerson(long id, String imageUrl, String name, long birth,
                        String sex,String comment,String attachedFilesJson) {
        this.personId = id;
        this.imageUrl = imageUrl;
        this.name = name;
        birthday = birth;
        this.sex = sex;
        this.comment = comment;
        this.attachedFilesJson = attachedFilesJson;
        selected = false;
    }

    public long getPersonId() {
        return personId;
    }

    /**
     * Passes the stored imageUrl with the context to AppUtils.getFileUriString; getImageUrl
     * returns the raw stored value instead.
     */
    public String getLocalizedImageUrl(Context context) {
        return AppUtils.getFileUriString(context,imageUrl);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSex() {
        return sex;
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

    public String getComment() {
        return comment;
    }

    public String getName() {
        return name;
    }

    public String getAttachedFilesJson() {
        return attachedFilesJson;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these seven values in this same order. Changing one side
        // without the other misreads every later field.
        dest.writeLong(personId);
        dest.writeString(imageUrl);
        dest.writeString(name);
        dest.writeLong(birthday);
        dest.writeString(sex);
        dest.writeString(comment);
        dest.writeString(attachedFilesJson);
    }

    /**
     * Android calls this creator to rebuild a person from a parcel.
     */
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

    public FamilyPerson(Parcel in) {
        personId = in.readLong();
        imageUrl = in.readString();
        name = in.readString();
        birthday = in.readLong();
        sex = in.readString();
        comment = in.readString();
        attachedFilesJson = in.readString();
    }
}
