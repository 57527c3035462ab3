/*
 * Photo record holding a path and a time that can be parcelled and sorted. Only path and time pass
 * through a parcel, so an item read back is unselected.
 */
package com.melbetix.weima.utils.cam;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoItem implements Parcelable, Comparable<Object > {

    private String path;
    private long time;
    private boolean selected;

    @Override
    public int compareTo(Object another) {
        return diffSeconds((PhotoItem)another);
    }

    public PhotoItem(String path, long time) {
        this.path = path;
        this.time = time;
        this.selected = false;
    }

    public String getPath() {
        return path;
    }

    public long getTime() {
        return time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor, which reads path and then time.
        dest.writeString(this.path);
        dest.writeLong(this.time);
    }
    public static final Parcelable.Creator<PhotoItem> CREATOR = new PhotoItemCreator();

    public PhotoItem(Parcel in) {
        this.path = in.readString();
        this.time = in.readLong();
    }

    /**
     * 获取当前时间与指定时间的时差（秒）
     *
     * @param another 另一张照片，为null时返回1
     * @return 如果当前时间早于指定时间返回正数，反之则返回负数
     */
    public int diffSeconds(PhotoItem another) {
        // Example: this time 5000 and another 2000 give -3, so compareTo sorts later times first.
        // Gaps under 1000 truncate to 0 and count as equal.
        return another == null ? 1 : (int)((another.getTime() - time) / 1000);
    }
}
