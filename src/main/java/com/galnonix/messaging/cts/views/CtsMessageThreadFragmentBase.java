/*
 * Base conversation fragment that links the generic message thread UI to a ConversationViewModel
 * held in presenter. init has to run before the lifecycle callbacks that use presenter; it gets or
 * accepts the view model and subscribes to thread changes, which bindThread turns into draft text,
 * conversation name, typing photo and toolbar title. Messages, typing status and compose input
 * reach the presenter through the register and listener callbacks, and a draft is loaded on resume
 * and saved or cleared on pause. Attachment clicks and context-menu actions branch on the
 * attachment's progress value and on storage permission, calling sendAttachment again where
 * needed.
 */
package com.galnonix.messaging.cts.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.cts.database.message.MessageWithParties;
import com.galnonix.messaging.MessageListener2;
import com.galnonix.messaging.TypingStatusListener;
import com.galnonix.messaging.core.AttachmentMessageModel;
import com.galnonix.messaging.core.MessageListener;
import com.galnonix.messaging.core.MessageModel;
import com.galnonix.messaging.cts.ChatIntents;
import com.galnonix.messaging.cts.R;
import com.galnonix.messaging.cts.TypingMessageModel;
import com.galnonix.messaging.cts.listener.DraftMessageListener;
import com.galnonix.messaging.cts.listener.ThreadListener;
import com.galnonix.messaging.cts.dialog.AttachmentExpirationDialog;
import com.galnonix.messaging.cts.message.CtsMessageConverter;
import com.galnonix.messaging.cts.message.CtsMessageData;
import com.galnonix.messaging.cts.notification.EndUserNotificationManager;
import com.galnonix.messaging.cts.thread2.BaseMessageViewModel;
import com.galnonix.messaging.cts.thread2.ConversationViewModel;
import com.galnonix.messaging.cts.thread2.ConversationViewModelFactory;
import com.galnonix.messaging.cts.typing.TypingIndicator;
import com.galnonix.messaging.MessagingView;
import com.galnonix.messaging.presentable.PresentableMessage;
import com.galnonix.messaging.presentable.TextPresentableMessage;
import com.galnonix.messaging.userinfo.utility.ClipboardUtils;
import com.galnonix.messaging.viewfactory.ItemViewFactory;
import com.galnonix.messaging.views.MessageThreadFragment;
import com.galnonix.utilitylibrary.PermissionHelper;
import com.galnonix.utilitylibrary.UiUtils;

import java.io.File;
import java.util.Collections;
import java.util.List;

public abstract class CtsMessageThreadFragmentBase extends MessageThreadFragment implements View.OnCreateContextMenuListener, ThreadListener, DraftMessageListener, MessagingView {

    protected TextPresentableMessage presentableMessage;

    /**
     * Assigned only in registerForTypingStatus. bindThread sets its photo, so that registration
     * must happen before a thread with a non-empty sender url is bound.
     */
    private TypingMessageModel typingMessage;

    /**
     * Attachment waiting on the storage permission request; onRequestPermissionsResult sends it if
     * the grant succeeds.
     */
    private AttachmentMessageModel pendingAttachment;

    private TypingIndicator typingStatusTracker = new TypingIndicator();
    protected ConversationViewModel presenter;
    /**
     * Both listeners forward to handlers that drop callbacks arriving while the fragment is not
     * added or is being removed.
     */
    private BaseMessageViewModel.ThreadSenderListener threadUpdateListener = thread -> onThreadChanged(thread);
    private BaseMessageViewModel.MessagesLoadedListener messagesListener = messages -> onMessagesLoaded(messages);

    private void onThreadChanged(MessageWithParties ctsMessageThread) {
        if (!isAdded() || isRemoving()) {
            return;
        }
        bindThread(ctsMessageThread);
    }

    private void onMessagesLoaded(List<PresentableMessage> messages) {
        if (!isAdded() || isRemoving()) {
            return;
        }
        displayMessages(messages);
    }

    private void handleAttachmentClick(Context context, MessageModel message) {
        // Assumes an AttachmentMessageModel; any other MessageModel type throws ClassCastException
        // at this cast.
        AttachmentMessageModel attachmentMessageModel = (AttachmentMessageModel) message;
        if (PermissionHelper.hasAllPermissions(context, PermissionHelper.storagePermissions)) {
            // Progress 1 opens the file, 5 shows the expiration dialog and 6 does nothing. Any
            // other value, for example 3, calls sendAttachment again.
            if (attachmentMessageModel.getProgress() == 1) {
                openAttachment(context, attachmentMessageModel);
            } else if (attachmentMessageModel.getProgress() == 5) {
                AttachmentExpirationDialog dialog = new AttachmentExpirationDialog();
                dialog.show(getFragmentManager(), "AttachmentExpirationDialog");
            } else if (attachmentMessageModel.getProgress() == 6) {
                return;
            } else if (attachmentMessageModel.getProgress() == 6) {
                openAttachment(context, attachmentMessageModel);
            } else {
                presenter.sendAttachment(context, (AttachmentMessageModel) message);
            }
        } else {
            // Without storage permission, the attachment is kept and the request goes out with
            // code 9005.
            askForPermission(PermissionHelper.storagePermissions, attachmentMessageModel);
        }
    }

