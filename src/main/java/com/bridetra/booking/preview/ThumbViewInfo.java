/*
 * Carries one image's URL and thumbnail bounds across an intent as a Parcelable; the bounds start
 * null and are set after construction.
 */
package com.bridetra.booking.preview;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One gallery image for PhotoActivity: its URL and the on-screen bounds of its thumbnail.
 */
public class ThumbViewInfo implements Parcelable {

    private String url;
    private Rect mBounds;

    public ThumbViewInfo(String url) {
        this.url = url;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, URL then bounds; changing one
     * order without the other would mix them up.
     */
    protected ThumbViewInfo(Parcel in) {
        url = in.readString();
        // Rect's class loader is passed so the nested Parcelable can be rebuilt; bounds written as
        // null read back as null.
        mBounds = in.readParcelable(Rect.class.getClassLoader());
    }

    public String getUrl() {
        return url;
    }

    public Rect getBounds() {
        return mBounds;
    }

    public void setBounds(Rect bounds) {
        mBounds = bounds;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeParcelable(mBounds, flags);
    }

    public static final Creator<ThumbViewInfo> CREATOR = new Creator<ThumbViewInfo>() {
        @Override
        public ThumbViewInfo createFromParcel(Parcel in) {
            return new ThumbViewInfo(in);
        }

        @Override
        public ThumbViewInfo[] newArray(int size) {
            return new ThumbViewInfo[size];
        }
    };
}
