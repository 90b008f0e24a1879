/*
 * Adds channel, bot-flow and session handling on top of the conversation view model for one
 * message thread. The constructor starts background jobs that sync the thread flag, resolve the
 * channel's display name, load the session engagement and clear local data for the channel. These
 * jobs run on TaskExecutor in no fixed order, so channelName and chatSession can still hold their
 * initial values just after construction. Sending a message passes through checkSessionAndSend,
 * which can query and activate the session over the network. Only after that does the superclass
 * send run and a chat-with-channel event fire. chatSession is shared between worker threads and
 * callers, and the isSession* checks and the send path read it.
 */
package com.galnonix.oip.viewmodel.chat;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galnonix.android.networking.ApiAction;
import com.galnonix.messaging.cts.CtsSdk;
import com.galnonix.messaging.cts.thread2.ConversationViewModel;
import com.galnonix.oip.AppResources;
import com.galnonix.oip.analytics.OipAnalytics;
import com.galnonix.oip.database.OctopusDatabase;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.ChannelBookmark;
import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.oip.database.entity.custom.BotFlow;
import com.galnonix.oip.database.entity.custom.ContentItem;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.event.EventManager;
import com.galnonix.oip.dataprovider.network.executor.ChatEngagementCall;
import com.galnonix.oip.dataprovider.network.executor.ChatNetworkCall;
import com.galnonix.oip.dataprovider.network.executor.EngagementActionNetworkCall;
import com.galnonix.oip.dataprovider.network.executor.NetworkActionWithStatusCallback;
import com.galnonix.oip.dataprovider.network.executor.NetworkOperationFinishedCallback;
import com.galnonix.oip.dataprovider.network.request.chat.ResponseChatGetSession;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.dataprovider.thread.TaskExecutor;
import com.galnonix.utilitylibrary.TaskExecutor2;

import java.util.List;

public class ChatViewModel extends ConversationViewModel {

    private String channelUid;
    private boolean active;
    /**
     * Starts as the constructor's name and is replaced by resolveChannelName on a worker thread
     * when a matching channel exists.
     */
    private String channelName;
    /**
     * Starts as an empty MutableLiveData with no value, and loadEngagements or notifyDraftExists
     * replaces it; openEngagement reads whichever list was assigned last.
     */
    private LiveData<List<ContentItem>> engagementList;
    private BotFlow activeEngagement;
    private boolean muted;
    private boolean flagged = false;
    /**
     * Null until loadChatSession or fetchSessionFromDatabase finds an engagement whose uid is the
     * thread id.
     */
    private Engagement chatSession;

    public ChatViewModel(Context context, String threadId, String channelUid, String channelName, boolean isActive) {
        super(context, threadId, channelName);
        engagementList = new MutableLiveData<>();
        this.channelUid = channelUid;
        this.channelName = channelName;
        this.active = isActive;

        scheduleFlagSync(threadId);
        loadChannel(threadId);
        TaskExecutor.execute(() -> loadChatSession(threadId));
        // Skipped when channelUid is null; otherwise marks the channel's engagement read and
        // clears its loyalty rows in the background.
        clearSessionData(channelUid);
    }

    private void loadChatSession(String threadId) {
        chatSession = DataProvider.getInstance().getDatabase().getEngagementDao().getEngagementByUid(threadId);
    }

    private void loadChannel(String uid) {
        TaskExecutor.execute(() -> resolveChannelName(uid));
    }

    /**
     * Looks the uid up as a chat uid first and then as a channel uid. A non-empty country wins
     * over the title: country "" with title "News" gives "News". When neither lookup finds a row,
     * the constructor's name stays.
     */
    private void resolveChannelName(String uid) {
        Channel channel = DataProvider.getInstance().getDatabase().getChannelDao().getChannelByChatUid(uid);
        if (channel == null) {
            channel = DataProvider.getInstance().getDatabase().getChannelDao().getChannelByUid(uid);
        }

        if (channel != null) {
            if (!TextUtils.isEmpty(channel.getCountry())) {
                this.channelName = channel.getCountry();
            } else {
                this.channelName = channel.getTitle();
            }
        }
    }

