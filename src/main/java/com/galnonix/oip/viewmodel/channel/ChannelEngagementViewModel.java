/*
 * Exposes one community as live data for a details screen, combining its database settings row
 * with, for a followed community, a message count from the messaging SDK and its list of
 * engagements. bind has to run before the live data is created, because createLiveData reads the
 * channel uid and row id it stores. A PendingSync holder, kept from the first non-null bind,
 * carries a pending engagement id and a pending flag shared with the screen; followChannel,
 * getEnabled and getLoading read it, and resolveId empties its id once that engagement is found in
 * the database. Following sends either a plain follow or a follow-and-activate call, then records
 * the follow for analytics.
 */
package com.galnonix.oip.viewmodel.channel;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.galnonix.messaging.cts.CtsSdk;
import com.galnonix.oip.analytics.OipAnalytics;
import com.galnonix.oip.database.entity.custom.Community;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.executor.ChannelActionNetworkCall;
import com.galnonix.oip.dataprovider.network.executor.EngagementActionNetworkCall;
import com.galnonix.oip.dataprovider.network.executor.NetworkActionWithStatusCallback;
import com.galnonix.oip.display.channel.details.FollowChannelModel;
import com.galnonix.oip.viewmodel.engagement.PendingSync;
import com.fenrania.android.core.engagements.preview.base.DataViewModel;

import java.util.List;

/**
 * Management of a single community
 */
public class ChannelEngagementViewModel extends DataViewModel<Community> {

    /**
     * Static, so setting it affects every instance; it is checked on each settings emission, so it
     * has to be set before the row emits to take effect.
     */
    @VisibleForTesting
    public static boolean engagementActive; //When set, cached count and engagements are not loaded.
    /**
     * Returned by resolveId when there is nothing to report, so getEnabled emits null.
     */
    private final static String emptyValue = null;
    /**
     * Row id used for the settings query, while channelId is the uid sent to the network calls.
     */
    private int engagementId;
    private String channelId;
    /**
     * Holds the pending engagement id and pending flag until clearHolder drops it.
     */
    private PendingSync engagementHolder;
    /**
     * Extra sources currently attached to the mediator, kept so the next settings emission can
     * detach them before attaching new ones.
     */
    private LiveData<? extends Integer> countSource;
    private LiveData<? extends List<?>> engagementListSource;

    /**
     * Set the ids to load; the pending holder is only set once
     */
    public void bind(int id, String uid, PendingSync holder) {
        this.engagementId = id;
        this.channelId = uid;
        // A later bind leaves an existing holder in place, so only the ids are replaced.
        if (engagementHolder == null) {
            engagementHolder = holder;
        }
    }

    /**
     * Create live data for the community; a followed community also gets its cached count
     * and engagement state.
     */
    @Override
    protected @NonNull LiveData<Community> createLiveData() {
        MediatorLiveData<Community> liveData = new MediatorLiveData<>();

        // Without a uid no query is made and an empty Community is emitted at once.
        if (TextUtils.isEmpty(channelId)) {
            liveData.postValue(new Community());
        } else {
            // Every settings emission rebuilds the extra sources through addEngagementSources.
            liveData.addSource(DataProvider.getInstance().getDatabase().getChannelDao().observeChannelSettings(engagementId),
                    community -> addEngagementSources(liveData, community));
        }
        return liveData;
    }

