/*
 * Wraps one image path for a selectable list, together with an addItem flag fixed at construction.
 * The selection flag is not parcelled and is reset to false when an item is read back, while url
 * and addItem travel in the parcel.
 */
package com.telrafen.android.pill.reminder.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.util.AppUtils;

public class ImageItem implements Parcelable {

    private final String url;
    private boolean selected;
    private boolean addItem;

    public ImageItem(String url,boolean addItem) {
        this.url = url;
        selected = false;
        this.addItem = addItem;
    }

    /**
     * Passes the stored url through AppUtils.getFileUriString; getUrl returns it unchanged.
     */
    public String getLocalizedUrl(Context context) {
        return AppUtils.getFileUriString(context,url);
    }

    public String getUrl() {
        return url;
    }

    public boolean isAddItem() {
        return addItem;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ImageItem{" +
                "url='" + url + '\'' +
                ", selected=" + selected +
                ", addItem=" + addItem +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        // addItem travels as one byte, 1 or 0, and the Parcel constructor treats any nonzero byte
        // as true.
        dest.writeByte((byte) (addItem ? 1 : 0));
    }

    public static final Parcelable.Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel source) {
            return new ImageItem(source);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };

    public ImageItem(Parcel in) {
        url = in.readString();
        selected = false;
        addItem = in.readByte() != 0;
    }
}
