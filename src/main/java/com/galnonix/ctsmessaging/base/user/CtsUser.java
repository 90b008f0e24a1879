/*
 * Immutable user record that implements the messaging User contract and Android Parcelable.
 * Username, display name and user id are required: the constructors throw on null through Kotlin's
 * Intrinsics checks. The Parcel constructor reads the fields in the same order that writeToParcel
 * writes them. isSameUser compares usernames, and most other User properties are fixed: no badges,
 * not a group, registered, not blocked, not silenced.
 */
package com.galnonix.ctsmessaging.base.user;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galnonix.messaging.core.users.User;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.List;

public class CtsUser implements User {

    /**
     * Parcelable requires a public static CREATOR; the raw Creator methods delegate to typed
     * helpers that return CtsUser objects and arrays.
     */
    public static final UserCreator CREATOR = new UserCreator();

    public static final class UserCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel source) {
            return createUser(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }

        public CtsUser createUser(Parcel source) {
            return new CtsUser(source);
        }

        public CtsUser[] createArray(int size) {
            return new CtsUser[size];
        }
    }

    private final String username;
    private final String displayName;
    private final String userId;
    private final String photoUrl;

    public CtsUser(String username, String displayName, String userId, String photoUrl) {
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(displayName, "displayName");
        Intrinsics.checkNotNullParameter(userId, "userId");

        this.username = username;
        this.displayName = displayName;
        this.userId = userId;
        this.photoUrl = photoUrl;
    }

    public CtsUser(String username, String displayName, String userId) {
        this(username, displayName, userId, null);
    }

    /**
     * Reads username, display name, user id and photo URL in writeToParcel's order; a null in any
     * of the first three throws a NullPointerException, so only the photo URL may come back null.
     */
    public CtsUser(Parcel in) {
        Intrinsics.checkNotNullParameter(in, "parcel");

        String username = in.readString();
        if (username == null) {
            Intrinsics.throwNpe();
        }
        this.username = username;
        String displayName = in.readString();
        if (displayName == null) {
            Intrinsics.throwNpe();
        }
        this.displayName = displayName;
        String userId = in.readString();
        if (userId == null) {
            Intrinsics.throwNpe();
        }
        this.userId = userId;
        this.photoUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "parcel");

        dest.writeString(this.username);
        dest.writeString(this.displayName);
        dest.writeString(this.userId);
        dest.writeString(this.photoUrl);
    }

    @Override
    public String getUserId() {
        return this.userId;
    }

    @Override
    public String getPhotoVersion() {
        return this.username;
    }

    @Override
    public String getDisplayName() {
        return this.displayName;
    }

    /**
     * Returns null when no photo URL was given; otherwise the string goes to Uri.parse, which does
     * not validate it.
     */
    @Override
    public Uri getPhotoUri() {
        if (photoUrl != null)
            return Uri.parse(photoUrl);
        return null;
    }

    public final String getPhotoUrl() {
        return this.photoUrl;
    }

    /**
     * Matches only another CtsUser with an equal username; display name, id and photo are ignored,
     * so two users with the same username and different ids count as the same.
     */
    @Override
    public boolean isSameUser(User other) {
        return other != null && other instanceof CtsUser && TextUtils.equals(this.username, ((CtsUser) other).username);
    }

    @Override
    public String getUsername() {
        return this.username;
    }

    @Override
    public String getUsernameType() {
        return null;
    }

    @Override
    public boolean isSilenced() {
        return false;
    }

    @Override
    public boolean isBlocked() {
        return false;
    }

    @Override
    public boolean isFavoriteUser() {
        return false;
    }

    /**
     * Builds a new empty mutable list on each call, so a caller that adds to it does not affect
     * later calls.
     */
    @Override
    public List<User> getMembers() {
        return CollectionsKt.toMutableList((Collection) CollectionsKt.emptyList());
    }

    @Override
    public byte[] getTopRightBadge() {
        return null;
    }

    @Override
    public String getBottomRightBadge() {
        return null;
    }

    @Override
    public int getBottomRightBadgeColor() {
        return 0;
    }

    @Override
    public boolean isRegisteredUser() {
        return true;
    }

    @Override
    public boolean isGroup() {
        return false;
    }

    @Override
    public boolean isGroupOwner() {
        return false;
    }
}