    public boolean getMuted() {
        return muted;
    }

    public void setMuted(boolean newVal) {
        muted = newVal;
    }

    /**
     * Requires the current engagementList to hold a value in which position is a valid index. With
     * the initial empty MutableLiveData, getValue returns null.
     */
    public void openEngagement(Context context, int position) {
        ContentItem item = engagementList.getValue().get(position);
        activeEngagement = new BotFlow(item.getEngagementUid(), item.getTitle(), item.getDescription(), item.getFlowId());
        // The activation call runs with a null final argument, and this method does not wait for
        // its result before firing the bot event and tracking.
        new EngagementActionNetworkCall(context).activateEngagementForUid(item.getId(), item.getEngagementUid(), item.getSubtitle2(), null);

        loadDraft(context);
        OipAnalytics.getInstance().getActionTracker().trackChatBotOpen(item.getSubtitle2(), item.getLabel());
    }

    public BotFlow getActiveEngagement() {
        return activeEngagement;
    }

    public void setActiveEngagement(BotFlow botFlow) {
        activeEngagement = botFlow;
    }

    /**
     * Replaces engagementList, so callers must observe the returned LiveData; a list observed
     * earlier is no longer the one openEngagement reads.
     */
    public LiveData<List<ContentItem>> loadEngagements() {
        engagementList = DataProvider.getInstance().getDatabase().getEngagementDao().getChatEngagements(threadId);
        return engagementList;
    }

    public LiveData<List<ContentItem>> notifyDraftExists(String token) {
        engagementList = DataProvider.getInstance().getDatabase().getEngagementDao().getChatBotEngagements(token);
        return engagementList;
    }

    /**
     * Only a different thread id starts the intent, and finishing this activity keeps a single
     * chat screen on the stack. The same id does nothing.
     */
    public void startActivityUnlessCurrent(Activity activity, String threadId, Intent intent) {
        if (!this.threadId.equals(threadId)) {
            activity.startActivity(intent);
            activity.finish();
        }
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean b) {
        flagged = b;
    }

    private void loadDraft(Context context) {
        EventManager.getInstance().triggerEvent(context, EventManager.getInstance().createChatBotEvent(threadId));
    }

    void loadThread(Context context) {
        EventManager.getInstance().triggerEvent(context, EventManager.getInstance().createChatWithChannelEvent(threadId));
    }

    public void loadThreadDraft(Context context) {
        EventManager.getInstance().triggerEvent(context, EventManager.getInstance().createOpenMessageThreadEvent(threadId));
    }

    @Override
    public void sendThrottled(Context context, String message) {
        // The success flag is ignored: the superclass send and loadThread run whether the session
        // check reported true or false.
        checkSessionAndSend(context, new NetworkActionWithStatusCallback() {
            @Override
            public void operationFinished(boolean success) {
                ChatViewModel.super.sendThrottled(context, message);
                loadThread(context);
            }
        });
    }

    // Makes sure the chat session is active before the message is sent, activating it when needed.
    private void checkSessionAndSend(Context context, NetworkOperationFinishedCallback callback) {
        Resources resources = context.getResources();
        if (resources.getBoolean(AppResources.AppBools.activate_session_when_sending_message)) {
            // chatSession may still be loading; a missing session counts as an empty key.
            String key = chatSession != null ? chatSession.getKey() : null;
            // An empty key skips the status request and reports false to the callback.
            if (!TextUtils.isEmpty(key)) {
                ChatNetworkCall network = new ChatNetworkCall(context, key);
                network.getSessionStatus(new ApiAction() {
                    @Override
                    public void onSuccess(Object result) {
                        handleSession((ResponseChatGetSession) result);
                    }

                    // On a failed status request the callback reports false.
                    @Override
                    public void onFailure(int code, String reason) {
                        callback.operationFinished(false);
                    }

                    public void handleSession(ResponseChatGetSession response) {
                        // An inactive session is activated, and the activation call's own result
                        // goes to the same callback.
                        if (response.isSessionActive()) {
                            callback.operationFinished(true);
                        } else {
                            activateSession(context, key, callback);
                        }
                    }
                });
            } else {
                callback.operationFinished(false);
            }
        } else {
            // With the resource flag off, no session check happens and the callback reports true
            // at once.
            callback.operationFinished(true);
        }
    }

