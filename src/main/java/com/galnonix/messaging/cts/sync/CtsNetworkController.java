/*
 * Sends chat messages and attachments through MessageRepository and writes the server's answer
 * back into each outgoing model, with status 4 for sent and 2 for failed. It also pulls a thread's
 * message pages into the local database. Sending is synchronous: uploadAttachment returns a
 * ChatSummary whose uid sendMessage passes along with the text. updateChatSummary fetches a page
 * asynchronously and stores it as Message2 rows. It then refreshes the thread row and unread
 * count, reports delivery, notifies, and requests the next page while the server reports more. A
 * 401 or 406 from typing, read or delivery calls, or a rejected send, clears the thread's
 * activated-on-server flag on a background task.
 */
package com.galnonix.messaging.cts.sync;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.galnonix.cts.database.dao.MessageDao;
import com.galnonix.cts.database.entity.Message2;
import com.galnonix.cts.database.entity.Participant;
import com.galnonix.cts.database.entity.Thread;
import com.galnonix.cts.database.message.MessageEntity;
import com.galnonix.cts.database.message.MessageWithParties;
import com.galnonix.cts.database.provider.DataProvider;
import com.galnonix.ctsmessaging.base.ApiActionBase;
import com.galnonix.ctsmessaging.base.settings.MessagingSettings;
import com.galnonix.ctsmessaging.base.user.CtsUser;
import com.galnonix.ctsmessaging.repository.MessageRepository;
import com.galnonix.ctsmessaging.responses.AttachmentUploadResponse;
import com.galnonix.ctsmessaging.responses.EmptyResponse;
import com.galnonix.ctsmessaging.responses.MessageSendResponse;
import com.galnonix.ctsmessaging.responses.MessagesResponse;
import com.galnonix.ctsmessaging.responses.NoContentResponse;
import com.galnonix.ctsmessaging.responses.PartnerUserResponse;
import com.galnonix.messaging.core.MessageModel;
import com.galnonix.messaging.cts.CtsSdk;
import com.galnonix.messaging.cts.R;
import com.galnonix.messaging.cts.SystemMessagePresenter;
import com.galnonix.messaging.cts.thread3.CtsThread;
import com.galnonix.messaging.cts.exception.ConversationStateException;
import com.galnonix.messaging.cts.message.CtsMessageConverter;
import com.galnonix.messaging.cts.message.CtsMessageData;
import com.galnonix.messaging.cts.models.CtsAttachmentMessageModel;
import com.galnonix.messaging.cts.models.TextMessageModel;
import com.galnonix.messaging.cts.notification.EndUserNotificationManager;
import com.galnonix.messaging.cts.thread.ChatEngagementKey;
import com.galnonix.messaging.cts.thread.PushPayload;
import com.galnonix.messaging.cts.thread.ThreadInfo;
import com.galnonix.messaging.cts.thread.ThreadKey;
import com.galnonix.messaging.cts.thread.ThreadSummary;
import com.galnonix.messaging.cts.request.EngagementUidRequest;
import com.galnonix.messaging.cts.request.SystemMessageRequest;
import com.galnonix.messaging.cts.attachment.AttachmentUtility;
import com.galnonix.messaging.cts.attachment.MessageModelConverter;
import com.galnonix.utilitylibrary.DateTimeUtility;
import com.galnonix.utilitylibrary.TaskExecutor2;
import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.utilitylibrary.logging.Logger;
import com.google.gson.Gson;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Created by CtsSessionManager.initialize as its MessageTransferHandler. It has no fields, so each
 * call builds its own MessageRepository from the Context it is given.
 */
public class CtsNetworkController extends MessageTransferHandler {

    /**
     * Nothing is prepared here, so the other methods do not depend on a prior call to start.
     */
    @Override
    public void start(Context context) {

    }