    private void addEngagementSources(MediatorLiveData<Community> liveData, Community community) {
        // Detaching the old sources first stops their callbacks from posting the previous
        // community object over the new one.
        if (countSource != null) {
            liveData.removeSource(countSource);
            countSource = null;
        }
        if (engagementListSource != null) {
            liveData.removeSource(engagementListSource);
            engagementListSource = null;
        }
        if (community != null) {
            // In this branch the count is forced to 0 and no extra sources are attached.
            if (engagementActive || !community.isFollowing()) {
                community.setCachedCount(0);
                liveData.postValue(community);
            } else {
                // The count is observed only when a chat uid exists; otherwise the cached count
                // keeps the value read with the row.
                if (community.getChatUid() != null) {
                    countSource = CtsSdk.instance.getCtsThreadInterface().observeMessageCount(community.getChatUid());
                    liveData.addSource(countSource,
                            cachedCount -> applyPoints(community, liveData, cachedCount));
                }

                // The engagement list is observed whether or not a chat uid exists.
                engagementListSource = DataProvider.getInstance().getDatabase().getEngagementDao().getEngagementsForChannel(community.getId());
                liveData.addSource(engagementListSource,
                        engagements -> applyListState(community, liveData, engagements));
            }
        } else {
            //Community not in the database
            liveData.postValue(new Community());
            // Cleared so getChannelId reports no channel for a community that is not stored.
            channelId = null;
        }
    }

    /**
     * Mutates and reposts the same community instance, so the count set here and the dismissed
     * flag set by applyListState accumulate on one object.
     */
    private static void applyPoints(Community community, MediatorLiveData<Community> liveData, Integer cachedCount) {
        //It can be null
        if (cachedCount != null) {
            community.setCachedCount(cachedCount);
            liveData.postValue(community);
        }
    }

    /**
     * A non-empty list marks the community dismissed; an empty list leaves the flag as it was but
     * still reposts.
     */
    private static void applyListState(Community community, MediatorLiveData<Community> liveData, List<?> engagements) {
        if (!engagements.isEmpty()) {
            community.setDismissed(true);
        }
        liveData.postValue(community);
    }

    public void followChannel(Context context, NetworkActionWithStatusCallback callback) {
        // getSelectedId returns "" without a holder, so that case also takes the plain follow; a
        // pending id instead follows and activates that engagement in one call.
        String currentId = getSelectedId();

        if (TextUtils.isEmpty(currentId)) {
            new ChannelActionNetworkCall().follow(context, channelId, callback);
        } else {
            EngagementActionNetworkCall engagementCall = new EngagementActionNetworkCall(context);
            engagementCall.followChannelAndActivateEngagement(channelId, currentId, callback);
        }

        // Analytics is recorded right after the call is started, whatever its outcome.
        String offerText = getQuery().getOfferText();
        OipAnalytics.getInstance().getActionTracker().trackChannelFollow(channelId, offerText);
    }

    /**
     * Built from the current value; before the first emission both fields stay unset.
     */
    public FollowChannelModel getQuery() {
        FollowChannelModel query = new FollowChannelModel();
        Community community = getData().getValue();
        if (community != null) {
            query.setMinimumAge(community.getMinimumAge());
            query.setTermsUrl(community.getTermsOfService());
        }
        return query;
    }

    public boolean getLoading() {
        return engagementHolder != null && engagementHolder.isPending();
    }

    public void setLoading(boolean pending) {
        engagementHolder.setPending(pending);
    }

    /**
     * Without a pending id the returned live data is never set, so observers receive nothing.
     */
    public LiveData<String> getEnabled() {
        String currentId = getSelectedId();
        if (TextUtils.isEmpty(currentId)) {
            return new MutableLiveData<>();
        } else {
            return Transformations.map(DataProvider.getInstance().getDatabase().getEngagementDao().getEngagementId(currentId),
                    engagementId -> resolveId(engagementId));
        }
    }

    /**
     * Once the lookup yields a non-null id, the pending id is returned and emptied in the holder;
     * for example, holder id "42" and lookup result 7 return "42" and leave "" behind, so a later
     * getEnabled call gets the never-set live data.
     */
    private String resolveId(Integer engagementId) {
        String id = getSelectedId();
        if (TextUtils.isEmpty(id) || engagementId == null) {
            return emptyValue;
        } else {
            clearEngagementId();
            return id;
        }
    }

    private void clearEngagementId() {
        engagementHolder.setQuery("");
    }

    /**
     * @return the pending engagement id, or an empty string without a holder
     */
    public String getSelectedId() {
        return engagementHolder == null ? "" : engagementHolder.getQuery();
    }

    public void clearHolder() {
        engagementHolder = null;
    }

    public String getChannelId() {
        return channelId;
    }
}
