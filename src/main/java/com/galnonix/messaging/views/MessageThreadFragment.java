/*
 * Shows one conversation and connects its views to the MessagingView and the AudioController. init
 * must run before the view is created, because onViewCreated builds the adapter and registers with
 * the MessagingView using what init stored. After that, the MessagingView pushes message lists and
 * typing status in, and the user's text, sends and permission results flow back out to it. The
 * fragment owns the messages list and rebuilds it in place, and the typing indicator is always
 * appended as its last element. Player state reaches the audio bubbles through an
 * AudioStateViewModel scoped to the fragment.
 */
package com.galnonix.messaging.views;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.messaging.AttachmentClickListener;
import com.galnonix.messaging.MessageInputView;
import com.galnonix.messaging.MessageListener2;
import com.galnonix.messaging.MessagingView;
import com.galnonix.messaging.TypingStatusListener;
import com.galnonix.messaging.adapters.MessageAdapter;
import com.galnonix.messaging.items.BubbleMessageViewHolder;
import com.galnonix.messaging.playback.AudioController;
import com.galnonix.messaging.playback.AudioInfo;
import com.galnonix.messaging.playback.AudioListener;
import com.galnonix.messaging.playback.AudioRecording;
import com.galnonix.messaging.playback.AudioStateViewModel;
import com.galnonix.messaging.playback.RecordListener;
import com.galnonix.messaging.presentable.PresentableMessage;
import com.galnonix.messaging.viewfactory.ItemViewFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * One conversation: the toolbar, the message list, the compose bar and the add-attachment panel.
 * The MessagingView given to init supplies the messages, the typing status and the keyboard state,
 * and is told what the user types and sends.
 */
