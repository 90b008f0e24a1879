/*
 * Wraps another User and forwards every User query to it, adding a mutable position and rank. When
 * parcelled, the wrapped user's class name is written first, so reading can get a class loader for
 * that class before unpacking the nested parcelable. Identity follows the user id and username,
 * not position or rank, so two wrappers around the same user at different positions are equal.
 */
package com.galnonix.messaging.users;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galnonix.messaging.core.users.User;
import com.galnonix.messaging.helpers.ClassLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper for a user object that also carries a position and a rank.
 */
public class SelectedUser implements User {

    private User user;
    private int rank;
    private int position;
    /**
     * Fully qualified name of the wrapped user's concrete class, taken in the public constructor
     * and written first to the parcel.
     */
    private String className;

    /**
     * Reads the fields in exactly the order writeToParcel writes them: class name, user, position,
     * rank. Changing one order without the other corrupts restored objects.
     */
    protected SelectedUser(Parcel in) {
        className = in.readString();
        // The class loader found from the stored name lets the wrapped user be rebuilt even when
        // its class is not known to the default loader.
        user = in.readParcelable(ClassLoaderUtils.loadClassLoader(className));
        position = in.readInt();
        rank = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(className);
        dest.writeParcelable(user, flags);
        dest.writeInt(position);
        dest.writeInt(rank);
    }

    @Override
    @NonNull
    public String getUserId() {
        return user.getUserId();
    }

    public static final Parcelable.Creator<SelectedUser> CREATOR = new Parcelable.Creator<SelectedUser>() {
        @Override
        public SelectedUser createFromParcel(Parcel in) {
            return new SelectedUser(in);
        }

        @Override
        public SelectedUser[] newArray(int size) {
            return new SelectedUser[size];
        }
    };

    public int getRank() {
        return rank;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public String getUsername() {
        return user.getUsername();
    }

    @Override
    public String getDisplayName() {
        return user.getDisplayName();
    }

    @Override
    @Nullable
    public Uri getPhotoUri() {
        return user.getPhotoUri();
    }

    @Override
    public boolean isGroup() {
        return user.isGroup();
    }

    @Override
    public boolean isGroupOwner() {
        return user.isGroupOwner();
    }

    @Override
    public String getPhotoVersion() {
        return user.getPhotoVersion();
    }

    @Override
    public byte[] getTopRightBadge() {
        return user.getTopRightBadge();
    }

    @Override
    public String getBottomRightBadge()  {
        return user.getBottomRightBadge();
    }

    @Override
    public int getBottomRightBadgeColor() {
        return user.getBottomRightBadgeColor();
    }

    @Override
    @Nullable
    public List getMembers() {
        return getMemberList();
    }

    @Nullable
    public ArrayList<User> getMemberList() {
        return null;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    @Override
    public String getUsernameType() {
        return user.getUsernameType();
    }

    /**
     * The user must not be null: the class name lookup and every forwarding getter dereference it.
     */
    public SelectedUser(@NonNull User user, int position, int rank) {
        this.className = user.getClass().getName();
        this.user = user;
        this.position = position;
        this.rank = rank;
    }

    public SelectedUser(@NonNull User user, int position) {
        // Rank defaults to -1 when none is given.
        this(user, position, -1);
    }

    @Override
    public boolean isSameUser(User user) {
        return user != null
                && TextUtils.equals(getUserId(), user.getUserId())
                && TextUtils.equals(getUsername(), user.getUsername());
    }

    @Override
    public boolean equals(@Nullable Object o) {
        boolean result = false;

        // Accepts any User, not only another SelectedUser, so a wrapper equals a bare user with
        // the same id and username.
        if (o != null && o instanceof User) {
            User user = (User) o;
            result = TextUtils.equals(getUserId(), user.getUserId())
                    && TextUtils.equals(getUsername(), user.getUsername());
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Hashes the id alone; objects that are equal under equals share an id, so they also share
        // a hash.
        return getUserId().hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean isRegisteredUser() {
        return user.isRegisteredUser();
    }

    @Override
    public boolean isBlocked() {
        return user.isBlocked();
    }

    @Override
    public boolean isSilenced() {
        return user.isSilenced();
    }

    @Override
    public boolean isFavoriteUser() {
        return user.isFavoriteUser();
    }

    public User getUser() {
        return user;
    }

    @Override
    @NonNull
    public String toString() {
        // Three labelled lines, each ending in a newline.
        return "UserID: " + getUserId() + "\n" +
               "User Name: " + getUsername() + "\n" +
               "User DisplayName: " + getDisplayName() + "\n";
    }
}
