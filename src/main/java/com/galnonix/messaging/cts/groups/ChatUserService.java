package com.galnonix.messaging.cts.groups;

import android.content.Context;
import android.os.Parcel;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.galnonix.android.networking.ApiRequest;
import com.galnonix.android.networking.ApiResult;
import com.galnonix.cts.database.CtsDatabase;
import com.galnonix.cts.database.entity.Attachment;
import com.galnonix.cts.database.entity.Message2;
import com.galnonix.cts.database.provider.DataProvider;
import com.galnonix.ctsmessaging.NetworkBootstrap;
import com.galnonix.ctsmessaging.request.GroupChangeRequest;
import com.galnonix.ctsmessaging.request.GroupDetailsRequest;
import com.galnonix.ctsmessaging.request.GroupRequest;
import com.galnonix.ctsmessaging.request.UserDetailsRequest;
import com.galnonix.ctsmessaging.responses.GroupDetailsResponse;
import com.galnonix.ctsmessaging.responses.GroupResponse;
import com.galnonix.ctsmessaging.responses.UserDetailsResponse;
import com.galnonix.messaging.core.service.UserService;
import com.galnonix.messaging.core.users.User;
import com.galnonix.messaging.core.users.UserMedia;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The user and group screens' operations, done on the chat server (and, for clearing a chat, in
 * the local database). The interface's method names do not say what the screens use them for;
 * each method below does what its caller in GroupInfoPresenter expects:
 * getUser reads a group, findUser a contact, sendMessage renames a group, addMembers sets its
 * members, isRegistered deletes it, isGroup leaves it, setBlocked silences it, sendFile sets its
 * photo, setFavorite clears the chat (and with true also drops the conversation) and
 * getUserMedia lists the conversation's files on this device.
 * All of them make network or database calls, so they run off the main thread.
 */
public class ChatUserService implements UserService {
    private final Context context;
    private final String myUserUid;

    public ChatUserService(Context context, String myUserUid) {
        this.context = context.getApplicationContext();
        this.myUserUid = myUserUid;
    }

    /** A contact the chat server knows, or null. */
    @WorkerThread
    @Override
    public User findUser(String userId) {
        UserDetailsResponse user = call(new UserDetailsRequest(userId));
        return user == null ? null : ChatUser.of(user);
    }

    /** A group chat with its members, or null. */
    @WorkerThread
    @Override
    public User getUser(String groupId) {
        GroupDetailsResponse group = call(new GroupDetailsRequest(groupId));
        return group == null ? null : ChatUser.of(group, myUserUid);
    }

    /** Renames the group; members stay as given. */
    @WorkerThread
    @Override
    public boolean sendMessage(String groupId, String name, List<? extends User> members) {
        return changed(new GroupRequest(groupId, name, new ArrayList<User>(members)));
    }

    /** Sets the group's members to these (a member is removed by leaving it out). */
    @WorkerThread
    @Override
    public boolean addMembers(String groupId, ArrayList<User> members) {
        User group = getUser(groupId);
        return group != null && changed(new GroupRequest(groupId, group.getDisplayName(), members));
    }

    /** Deletes the group on the server and its conversation here. */
    @WorkerThread
    @Override
    public boolean isRegistered(String groupId) {
        if (!changed(GroupChangeRequest.delete(groupId))) {
            return false;
        }
        database().threadDao().deleteByGroupChatUid(groupId);
        return true;
    }

    /** The app user leaves the group. */
    @WorkerThread
    @Override
    public boolean isGroup(String groupId) {
        return changed(GroupChangeRequest.leave(groupId, myUserUid));
    }

    /** Silences the group's notifications or turns them back on; gives the state the server keeps. */
    @WorkerThread
    @Override
    public boolean setBlocked(String groupId, boolean silenced) {
        if (changed(GroupChangeRequest.silence(groupId, silenced))) {
            return silenced;
        }
        User group = getUser(groupId);
        return group != null && group.isSilenced();
    }

    /** Uploads the picture as the group's photo; false when the file cannot be read or the server refuses it. */
    @WorkerThread
    @Override
    public boolean sendFile(String groupId, String groupName, File photo, List<? extends User> members) {
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(photo.toPath());
        } catch (IOException | RuntimeException e) {
            return false;
        }
        return bytes.length > 0 && changed(GroupChangeRequest.photo(groupId, bytes));
    }

    /**
     * Clears the messages of the conversation with this uid; with dropConversation the
     * conversation goes as well.
     */
    @WorkerThread
    @Override
    public boolean setFavorite(String threadUid, boolean dropConversation) {
        CtsDatabase database = database();
        int threadId = database.threadDao().getThreadIdByUid(threadUid);
        if (threadId == 0) {
            return false;
        }
        for (Message2 message : database.messageDao().getMessagesByThread(threadId)) {
            database.messageDao().deleteById(message.getMessageId());
        }
        if (dropConversation) {
            database.threadDao().deleteByGroupChatUid(threadUid);
        }
        return true;
    }

    /**
     * The files of a conversation that are on this device (downloaded or sent from here), newest
     * last. The screen passes the conversation's name second; it plays no part.
     */
    @WorkerThread
    @Override
    public List<UserMedia> getUserMedia(String threadUid, String threadName, int[] of) {
        CtsDatabase database = database();
        List<UserMedia> media = new ArrayList<>();
        int threadId = database.threadDao().getThreadIdByUid(threadUid);
        if (threadId == 0) {
            return media;
        }
        for (Message2 message : database.messageDao().getMessagesByThread(threadId)) {
            Integer attachmentId = message.getAttachmentId();
            Attachment attachment = attachmentId == null ? null : database.attachmentDao().findById(attachmentId);
            // The stored file's path is kept in the mimeType column (see MessageModelConverter).
            String path = attachment == null ? null : attachment.getMimeType();
            if (path == null || !new File(path).isFile()) {
                continue;
            }
            File file = new File(path);
            String mimeType = URLConnection.guessContentTypeFromName(file.getName());
            media.add(userMedia(file.getName(), mimeType == null ? "application/octet-stream" : mimeType, path, (int) file.length()));
        }
        return media;
    }

    /** UserMedia is built only from a parcel: name, mimeType, path, then size. */
    private static UserMedia userMedia(String name, String mimeType, String path, int size) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeString(name);
            parcel.writeString(mimeType);
            parcel.writeString(path);
            parcel.writeInt(size);
            parcel.setDataPosition(0);
            return UserMedia.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    private boolean changed(ApiRequest<GroupResponse> request) {
        GroupResponse response = call(request);
        return response != null && !TextUtils.isEmpty(response.groupUid);
    }

    private <T> T call(ApiRequest<T> request) {
        ApiResult<T> result = NetworkBootstrap.INSTANCE.getExecutor().executeSynchronousCall(context, request);
        return result == null ? null : result.getData();
    }

    private static CtsDatabase database() {
        return DataProvider.getInstance().getDatabase();
    }
}