    /**
     * Asks the server for upload URLs for the file and an optional thumbnail, then writes enc and
     * thumb_enc to them with uploadByteStream. Every path other than full success throws
     * ConversationStateException, so callers never receive null.
     */
    @Override
    public ChatSummary uploadAttachment(Context context, String id, String contactID, int attachmentType, String fileMimeType, byte[] enc, byte[] thumb_enc) {
        boolean hasThumb = thumb_enc != null;
        // The contactID argument serves as the attachment file name, and the thumbnail name is
        // derived from it.
        final String fileName = contactID;
        final String thumbFileName = AttachmentUtility.INSTANCE.getThumbnailName(fileName);
        // Declares one part and sizes in bytes, with a thumbnail size of 0 when thumb_enc is null.
        // enc must not be null, since its length is read here and again when the summary is built.
        AttachmentUploadResponse attachmentUploadResponse = new MessageRepository(context).sendAttachmentMessage(id, fileName, AttachmentUtility.INSTANCE.getTypeByCode().get(attachmentType), 1, enc.length, fileMimeType, thumbFileName, hasThumb ? thumb_enc.length : 0);
        if (attachmentUploadResponse != null) {
            String uploadUrl = attachmentUploadResponse.attachmentUploadUrl;
            if (!TextUtils.isEmpty(uploadUrl)) {
                final boolean attachmentUploadResult = uploadByteStream(context, uploadUrl, enc);
                boolean thumbVideoUploadResult = false;
                // The thumbnail upload is attempted only when thumb_enc was given, and its URL
                // comes from the same response.
                if (hasThumb) {
                    thumbVideoUploadResult = uploadByteStream(context, attachmentUploadResponse.thumbnailUploadUrl, thumb_enc);
                }
                // Means the main upload succeeded and, if a thumbnail exists, that it succeeded
                // too. For example, a successful main upload with a failed thumbnail falls through
                // to the generic exception below.
                if ((hasThumb && thumbVideoUploadResult && attachmentUploadResult) || (!hasThumb && attachmentUploadResult)) {
                    return new ChatSummary(
                            attachmentUploadResponse.attachmentUid,
                            attachmentUploadResponse.attachmentUploadUrl,
                            attachmentUploadResponse.thumbnailUploadUrl,
                            fileName,
                            enc.length);
                }
            } else {
                // A response without an attachment URL fails with its own message and uploads
                // nothing.
                throw new ConversationStateException("Failed to upload to amazon! attachmentUploadUrl is empty");
            }
        }
        // Reached when the response is null or either upload returned false.
        throw new ConversationStateException("Failed to upload to amazon!");
    }

    @Override
    @WorkerThread
    public int sendMessage(
            Context context, MessageModel model, ChatSummary attachment) {
        // The attachment must already be uploaded; only its uid travels with the message.
        return sendMessageWithUrl(context, model, attachment.getUid());
    }

    @Override
    public int sendMessage(
            Context context, MessageModel model) {
        // Plain text messages carry no attachment uid.
        return sendMessageWithUrl(context, model, null);
    }

    /**
     * Sends synchronously, then lets the type-specific handler write the outcome into the model.
     * The returned status is therefore the one just set: 4 when the server gave a message uid,
     * otherwise 2.
     */
    private int sendMessageWithUrl(Context context, MessageModel model, String attachmentUid) {
        final MessageRepository repository = new MessageRepository(context);
        // With no signed-in user, the sender name sent is empty.
        final String displayName = CtsSdk.instance.getCurrentUser() != null ? CtsSdk.instance.getCurrentUser().getDisplayName() : "";
        final MessageSendResponse result = repository.sendMessageSync(model.getMessage().toString(), displayName, model.getConversationId(), attachmentUid);
        // Any model that is not a CtsAttachmentMessageModel must be a TextMessageModel, since it
        // is cast to one.
        if (model instanceof CtsAttachmentMessageModel) {
            handleAttachmentResponse(result, (CtsAttachmentMessageModel) model);
        } else {
            handleTextResponse(context, result, (TextMessageModel) model);
        }
        return model.getStatus();
    }

    /**
     * Three outcomes are possible. A message uid means the message was sent. No uid but a server
     * message means the text was rejected. Anything else, including a null response, is a plain
     * failure that keeps the model's own timestamp.
     */
    private void handleTextResponse(final Context context, final MessageSendResponse messageResponse, final TextMessageModel model) {
        if (messageResponse != null && !TextUtils.isEmpty(messageResponse.messageUid)) {
            applyMessageResult(messageResponse.messageUid, messageResponse.timestamp, true, model);
        } else if (messageResponse != null && !TextUtils.isEmpty(messageResponse.message)) {
            handleRejectedMessage(context, messageResponse.message, model);
        } else {
            applyMessageResult(null, model.getTimestamp(), false, model);
        }
    }

