/*
 * Wraps a User as a child row of an expandable user list and adds a mutable selection flag,
 * passing every User query straight through to the wrapped object. The wrapper can be sent through
 * a Parcel. It writes the wrapped user's concrete class name ahead of the user itself, so that
 * reading back can find a class loader able to rebuild that class. Selection is kept only in this
 * wrapper, so each wrapper around the same User has its own flag.
 */
package com.galnonix.messaging.views.users.expandable_list.data;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galnonix.messaging.core.users.User;
import com.galnonix.messaging.helpers.ClassLoaderUtils;

import java.util.ArrayList;

public class MemberListItem implements User {

  private final User user;
  private boolean isSelected;
  /**
   * The wrapped user's runtime class name, captured at construction. It is parcelled first so the
   * Parcel constructor knows which class loader to use before reading the user.
   */
  private String userClassName;

  public MemberListItem(@NonNull User user, boolean isSelected) {
    this.userClassName = user.getClass().getName();
    this.user = user;
    this.isSelected = isSelected;
  }

  /**
   * Checks only for null, so a zero-length badge array still counts as a badge.
   */
  public boolean hasBadge() {
    return user.getTopRightBadge() != null;
  }

  public boolean isSelected() {
    return isSelected;
  }

  public void setSelected(boolean isSelected) {
    this.isSelected = isSelected;
  }

  @Override
  @NonNull
  public String getUserId() {
    return user.getUserId();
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
  public String getPhotoVersion() {
    return user.getPhotoVersion();
  }

  @Override
  public boolean isGroupOwner() {
    return user.isGroupOwner();
  }

  @Override
  public byte[] getTopRightBadge() {
    return user.getTopRightBadge();
  }

  @Override
  public String getBottomRightBadge() {
    return user.getBottomRightBadge();
  }

  @Override
  public int getBottomRightBadgeColor() {
    return user.getBottomRightBadgeColor();
  }

  @Override
  public String getUsernameType() {
    return user.getUsernameType();
  }

  @Override
  public boolean isSameUser(User otherUser) {
    // Compares only user ID and username, not display name or flags. TextUtils.equals treats two
    // nulls as equal, so IDs "7"/"7" with usernames null/null match, while "7"/"7" with
    // "ann"/"bob" do not.
    return otherUser != null && TextUtils.equals(this.getUserId(), otherUser.getUserId()) &&
               TextUtils.equals(this.getUsername(), otherUser.getUsername());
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

  @Nullable
  @Override
  public ArrayList<User> getMembers() {
    // Always null, even when the wrapped user reports isGroup(), so the wrapper never exposes
    // nested members.
    return null;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // The write order (class name, user, selection byte) must match the reads in the Parcel
    // constructor exactly, or later fields are read from the wrong offsets.
    parcel.writeString(userClassName);
    parcel.writeParcelable(user, flags);
    parcel.writeByte((byte) (isSelected ? 1 : 0));
  }

  private MemberListItem(Parcel in) {
    userClassName = in.readString();
    // Uses the class name read just before to get a loader from ClassLoaderUtils, so the parcelled
    // user can be rebuilt as its original concrete class.
    user = in.readParcelable(ClassLoaderUtils.loadClassLoader(userClassName));
    // Only byte 1 means selected, which matches the 1/0 written above.
    isSelected = in.readByte() == 1;
  }

  @NonNull @Override
  public String toString() {
    return "UserID: " + user.getUserId() + "\n" +
           "User Name: " + user.getUsername() + "\n" +
           "User DisplayName: " + user.getDisplayName() + "\n";
  }

  /**
   * Parcelable requires this creator so Android can rebuild MemberListItem objects and arrays from
   * a Parcel.
   */
  public static final Parcelable.Creator<MemberListItem> CREATOR =
      new Parcelable.Creator<MemberListItem>() {
        @Override
        public MemberListItem createFromParcel(Parcel parcel) {
          return new MemberListItem(parcel);
        }

        @Override
        public MemberListItem[] newArray(int size) {
          return new MemberListItem[size];
        }
      };
}
