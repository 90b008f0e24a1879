/*
 * Parcelable holder for the three strings an engagement preview shows, any of which may be null.
 */
package com.fenrania.android.core.engagements.preview.base;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * What information is needed to display a preview of an engagement?
 *
 *  1. An image to display
 *  2. Title
 *  3. Description
 */
public class EngagementModel implements Parcelable {

    @Nullable
    public String title;

    @Nullable
    public String description;

    @Nullable
    public String imageUrl;

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {

        // Written in the same order the parcel constructor reads them back; changing one order
        // without the other shifts every field. Parcel.writeString accepts null.
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(imageUrl);
    }

    @NonNull
    public static final Creator<EngagementModel> CREATOR = new Creator<EngagementModel>() {
        @Override
        public EngagementModel createFromParcel(Parcel source) {
            return new EngagementModel(source);
        }

        @Override
        public EngagementModel[] newArray(int size) {
            return new EngagementModel[size];
        }
    };

    /**
     * The only constructor, so instances come from CREATOR or a subclass.
     */
    protected EngagementModel(@NonNull Parcel in) {

        title = in.readString();
        description = in.readString();
        imageUrl = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero: the parcel holds no file descriptors.
        return 0;
    }
}