    /**
     * Package-private and separate from checkSessionAndSend; the callback receives whatever
     * ChatEngagementCall.activate reports.
     */
    void activateSession(Context context, String key, NetworkOperationFinishedCallback callback) {
        new ChatEngagementCall(context, key).activate(callback);
    }

    private void scheduleFlagSync(String threadId) {
        // The flag sync is skipped entirely in the simple home screen mode.
        if (!PreferenceUtility.isSimpleHomeScreen(DataProvider.getInstance().getApplicationContext())) {
            TaskExecutor.execute(() -> syncChannelFlag(threadId));
        }
    }

    // Flags the thread in the chat client when its stored bookmark is active.
    private static void syncChannelFlag(String threadId) {
        ChannelBookmark bookmark = DataProvider.getInstance().getDatabase().getNotificationDao().getBookmark(threadId);
        if (bookmark != null && bookmark.isActive()) {
            CtsSdk.instance.getCtsThreadInterface().updateThreadFlag(threadId, true);
        }
    }

    public String getChannelUid() {
        return channelUid;
    }

    public boolean hasChannelUid() {
        return !TextUtils.isEmpty(getChannelUid());
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getChannelName() {
        return channelName;
    }

    public Engagement getChatSession() {
        return chatSession;
    }

    /**
     * Reads on a TaskExecutor2 worker and always reports on the main thread: true when a row
     * exists, false when none does.
     */
    public void fetchSession(NetworkOperationFinishedCallback callback) {
        TaskExecutor2.execute(() -> fetchSessionFromDatabase(callback));
    }

    private void fetchSessionFromDatabase(NetworkOperationFinishedCallback callback) {
        Engagement local = DataProvider.getInstance().getDatabase().getEngagementDao().getEngagementByUid(getThreadId());

        // A missing row keeps any previously loaded chatSession instead of clearing it.
        if (local != null) {
            chatSession = local;
            TaskExecutor.executeOnMain(() -> notifySuccess(callback));

        } else {
            TaskExecutor.executeOnMain(() -> notifyFailure(callback));
        }
    }

    private static void notifySuccess(NetworkOperationFinishedCallback callback) {
        callback.operationFinished(true);
    }

    private static void notifyFailure(NetworkOperationFinishedCallback callback) {
        callback.operationFinished(false);
    }

    /**
     * Each of these three checks returns false while chatSession is null, and otherwise reads one
     * flag of the stored engagement.
     */
    public boolean isSessionActive() {
        return chatSession != null && chatSession.isCancellable();
    }

    public boolean isSessionClosed() {
        return chatSession != null && chatSession.isRefundable();
    }

    public boolean isSessionArchived() {
        return chatSession != null && chatSession.isTransferable();
    }

    private void clearSessionData(String channelUid) {
        if (channelUid != null) {
            TaskExecutor.execute(() -> deleteLocalData(channelUid));
        }
    }

    private static void deleteLocalData(String channelUid) {
        OctopusDatabase database = DataProvider.getInstance().getDatabase();
        // Both steps use the channel uid as the key, and they run in the background without any
        // result reaching the caller.
        database.getEngagementDao().markEngagementReadByUid(channelUid);
        database.getLoyaltyDao().clearForChannel(channelUid);
    }

    public void cancelNotification(Activity activity) {
        String service = Context.NOTIFICATION_SERVICE;
        NotificationManager manager = (NotificationManager) activity.getSystemService(service);
        // NotificationManager.cancel with only an id removes the notification posted under that id
        // with a null tag; this id has to match the one used when posting.
        manager.cancel(901010);
    }
}