    private void openAttachment(Context context, AttachmentMessageModel attachmentMessageModel) {
        File file = new File(attachmentMessageModel.getFilePath());
        // When the file is not on disk, sendAttachment is called instead of opening it.
        if (file.exists()) {
            Intent openIntent = ChatIntents.INSTANCE.createAttachmentIntent(context, attachmentMessageModel.getFilePath(), attachmentMessageModel.getFileSize());
            ChatIntents.INSTANCE.openAttachment(context, openIntent, attachmentMessageModel.getFilePath());
        } else {
            presenter.sendAttachment(context, attachmentMessageModel);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores any saved draft and tells the notification manager which thread is open while
        // this lifecycle runs.
        presenter.loadDraft();
        EndUserNotificationManager.INSTANCE.observeMessageThread(getLifecycle(), presenter.getThreadId());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stores or clears the draft before clearing the open-thread uid in the notification
        // manager.
        saveDraftOrClear();
        EndUserNotificationManager.INSTANCE.clearThreadUid();
    }

    @Override
    public void onDestroyView() {
        // Typing observers are reset before the base view teardown.
        typingStatusTracker.reset();
        super.onDestroyView();
    }

    public void init(ItemViewFactory itemViewFactory, String threadUid) {
        // Passing null makes the other init build the presenter itself.
        init((ConversationViewModel)null, itemViewFactory, threadUid);
    }

    public void init(ConversationViewModel conversationViewModel, ItemViewFactory itemViewFactory, String threadUid) {
        super.init(this, null, null, itemViewFactory);
        if (conversationViewModel == null) {
            // Activity-scoped view model built from the application context and threadUid.
            // getActivity and getContext must be non-null, so init needs an attached fragment.
            // Only this path sets the draft listener and source factory.
            presenter = ViewModelProviders.of(getActivity(), new ConversationViewModelFactory(getContext().getApplicationContext(), threadUid, null)).get(ConversationViewModel.class);
            presenter.setDraftListener(this);
            presenter.setSourceFactory(this);
        } else {
            presenter = conversationViewModel;
        }
        // Both paths subscribe to thread changes, which reach bindThread through onThreadChanged.
        presenter.fetchThreadSender(threadUpdateListener);
    }

    private void bindThread(MessageWithParties ctsMessageThread) {
        // The getSenderPhotoUrl value feeds both setDraftText and the typing photo;
        // registerForTypingStatus later reads the same value back through getDraftText.
        presenter.setDraftText(getSenderPhotoUrl(ctsMessageThread));
        presenter.setConversationName(getThreadTitle(ctsMessageThread));
        String senderUrl = getSenderPhotoUrl(ctsMessageThread);
        // An empty or null url leaves the typing photo unchanged.
        if (!TextUtils.isEmpty(senderUrl)) {
            typingMessage.setSenderPhotoUri(Uri.parse(senderUrl));
        }
        updateToolbarTitle(ctsMessageThread);
    }

    abstract String getThreadTitle(MessageWithParties threadWithPersons);

    abstract String getSenderPhotoUrl(MessageWithParties threadWithPersons);

    abstract void updateToolbarTitle(MessageWithParties threadWithPersons);

    @Override
    public void sendMessage(Context context, String text) {
        presenter.sendText(context, text);
        // The draft is saved right after the text is handed to sendText.
        presenter.saveDraft();
    }

    @Override
    public void markMessagesAsRead(List<MessageModel> messageModels) {
        // The given models are not passed on; onConversationLoaded receives the application
        // context and an empty list.
        presenter.onConversationLoaded(presenter.getAppContext(), Collections.emptyList());
    }

    @Override
    public void registerForMessages(MessageListener2 messageListener2) {
        // Registers this fragment's own messageListener and messagesListener, not the given
        // argument, with this fragment as the lifecycle owner.
        presenter.observeMessages(this, messageListener, messagesListener);
    }

    @Override
    public void registerForTypingStatus(TypingStatusListener typingStatusListener) {
        final String senderPhotoUrl = presenter.getDraftText();
        // With no stored value, the typing model gets a null photo uri.
        final Uri photoUri = senderPhotoUrl != null ? Uri.parse(senderPhotoUrl) : null;
        typingMessage = new TypingMessageModel(presenter.getAppContext(), photoUri);
        presentableMessage = new TextPresentableMessage(typingMessage);
        // Typing updates are limited to this conversation's thread id.
        typingStatusTracker.observeTypingFor(this, presenter.getThreadId(), (threadUid, otherUserTyping) -> updateTypingIndicator(typingStatusListener, threadUid, otherUserTyping));
    }
    private void updateTypingIndicator(TypingStatusListener typingStatusListener, String threadUid, boolean otherUserTyping) {
        // The same presentableMessage wraps typingMessage, so photo updates from bindThread show
        // on later typing events.
        typingStatusListener.displayTypingStatus(otherUserTyping, presentableMessage);
    }

    @Override
    public void messageTextChanged(String message) {
        // Each text change is passed to sendThrottled with the current context.
        presenter.sendThrottled(getContext(), message);
    }

    @Override
    public void onIconClicked(PresentableMessage presentableMessage) {
        presenter.resendMessage(getActivity(), presentableMessage.getModel());
    }

    @Override
    public void showPermissionSettingsDialog(Context context, String[] permissions, int[] grantResults) {

    }

    /**
     * Non-empty compose text updates the draft. Empty text clears the draft.
     */
    private void saveDraftOrClear() {
        // For example, text "hi" updates the draft, while an empty box clears it.
        if (!TextUtils.isEmpty(getComposeMessageFragment().getMessageText())) {
            presenter.updateDraft(getComposeMessageFragment().getMessageText());
        } else {
            presenter.clearDraft();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 9005 is the code that askForPermission uses.
        if (requestCode == 9005) {
            if (PermissionHelper.isAllGranted(grantResults)) {
                // An attachment with progress 1 is not sent again. pendingAttachment stays set
                // after this, and the adapter refreshes on any full grant.
                if (pendingAttachment != null && pendingAttachment.getProgress() != 1) {
                    presenter.sendAttachment(getContext(),pendingAttachment);
                }
                notifyAdapterChange();
            }
        }
    }

    @Override
    public void onDraftMessageExists(String text) {
        getComposeMessageFragment().setMessage(text);
    }

    protected boolean handleActionSelected(Context context, String action, CtsMessageData data) {
        // The default handles no action and returns false; subclasses can override it.
        return false;
    }

    public void askForPermission(String[] permissions, AttachmentMessageModel attachmentMessageModel) {
        pendingAttachment = attachmentMessageModel;
        // The result arrives in onRequestPermissionsResult.
        requestPermissions(permissions, 9005);
    }

    public void onChangeVisibility(boolean isVisible) {
        if (isVisible) {
            composeMessageFragment.showFragment();
        } else {
            composeMessageFragment.hideFragment();
        }
    }

    private final MessageListener messageListener = new MessageListener() {
        @Override
        public void onMessageClick(Context context, MessageModel messageModel) {
            handleAttachmentClick(context, messageModel);
        }

        @Override
        public void onCreateContextMenu(Context context, MessageModel messageModel, ContextMenu menu) {
            // Stored so onContextItemSelected can find the model the menu was opened for.
            presenter.setPendingModel(messageModel);

            boolean isAttachment = messageModel instanceof AttachmentMessageModel;

            if (isAttachment) {
                AttachmentMessageModel attachmentMessageModel = (AttachmentMessageModel) messageModel;
                // Attachments with progress 1 get Open and continue on to the other items.
                // Progress 2 gets a download item under the same open id and stops. Other values
                // add nothing.
                if (attachmentMessageModel.getProgress() == 1) {
                    menu.add(R.id.context_menu_id, R.id.open, 0, R.string.open);
                } else {
                    if (attachmentMessageModel.getProgress() == 2) {
                        menu.add(R.id.context_menu_id, R.id.open, 0, R.string.download_cts);
                    }
                    return;
                }
            }

            // Resend is offered only for sent messages while input is enabled.
            if (messageModel.isSentMessage() && presenter.isInputEnabled()) {
                menu.add(R.id.context_menu_id, R.id.resend, 1, R.string.resend);
            }
            if (!isAttachment) {
                menu.add(R.id.context_menu_id, R.id.copy, 2, R.string.copy);
            }
            // Share is added for every message that reaches this point.
            menu.add(R.id.context_menu_id, R.id.share, 3, R.string.share_context_menu);
        }

        @Override
        public boolean onActionSelected(Context context, String actionId, MessageModel messageModel) {
            CtsMessageData ctsMessageData = new CtsMessageConverter().toCtsMessageData(messageModel);
            return handleActionSelected(context, actionId, ctsMessageData);
        }

        @Override
        public void onMessageUpdated(MessageModel messageModel) {
            super.onMessageUpdated(messageModel);
            // Assumes every updated message is an AttachmentMessageModel; the cast throws for
            // other types.
            presenter.updateAttachmentState((AttachmentMessageModel) messageModel);
        }

    };

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        super.onContextItemSelected(item);
        // The pending model is read before the context check; when context is null, the method
        // returns false without clearing it.
        MessageModel pendingModel = presenter.getPendingModel();
        Context context = getContext();
        if (context == null) {
            return false;
        }
        presenter.clearPendingModel();
        if (item.getItemId() == R.id.open) {
            // Open, including the download item that shares its id, goes through the same progress
            // and permission checks as a click.
            handleAttachmentClick(context, pendingModel);
            return true;
        } else if (item.getItemId() == R.id.resend) {
            presenter.retryMessage(context, pendingModel);
            return true;
        } else if (item.getItemId() == R.id.share) {
            presenter.shareMessage(context, pendingModel);
            return true;
        } else if (item.getItemId() == R.id.copy) {
            // Copies the toString form of the message and confirms with a toast.
            ClipboardUtils.copyToClipboard(context, pendingModel.getMessage().toString());
            UiUtils.showToast(context, R.string.message_copied_to_clipboard);
            return true;
        }
        return false;
    }
}