    /**
     * Follows the same three outcomes as the text path. Here, though, a rejection stores the
     * server's message through setHighlightQuery instead of showing a toast, and leaves the thread
     * flag alone.
     */
    private void handleAttachmentResponse(final MessageSendResponse messageResponse, final CtsAttachmentMessageModel model) {
        if (messageResponse != null && !TextUtils.isEmpty(messageResponse.messageUid)) {
            model.setExternalMessageId(messageResponse.messageUid);
            model.updateMessageSentTime(messageResponse.timestamp);
            model.setMessageStatus(4);
        } else if (messageResponse != null && !TextUtils.isEmpty(messageResponse.message)) {
            model.setExternalMessageId(null);
            model.setHighlightQuery(messageResponse.message);
            model.setMessageStatus(2);
        } else {
            model.setExternalMessageId(null);
            model.setMessageStatus(2);
        }
    }

    /**
     * A rejection is handled as HTTP 406, so besides failing the message and telling the user, the
     * thread is marked not activated on the server.
     */
    private void handleRejectedMessage(final Context context, final String message, final TextMessageModel model) {
        model.setExternalMessageId(null);
        model.setMessageStatus(2);
        handleErrorCode(HttpURLConnection.HTTP_NOT_ACCEPTABLE, model.getConversationId());
        UiUtils.showToast(context, R.string.failed_to_send_message_not_accepted);
    }

    /**
     * Only a sent message gets its sent time replaced; on failure the timestamp argument is
     * ignored.
     */
    private void applyMessageResult(final String messageId, final String timestamp, final boolean sent, final TextMessageModel model) {
        model.setExternalMessageId(messageId);
        model.setMessageStatus(sent ? 4 : 2);
        if (model.getStatus() == 4) {
            model.updateMessageSentTime(timestamp);
        }
    }

