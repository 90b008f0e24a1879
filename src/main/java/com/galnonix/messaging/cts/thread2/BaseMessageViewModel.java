/*
 * Base view model for a single conversation screen, keyed by a thread uid. It observes the
 * thread's message rows, posts only changed lists, converts each one to presentable messages on a
 * serial background executor and delivers the result on the main thread. It sends, resends and
 * retries text and attachment messages through SendMessageManager, and clears the stored draft on
 * each send. Drafts are kept as pending message rows that are read and written off the main
 * thread. Subclasses decide whether input is enabled, how text models are wrapped, what runs at
 * construction and refresh, and what happens when a list loads.
 */
package com.galnonix.messaging.cts.thread2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.galnonix.cts.database.dao.AttachmentDao;
import com.galnonix.cts.database.entity.Attachment;
import com.galnonix.cts.database.entity.Message2;
import com.galnonix.cts.database.message.MessageEntity;
import com.galnonix.cts.database.message.MessageWithParties;
import com.galnonix.cts.database.provider.DataProvider;
import com.galnonix.messaging.core.AttachmentMessageModel;
import com.galnonix.messaging.core.MessageListener;
import com.galnonix.messaging.core.MessageModel;
import com.galnonix.messaging.core.settings.Settings;
import com.galnonix.messaging.cts.CtsSdk;
import com.galnonix.messaging.cts.R;
import com.galnonix.messaging.cts.attachment.MessageModelConverter;
import com.galnonix.messaging.cts.attachment.MessageTextUtils;
import com.galnonix.messaging.cts.listener.DraftMessageListener;
import com.galnonix.messaging.cts.listener.ThreadListener;
import com.galnonix.messaging.cts.models.CtsAttachmentMessageModel;
import com.galnonix.messaging.cts.sync.CtsSessionManager;
import com.galnonix.messaging.helpers.AttachmentFiles;
import com.galnonix.messaging.listeners.ContactMessageListener;
import com.galnonix.messaging.presentable.PresentableMessage;
import com.galnonix.messaging.send.SendMessageManager;
import com.galnonix.utilitylibrary.MimeTypeUtils;
import com.galnonix.utilitylibrary.TaskExecutor2;
import com.galnonix.utilitylibrary.UiUtils;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public abstract class BaseMessageViewModel extends ViewModel {

    /**
     * Holds the application context taken in the constructor, so the view model does not keep an
     * activity alive.
     */
    @SuppressLint("StaticFieldLeak")
    private Context appContext;

    /**
     * Held only for callers through setPendingModel, getPendingModel and clearPendingModel. No
     * other code here reads it.
     */
    private MessageModel pendingModel;
    /**
     * Combines the DAO's LiveData for this thread with the change filter in observeMessages, and
     * feeds the lifecycle-bound observer.
     */
    private MediatorLiveData<List<MessageEntity>> threadMessages;
    private DraftMessageListener draftListener;
    protected ThreadListener sourceFactory;
    protected String threadId;
    protected String conversationName;
    private String draftText;
    /**
     * Epoch milliseconds of the last call that sendThrottled accepted. Starting at 0 lets the
     * first call through.
     */
    private long lastSendTime = 0;

    private ContactMessageListener contactListener;

    public BaseMessageViewModel(Context appContext, String threadUid, String draftText) {
        threadMessages = new MediatorLiveData<>();
        this.appContext = appContext.getApplicationContext();
        this.threadId = threadUid;
        this.draftText = draftText;

        // initialize is abstract and runs inside this constructor, so a subclass's override runs
        // before that subclass's own constructor body and field initializers. threadId and
        // draftText are already assigned at this point.
        initialize(appContext);
    }

    public String getThreadId() {
        return threadId;
    }

    public void setConversationName(String conversationName) {
        this.conversationName = conversationName;
    }

    public String getDraftText() {
        return draftText;
    }

    public void setDraftListener(DraftMessageListener draftListener) {
        this.draftListener = draftListener;
    }

    public void setSourceFactory(ThreadListener sourceFactory) {
        this.sourceFactory = sourceFactory;
    }

    /**
     * Filters database emissions before they reach the screen. The first emission is always
     * posted, even if it is null. Later ones are posted only when they differ from the last list
     * by equals. For example, [a,b] followed by an equal [a,b] is dropped, and a following null is
     * posted. Each posted list then goes to processMessages while lifecycleOwner is active.
     */
    public void observeMessages(LifecycleOwner lifecycleOwner, MessageListener messageListener, MessagesLoadedListener messagesLoadedListener) {
        threadMessages.addSource(DataProvider.getInstance().getDatabase().messageDao().observeMessages(threadId), new Observer(){
            private boolean isInitialized = false;
            @Override
            public void onChanged(@Nullable Object entityList) {
                applyMessages((List<MessageEntity>) entityList);
            }
            private List<MessageEntity> entityList;
            public void applyMessages(@Nullable List<MessageEntity> newList) {
                if(!isInitialized) {
                    isInitialized = true;
                    entityList = newList;
                    // postValue delivers on the main thread. Several posts made before it runs can
                    // collapse into the last value.
                    threadMessages.postValue(entityList);
                }else if((newList == null) && (entityList != null) || (newList != null) && !newList.equals(entityList)) {
                    entityList = newList;
                    threadMessages.postValue(entityList);
                }
            }
        });
        threadMessages.observe(lifecycleOwner, entityList -> {
            onMessagesChanged(messageListener, messagesLoadedListener, entityList);
        });
    }

    private void onMessagesChanged(MessageListener messageListener, MessagesLoadedListener messagesLoadedListener, @Nullable List<MessageEntity> entityList) {
        processMessages(entityList, messageListener, messagesLoadedListener);
    }

    @WorkerThread
    private void processMessages(@Nullable List<MessageEntity> entityList, MessageListener messageListener, MessagesLoadedListener messagesLoadedListener) {
        // Returns at once. Conversion happens in presentMessages on TaskExecutor2's serial
        // executor.
        TaskExecutor2.executeSerial(() -> {
            presentMessages(entityList, messageListener, messagesLoadedListener);
        });
    }

    /**
     * Runs on the serial executor, so conversion stays off the main thread and the finished lists
     * are delivered on the main thread in the order the database produced them.
     */
    private void presentMessages(@Nullable List<MessageEntity> entityList, MessageListener messageListener, MessagesLoadedListener messagesLoadedListener) {
        // The subclass hook runs on the executor thread before each list is converted.
        onConversationLoaded(getAppContext(), entityList);
        List<PresentableMessage> messageList = MessageTextUtils.toPresentableMessages(getAppContext(), entityList, getContactListener(), messageListener);
        TaskExecutor2.runOnMainThread(() -> deliverMessages(messagesLoadedListener, messageList));
    }

    private static void deliverMessages(MessagesLoadedListener messagesLoadedListener, List<PresentableMessage> messageList) {
        messagesLoadedListener.onMessageLoaded(messageList);
    }

    /**
     * Receives the converted list on the main thread, once for each list that observeMessages
     * posts.
     */
    public interface MessagesLoadedListener {
        void onMessageLoaded(List<PresentableMessage> messages);
    }

    public ContactMessageListener getContactListener() {
        return contactListener;
    }

    public void setDraftText(String draftText) {
        this.draftText = draftText;
    }

    /********************
     *  Text Messages
     *
     /*******************/

    public void sendText(Context context, String text) {
        // The base builder creates the model, and the subclass's toTextMessage decides its final
        // type before it is queued.
        MessageModel textMessage = buildTextMessage(text);
        MessageModel message = toTextMessage(textMessage);
        enqueueMessage(context, message);
    }

    public void resendMessage(Context context, MessageModel pendingModel) {
        // Resending is allowed only while the subclass reports that input is enabled. Otherwise a
        // toast is shown and nothing is queued.
        if(isInputEnabled()) {
            TaskExecutor2.execute(() -> resendAsNew(pendingModel, context));
        }else{
            UiUtils.showToast(context, R.string.resend_unavailable);
        }
    }

    /**
     * Changes the caller's model in place. It is marked as sent, its current id is moved to
     * resentMessageId, and its id is set to -1L before it goes through sendMessage.
     */
    private void resendAsNew(MessageModel pendingModel, Context context) {
        pendingModel.setIsSentMessage(true);
        pendingModel.setResentMessageId(pendingModel.getMessageId());
        pendingModel.setMessageId(-1L);
        sendMessage(context.getApplicationContext(), pendingModel);
    }

    /**
     * Attachment models, including ones that are already CtsAttachmentMessageModel, are rebuilt by
     * buildAttachmentModel. All other models go through the subclass's toTextMessage.
     */
    protected void sendMessage(Context context, MessageModel model) {
        MessageModel messageModel;

        if(model instanceof AttachmentMessageModel ){
            messageModel = buildAttachmentModel((AttachmentMessageModel) model);
        }else{
            messageModel = toTextMessage(model);
        }
        enqueueMessage(context, messageModel);
    }

    protected void enqueueMessage(Context context, MessageModel messageModel) {
        // clearDraft only queues the deletion on a background thread, so the draft row may still
        // exist when submit runs.
        clearDraft();
        SendMessageManager.getInstance().submit(context.getApplicationContext(), messageModel);
    }

    /**
     * Sends in argument order. An empty argument list sends nothing.
     */
    public void sendMessages(Context context, MessageModel ... messages){
        for (MessageModel message : messages) {
            sendMessage(context, message);
        }
    }

    /**
     * Needs a current user, or requireNonNull throws. A non-empty remote URL is read as an integer
     * attachment row id, and a non-numeric value makes parseInt throw. For example, remote URL
     * "42" looks up row 42. If that row exists, flagged takes its downloaded state and the caption
     * takes its description. If it does not exist, flagged stays false. The lookup runs on the
     * calling thread.
     */
    private MessageModel buildAttachmentModel(AttachmentMessageModel attachmentModel) {

        CtsAttachmentMessageModel model = new CtsAttachmentMessageModel(attachmentModel);
        model.setThreadId(getConversationKey());
        model.setResentMessageId(attachmentModel.getResentMessageId());
        model.setConversationId(attachmentModel.getConversationId());
        model.setSenderId(Objects.requireNonNull(CtsSdk.instance.getCurrentUser()).getUserId());


        AttachmentDao attachmentDao = DataProvider.getInstance().getDatabase().attachmentDao();
        if(!TextUtils.isEmpty(attachmentModel.getRemoteUrl())) {
            model.setRemoteUrl(attachmentModel.getRemoteUrl());
            final Attachment attachment = attachmentDao.findById(Integer.parseInt(attachmentModel.getRemoteUrl()));

            if (attachment != null) {

                model.setFlagged(attachment.isDownloaded());
                model.setAttachmentCaption(attachment.getDescription());
            }
        }

        return model;
    }

    /**
     * Builds an outgoing, already-seen text message from the current user, using the thread uid as
     * the conversation id. It throws if no user is signed in.
     */
    protected MessageModel buildTextMessage(String text) {
        MessageModel.MessageModelBuilder messageModel = new MessageModel.MessageModelBuilder();
        messageModel.setMessage(text);
        messageModel.setIsNewMessage(false);
        messageModel.setIsSentMessage(true);
        messageModel.setConversationId(getThreadId());
        messageModel.setConversationName(conversationName);
        messageModel.setSenderId(Objects.requireNonNull(CtsSdk.instance.getCurrentUser()).getUserId());
        return messageModel.create();
    }

    /**
     * Hands the attachment to the session controller on a background thread.
     */

    public void sendAttachment(final Context context, final AttachmentMessageModel attachmentModel) {
        // Runs on TaskExecutor2's background executor. The model is passed to the session
        // controller's startDownload as it is, without being rebuilt.
        TaskExecutor2.execute(() -> {
            submitAttachment(context, attachmentModel);
        });
    }
    private static void submitAttachment(Context context, AttachmentMessageModel attachmentModel) {
        CtsSessionManager.getInstance().getController().startDownload(context, attachmentModel);
    }

    public void sendThrottled(Context context, String text) {

        // Calls refresh only when more than 3000 ms have passed since the last accepted call. For
        // example, with lastSendTime at 10000, a call at 12500 is ignored and the stored time
        // stays the same, while a call at 13001 refreshes and stores 13001. The text argument is
        // not read.
        long now = System.currentTimeMillis();
        final long timeSinceLast = now - lastSendTime;
        if(timeSinceLast > 3000){
            lastSendTime = now;
            refresh(context);
        }
    }

    /*********************
     *   Drafts
     *
     *********************/

    public void saveDraft() {
        // Runs the same pending-row deletion as clearDraft, on a background thread.
        TaskExecutor2.execute(this::markDraftSaved);
    }

    private void markDraftSaved() {
        DataProvider.getInstance().getDatabase().messageDao().deletePendingByConversation(threadId);
    }

    public void updateDraft(final String text) {
        TaskExecutor2.execute(() -> persistDraft(text));
    }

    /**
     * The draft text is stored in the pending row's recipient field. An existing row gets a new
     * text and a new date only when the text changed. Every call looks up the numeric thread id
     * from the uid again and upserts the row, so repeating the same text only refreshes the thread
     * link.
     */
    private void persistDraft(String text) {
        Message2 draft = DataProvider.getInstance().getDatabase().messageDao().findPendingByConversation(getThreadId());
        if(draft == null){
            draft = MessageModelConverter.INSTANCE.createDraftMessage(text, getThreadId());
        }else {
            if(!TextUtils.equals(text, draft.getRecipient())) {
                draft.setRecipient(text);
                draft.setSentDate(new Date());
            }
        }

        draft.setThreadId(DataProvider.getInstance().getDatabase().threadDao().getThreadIdByUid(getThreadId()));
        DataProvider.getInstance().getDatabase().messageDao().upsert(draft);
    }

    /**
     * Returns null when the conversation has no pending row.
     */
    private String readDraftText() {
        String text = null;
        final Message2 draft = DataProvider.getInstance().getDatabase().messageDao().findPendingByConversation(threadId);
        if (draft != null) {
            text = draft.getRecipient();
        }
        return text;
    }

    public void loadDraft() {
        TaskExecutor2.execute(this::restoreDraft);
    }

    /**
     * Reads on a background thread and reports on the main thread.
     */
    private void restoreDraft() {
        String text = readDraftText();
        TaskExecutor2.runOnMainThread(() -> notifyDraftExists(text));
    }

    /**
     * setDraftListener must have been called before loadDraft whenever a non-empty draft can
     * exist. Null or empty text is ignored.
     */
    private void notifyDraftExists(String text) {
        if (!TextUtils.isEmpty(text)) {
            // Draft message exists
            draftListener.onDraftMessageExists(text);
        }
    }

    private void deleteDraft() {
        DataProvider.getInstance().getDatabase().messageDao().deletePendingByConversation(getThreadId());
    }

    public void clearDraft() {
        TaskExecutor2.execute(this::deleteDraft);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    @NonNull
    public Context getAppContext() {
        return appContext;
    }

    /**
     * For an attachment, the share stops with a toast if the path is empty, if progress is not
     * exactly 1, or if the file no longer exists. These checks run in that order. The MIME type is
     * taken from the parsed path before the progress check, and the file is shared through the
     * content URI that AttachmentFiles returns, with read permission granted. A text message is
     * shared as plain text, with a subject built from the app title and conversationName.
     */
    public void shareMessage(Context context, MessageModel messageModel) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        
        if (messageModel instanceof AttachmentMessageModel) {
            AttachmentMessageModel attachmentModel = (AttachmentMessageModel) messageModel;
            final String filePath = attachmentModel.getFilePath();

            if(TextUtils.isEmpty(filePath)) {
                UiUtils.showToast(context, R.string.undefined_file_path);
                return;
            }

            final Uri fileUri = Uri.parse(filePath);
            String mimeType = MimeTypeUtils.getMimeType(context, fileUri);

            if (!TextUtils.isEmpty(mimeType)) {
                intent.setType(mimeType);
            }

            if(attachmentModel.getProgress() != 1) {
                UiUtils.showToast(context, R.string.attachment_not_downloaded);
                return;
            }

            File attachmentFile = new File(filePath);
            if (!attachmentFile.exists()) {
                UiUtils.showToast(context, R.string.file_deleted_from_storage);
                return;
            }

            Uri uri = AttachmentFiles.getFileUri(context, attachmentFile);

            // setFlags replaces any earlier flags. NEW_TASK is added later with addFlags, so it is
            // kept.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        } else {
            intent.putExtra(Intent.EXTRA_SUBJECT, String.format(context.getResources().getString(R.string.message_with), Settings.getInstance().getTitle(), conversationName));
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, messageModel.getMessage().toString());
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The chooser wraps the prepared intent. The flags set above stay on that inner intent.
        context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.share_context_menu)));
    }

    public void setPendingModel(MessageModel messageModel) {
        pendingModel = messageModel;
    }

    public MessageModel getPendingModel() {
        return pendingModel;
    }

    public void clearPendingModel() {
        pendingModel = null;
    }

    /**
     * The attachment's remote URL must parse as an integer id of an existing attachment row. The
     * model's progress is written into that row's width field on a background thread.
     */
    public void updateAttachmentState(AttachmentMessageModel attachmentModel) {
        TaskExecutor2.execute(() -> persistAttachmentState(attachmentModel));
    }

    private static void persistAttachmentState(AttachmentMessageModel attachmentModel) {
        Attachment attachment = DataProvider.getInstance().getDatabase().attachmentDao().findById(Integer.valueOf(attachmentModel.getRemoteUrl()));
        attachment.setWidth(attachmentModel.getProgress());
        DataProvider.getInstance().getDatabase().attachmentDao().update(attachment);
    }

    /**
     * Gated by isInputEnabled, as resendMessage is. Unlike resendAsNew, the retry clears the
     * external id and resets the id to -1L, but it leaves resentMessageId and the sent flag as
     * they were.
     */
    public void retryMessage(Context context, MessageModel record) {
        if(isInputEnabled()) {
            TaskExecutor2.execute(() -> resendWithoutExternalId(record, context));
        }else{
            UiUtils.showToast(context, R.string.resend_unavailable);
        }
    }

    private void resendWithoutExternalId(MessageModel record, Context context) {
        record.setExternalMessageId(null);
        record.setMessageId(-1L);
        sendMessages(context, record);
    }

    /**
     * Reads the thread summary in the background and calls the listener on the main thread. If no
     * summary exists for threadId, the exception is thrown on the background thread and the
     * listener is never called.
     */
    public void fetchThreadSender(ThreadSenderListener senderListener) {
        TaskExecutor2.execute(() -> loadThreadSender(senderListener));
    }

    private void loadThreadSender(ThreadSenderListener senderListener) {
        MessageWithParties threadInfo = DataProvider.getInstance().getDatabase().threadDao().getThreadSummary(threadId);
        if(threadInfo == null) {
            throw new IllegalStateException("Wrong threadUid");
        }
        TaskExecutor2.runOnMainThread(() -> notifyThreadSenderFetched(senderListener, threadInfo));
    }

    private static void notifyThreadSenderFetched(ThreadSenderListener senderListener, MessageWithParties threadInfo) {
        senderListener.onThreadSenderFetched(threadInfo);
    }

    public abstract boolean isInputEnabled();

    protected abstract void refresh(Context context);

    /**
     * Called from the base constructor. See the note there on ordering.
     */
    protected abstract void initialize(Context context);

    protected abstract MessageModel toTextMessage(MessageModel message);

    public interface ThreadSenderListener {
        void onThreadSenderFetched(MessageWithParties threadInfo);
    }

    /**
     * ConversationViewModel passes whether input should show, and true for animate when that state
     * changed.
     */
    public interface MessageInputListener {
        void displayMessageInput(boolean displayMessageInput, boolean animate);
    }

    /**
     * Called on the serial executor thread once for each list that observeMessages posts.
     */
    public abstract void onConversationLoaded(Context context, @NonNull List<MessageEntity> messages);
    /**
     * Becomes the thread id of every attachment model rebuilt by buildAttachmentModel.
     */
    protected abstract String getConversationKey();
}
