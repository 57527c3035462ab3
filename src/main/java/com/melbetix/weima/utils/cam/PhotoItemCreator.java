/*
 * Parcel creator behind PhotoItem.CREATOR. createFromParcel delegates to the PhotoItem Parcel
 * constructor, and newArray allocates a plain PhotoItem array.
 */
package com.melbetix.weima.utils.cam;

import android.os.Parcel;
import android.os.Parcelable;

final class PhotoItemCreator implements Parcelable.Creator{
    @Override
    public PhotoItem createFromParcel(Parcel source) {
        return createPhotoItem(source);
    }

    @Override
    public PhotoItem[] newArray(int size) {
        return newPhotoItemArray(size);
    }
    public PhotoItem[] newPhotoItemArray(int size) {
        return new PhotoItem[size];
    }
    public PhotoItem createPhotoItem(Parcel source){
        return new PhotoItem(source);
    }
}
