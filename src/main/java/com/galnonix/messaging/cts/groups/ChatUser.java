/*
 * Adapts the server's user and group replies to the app's User interface and carries them across
 * Parcels. of(UserDetailsResponse) builds a plain member; of(GroupDetailsResponse, myUserUid)
 * builds a group whose members pass through the first. The Creator rebuilds either kind by reading
 * fields in the order writeToParcel writes them.
 */
package com.galnonix.messaging.cts.groups;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galnonix.ctsmessaging.responses.GroupDetailsResponse;
import com.galnonix.ctsmessaging.responses.UserDetailsResponse;
import com.galnonix.messaging.core.users.User;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat user or group chat as the chat server reports it. A member's username is its user uid,
 * which is what the group screens compare with the app user's name.
 */
public class ChatUser implements User {
    private final String userId;
    private final String displayName;
    private final boolean group;
    private final boolean groupOwner;
    private final boolean silenced;
    private final boolean registered;
    private final String photoVersion;
    private final List<User> members;

    ChatUser(String userId, String displayName, boolean group, boolean groupOwner, boolean silenced,
             boolean registered, String photoVersion, List<User> members) {
        this.userId = userId;
        this.displayName = displayName;
        this.group = group;
        this.groupOwner = groupOwner;
        this.silenced = silenced;
        this.registered = registered;
        this.photoVersion = photoVersion;
        this.members = members;
    }

    /** A user has no photo on the chat server; like CtsUser, its name stands for the photo version. */
    static ChatUser of(UserDetailsResponse user) {
        // Users here are never group, owner or silenced, and get an empty but non-null member
        // list, so writeToParcel can read its size.
        return new ChatUser(user.userUid, user.name, false, false, false, user.registered, user.userUid, new ArrayList<>());
    }

    static ChatUser of(GroupDetailsResponse group, String myUserUid) {
        List<User> members = new ArrayList<>();
        // A reply without Members leaves group.members null; the group then keeps an empty member
        // list.
        if (group.members != null) {
            for (UserDetailsResponse member : group.members) {
                members.add(of(member));
            }
        }
        // Ownership is a TextUtils.equals of owner uid and caller uid, so two null uids also count
        // as owner; groups are always marked registered.
        return new ChatUser(group.groupUid, group.name, true, TextUtils.equals(group.ownerUserUid, myUserUid),
                group.silenced, true, group.photoVersion, members);
    }

    @Override public String getDisplayName() { return displayName; }
    @NonNull @Override public String getUserId() { return userId; }
    @Override public boolean isFavoriteUser() { return false; }
    @Override public boolean isGroup() { return group; }
    @Override public String getUsername() { return userId; }
    @Override public List<User> getMembers() { return members; }
    @Override public boolean isSilenced() { return silenced; }
    @Override public String getPhotoVersion() { return photoVersion; }
    @Override public boolean isBlocked() { return false; }
    @Nullable @Override public Uri getPhotoUri() { return null; }
    @Override public String getUsernameType() { return null; }
    @Override public byte[] getTopRightBadge() { return null; }
    @Override public String getBottomRightBadge() { return null; }
    @Override public int getBottomRightBadgeColor() { return 0; }
    @Override public boolean isGroupOwner() { return groupOwner; }
    @Override public boolean isRegisteredUser() { return registered; }

    @Override
    public boolean isSameUser(User other) {
        // Identity rests on the user id alone: name, group flag and members are not compared, and
        // a null other gives false.
        return other != null && TextUtils.equals(userId, other.getUserId());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // createFromParcel reads fields in exactly this order; changing one side alone shifts
        // every later field. Booleans travel as 1 or 0.
        dest.writeString(userId);
        dest.writeString(displayName);
        dest.writeInt(group ? 1 : 0);
        dest.writeInt(groupOwner ? 1 : 0);
        dest.writeInt(silenced ? 1 : 0);
        dest.writeInt(registered ? 1 : 0);
        dest.writeString(photoVersion);
        // The count goes before the members so the reader knows how many to read; for example,
        // three members write 3 and then three parcelables.
        dest.writeInt(members.size());
        for (User member : members) {
            dest.writeParcelable(member, flags);
        }
    }

    public static final Parcelable.Creator<ChatUser> CREATOR = new Parcelable.Creator<ChatUser>() {
        @Override
        public ChatUser createFromParcel(Parcel in) {
            String userId = in.readString();
            String displayName = in.readString();
            // Any int other than 1 reads back as false.
            boolean group = in.readInt() == 1;
            boolean owner = in.readInt() == 1;
            boolean silenced = in.readInt() == 1;
            boolean registered = in.readInt() == 1;
            String photoVersion = in.readString();
            int count = in.readInt();
            List<User> members = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                // Each member is resolved with ChatUser's class loader, which is the class
                // writeToParcel receives from of(UserDetailsResponse).
                members.add(in.readParcelable(ChatUser.class.getClassLoader()));
            }
            return new ChatUser(userId, displayName, group, owner, silenced, registered, photoVersion, members);
        }

        @Override
        public ChatUser[] newArray(int size) {
            return new ChatUser[size];
        }
    };
}
