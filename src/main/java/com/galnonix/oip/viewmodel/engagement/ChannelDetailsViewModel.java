package com.galnonix.oip.viewmodel.engagement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.core.app.ShareCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.Transformations;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.Screen;
import com.galnonix.oip.ServerConfig;
import com.galnonix.oip.analytics.OipAnalytics;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.custom.EngagementType;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.datamanager.ChannelSyncDataManager;
import com.galnonix.oip.dataprovider.network.executor.ChannelActionNetworkCall;
import com.galnonix.oip.dataprovider.network.executor.ChannelDetailsNetworkCall;
import com.galnonix.oip.dataprovider.network.executor.ChannelSyncNetworkCall;
import com.galnonix.oip.dataprovider.network.executor.NetworkActionWithStatusCallback;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.dataprovider.thread.TaskExecutor;
import com.galnonix.oip.display.channel.details.CommentWallActivity;
import com.galnonix.oip.display.qrcode.MyIdActivity;
import com.galnonix.oip.utility.ViewUtils;
import com.fenrania.android.core.engagements.preview.base.DataViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChannelDetailsViewModel extends DataViewModel<List<EngagementType>> implements LifecycleObserver {
    /**
     * Latest known channel. Each non-null emission of channelLiveData replaces it, so later
     * actions use the fresh database values.
     */
    private Channel channel;
    /**
     * The opener's sync request. takeSyncRequest hands it out once and leaves null behind, after
     * which hasPendingSync returns false.
     */
    private PendingSync syncRequest;
    /**
     * Cleared only when refreshIfNeeded actually starts the automatic sync, so that sync runs at
     * most once per instance.
     */
    private boolean initialLoad = true;
    private final LiveData<Channel> channelLiveData;

    private MutableLiveData<Boolean> emptyState = new MutableLiveData<>();

    @VisibleForTesting
    public ChannelDetailsViewModel() {
        // Test-only constructor: nothing is registered on a lifecycle, no row is observed, and
        // channel and syncRequest start null.
        channelLiveData = null;
    }

    public ChannelDetailsViewModel(Channel channel, boolean openedFromRecentNotifications, String expandableId,
                                   LifecycleOwner lifecycleOwner) {
        this.channel = channel;
        this.syncRequest = new PendingSync(openedFromRecentNotifications, expandableId);
        // This registration is what makes markAllEngagementsAsNotNew run when the owner reaches
        // ON_DESTROY.
        lifecycleOwner.getLifecycle().addObserver(this);
        this.channelLiveData = DataProvider.getInstance()
                .getDatabase()
                .getChannelDao()
                .observeChannelByUid(channel.getServerId());
    }

    /**
     * An id of 0 is taken to mean the channel was never stored. The insert runs on the executor
     * thread.
     */
    private void insertChannelIfNew(Channel channel) {
        if (channel.getId() == 0) {
            TaskExecutor.execute(() -> saveChannel(channel));
        }
    }

    private static void saveChannel(Channel channel) {
        new ChannelSyncDataManager().insertChannel(channel);
    }

    @Override
    @NonNull
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public LiveData<List<EngagementType>> createLiveData() {
         // Each channel emission replaces the engagement source, so the list the UI observes
         // always comes from the latest channel row.
         return Transformations.switchMap(channelLiveData, this::onChannelChanged);
    }

    /**
     * Returning null to switchMap leaves the result with no source, so no engagement list is
     * emitted until the row exists.
     */
    private LiveData onChannelChanged(Channel channel) {
        if (channel == null) {
            insertChannelIfNew(this.channel);
            return null;
        }

        this.channel = channel;
        // Runs before the engagements load so that the first real row can start the one-time sync.
        refreshIfNeeded();
        return loadEngagements(this.channel);
    }

    public boolean openCommentWall(Channel channel) {
        // Acts only for a hidden channel whose order is 2; otherwise nothing happens and false is
        // returned. The check reads the passed channel, but the intent and the read-marking use
        // this.channel.
        if (channel != null && channel.getHidden() && channel.getOrder() == 2) {
            Context appContext = DataProvider.getInstance().getApplicationContext();
            Intent intent = CommentWallActivity.intentFactory.newIntent(appContext, Screen.POST,
                    this.channel.getServerId(), this.channel.getSubtitle());
            // The application context is not an Activity, so NEW_TASK is needed for startActivity
            // from it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);

            // The channel id is passed on, and deleteEngagementById uses it to mark that channel's
            // engagements read.
            deleteEngagement(this.channel.getId());
            return true;
        }
        return false;
    }

    void deleteEngagement(int engagementId) {
        TaskExecutor.execute(() -> deleteEngagementById(engagementId));
    }

    private static void deleteEngagementById(int engagementId) {
        DataProvider.getInstance()
                .getDatabase()
                .getEngagementDao()
                .markChannelEngagementsRead(engagementId);
    }

    public void refreshIfNeeded() {
        // Skipped while the opener's request is still pending. Because initialLoad stays true in
        // that case, a later channel emission after takeSyncRequest can still start the sync once.
        if (initialLoad && !hasPendingSync()) {
            syncChannel(false, true, null);
            initialLoad = false;
        }
    }

    private boolean hasPendingSync() {
        return syncRequest != null && syncRequest.isPending();
    }

    /**
     * For a hidden channel nothing is sent unless forceRefresh is true, and force decides whether
     * the stored sync token or null is sent. Example: refreshIfNeeded passes (false, true), which
     * sends nothing for a hidden channel, while refreshChannel passes (true, false), which syncs
     * with a null token. Other channels always fetch details.
     */
    public void syncChannel(boolean forceRefresh, boolean force, NetworkActionWithStatusCallback callback){
        Context appContext = DataProvider.getInstance().getApplicationContext();
        if (channel.getHidden()) {
            if (forceRefresh) {
                new ChannelSyncNetworkCall(appContext, channel.getServerId(), false, force ? channel.getSyncToken() : null).execute(callback);
            }
        } else {
            new ChannelDetailsNetworkCall(appContext, channel.getServerId()).execute(false, callback);
        }
    }

    @NonNull
    private LiveData < List < EngagementType >> loadEngagements(Channel channel){
        DataProvider dataProvider = DataProvider.getInstance();
        LiveData<Boolean> showHeaderLiveData = dataProvider.getDatabase().channelMemberDao().hasMembers(channel.getId());
        // A nested switchMap: each change in whether the channel has members rebuilds the mapped
        // engagement list with the new header flag.
        return Transformations.switchMap(showHeaderLiveData, (showHeader) -> observeEngagements(channel, showHeader));
    }

    private LiveData observeEngagements(Channel channel, Boolean showHeader){
        LiveData<List<EngagementType>> liveEngagements = mapEngagements(channel, showHeader);
        return liveEngagements;
    }

    @NonNull
    private LiveData < List < EngagementType >> mapEngagements(Channel channel, Boolean showHeader){
        DataProvider dataProvider = DataProvider.getInstance();
        return Transformations.map(dataProvider.getDatabase().getEngagementDao().getEngagementTypes(channel.getId()),
                (types) -> sortAndFilter(channel, showHeader, types));
    }

    /**
     * Hidden channels get an optional header entry, a sort and a filter; other channels pass
     * through unchanged. The DAO's list is changed in place before sorting.
     */
    private List sortAndFilter(Channel channel, Boolean showHeader, List<EngagementType> types){
        if (channel.getHidden()) {
            if (showHeader != null && showHeader) {
                // Member header entry
                types.add(new EngagementType(7));
            }
            // Sorts by each type's position in the channel's genre id list. Codes missing from
            // that list get index -1 and come first, keeping their order because the sort is
            // stable. Example: genres [4, 2] and codes 2, 9, 4 give indexes 1, -1, 0, so the
            // result is 9, 4, 2.
            Collections.sort(types, (type1, type2) -> compareByOrder(channel, type1, type2));
            return filterVisible(types);
        }

        return types;
    }

    private static int compareByOrder(Channel channel, EngagementType type1, EngagementType type2) {
        List<Integer> genres = channel.getGenreIdList();
        return Integer.compare(genres.indexOf(type1.getCode()), genres.indexOf(type2.getCode()));
    }

    /**
     * Copies everything except code 0 into a new list, keeping the sorted order.
     */
    private List<EngagementType> filterVisible(List<EngagementType> types){
        List<EngagementType> visibleTypes = new ArrayList<>();
        for (EngagementType type : types) {
            if (type.getCode() != 0)
                visibleTypes.add(type);
        }
        return visibleTypes;
    }

    private void markEngagementsRead() {
        DataProvider.getInstance().getDatabase().getEngagementDao().markChannelEngagementsRead(channel.getId());
    }

    /**
     * Runs the database write on the executor, reading channel when the task runs.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void markAllEngagementsAsNotNew() {
        TaskExecutor.execute(() -> markEngagementsRead());
    }

    /**
     * Hands the request over once; later calls return null and refreshIfNeeded stops waiting.
     */
    public PendingSync takeSyncRequest() {
        PendingSync syncRequestTemp = this.syncRequest;
        this.syncRequest = null;
        return syncRequestTemp;
    }

    public boolean hasChannel() {
        return channel != null && channel.getEnabled();
    }

    /**
     * True only for a hidden, non-favorite channel whose rank is not 3, and only while the simple
     * home screen preference is off.
     */
    public boolean isEngagementVisible() {
        return channel != null && channel.getHidden() && !channel.getFavorite()
                && !isSpecialChannel() && !PreferenceUtility.isSimpleHomeScreen(DataProvider.getInstance().getApplicationContext());
    }

    private boolean isSpecialChannel() {
        return channel.getRank() == 3;
    }

    public boolean openMyId(Context context) {
        MyIdActivity.start(context);
        return true;
    }

    public boolean isJoined() {
        return channel != null && channel.getHidden();
    }

    private void setChannelFollowed() {
        DataProvider.getInstance().getDatabase().getChannelDao().markFollowed(channel.getId());
    }

    /**
     * Queues the write on the executor and returns true at once, before the write finishes.
     */
    public boolean follow() {
        TaskExecutor.execute(() -> setChannelFollowed());
        return true;
    }

    private void markUnfollowed() {
        DataProvider.getInstance().getDatabase().getChannelDao().markUnfollowed(channel.getId());
    }

    public boolean followChannel() {
        TaskExecutor.execute(() -> markUnfollowed());
        OipAnalytics.getInstance().getActionTracker().trackChannelFollow(channel.getServerId(), channel.getName());
        return true;
    }

    public boolean shareChannel(Context context) {
        // When no Activity is obtained, no chooser opens and no share is tracked, but true is
        // still returned.
        Activity activity = ViewUtils.getActivityRef(context).get();
        if (activity != null) {
            ShareCompat.IntentBuilder.from(activity)
                    .setType("text/plain")
                    .setText(buildShareText(context, channel))
                    .setSubject(context.getString(AppResources.StringResources.share_channel_subject))
                    .startChooser();
            OipAnalytics.getInstance().getActionTracker().trackChannelShare(channel.getServerId(), channel.getName());
        }
        return true;
    }

    public void unfollowChannel(Context context, NetworkActionWithStatusCallback callback) {
        // With no channel, no network call is made and the callback is never invoked.
        if (channel != null) {
            new ChannelActionNetworkCall().unFollow(context, channel.getServerId(), callback);
            OipAnalytics.getInstance().getActionTracker().trackChannelUnfollow(channel.getServerId(), channel.getName());
        }
    }

    public void refreshChannel() {
        syncChannel(true, false, null);
    }

    @VisibleForTesting
    public String buildShareText(Context context, Channel channel) {
        // The format receives the channel name first and the share link second.
        return String.format(context.getString(AppResources.StringResources.share_text_title),
                channel.getName(), buildShareLink(channel));
    }

    private String buildShareLink(Channel channel) {
        // The server id is appended directly to the configured prefix with no separator added.
        return ServerConfig.instance.getShareChannelLinkFormat() + channel.getServerId();
    }

    public Channel getChannel() {
        return this.channel;
    }

    /**
     * postValue allows calls from any thread. The value reflects the list that getData holds at
     * the moment of the call.
     */
    public void refreshEmptyState(){
        emptyState.postValue(allEngagementsEmpty());
    }

    /**
     * True when the list is null, empty or holds only codes -1 and -2. Example: codes [-1, 3] give
     * false.
     */
    private boolean allEngagementsEmpty(){
        boolean emptyState = true;
        List<EngagementType> engagementTypes = getData().getValue();
        if (engagementTypes != null) {
            for (EngagementType engagementType : engagementTypes) {
                if (engagementType.getCode() != -1
                        && engagementType.getCode() != -2 ) {
                    emptyState = false;
                }
            }
        }
        return emptyState;
    }

    public LiveData<Boolean> getEmptyState() {
        return emptyState;
    }

    public LiveData<Channel> getChannelLiveData() {
        // Each call builds a new mapped LiveData. Through updateChannel it keeps this.channel in
        // step with the row.
        return Transformations.map(channelLiveData, this::updateChannel);
    }

    private Channel updateChannel(Channel channel) {
        // With no stored row, the in-memory channel is emitted again and its insert is queued if
        // its id is 0.
        if (channel == null) {
            insertChannelIfNew(this.channel);
            return this.channel;
        }

        this.channel = channel;
        return this.channel;
    }
}
