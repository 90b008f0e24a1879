/*
 * Immutable description of one media item (name, size, mime type, path) that is passed between
 * components as a Parcelable. Instances are created only from a Parcel through CREATOR, because
 * the only constructor is private.
 */
package com.galnonix.messaging.core.users;

import android.os.Parcel;
import android.os.Parcelable;

public class UserMedia implements Parcelable {

    private final String name;
    private final int size;
    private final String mimeType;
    private final String path;

    public static final Creator<UserMedia> CREATOR = new Creator<UserMedia>() {
        public UserMedia createFromParcel(Parcel source) {
            return new UserMedia(source);
        }

        public UserMedia[] newArray(int size) {
            return new UserMedia[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel writes them: name, mimeType, path, then size.
     * Reordering either side corrupts every field after the change.
     */
    private UserMedia(Parcel in) {
        name = in.readString();
        mimeType = in.readString();
        path = in.readString();
        size = in.readInt();
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return size;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(mimeType);
        dest.writeString(path);
        dest.writeInt(size);
    }
}