public abstract class MessageThreadFragment extends BaseSendMessageFragment
        implements MessageListener2, MessageAdapter.MessageListener2, TypingStatusListener, MessageInputView, AudioRecording,
        ComposeMessageFragment.ComposeMessageListener, AddAttachmentFragment.PermissionRationalListener,
        BubbleMessageViewHolder.OnIconClickListener {

    /**
     * Null until init runs. onViewCreated and the input callbacks call it without a check.
     */
    private MessagingView messagingView;
    private AttachmentClickListener attachmentClickListener;
    private BubbleMessageViewHolder.OnMultiSelectListener multiSelectListener;
    private ItemViewFactory itemViewFactory;

    /**
     * The same list instance goes to the adapter's constructor and to updateMessages.
     * displayTypingStatus edits it in place and then only calls notifyDataSetChanged, without
     * passing the list again.
     */
    private final List<PresentableMessage> messages = new ArrayList<>();
    /**
     * At most one typing indicator, kept at the end of messages. It is null when none is shown.
     */
    private PresentableMessage typingMessage;
    private MessageAdapter adapter;
    private RecyclerView messageRecycler;
    private Toolbar toolbar;
    /** A view a subclass shows along the bottom of the screen (a bot's answer grid, say). */
    private View universalAdditionalView;
    /** The conversation's title and its partner's user name, as the toolbar shows them. */
    protected String chatName;
    protected String username;

    /**
     * Must be called before onViewCreated. itemViewFactory and multiSelectListener are handed to
     * the adapter there, and messagingView is used there without a null check.
     */
    public void init(MessagingView messagingView, AttachmentClickListener attachmentClickListener,
                     BubbleMessageViewHolder.OnMultiSelectListener multiSelectListener, ItemViewFactory itemViewFactory) {
        this.messagingView = messagingView;
        // Without a listener of its own, a click on an attachment bubble acts as a click on the
        // attachment: it goes to the message's own listener.
        this.attachmentClickListener = attachmentClickListener != null ? attachmentClickListener : this::onAttachmentBubbleClick;
        this.multiSelectListener = multiSelectListener;
        this.itemViewFactory = itemViewFactory;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.message_thread_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = view.findViewById(R.id.toolbar);
        // The view model is scoped to this fragment, so the audio state survives the view being
        // destroyed and created again. A new AudioController is then built around that same state.
        audioInfo = ViewModelProviders.of(this).get(AudioStateViewModel.class);
        playerController = new AudioController(requireContext(), audioInfo);
        // After the fragment is recreated, the child fragment manager restores both children by
        // itself. Adding them again would put a second compose bar and attachment panel on screen.
        // commitNow, rather than commit, makes them exist before initFragments runs on the next
        // line.
        if (getChildFragmentManager().findFragmentById(R.id.compose_message_fragment) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.compose_message_fragment, new ComposeMessageFragment())
                    .add(R.id.add_attachment_fragment, new AddAttachmentFragment(), AddAttachmentFragment.TAG)
                    .commitNow();
        }
        initFragments();
        // The record listener is set after initFragments, so the child fragments already exist by
        // then.
        playerController.setRecordListener(this);
        // The player publishes its state through the view model; the audio bubbles follow it.
        audioInfo.getInfo().observe(getViewLifecycleOwner(), info -> {
            // A paused state goes to onAudioPause. Any other state, playing or finished, goes to
            // onAudioUpdate as a non-scrub update.
            if (info.isPaused()) {
                onAudioPause(info);
            } else {
                onAudioUpdate(info, false);
            }
        });

        messageRecycler = view.findViewById(R.id.message_thread_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Items are laid out from the bottom up. A short conversation then sits against the
        // compose bar, and the newest message stays at the bottom.
        layoutManager.setStackFromEnd(true);
        messageRecycler.setLayoutManager(layoutManager);
        adapter = new MessageAdapter(itemViewFactory, getLayoutInflater(), messages, this,
                multiSelectListener, attachmentClickListener, this, playerController);
        messageRecycler.setAdapter(adapter);

        // Registration comes after the adapter is set. displayMessages and displayTypingStatus,
        // which the MessagingView calls back, touch the adapter.
        messagingView.registerForMessages(this);
        messagingView.registerForTypingStatus(this);
        // Asked once the screen is up: the compose bar it shows or hides has its view only then.
        view.post(() -> messagingView.shouldDisplayMessageKeyboard(this));
    }

    /**
     * Positions outside the list are ignored, for example position 3 when there are 3 messages. A
     * click after the fragment has detached, when getContext is null, is also ignored.
     */
    private void onAttachmentBubbleClick(int position) {
        if (position < 0 || position >= messages.size() || getContext() == null) {
            return;
        }
        PresentableMessage message = messages.get(position);
        // A message without its own listener makes the click do nothing.
        if (message.getListener() != null) {
            //noinspection unchecked
            message.getListener().onMessageClick(getContext(), message.getModel());
        }
    }

    /**
     * Replaces the whole list, then appends the typing indicator again so that a refresh does not
     * drop it. The adapter is used without a check, so this must only run after onViewCreated.
     */
    public void displayMessages(List<PresentableMessage> presentableMessages) {
        messages.clear();
        messages.addAll(presentableMessages);
        if (typingMessage != null) {
            messages.add(typingMessage);
        }
        adapter.updateMessages(messages, true);
        scrollMessageRecyclerToTheEnd();
    }

    /**
     * Does nothing before onViewCreated has made the adapter. Audio callbacks that arrive early
     * are therefore harmless.
     */
    public void notifyAdapterChange() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void scrollMessageRecyclerToTheEnd() {
        // Both fields are set together in onViewCreated, so the recycler check also covers the
        // adapter. With 5 items, the scroll goes to index 4.
        if (messageRecycler != null && adapter.getItemCount() > 0) {
            messageRecycler.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /** Adds the view to the screen's root, hidden until showUniversalAdditionalContainer. */
    protected void setUniversalAdditionalView(View view) {
        // requireView throws if the view does not exist yet, so this must run after onCreateView.
        // The root is cast to ViewGroup to add the view as a child.
        universalAdditionalView = view;
        view.setVisibility(View.GONE);
        ((ViewGroup) requireView()).addView(view);
    }

    protected void showUniversalAdditionalContainer() {
        if (universalAdditionalView != null) {
            universalAdditionalView.setVisibility(View.VISIBLE);
        }
    }

    protected void hideUniversalAdditionalContainer() {
        if (universalAdditionalView != null) {
            universalAdditionalView.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until onViewCreated has found the toolbar.
     */
    protected void setupToolbarTitle(String title, String subtitle) {
        if (toolbar != null) {
            toolbar.setTitle(title);
            toolbar.setSubtitle(subtitle);
        }
    }

    @Override
    public void displayTypingStatus(boolean show, PresentableMessage message) {
        // The old indicator is removed before the new state is applied, so changing the indicator
        // never leaves two of them in the list. remove(null) changes nothing when none was shown.
        messages.remove(typingMessage);
        typingMessage = show ? message : null;
        if (show) {
            messages.add(message);
        }
        // The whole list is refreshed, because the indicator may have been removed and added at
        // different positions.
        notifyAdapterChange();
        scrollMessageRecyclerToTheEnd();
    }

    @Override
    public void displayTextInput(boolean show) {
        if (show) {
            // composeMessageFragment is an inherited field. This callback is first made after the
            // view is posted, by which time the child fragments have been added.
            composeMessageFragment.showFragment();
        } else {
            composeMessageFragment.hideFragment();
        }
    }

    @Override
    public void onMessageTextChanged(String messageText) {
        messagingView.messageTextChanged(messageText);
    }

    @Override
    public void onSendButtonClicked(String message) {
        messagingView.sendMessage(getContext(), message);
        // The field is cleared only after the text has been handed to the MessagingView.
        composeMessageFragment.clearMessageEditText();
    }

    @Override
    public void onAddAttachmentClicked() {
        getAddAttachmentFragment().toggleAddAttachment();
    }

    /**
     * Does nothing in this class.
     */
    @Override
    public void onAdditionalActionButtonClicked() {
    }

    @Override
    public void showPermissionRational(Context context, String[] permission, int[] grantResult) {
        messagingView.showPermissionSettingsDialog(context, permission, grantResult);
    }

    @Override
    public void onIconClicked(PresentableMessage message) {
    }

    @Override
    public boolean startRecording(Context context) {
        // playerController is created in onViewCreated. This method and the two recording methods
        // below must therefore only be called once the view exists.
        return playerController.startRecording(context);
    }

    @Override
    public void stopRecording(boolean sendVoiceNote) {
        playerController.stopRecording(sendVoiceNote);
    }

    @Override
    public boolean isRecording() {
        return playerController.isRecording();
    }

    @Override
    protected ComposeMessageFragment getComposeMessageFragment() {
        // Found by its container id. This returns null until onViewCreated has added the child.
        return (ComposeMessageFragment) getChildFragmentManager().findFragmentById(R.id.compose_message_fragment);
    }

    @Override
    protected AddAttachmentFragment getAddAttachmentFragment() {
        // Found by tag rather than by id, because it was added with AddAttachmentFragment.TAG.
        return (AddAttachmentFragment) getChildFragmentManager().findFragmentByTag(AddAttachmentFragment.TAG);
    }

    @Override
    protected RecordListener getRecordUpdateListener() {
        // Returns the inherited field as it stands, which may be null before the child fragments
        // are set up.
        return composeMessageFragment;
    }

    @Override
    protected AudioListener getAudioUpdateListener() {
        // A new listener is created on every call. Completion, pause and progress events each
        // simply redraw the list, and errors are ignored.
        return new AudioListener() {
            @Override
            public void onAudioComplete(AudioInfo info) {
                notifyAdapterChange();
            }

            @Override
            public void onAudioPause(AudioInfo info) {
                notifyAdapterChange();
            }

            @Override
            public void onAudioUpdate(AudioInfo info, boolean scrub) {
                notifyAdapterChange();
            }

            @Override
            public void onError(int errorId) {
            }
        };
    }
}