    /**
     * Fetches one page of messages for the thread, using the thread title as the paging cursor,
     * and handles the reply on an executor. onFailure is empty, so a failed fetch stops paging and
     * changes nothing locally.
     */
    @Override
    public <T extends ThreadInfo> void updateChatSummary(final Context context, final T threadInfo) {
        final MessageRepository repository = new MessageRepository(context);
        repository.sendMessage(
                threadInfo.getThreadUuid(),
                threadInfo.getThreadTitle(),
                MessagingSettings.getInstance().isGroupCreation(), new ApiActionBase(context) {
                    @Override
                    public void onSuccess(Object response) {
                        handleResponse((MessagesResponse) response);
                    }

                    public void handleResponse(final MessagesResponse response) {
                        // Database work runs on executor rather than on the thread that delivers
                        // the callback.
                        executor.execute(() -> persistMessages(threadInfo, context, response));
                    }

                    private void persistMessages(final ThreadInfo threadInfo, final Context context, final MessagesResponse response) {
                        // The thread must already exist locally, because its id, external id and
                        // partner feed every row built below.
                        final MessageWithParties thread = DataProvider.getInstance().getDatabase()
                                .threadDao()
                                .getThreadSummary(threadInfo.getThreadUuid());
                        final MessageDao messageDao = DataProvider.getInstance().getDatabase().messageDao();
                        final List<Message2> messages = buildMessageEntities(context, response, thread);
                        // Duplicates are handled against the stored thread before the list is
                        // filtered and inserted.
                        removeDuplicateMessages(thread, messages);
                        // Keeps only the starred rows, which buildMessageEntities creates for
                        // messageType 3; these go to notifyAppSpecificMessages below.
                        final List<Message2> filtered = filterSyncable(messages);
                        // Counted before insertion; notifyNewMessages later compares this count
                        // with the list loaded after insertion.
                        final int numberNewMessages = loadNewMessages().size();
                        messageDao.insertAll(messages);
                        // The thread row's last message is refreshed from the newest stored
                        // non-system message, so it includes this page.
                        storeLastMessage(thread.getExternalId(), messageDao.findLatestNonSystemInThread(thread.getId()));
                        DataProvider.getInstance().getDatabase().threadDao().updateUnreadCount(thread.getExternalId());
                        MessagesResponse.MessageItem lastReceivedMessage = null;
                        // Keeps the last item in page order whose messageType is 2 or 3; its
                        // sender name is later copied onto a stored new message.
                        for (MessagesResponse.MessageItem item : response.messages) {
                            if (item.messageType == 2 || item.messageType == 3) {
                                lastReceivedMessage = item;
                            }
                        }
                        String lastIdInThread = messageDao.findLatestExternalId(thread.getExternalId());
                        ThreadSummary ids = new ThreadSummary(thread.getExternalId(), lastIdInThread);
                        // Reports delivery up to the newest stored message id through
                        // markAllAsUnread, which calls markAsDelivered.
                        markAllAsUnread(context, ids);
                        notifyAppSpecificMessages(filtered, context);
                        MessageEntity messageEntity = messageDao.findLatestByConversation(thread.getExternalId());
                        // Each page triggers a new request, while notifications and end-session
                        // handling run only after the last page. messageEntity must be non-null
                        // here, since its external id becomes the next cursor.
                        if (response.more) {
                            // More pages remain: continue fetching from the latest stored message
                            threadInfo.setThreadTitle(messageEntity.getExternalId());
                            updateChatSummary(context, threadInfo);
                        } else {
                            List<MessageEntity> updatedMessages = new ArrayList<>();
                            if (lastReceivedMessage != null) {
                                updatedMessages = updateMessageNames(thread.getExternalId(), lastReceivedMessage.fromPartnerUserName);
                            }
                            if (updatedMessages.size() > 0) {
                                notifyNewMessages(context, thread, updatedMessages, numberNewMessages);
                            }
                            // End-session listeners are told only when this page had messages and
                            // someone is listening. The thread's newest stored message must also
                            // be a system message whose payload SystemMessagePresenter reports as
                            // complete.
                            if (response.messages.size() > 0 && CtsSessionManager.getInstance().hasListeners() && messageEntity.isSystemMessage() && SystemMessagePresenter.INSTANCE.isPayloadComplete(messageEntity.getPayload())) {
                                CtsThread ctsThread = CtsSdk.ctsThreadInterface.toCtsThread(thread);
                                CtsMessageData ctsMessageData = new CtsMessageConverter().toCtsMessageDataFromRecord(messageEntity);
                                CtsSessionManager.getInstance().notifyEndSession(ctsThread, ctsMessageData);
                            }
                        }
                    }

                    // Returns new messages from every thread except the one
                    // EndUserNotificationManager reports as active, or all new messages when there
                    // is no active thread.
                    private List<MessageEntity> loadNewMessages() {
                        final String activeThread = EndUserNotificationManager.INSTANCE.getThreadUid();
                        if (activeThread != null) {
                            final MessageWithParties activeThreadRecord = DataProvider.getInstance().getDatabase()
                                    .threadDao().getThreadSummary(activeThread);
                            return DataProvider.getInstance().getDatabase().messageDao().getNewMessagesExcludingThread(activeThreadRecord.getId());
                        } else {
                            return DataProvider.getInstance().getDatabase().messageDao().getNewMessages();
                        }
                    }

                    // Renames only the first listed message that belongs to this conversation, yet
                    // returns the whole list. The notification below therefore covers new messages
                    // from other threads too.
                    private List<MessageEntity> updateMessageNames(String externalId, String displayName) {
                        List<MessageEntity> existingMessages = loadNewMessages();
                        for (MessageEntity existing : existingMessages) {
                            if (TextUtils.equals(existing.getConversationId(), externalId)) {
                                existing.setSenderName(displayName);
                                existing.setConversationName(displayName);
                                break;
                            }
                        }
                        return existingMessages;
                    }

                    @Override
                    public void onFailure(int statusCode, String operation) {

                    }
                }
        );
    }

