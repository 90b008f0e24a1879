/*
 * Shows a chat message thread and layers a bot flow over it. The options menu observes the view
 * model's bot list, and picking a bot from the overlay list opens an engagement whose answers
 * appear in a grid at the bottom. Each tapped answer is saved as a thread message while the flow
 * advances, until it returns no text. State is split between views this fragment builds lazily and
 * the ChatViewModel from ViewModelProviders, which holds the active engagement, the flagged (bot
 * open) and muted (list open) flags and the draft. The menu must exist before bot callbacks run,
 * since they change the bot item; the audio and video items record a call and route it through
 * CallRouter.
 */
package com.galnonix.oip.display.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.android.viewutil.Tooltip;
import com.galnonix.android.viewutil.TooltipPreferenceStore;
import com.galnonix.ctsmessaging.base.user.CtsUser;
import com.galnonix.messaging.MessageInputView;
import com.galnonix.messaging.MessagingView;
import com.galnonix.messaging.cts.CtsSdk;
import com.galnonix.messaging.cts.thread3.CtsThread;
import com.galnonix.messaging.cts.firebase.CallInfo;
import com.galnonix.messaging.cts.message.CtsMessageData;
import com.galnonix.messaging.cts.request.EngagementUidRequest;
import com.galnonix.messaging.cts.sync.CtsSessionManager;
import com.galnonix.messaging.cts.views.CtsMessageThreadFragment;
import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.custom.BotFlow;
import com.galnonix.oip.database.entity.custom.ContentItem;
import com.galnonix.oip.dataprovider.calllibrary.OctopusCallController;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.display.NavigableActivity;
import com.galnonix.oip.display.chat.bots.BotListAdapter;
import com.galnonix.oip.display.chat.bots.ChatBotAnswerAdapter;
import com.galnonix.oip.display.chat.bots.ExitChatBotDialog;
import com.galnonix.oip.display.chat.bots.RtlGridLayoutManager;
import com.galnonix.oip.display.chat.messages.ChatMessageViewFactory;
import com.galnonix.oip.utility.OipWebLauncher;
import com.galnonix.oip.utility.SafeClickListener;
import com.galnonix.oip.utility.ViewUtils;
import com.galnonix.oip.viewmodel.CreatorViewModelFactory;
import com.galnonix.oip.viewmodel.chat.ChatViewModel;
import com.galnonix.call.library.configuration.DelegatingCallIdFactory;
import com.galnonix.callinitializer.callrouting.CallRouter;
import com.galnonix.utilitylibrary.TaskExecutor2;
import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.utilitylibrary.logging.Logger;
import com.eldetor.pro.callstatepresenter.call.Call2;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChatFragment extends CtsMessageThreadFragment implements CtsSessionManager.SessionListener,
        MessagingView, ChatBotAnswerAdapter.OnAnswerClickListener, BotListAdapter.OnBotClickListener {

    public static final String TAG = "ChatFragment";
    /**
     * Created once, on the first non-empty bot list, and attached to the recycler inside the bot
     * container.
     */
    private BotListAdapter botAdapter;
    /**
     * Inflated on demand into rootView; its visibility mirrors the view model's muted flag.
     */
    private LinearLayout botContainer;
    private View rootView;
    /**
     * Assigned in onCreateOptionsMenu; setOrientationLocked and the bot visibility methods
     * dereference it, so they rely on the menu having been created first.
     */
    private MenuItem botMenuItem;
    /**
     * Built programmatically and handed to the base class as its universal additional view; it
     * holds the active engagement's answer grid.
     */
    private RecyclerView botAnswersRecycler;
    /**
     * Single-thread executor created on first use, so background saves run one at a time in
     * submission order.
     */
    private ExecutorService executor;
    /**
     * Set the first time a channel-bound chat opens its bot automatically, so that happens once
     * per fragment; also passed to the exit dialog.
     */
    private boolean botExitShown = false;
    private Tooltip botTooltip;
    private TextView oneWayChatTextView;
    /**
     * Kept from onViewCreated and used later to inflate the bot and one-way views into rootView.
     */
    private LayoutInflater layoutInflater;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The bot and call items below come from this fragment's own menu.
        setHasOptionsMenu(true);
        Toolbar toolbar = rootView.findViewById(AppResources.Id.toolbar);
        // The thread screen's toolbar is the activity's bar: it carries the back arrow and the
        // bot and call items.
        ((NavigableActivity) getActivity()).setSupportActionBar(toolbar);
        ((NavigableActivity) getActivity()).setToolbarTextColor(toolbar);

        // Also registered in onViewCreated when the simple home screen is on; onDestroy
        // unregisters unconditionally.
        CtsSdk.instance.registerNetworkListener(this);

        ViewUtils.applyDarkStatusBarIcons(getActivity(), getActivity().getWindow());
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {

        FragmentActivity activity = getActivity();

        if (activity != null) {

            // The channel uid, bot uid and history flag come from the host activity's intent; when
            // the history extra is absent, the simple-home-screen preference is used instead.
            String channelUid = activity.getIntent().getStringExtra("extra_chat_uid");
            String botUid = activity.getIntent().getStringExtra("extra_chat_bot_uid");
            boolean showHistory = activity.getIntent().getBooleanExtra("extra_is_show_history_mode",
                    PreferenceUtility.isSimpleHomeScreen(activity));

            CreatorViewModelFactory factory = new CreatorViewModelFactory(
                    () -> new ChatViewModel(activity.getApplicationContext(), channelUid, botUid, null, showHistory));

            // The view model is scoped to this fragment, so it survives view recreation; the muted
            // and flagged flags it holds are reapplied when views are rebuilt.
            presenter = ViewModelProviders.of(this, factory).get(ChatViewModel.class);
        }

        // init dereferences presenter, which is only assigned above when an activity is present;
        // it runs before the base class's onViewCreated.
        init();
        super.onViewCreated(view, savedInstanceState);

        layoutInflater = getLayoutInflater();

        if (PreferenceUtility.isSimpleHomeScreen(getContext())) {
            CtsSdk.instance.registerNetworkListener(this);
        }

        ((NavigableActivity) getActivity()).setBackArrowColor(AppResources.ColorResources.navigation_back_button);
    }


    @Override
    public void onBotClick(int position, boolean closeBot) {
        // Toggles the bot list overlay (closing it when open) before the chosen bot is opened or
        // closed.
        saveDraftOrClear();
        selectBot(position, closeBot);
    }

    private void selectBot(int position, boolean closeBot) {
        // Closing clears the active engagement, so later calls that read it, such as
        // buildChatMessage with a user, need a bot to be open again.
        if (closeBot) {
            setBotAnswersVisible(false);
            getViewModel().setActiveEngagement(null);

            if (botTooltip != null) {
                botTooltip.dismiss();
            }
        } else {
            // openEngagement must run before getActiveEngagement, which showAnswers is then called
            // on; showAnswers also binds the answer grid and this fragment as its click listener.
            getViewModel().openEngagement(getContext(), position);
            // The text returned by showAnswers is added to the thread as the bot's first message.
            String message = getViewModel().getActiveEngagement().showAnswers(botAnswersRecycler, this);
            if (message != null) {
                // Saved on the calling thread, unlike the answer messages in onAnswerClick, which
                // go through the executor.
                CtsSdk.instance.getCtsMessageHandler().saveMessage(
                        buildChatMessage(message, false));
            }

            setBotAnswersVisible(true);

            Toolbar toolbar = rootView.findViewById(AppResources.Id.toolbar);
            // The tooltip anchored to the bot icon is offered only for chats without a channel
            // uid, and only if none has been created in this fragment yet.
            if (!getViewModel().hasChannelUid() && botTooltip == null) {
                setupTooltip(toolbar.findViewById(AppResources.Id.action_bots));
            }
        }

        // Steps shared by open and close: an open bot locks portrait and sets the flagged flag,
        // then the one-way banner, the list position, the title and the scroll are refreshed from
        // that state.
        setOrientationLocked(!closeBot);
        handleOneWayChatSnackBarVisibility();
        updateLayoutRule(closeBot);
        setupToolbarTitle(chatName, username);
        scrollMessageRecyclerToTheEnd();
    }

    /**
     * Besides the grid's own visibility, this shows or hides the base class's additional container
     * that hosts it.
     */
    private void setBotAnswersVisible(boolean visible) {
        if (visible) {
            botAnswersRecycler.setVisibility(View.VISIBLE);
            showUniversalAdditionalContainer();
        } else {
            botAnswersRecycler.setVisibility(View.GONE);
            hideUniversalAdditionalContainer();
        }
    }

    @Override
    public void onAnswerClick(int position, String answer) {
        BotFlow flow = getViewModel().getActiveEngagement();

        // The engagement is cleared once the last answer ends the flow, so a second quick tap
        // finds null and is ignored.
        if (flow == null) {
            Logger.logDebug(TAG, "Prevent fast click on the last answer");
            return;
        }

        // Answers are laid out in reverse order
        int itemCount = flow.getAnswerAdapter().getItemCount();
        // The grid uses a reversed layout, so positions count from the other end: with 4 answers,
        // tapped position 0 maps to index 3 in the flow.
        int realPosition = itemCount - 1 - position;

        // This message is built with isDeliveryReceived true, so it carries no user and does not
        // read the engagement that may be cleared below.
        runInBackground(() -> sendBotAnswerMessage(answer));

        // advance returns the next bot text; empty or null means the flow has ended.
        String message = getViewModel().getActiveEngagement().advance(realPosition);
        if (!TextUtils.isEmpty(message)) {
            // Built on this thread while the engagement is still set, because buildChatMessage
            // with false reads its user.
            CtsMessageData userMessage = buildChatMessage(message, false);
            // Queued after the answer message on the same single-thread executor, so the answer is
            // saved before the bot's reply.
            runInBackground(() -> CtsSdk.instance.getCtsMessageHandler().saveMessage(userMessage));
            getViewModel().getActiveEngagement().showAnswerList(botAnswersRecycler);
        }
        // The flow has ended, so the close steps of selectBot are repeated here (without the
        // one-way and title refresh), and the list is placed above the input.
        if (TextUtils.isEmpty(message)) {
            setBotAnswersVisible(false);
            setOrientationLocked(false);
            updateLayoutRule(true);
            scrollMessageRecyclerToTheEnd();
            getViewModel().setActiveEngagement(null);

            if (botTooltip != null) {
                botTooltip.dismiss();
            }
        }
    }

    private void sendBotAnswerMessage(String message) {
        CtsSdk.instance.getCtsMessageHandler().saveMessage(
                buildChatMessage(message, true));
    }

    private void sendUserMessage(String message) {
        CtsSdk.instance.getCtsMessageHandler().saveMessage(
                buildChatMessage(message, false));
    }

    private void runInBackground(Runnable r) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(r);
    }

    private CtsMessageData buildChatMessage(String message, boolean isDeliveryReceived) {
        // When isDeliveryReceived is false this requires an active engagement, whose user becomes
        // the message author; when true the user is null.
        CtsUser user = isDeliveryReceived ? null : getViewModel().getActiveEngagement().getUser();
        // Every message targets the view model's current thread, with empty placeholder fields and
        // an EngagementUidRequest built from an empty string.
        return new CtsMessageData(getViewModel().getThreadId(), "", message, null, -1,
                new EngagementUidRequest(""), isDeliveryReceived, user);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void setOrientationLocked(boolean isLockedOrientation) {
        Activity activity = getActivity();
        // The flagged flag is updated even when the fragment is detached; only the icon and
        // orientation need the activity.
        getViewModel().setFlagged(isLockedOrientation);

        if (activity == null) {
            return;
        }

        if (isLockedOrientation) {
            botMenuItem.setIcon(ContextCompat.getDrawable(activity, AppResources.Drawable2.bot_active));
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            botMenuItem.setIcon(ContextCompat.getDrawable(activity, AppResources.Drawable2.bot_inactive));
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
        menuInflater.inflate(AppResources.AppMenus.chat_menu, menu);

        // Both the icon flag and the call-library flag must be set.
        boolean callLibraryEnabled = getResources().getBoolean(AppResources.AppBools.show_video_call_icons_in_chat) &&
                getResources().getBoolean(AppResources.AppBools.enable_call_library);

        // The call items also require the view model to report the session as closed; both call
        // items share the same condition.
        boolean videoCallThreadEnabled = getResources().getBoolean(AppResources.AppBools.show_video_call_icons_in_chat) &&
                getViewModel().isSessionClosed();

        boolean isBotEnabled = getViewModel().isSessionArchived();

        menu.findItem(AppResources.Id.call_audio).setVisible(callLibraryEnabled && videoCallThreadEnabled);
        menu.findItem(AppResources.Id.video_call).setVisible(callLibraryEnabled && videoCallThreadEnabled);

        botMenuItem = menu.findItem(AppResources.Id.action_bots);
        // Hidden until bots load; onBotsLoaded decides the final visibility.
        botMenuItem.setVisible(false);

        if (isBotEnabled) {
            // The observer is tied to this fragment's lifecycle; each time the menu is rebuilt,
            // the current LiveData is observed again.
            getBotAnswersLiveData().observe(this, contentItems -> onBotsLoaded(isBotEnabled, contentItems));
        }
    }

    private void onBotsLoaded(boolean isBotEnabled, List<ContentItem> contentItems) {
        // Null or empty lists hide the bot item and unlock orientation.
        if (contentItems != null && contentItems.size() > 0) {
            // The adapter, answer grid and container are created on the first non-empty list only;
            // later lists just update the adapter.
            if (botAdapter == null) {
                botAdapter = new BotListAdapter(getContext(), this);
                ensureAnswersRecycler();
                ensureBotContainer();
            }

            botAdapter.setBots(contentItems, getViewModel().getDraftText());

            // Reapplies the lock and icon after the menu or views are rebuilt, based on whether an
            // engagement survived in the view model.
            setOrientationLocked(getViewModel().getActiveEngagement() != null);
            updateBotMenuVisibility(getViewModel().hasChannelUid());

            // Overrides the visibility set by updateBotMenuVisibility: the item shows only when
            // bots are enabled and the chat has no channel uid.
            botMenuItem.setVisible(isBotEnabled && !getViewModel().hasChannelUid());

        } else {
            botMenuItem.setVisible(false);
            setOrientationLocked(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Context context = getContext();
        // Mirrors the extra registration made in onViewCreated for the simple home screen.
        if (context != null && PreferenceUtility.isSimpleHomeScreen(context)) {
            CtsSdk.instance.unregisterNetworkListener(this);
        }
    }

    private LiveData<List<ContentItem>> getBotAnswersLiveData() {
        // A channel-bound chat observes its draft through notifyDraftExists; otherwise the
        // engagement list is loaded.
        return getViewModel().hasChannelUid()
                ? getViewModel().notifyDraftExists(getViewModel().getChannelUid())
                : getViewModel().loadEngagements();
    }

    private void updateBotMenuVisibility(boolean hasChannel) {
        if (hasChannel) {
            // With a channel, the first bot is opened automatically once and the menu item hidden;
            // later loads leave the state alone.
            if (!botExitShown) {
                botExitShown = true;
                selectBot(0, false);
                botMenuItem.setVisible(false);
            }
        } else {
            botMenuItem.setVisible(true);
        }
    }

    private void setupTooltip(@NonNull View anchor) {
        TooltipPreferenceStore preferenceStore = new TooltipPreferenceStore(anchor.getContext());

        // TooltipPreferenceStore decides from its stored state for this key whether the tooltip
        // should appear; the show and dismiss listeners record both events under the same key.
        if (preferenceStore.shouldShow("tooltip_chat_bot_icon")) {
            botTooltip =
                    new Tooltip.TooltipBuilder(anchor.getContext())
                            .setAnchorView(anchor)
                            .setGravity(Gravity.BOTTOM)
                            .setVerticalMargin(AppResources.DimenResources.tooltip_y_margin_toolbar)
                            .setText(AppResources.StringResources.tooltip_back_to_live_chat)
                            .setOnShowListener(tooltip -> markTooltipShown(preferenceStore, tooltip))
                            .setOnDismissListener(tooltip -> markTooltipDismissed(preferenceStore, tooltip))
                            .build();

            botTooltip.show();
        }
    }

    private static void markTooltipShown(TooltipPreferenceStore preferenceStore, Tooltip tooltip) {
        preferenceStore.markShown("tooltip_chat_bot_icon");
    }

    private static void markTooltipDismissed(TooltipPreferenceStore preferenceStore, Tooltip tooltip) {
        preferenceStore.markDismissed("tooltip_chat_bot_icon");
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The bot item is handled before the thread id is read; the call items each start a call
        // for the current thread.
        if (item.getItemId() == AppResources.Id.action_bots) {
            onBotIconClick();
            return true;
        }

        String threadId = getViewModel().getThreadId();
        if (item.getItemId() == AppResources.Id.call_audio) {
            startCall(threadId, Call2.CallType.VOIP_CALL);
            return true;
        } else if (item.getItemId() == AppResources.Id.video_call) {
            startCall(threadId, Call2.CallType.VIDEO_CALL);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void onBotIconClick() {
        // When the adapter holds exactly two items, the icon toggles the bot directly: it closes
        // the last item's bot while flagged, or opens the first one. Otherwise it toggles the bot
        // list overlay.
        if (botAdapter.getItemCount() == 2) {
            if (getViewModel().isFlagged()) {
                selectBot(botAdapter.getLastPosition(), true);
            } else {
                selectBot(0, false);
            }
        } else {
            saveDraftOrClear();
        }
    }

    protected void startCall(String threadId, Call2.CallType callType) {
        // The presenter's channel name is stored as the peer uid in the recorded call info.
        ChatViewModel presenter = (ChatViewModel) this.presenter;
        String peerUid = presenter.getChannelName();

        // The call is registered with the controller before routing, for both call types.
        OctopusCallController.INSTANCE.addCall(
                new CallInfo("", threadId, null, chatName, peerUid));

        // Audio calls go through routeCall with false, video calls through routeCallDefault; both
        // build the call id from the given thread id. Other call types are recorded but not
        // routed.
        switch (callType) {
            case VOIP_CALL: {
                CallRouter.getInstance().routeCall(getContext(), DelegatingCallIdFactory.getInstance().createCallId(threadId), false);
                break;
            }

            case VIDEO_CALL:
                CallRouter.getInstance().routeCallDefault(getContext(), DelegatingCallIdFactory.getInstance().createCallId(threadId));
                break;
        }
    }

    /**
     * Toggles the bot list overlay and keeps the muted flag equal to its visibility, so
     * ensureBotContainer can restore it after view recreation. Requires botContainer to have been
     * created by ensureBotContainer.
     */
    void saveDraftOrClear() {
        if (getActivity() != null) {
            UiUtils.hideKeyboard(getActivity());
        }

        if (botContainer.getVisibility() == View.VISIBLE) {
            botContainer.setVisibility(View.GONE);
            getViewModel().setMuted(false);
        } else {
            botContainer.setVisibility(View.VISIBLE);
            getViewModel().setMuted(true);
        }
    }

    @Override
    public void displayTextInput(boolean show) {
        // isActive true hides the input regardless of show.
        boolean sessionEnded = getViewModel().isActive();
        boolean visible = false;
        // The input shows only when requested, isActive is false, and no answer grid is on screen:
        // for example show true with the grid VISIBLE still hides the input.
        if (show && !sessionEnded) visible = botAnswersRecycler == null || botAnswersRecycler.getVisibility() == View.GONE;

        super.displayTextInput(visible);
    }

    private void ensureBotContainer() {
        if (botContainer == null) {
            // Inflated with attach true into rootView; the container is then pinned below the
            // toolbar using relative-layout rules.
            layoutInflater.inflate(AppResources.Layout2.chat_select_bot_layout,
                    (ViewGroup) rootView, true);

            botContainer = rootView.findViewById(AppResources.Id.chat_bot_container);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    botContainer.getLayoutParams());
            params.addRule(RelativeLayout.BELOW, AppResources.Id.toolbar);
            botContainer.setLayoutParams(params);

            RecyclerView botsRecycler = rootView.findViewById(AppResources.Id.chat_bot_recycler_view);
            botsRecycler.setAdapter(botAdapter);

            View backgroundView = rootView.findViewById(AppResources.Id.bot_view_transparent_black);
            // The touch listener consumes every touch so it never reaches the chat below, and
            // calls performClick on ACTION_UP so the click listener still fires.
            backgroundView.setOnTouchListener((v, event) -> consumeTouch(v, event));

            backgroundView.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    // Tapping the dimmed background closes the overlay through the same toggle as
                    // the bot icon.
                    saveDraftOrClear();
                }
            });
        }

        UiUtils.hideKeyboard(getActivity());

        // Visibility is restored from the view model rather than the view, so an open list stays
        // open after the view is rebuilt.
        if (getViewModel().getMuted()) {
            botContainer.setVisibility(View.VISIBLE);
        } else {
            botContainer.setVisibility(View.GONE);
        }
    }

    private static boolean consumeTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.performClick();
        }
        return true;
    }

    private void ensureAnswersRecycler() {
        if (botAnswersRecycler == null) {
            botAnswersRecycler = new RecyclerView(getActivity());
            // The id lets updateLayoutRule place the message list ABOVE this grid.
            botAnswersRecycler.setId(AppResources.Id.chat_bot_answers_recycler_view);
            /* do not split multi-touch events between answer items */
            botAnswersRecycler.setMotionEventSplittingEnabled(false);

            // Add item dividers
            Context context = getContext();
            Drawable itemDivider = ContextCompat.getDrawable(context, AppResources.Drawable2.list_item_divider);

            // Both vertical and horizontal dividers are added because the answers form a
            // two-column grid.
            DividerItemDecoration vertical = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            vertical.setDrawable(itemDivider);
            DividerItemDecoration horizontal = new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL);
            horizontal.setDrawable(itemDivider);
            botAnswersRecycler.addItemDecoration(vertical);
            botAnswersRecycler.addItemDecoration(horizontal);
            botAnswersRecycler.setBackgroundColor(ContextCompat.getColor(context, AppResources.ColorResources.white_oip));

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Pinned to the bottom of rootView, under the message list.
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, rootView.getId());
            botAnswersRecycler.setLayoutParams(params);
            botAnswersRecycler.setPadding(getResources().getDimensionPixelOffset(AppResources.DimenResources.chat_bot_item_answer_layout_padding), 0, 0, 0);

            RtlGridLayoutManager gridLayoutManager = new RtlGridLayoutManager(getActivity(), 2);
            // Reversed so answers fill from the bottom; onAnswerClick converts positions back to
            // the flow's order.
            gridLayoutManager.setReverseLayout(true);
            botAnswersRecycler.setLayoutManager(gridLayoutManager);

            setUniversalAdditionalView(botAnswersRecycler);
            // Starts hidden; selectBot shows it when an engagement opens.
            setBotAnswersVisible(false);
        }

        // After a rebuild, a surviving engagement is reconnected to the new grid and to this
        // fragment as its listener.
        if (getViewModel().getActiveEngagement() != null) {
            botAnswersRecycler.setAdapter(getViewModel().getActiveEngagement().getAnswerAdapter());
            getViewModel().getActiveEngagement().getAnswerAdapter().setOnAnswerClickListener(this);
        }

        updateLayoutRule(getViewModel().getActiveEngagement() == null);

        if (getViewModel().getActiveEngagement() != null) {
            scrollMessageRecyclerToTheEnd();
        }
    }

    private void updateLayoutRule(boolean closeBot) {
        // Rebuilds the list holder's params each time so only one ABOVE rule applies; it always
        // stays below the toolbar.
        RelativeLayout messagesListHolder = rootView.findViewById(AppResources.Id.message_list_and_universal_additional_container_holder);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(messagesListHolder.getLayoutParams());
        // Rules are tried in order: closing with input enabled places the list above the compose
        // box; otherwise an open bot puts it above the answer grid; then the simple home screen
        // uses the compose box, and the remaining case the one-way text view.
        if (closeBot && getViewModel().getMessageInputEnabled()) {
            params.addRule(RelativeLayout.ABOVE, AppResources.Id.compose_message_fragment);
        } else if (getViewModel().isFlagged()) {
            params.addRule(RelativeLayout.ABOVE, AppResources.Id.chat_bot_answers_recycler_view);
        } else if(PreferenceUtility.isSimpleHomeScreen(rootView.getContext())){
            params.addRule(RelativeLayout.ABOVE, AppResources.Id.compose_message_fragment);
        } else {
            params.addRule(RelativeLayout.ABOVE, AppResources.Id.one_way_chat_text_view);
        }
        params.addRule(RelativeLayout.BELOW, AppResources.Id.toolbar);
        messagesListHolder.setLayoutParams(params);
    }

    public boolean onBackPress() {
        // Returns true when back was consumed: while a bot is open, back asks for confirmation
        // instead of leaving.
        if (getViewModel().isFlagged()) {
            showExitBotDialog();
            return true;
        }
        return false;
    }

    private void showExitBotDialog() {
        ExitChatBotDialog dialog = ExitChatBotDialog.newInstance(botExitShown);
        FragmentManager fragmentManager = getFragmentManager();
        // Skipped when there is no fragment manager or the lifecycle is below STARTED, where
        // showing a dialog could fail after state is saved.
        if (fragmentManager != null && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            dialog.show(fragmentManager, "ExitChatBotDialog");
        }
    }

    @Override
    public void handleOneWayChatSnackBarVisibility() {
        if (getContext() == null) return;
        // The banner is needed only when message input is disabled; it is inflated once and pinned
        // to the bottom of rootView.
        if (!getViewModel().getMessageInputEnabled()) {
            if (oneWayChatTextView == null) {
                layoutInflater.inflate(AppResources.Layout2.chat_one_way_text_view, (ViewGroup) rootView, true);
                oneWayChatTextView = rootView.findViewById(AppResources.Id.one_way_chat_text_view);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(oneWayChatTextView.getLayoutParams());
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, rootView.getId());
                oneWayChatTextView.setLayoutParams(params);
            }
            // Hidden while a bot is open or on the simple home screen, even though input is
            // disabled.
            oneWayChatTextView.setVisibility(getViewModel().isFlagged() || PreferenceUtility.isSimpleHomeScreen(getContext()) ? View.GONE : View.VISIBLE);
            // With input disabled the list is placed by the flagged, simple-home-screen and
            // one-way rules in updateLayoutRule.
            updateLayoutRule(false);
        } else if (oneWayChatTextView != null) {
            oneWayChatTextView.setVisibility(View.GONE);
        }

        // Makes onCreateOptionsMenu run again, so the call and bot items are re-evaluated against
        // the current session state.
        getActivity().invalidateOptionsMenu();
    }

    public void init() {
        // Registers this fragment as draft listener and source factory before super.init receives
        // the presenter; the thread draft is then loaded.
        presenter.setDraftListener(this);
        presenter.setSourceFactory(this);

        super.init(presenter, new ChatMessageViewFactory(), presenter.getThreadId());
        getViewModel().loadThreadDraft(getContext());
    }

    private ChatViewModel getViewModel() {
        return ((ChatViewModel) presenter);
    }

    @Override
    protected void setupToolbarTitle(String contactName, String status) {
        // When the session is already known its name is the title; otherwise fetchSession reports
        // asynchronously whether it succeeded, and the given contact name is used on failure.
        if (getViewModel().getChatSession() != null) {
            super.setupToolbarTitle(getViewModel().getChatSession().getName(), status);
        } else {
            ChatViewModel viewModel = getViewModel();
            viewModel.fetchSession((status1) -> updateToolbarTitle(contactName, status, status1));
        }
    }

    private void updateToolbarTitle(String contactName, String status, boolean status1) {
        if (status1) {
            super.setupToolbarTitle(getViewModel().getChatSession().getName(), status);
        } else {
            super.setupToolbarTitle(contactName, status);
        }
    }

    @Override
    public void shouldDisplayMessageKeyboard(MessageInputView messageInput) {
        // Typing is allowed only when isActive and isSessionActive are both false and the chat has
        // no channel uid; the thread flag is then set true in the background.
        if (!getViewModel().isActive() && !getViewModel().isSessionActive() && !getViewModel().hasChannelUid()) {
            TaskExecutor2.execute(this::startTyping);
            super.shouldDisplayMessageKeyboard(messageInput);
        } else {
            // Otherwise input is hidden and disabled and the thread flag cleared in the
            // background.
            messageInput.displayTextInput(false);
            getViewModel().setMessageInputEnabled(Boolean.valueOf(false));
            TaskExecutor2.execute(this::stopTyping);
            onChangeVisibility(false);
        }
    }

    @Override
    protected boolean handleActionSelected(Context context, String externalTouchPoint, CtsMessageData message) {
        // Actions are handled here only when the e-commerce check passes for the touch point;
        // returning false leaves them to the caller.
        if (OipWebLauncher.INSTANCE.isEcommerceEnabled(context, externalTouchPoint)) {
            OipWebLauncher.INSTANCE.openWebPage(context, null, null, externalTouchPoint);
            return true;
        }
        return false;
    }

    private void startTyping() {
        CtsSdk.instance.getCtsThreadInterface().updateThreadFlag(getViewModel().getThreadId(), true);
    }

    private void stopTyping() {
        CtsSdk.instance.getCtsThreadInterface().updateThreadFlag(getViewModel().getThreadId(), false);
    }

    @Override
    public void onEndSessionReceived(CtsThread thread, CtsMessageData ctsMessageData) {
        Activity activity = getActivity();
        // Ignored once the fragment is detached or being removed, since the UI work below needs a
        // live activity.
        if (activity == null || !isAdded() || isRemoving()) return;
        UiUtils.hideKeyboard(activity);
        // View changes are posted to the UI thread whichever thread delivers the event.
        activity.runOnUiThread(() -> endSession(thread));
    }

    private void endSession(CtsThread thread) {
        onChangeVisibility(false);
        TaskExecutor2.execute(() -> notifySessionEnded(thread));
    }

    private static void notifySessionEnded(CtsThread thread) {
        // Clears the thread flag for the ended thread, the same flag startTyping sets.
        CtsSdk.instance.getCtsThreadInterface().updateThreadFlag(thread.getThreadUid(), false);
    }

    @Override
    public void onDestroy() {
        CtsSdk.instance.unregisterNetworkListener(this);
        if (executor != null) {
            // shutdown lets already queued message saves finish but accepts no new tasks.
            executor.shutdown();
        }
        super.onDestroy();
    }

    protected void startCurrentChatCall(Call2.CallType callType) {
        // The id of a call id created from the current thread becomes the thread id passed to
        // startCall, which derives a call id from it again.
        String peerUid = DelegatingCallIdFactory.getInstance().createCallId(getViewModel().getThreadId()).getId();
        startCall(peerUid, callType);
    }
}
