/*
 * Concrete conversation view model for one thread uid. It wraps outgoing text in TextMessageModel.
 * It enables input while the observed thread row is activated on the server, and that flag also
 * gates resend and retry. On construction it reads the stored draft text and passes it to the
 * session controller. On each message load it marks the thread read, updates the thread's unread
 * count and calls markAllAsRead. refresh looks up the thread and sends a typing status for its
 * key.
 */
package com.galnonix.messaging.cts.thread2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.galnonix.cts.database.entity.Thread;
import com.galnonix.cts.database.message.MessageEntity;
import com.galnonix.cts.database.provider.DataProvider;
import com.galnonix.ctsmessaging.base.AppSession;
import com.galnonix.messaging.core.AttachmentMessageModel;
import com.galnonix.messaging.core.MessageModel;
import com.galnonix.messaging.cts.models.CtsAttachmentMessageModel;
import com.galnonix.messaging.cts.models.TextMessageModel;
import com.galnonix.messaging.cts.sync.CtsSessionManager;
import com.galnonix.messaging.cts.thread.ThreadInfo;
import com.galnonix.messaging.cts.thread.ThreadKey;
import com.galnonix.messaging.cts.thread.ThreadSummary;
import com.galnonix.utilitylibrary.TaskExecutor2;

import java.util.List;

public class ConversationViewModel extends BaseMessageViewModel {
    /**
     * Null until the first thread emission or a setter call. Every reader here treats null as
     * false.
     */
    private Boolean messageInputEnabled;

    public ConversationViewModel(Context appContext, String threadUid, String draftText) {
        super(appContext, threadUid, draftText);
    }
    
    @Override
    protected MessageModel toTextMessage(MessageModel message) {
        return new TextMessageModel(message);
    }

    public void observeMessageInput(LifecycleOwner lifecycleOwner, MessageInputListener listener) {
        // stateChanged is true unless a previous value exists and equals the new one. For example,
        // null to true gives true, true to true gives false, and true to false gives true. A
        // missing thread row counts as not activated.
        DataProvider.getInstance().getDatabase().threadDao().observeThreadByUid(getThreadId()).observe(lifecycleOwner, thread -> {
            final boolean activated = thread != null && thread.isActivatedOnServer();
            final boolean stateChanged = !(messageInputEnabled != null && messageInputEnabled == activated);
            messageInputEnabled = activated;
            listener.displayMessageInput(messageInputEnabled, stateChanged);
        });
    }

    public Boolean getMessageInputEnabled() {
        return messageInputEnabled == null ? false : messageInputEnabled;
    }

    public void setMessageInputEnabled(Boolean inputEnabled) {
        this.messageInputEnabled = inputEnabled;
    }

    /**
     * Runs from the base constructor, where threadId has already been assigned.
     */
    @Override
    protected void initialize(Context context) {
        TaskExecutor2.execute(() -> loadThreadDraft(context));
    }

    /**
     * The draft is read on a background thread, and the controller is called on the main thread.
     */
    private void loadThreadDraft(Context context) {
        String draftText = DataProvider.getInstance().getDatabase().messageDao().getDraftText(threadId);
        TaskExecutor2.runOnMainThread(() -> sendTextDraft(draftText, context));
    }

    private void sendTextDraft(String draftText, Context context) {
        ThreadInfo threadInfo = new ThreadInfo(threadId, draftText);
        CtsSessionManager.getInstance().getController().updateChatSummary(context, threadInfo);
    }

    @Override
    protected void refresh(Context context) {
        // Reached through sendThrottled at most once in any 3000 ms window.
        TaskExecutor2.execute(() -> loadThread(context));
    }

    private void loadThread(Context context) {
        // A missing thread row skips the refresh.
        Thread thread = DataProvider.getInstance().getDatabase().threadDao().getThreadByUid(threadId);
        if (thread == null) {
            return;
        }
        // The key is built from the uid stored in the thread row, not from the view model's field.
        ThreadKey threadKey = new ThreadKey(thread.getThreadUid());
        TaskExecutor2.runOnMainThread(() -> syncThreadKey(context, threadKey));
    }

    private static void syncThreadKey(Context context, ThreadKey threadKey) {
        CtsSessionManager.getInstance().getController().sendTypingStatus(context, threadKey);
    }

    @Override
    public boolean isInputEnabled() {
        return messageInputEnabled != null && messageInputEnabled;
    }

    /**
     * Only attachment models are sent. Each copy gets this thread's uid as both its conversation
     * id and its thread id, the name and user from the app session, and is marked as outgoing and
     * already seen. sendMessage then wraps it again in buildAttachmentModel, which sets the thread
     * id to the same uid and the sender from CtsSdk's current user.
     */
    public void sendAttachmentMessages(Context context, MessageModel... messages) {
        for(MessageModel message : messages) {
            if(message instanceof AttachmentMessageModel) {
                AttachmentMessageModel attachmentModel = (AttachmentMessageModel) message;
                CtsAttachmentMessageModel messageModel = new CtsAttachmentMessageModel(attachmentModel);
                messageModel.setConversationId(getThreadId()); //threadID
                messageModel.setConversationName(conversationName);
                messageModel.setThreadId(getThreadId());
                messageModel.setSenderId(AppSession.getInstance().getCurrentUser().getUserId());
                messageModel.setIsNewMessage(false);
                messageModel.setIsSentMessage(true);
                sendMessage(context, messageModel);
            }
        }
    }

    @Override
    protected String getConversationKey() {
        return threadId;
    }

    @Override
    public void onConversationLoaded(Context context, @NonNull List<MessageEntity> messages) {
        // The loaded list is not used. Each load reads the draft, marks the thread's messages read
        // and passes a summary to the controller.
        TaskExecutor2.execute(() -> loadThreadSummary(context));
    }

    /**
     * Reads the draft, marks the thread's messages read and updates the unread count, in that
     * order, all on a background thread. The controller call then runs on the main thread.
     */
    private void loadThreadSummary(Context context) {
        String draft = DataProvider.getInstance().getDatabase().messageDao().getDraftText(getThreadId());
        DataProvider.getInstance().getDatabase().messageDao().markAsRead(getThreadId());
        DataProvider.getInstance().getDatabase().threadDao().updateUnreadCount(getThreadId());
        ThreadSummary summary = new ThreadSummary(getThreadId(), draft);
        TaskExecutor2.runOnMainThread(() -> syncThreadSummary(context, summary));
    }

    private static void syncThreadSummary(Context context, ThreadSummary summary) {
        CtsSessionManager.getInstance().getController().markAllAsRead(context, summary);
    }
}