    /**
     * Builds the notification's user from the thread partner and shows every given message. A lone
     * message has its conversation name cleared.
     */
    private void notifyNewMessages(Context context, MessageWithParties thread, List<MessageEntity> fullMessages, int numberNewMessages) {
        final Participant partner = thread.getPartner();
        final CtsUser user = new CtsUser(
                partner.getName(),
                partner.getUuId(),
                partner.getPhotoUrl(),
                partner.getUsername());
        final List<MessageModel> models = MessageModelConverter.INSTANCE.toMessageModels(context, fullMessages);
        if (models.size() == 1) {
            models.get(0).setConversationName(null);
        }
        final MessageModel[] messageModels = models.toArray(new MessageModel[models.size()]);
        // True when the count taken before insertion is at least the current count. For example, 3
        // before and 3 now gives true, while 2 before and 3 now gives false.
        final boolean shouldDisplay = numberNewMessages >= fullMessages.size();
        EndUserNotificationManager.INSTANCE.showNewMessagesNotification(context, user, messageModels, shouldDisplay);
    }

    @Override
    public <T extends ThreadKey> void sendTypingStatus(Context context, T threadKey) {
        // The request starts on TaskExecutor2, so the caller is not blocked; success only logs.
        TaskExecutor2.execute(() -> doSendTypingStatus(context, threadKey));
    }

    private void doSendTypingStatus(Context context, final ThreadKey threadKey) {
        // The typing signal goes through fetchMessage with the thread uuid; errors are routed to
        // handleErrorCode.
        new MessageRepository(context).fetchMessage(
                threadKey.getThreadUuid(),
                new ApiActionBase(context, errorCode -> onTypingStatusFailed(threadKey, errorCode)) {
                    @Override
                    public void onSuccess(Object response) {
                        handleResponse((EmptyResponse) response);
                    }

                    public void handleResponse(final EmptyResponse response) {
                        Logger.logDebug("CtsNetworkController", "Typing status sent");
                    }
                });
    }

    private void onTypingStatusFailed(final ThreadKey threadKey, final int errorCode) {
        handleErrorCode(errorCode, threadKey.getThreadUuid());
    }

    @Override
    public <T extends ThreadSummary> void markAllAsRead(Context context, T threadSummary) {
        // Success only logs; an error of 401 or 406 clears the thread's activation flag through
        // handleErrorCode.
        new MessageRepository(context).markAsRead(
                threadSummary.getThreadTitle(),
                threadSummary.getThreadUuid(),
                new ApiActionBase(context, errorCode -> onMarkAllAsReadFailed(threadSummary, errorCode)) {
                    @Override
                    public void onSuccess(Object response) {
                        handleResponse((EmptyResponse) response);
                    }

                    public void handleResponse(final EmptyResponse response) {
                        Logger.logDebug("CtsNetworkController", "Mark all as read executed");
                    }
                });
    }

    private void onMarkAllAsReadFailed(final ThreadSummary summary, final int errorCode) {
        handleErrorCode(errorCode, summary.getThreadUuid());
    }

    /**
     * Used after each synced page and calls markAsDelivered. On 401 or 406 it clears the thread's
     * activation flag, just as the public calls do.
     */
    private <T extends ThreadSummary> void markAllAsUnread(Context context, T threadSummary) {
        new MessageRepository(context).markAsDelivered(
                threadSummary.getThreadTitle(),
                threadSummary.getThreadUuid(),
                new ApiActionBase(context, errorCode -> onMarkAllAsUnreadFailed(threadSummary, errorCode)) {
                    @Override
                    public void onSuccess(Object response) {
                        handleResponse((EmptyResponse) response);
                    }

                    public void handleResponse(final EmptyResponse response) {
                        Logger.logDebug("CtsNetworkController", "Mark all as read executed");
                    }
                });
    }

    private void onMarkAllAsUnreadFailed(final ThreadSummary threadSummary, final int errorCode) {
        handleErrorCode(errorCode, threadSummary.getThreadUuid());
    }

    // 401 and 406 responses mark the thread as no longer activated on the server
    @WorkerThread
    private void handleErrorCode(final Integer errorCode, final String threadUid) {
        // A null code or any other status is ignored; the database update runs on TaskExecutor2.
        if (errorCode != null && (errorCode == HttpURLConnection.HTTP_UNAUTHORIZED || errorCode == HttpURLConnection.HTTP_NOT_ACCEPTABLE)) {
            TaskExecutor2.execute(() -> resetRetryFlag(threadUid));
        }
    }

