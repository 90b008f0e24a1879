/*
 * CallId for a plain user id rather than a phone number. Every id accessor and format return the
 * stored string unchanged, and the phone-specific checks return fixed answers. It parcels as a
 * single string, and equality compares that string.
 */
package com.galnonix.call.library.configuration.callIdImplementations;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.galnonix.call.library.configuration.CallId;

public class UserIdToCall extends CallId {

    public static final Parcelable.Creator<UserIdToCall> CREATOR=new Parcelable.Creator() {
        public UserIdToCall createFromParcel(Parcel in) {
            return new UserIdToCall(in);
        }

        public UserIdToCall[] newArray(int size) {
            return new UserIdToCall[size];
        }
    };

    private final String userId;

    /**
     * Reads the one string that writeToParcel writes; a null user id comes back as null.
     */
    public UserIdToCall(Parcel in) {
        this.userId = in.readString();
    }

    public UserIdToCall(String userId) {
        this.userId = userId;
    }

    @Override
    public String getId() {
        return userId;
    }

    @Override
    public boolean isShortCode() {
        return false;
    }

    /**
     * Always false for a user id, whatever its content.
     */
    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return TextUtils.isEmpty(userId);
    }

    /**
     * Always true, whatever the id.
     */
    @Override
    public boolean isInRegion() {
        return true;
    }

    @Override
    public boolean isPrivatePrefixed() {
        return false;
    }

    /**
     * Returns the whole id, not a suffix; for example, "user42" yields "user42".
     */
    @Override
    public String getLastDigits() {
        return userId;
    }

    @Override
    public String getDialableId() {
        return userId;
    }

    @Override
    public String getFormattedId() {
        return userId;
    }

    @Override
    public String getNormalizedId() {
        return userId;
    }

    /**
     * The format code is ignored; the raw id is returned for every format.
     */
    @Override
    public String format(int format) {
        return userId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
    }


    @Override
    public boolean equals(@Nullable Object obj) {
        if(!(obj instanceof UserIdToCall)){
            return false;
        }
        UserIdToCall other=(UserIdToCall) obj;
        // TextUtils.equals treats two null ids as equal.
        return TextUtils.equals(userId, other.userId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
