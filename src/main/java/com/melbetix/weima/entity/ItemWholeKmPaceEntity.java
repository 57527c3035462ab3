/*
 * Parcelable value pairing a mileage label (a String) with a pace (a double), so lists of them can
 * travel in Intents or Bundles. CREATOR rebuilds an item through the Parcel constructor, which
 * reads the fields in the same order that writeToParcel writes them.
 */
package com.melbetix.weima.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemWholeKmPaceEntity implements Parcelable {

    private String numMileage;
    private double pace;
    public static final Creator<ItemWholeKmPaceEntity> CREATOR =
            new Creator<ItemWholeKmPaceEntity>() {
                @Override
                public ItemWholeKmPaceEntity createFromParcel(Parcel in) {
                    return new ItemWholeKmPaceEntity(in);
                }

                @Override
                public ItemWholeKmPaceEntity[] newArray(int size) {
                    return new ItemWholeKmPaceEntity[size];
                }
            };

    /**
     * Reads must match writeToParcel exactly: the string first, then the double. Reordering only
     * one side would read the wrong bytes into each field.
     */
    protected ItemWholeKmPaceEntity(Parcel in) {
        numMileage = in.readString();
        pace = in.readDouble();
    }

    public String getNumMileage() {
        return numMileage;
    }

    public double getPace() {
        return pace;
    }

    public ItemWholeKmPaceEntity(String mileage, double pace) {
        numMileage = mileage;
        this.pace = pace;
    }

    @Override
    public int describeContents() {
        // 0 means that no flagged special objects, such as file descriptors, are among the
        // contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(numMileage);
        dest.writeDouble(pace);
    }
}