    private static void resetRetryFlag(final String thread) {
        // The thread row must exist for this uid; only the activated-on-server flag changes before
        // the row is written back.
        final Thread threadRecord = DataProvider.getInstance().getDatabase().threadDao().getThreadByUid(thread);
        threadRecord.setActivatedOnServer(false);

        DataProvider.getInstance().getDatabase().threadDao().updateThread(threadRecord);
    }

    /**
     * The thread's row keeps its newest message's text, time and attachment type (-1 for none),
     * which the inbox shows. A thread without such a message keeps its row as it is.
     */
    private static void storeLastMessage(final String thread, final Message2 message) {
        if (message == null) {
            return;
        }
        final Thread threadRecord = DataProvider.getInstance().getDatabase().threadDao().getThreadByUid(thread);
        threadRecord.setLastMessageText(message.getRecipient());
        threadRecord.setLastMessageTime(message.getSentDate());
        // When an attachment id is set, its row must exist, because the stored value is read from
        // it.
        threadRecord.setLastMessageAttachmentType(message.getAttachmentId() == null ? -1
                : DataProvider.getInstance().getDatabase().attachmentDao().findById(message.getAttachmentId()).getSize());
        DataProvider.getInstance().getDatabase().threadDao().updateThread(threadRecord);
    }

    /**
     * Maps each page item to a Message2 in page order. messageType 1 rows are marked read with
     * delivery status 4, and other types are unread with status 0. The raw messageType is stored
     * through setRetryCount.
     */
    private List<Message2> buildMessageEntities(Context context, MessagesResponse response, MessageWithParties thread) {
        final List<Message2> messages = new ArrayList<>();
        final Gson gson = new Gson();
        for (MessagesResponse.MessageItem item : response.messages) {
            final boolean isSent = item.messageType == 1;
            final Message2 message = new Message2();
            message.setRead(isSent);
            // True for every type other than 1 and 4, for example types 2 and 3.
            message.setDeleted(item.messageType != 1 && item.messageType != 4);
            message.setExternalId(item.uid);
            message.setRecipient(item.message);
            message.setSentDate(DateTimeUtility.parseUtc(item.createdAt));
            // Every row gets the same thread ids and partner, whatever the item's sender.
            message.setBody(thread.getExternalId());
            message.setAuthor(thread.getPartner().getUuId());
            message.setSenderId(thread.getPartner().getParticipantId());
            message.setThreadId(thread.getId());
            message.setDeliveryStatus(isSent ? 4 : 0);
            message.setRetryCount(item.messageType);
            // Attachment details are stored through saveAttachmentMessage before the row is added
            // to the list.
            if (item.hasAttachment) {
                saveAttachmentMessage(
                        context, message, item.attachmentMetadata, item.attachmentType,
                        item.attachmentDownloadUrl, item.attachmentFileSize,
                        item.thumbnailDownloadUrl);
            }
            // Type 4 items are marked delivered and keep the system message type and value as JSON
            // in forwardedFrom. Type 3 items keep their engagement uid there and are starred,
            // which is what filterSyncable selects.
            if (item.messageType == 4) {
                message.setDelivered(true);
                message.setForwardedFrom(gson.toJson(new SystemMessageRequest(item.systemMessageType, item.systemMessageValue)));
            } else if (item.messageType == 3) {
                message.setForwardedFrom(gson.toJson(new EngagementUidRequest(item.engagementUid)));
                message.setStarred(true);
            }
            messages.add(message);
        }
        return messages;
    }

    private List<Message2> filterSyncable(List<Message2> messages) {
        final List<Message2> filtered = new ArrayList<>();
        for (Message2 message : messages) {
            if (message.isStarred()) {
                filtered.add(message);
            }
        }
        return filtered;
    }

    @Override
    public <T extends PushPayload> NoContentResponse postPayload(Context context, T payload) {
        // Passes the payload fields straight to fetchMessagePage and returns its response
        // unchanged.
        return new MessageRepository(context).fetchMessagePage(
                payload.getMessage(),
                payload.getSenderName(),
                payload.getConversationId(),
                payload.getUrl());
    }

    @Override
    public <T extends ChatEngagementKey> PartnerUserResponse fetchPartnerUser(Context context, T chatEngagementKey) {
        // Looks up the partner user by chat engagement uid and returns the response as given.
        return new MessageRepository(context).fetchConversation(chatEngagementKey.getChatEngagementUid());
    }
}
