/*
 * Describes a chat participant or group as a Parcelable, so implementations can be passed in
 * Intents and Bundles. Groups expose their members and an owner flag, and separate getters supply
 * photo and badge data. Only getUserId is declared non-null, and getPhotoUri is declared nullable.
 */
package com.galnonix.messaging.core.users;

import android.net.Uri;
import android.os.Parcelable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public interface User extends Parcelable {
    String getDisplayName();

    @NonNull
    String getUserId();

    boolean isFavoriteUser();

    boolean isGroup();

    String getUsername();

    List<User> getMembers();

    boolean isSilenced();

    String getPhotoVersion();

    boolean isBlocked();

    @Nullable
    Uri getPhotoUri();

    String getUsernameType();

    byte[] getTopRightBadge();

    String getBottomRightBadge();

    @ColorInt
    int getBottomRightBadgeColor();

    boolean isSameUser(User other);

    boolean isGroupOwner();

    boolean isRegisteredUser();

}
