/*
 * Immutable value that identifies a chat thread and its partner: thread and group chat uids, the
 * partner's uuid, username, display name, photo URI and raw photo bytes. ThreadRepositoryImpl
 * builds it from a stored message in toCtsThread. syncThread reads it to create the partner and
 * thread rows. equals, hashCode and toString cover all seven fields.
 */
package com.galnonix.messaging.cts.thread3;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class CtsThread {

    private final String threadUid;
    private final String groupChatUid;
    private final String participantUuid;
    private final String username;
    private final String displayName;
    private final String photoUri;
    private final byte[] photo;

    public CtsThread(String threadUid, String groupChatUid,
            String participantUuid, String username,
            String displayName, String photoUri, byte[] photo) {
        // Only the first four values are required, and a null one makes Intrinsics throw.
        // displayName, photoUri and photo may be null. The photo array is kept as passed, so later
        // changes to it by the caller show through getPhoto, equals and hashCode.
        Intrinsics.checkParameterIsNotNull(threadUid, "threadUid");
        Intrinsics.checkParameterIsNotNull(groupChatUid, "groupChatUid");
        Intrinsics.checkParameterIsNotNull(participantUuid, "participantUuid");
        Intrinsics.checkParameterIsNotNull(username, "username");
        this.threadUid = threadUid;
        this.groupChatUid = groupChatUid;
        this.participantUuid = participantUuid;
        this.username = username;
        this.displayName = displayName;
        this.photoUri = photoUri;
        this.photo = photo;
    }

    public final String getThreadUid() {
        return this.threadUid;
    }

    public final String getGroupChatUid() {
        return this.groupChatUid;
    }

    public final String getParticipantUuid() {
        return this.participantUuid;
    }

    public final String getUsername() {
        return this.username;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final String getPhotoUri() {
        return this.photoUri;
    }

    public final byte[] getPhoto() {
        return this.photo;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (other instanceof CtsThread) {
            CtsThread ctsThread = (CtsThread) other;
            // photo goes through Intrinsics.areEqual, which calls equals on the array and so
            // compares identity, not content. Two threads with identical but separate photo arrays
            // are unequal, even though their hash codes match.
            if (Intrinsics.areEqual(this.threadUid, ctsThread.threadUid) && Intrinsics.areEqual(this.groupChatUid, ctsThread.groupChatUid) && Intrinsics.areEqual(this.participantUuid, ctsThread.participantUuid) && Intrinsics.areEqual(this.username, ctsThread.username) && Intrinsics.areEqual(this.displayName, ctsThread.displayName) && Intrinsics.areEqual(this.photoUri, ctsThread.photoUri) && Intrinsics.areEqual(this.photo, ctsThread.photo))
                return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with a multiplier of 31, using 0 for null. photo
        // uses Arrays.hashCode, so its content counts. Example: if every field after threadUid is
        // null, the result is threadUid.hashCode() times 31 to the sixth power, in int arithmetic
        // that wraps on overflow.
        int result = this.threadUid != null ? this.threadUid.hashCode() : 0;
        result = result * 31 + (this.groupChatUid != null ? this.groupChatUid.hashCode() : 0);
        result = result * 31 + (this.participantUuid != null ? this.participantUuid.hashCode() : 0);
        result = result * 31 + (this.username != null ? this.username.hashCode() : 0);
        result = result * 31 + (this.displayName != null ? this.displayName.hashCode() : 0);
        result = result * 31 + (this.photoUri != null ? this.photoUri.hashCode() : 0);
        result = result * 31 + (this.photo != null ? Arrays.hashCode(this.photo) : 0);
        return result;
    }

    @Override
    public String toString() {
        // Every photo byte is printed through Arrays.toString, so a large photo gives a very long
        // string.
        return "CTSThread(threadUid=" + this.threadUid + ", groupChatUid=" + this.groupChatUid + ", participantUuid=" + this.participantUuid + ", username=" + this.username + ", displayName=" + this.displayName + ", photoUri=" + this.photoUri + ", photo=" + Arrays.toString(this.photo) + ")";
    }
}
