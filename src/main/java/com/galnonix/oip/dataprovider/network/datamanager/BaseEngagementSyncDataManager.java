/*
 * Reconciles engagement lists from the server with the local database: subclasses choose which
 * local engagements to compare against, and analyzeReceivedEngagementList splits the server list
 * into new, removed, changed and lock-changed entries and applies each group. Inserts and updates
 * pass through applyLocalDataToTheServerEngagements, which fills ids from lookup maps, queues
 * owner id -1 entries for a detail fetch and writes the coupon and chat side tables. Content and
 * location sync then run per engagement once ids are known. After a sync pass,
 * deliverNewEngagements reports undelivered engagement uids to the server, guarded by a static
 * flag shared by every instance.
 */
package com.galnonix.oip.dataprovider.network.datamanager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.galnonix.android.networking.ApiAction;
import com.galnonix.messaging.cts.CtsSdk;
import com.galnonix.messaging.cts.thread3.CtsThread;
import com.galnonix.oip.database.OctopusDatabase;
import com.galnonix.oip.database.dao.ChannelDao;
import com.galnonix.oip.database.dao.ChatDao;
import com.galnonix.oip.database.dao.ContentDao;
import com.galnonix.oip.database.dao.CouponDao;
import com.galnonix.oip.database.dao.EngagementDao;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.ChannelBookmark;
import com.galnonix.oip.database.entity.Coupon;
import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.oip.database.entity.custom.EngagementType;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.executor.EngagementActionNetworkCall;
import com.galnonix.oip.dataprovider.network.request.RequestEngagementDelivery;
import com.galnonix.oip.dataprovider.network.response.ResponseEmpty;
import com.galnonix.oip.dataprovider.thread.SyncTaskExecutor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseEngagementSyncDataManager<ResponseData> extends BaseSyncDataManager<ResponseData, Engagement> {

    private static final String TAG = "BaseEngSyncDataManager";
    protected ChannelDao channelDao;

    private ContentSyncDataManager contentSyncDataManager;
    private EngagementLocationSyncDataManager locationSyncDataManager;
    /**
     * Keys of owner id -1 engagements waiting for a detail fetch; filled in
     * applyLocalDataToTheServerEngagements and drained only by insertEngagements when the fetch
     * returns a list, so keys can carry over between calls.
     */
    private List<String> engagementDetailList = new ArrayList<>();
    /**
     * Static, so one delivery runs at a time across all engagement managers; it is set before the
     * background task starts and reset when the undelivered list is empty, after a successful
     * send, or on failure.
     */
    static boolean sIsDeliveryInProgress = false;

    protected EngagementDao engagementDao;
    private CouponDao couponDao;
    private ContentDao contentDao;
    private ChatDao chatDao;
    /**
     * Channel uid to database id lookup, used to fill the capacity field of engagements whose
     * description is 0.
     */
    Map<String, Integer> channelUidToIdMap;

    /**
     * The local engagements this manager diffs against; subclasses narrow it, for example to
     * broadcasted engagements only.
     */
    protected abstract List<Engagement> getLocalEngagementList();

    /**
     * Takes its DAOs from the shared DataProvider database, so DataProvider must be set up before
     * construction.
     */
    BaseEngagementSyncDataManager(Map<String, Integer> channelUidToIdMap) {
        OctopusDatabase database = DataProvider.getInstance().getDatabase();

        this.channelDao = database.getChannelDao();
        this.engagementDao = database.getEngagementDao();
        this.couponDao = database.getCouponDao();
        this.contentDao = database.getContentDao();
        this.chatDao = database.getChatDao();

        contentSyncDataManager = new ContentSyncDataManager();
        locationSyncDataManager = new EngagementLocationSyncDataManager();
        this.channelUidToIdMap = channelUidToIdMap;
    }

    /**
     * All four lists are computed from the same local snapshot before any write, and getUpdateData
     * also copies local values onto the matching server objects. Example: server {A,B} and local
     * {B,C} give A to insert, C to delete and B to update when the keys match.
     */
    void analyzeReceivedEngagementList(List<Engagement> serverEngagements) {
        List<Engagement> localEngagements = getLocalEngagementList();
        List<Engagement> engagementList = getNewData(serverEngagements, localEngagements);
        List<Engagement> unusedData = getNotUsedData(serverEngagements, localEngagements);
        List<Engagement> updateData = getUpdateData(serverEngagements, localEngagements);
        List<Engagement> updatedLockInfoData = getUpdatedLockedInfo(serverEngagements, localEngagements);

        for (Engagement engagement : engagementList) {
            engagement.setActive(true);
        }

        if (!engagementList.isEmpty()) {
            insertEngagements(engagementList);
        }

        if (!unusedData.isEmpty()) {
            deleteAll(unusedData);
        }

        if (!updateData.isEmpty()) {
            updateExistingEngagements(updateData);
        }

        if (!updatedLockInfoData.isEmpty()) {
            engagementDao.updateEngagements(updatedLockInfoData);
        }
        // Runs even when nothing changed, so engagements left undelivered by an earlier pass are
        // retried.
        deliverNewEngagements();
    }

    @Override
    public List<Engagement> getNotUsedData(List<Engagement> serverEngagements, List<Engagement> localEngagements) {
        // Filters the base class's local-minus-server list; only the returned entries reach
        // deleteAll in analyzeReceivedEngagementList.
        List<Engagement> unusedData = super.getNotUsedData(serverEngagements, localEngagements);
        List<Engagement> updatedUsedData = new ArrayList<>();
        for (Engagement engagementToDelete : unusedData) {
            // chat engagements are not deleted, only their chat is cleared and the thread disabled
            if (engagementToDelete.getOwnerName().getId() == 11) {
                chatDao.clearTwoWayChatByEngagementUid(engagementToDelete.getKey());
                CtsSdk.instance.getCtsThreadInterface().updateThreadFlag(engagementToDelete.getKey(), false);
            } else {
                updatedUsedData.add(engagementToDelete);
            }
        }
        return updatedUsedData;
    }

    /**
     * Owner id -1 entries are left out of insertion and queued for a detail fetch. Engagements
     * for unfollowed channels are dropped before any side table is touched.
     */
    public void insertEngagements(Collection<Engagement> engagements) {
        // A copy is filtered so the caller's collection is not shortened;
        // applyLocalDataToTheServerEngagements then removes owner id -1 entries from that copy,
        // and insertAll filters it once more.
        if (!engagements.isEmpty()) {
            List<Engagement> insertList = filterOutEngagementsForUnfollowedChannels(new ArrayList<>(engagements));
            applyLocalDataToTheServerEngagements(insertList);
            insertAll(insertList);
        }

        if (!engagementDetailList.isEmpty()) {
            // The fetch returns the list directly; a null result leaves the queued keys for the
            // next insertEngagements call.
            EngagementActionNetworkCall request = new EngagementActionNetworkCall(DataProvider.getInstance().getApplicationContext());
            List<Engagement> list = request.getEngagements(engagementDetailList);
            if (list != null) {
                // Cleared before refreshing because refreshEngagementData re-enters
                // insertEngagements, which would otherwise fetch the same keys again.
                engagementDetailList.clear();
                refreshEngagementData(list);
            }
        }
    }

    /**
     * Inserts only fetched engagements not already stored; unlike analyzeReceivedEngagementList it
     * deletes and updates nothing and does not start delivery.
     */
    private void refreshEngagementData(List<Engagement> serverEngagements) {
        List<Engagement> localEngagements = getLocalEngagementList();
        List<Engagement> engagementList = getNewData(serverEngagements, localEngagements);

        for (Engagement engagement : engagementList) {
            engagement.setActive(true);
        }

        if (!engagementList.isEmpty()) {
            insertEngagements(engagementList);
        }
    }

    private void applyLocalDataToTheServerEngagements(Collection<Engagement> engagementList) {
        Map<String, Integer> pointMap = PointSyncDataManager.getMappingPointUidToPointId();
        Map<String, Integer> loyaltyMap = LoyaltySyncDataManager.getMappingLoyaltyUidToPointId();
        int id;
        // An explicit iterator lets owner id -1 entries be removed from the caller's list while
        // looping; callers then insert or update only what remains.
        for (Iterator<Engagement> iterator = engagementList.iterator(); iterator.hasNext(); ) {
            Engagement equalEngagement = iterator.next();

            // details of these engagements are fetched separately afterwards
            if (equalEngagement.getOwnerName().getId() == -1) {
                engagementDetailList.add(equalEngagement.getKey());

                iterator.remove();
                continue;
            }

            if (equalEngagement.getDescription() == 0) {
                // The detail uid must be a key of channelUidToIdMap, since the looked-up Integer
                // is unboxed into the int id.
                id = channelUidToIdMap.get(equalEngagement.getDetail());
                equalEngagement.setCapacity(id);
            }

            // A non-empty notice is resolved through the point map into the min age field.
            if (!TextUtils.isEmpty(equalEngagement.getNotice())) {
                equalEngagement.setMinAge(pointMap.get(equalEngagement.getNotice()));
            }

            if (!TextUtils.isEmpty(equalEngagement.getTerms())) {
                // Terms equal to the detail uid are skipped; any other terms are resolved through
                // the loyalty map.
                if (!TextUtils.equals(equalEngagement.getTerms(), equalEngagement.getDetail())) {
                    equalEngagement.setMaxRedemptions(loyaltyMap.get(equalEngagement.getTerms()));
                }
            }


            // Id 0 means no local row was matched, since matchServerWithLocalData copies the local
            // id onto matched entries.
            if (equalEngagement.getId() == 0) {
                equalEngagement.setActive(true);
            }

            // Side tables are written before the caller stores the engagement row, so a coupon id
            // set by the coupon branch is saved with it.
            modifyAdditionalTablesRegardingTheType(equalEngagement);
        }
    }

    @Override
    boolean matchServerWithLocalData(Engagement serverEngagement, Engagement localEngagement) {
        if (TextUtils.equals(serverEngagement.getKey(), localEngagement.getKey())) {
            serverEngagement.setId(localEngagement.getId());
            serverEngagement.setBudget(localEngagement.isActive());
            serverEngagement.setValidFrom(localEngagement.getStartDate());
            serverEngagement.setMaxRedemptions(localEngagement.getMaxRedemptions());
            serverEngagement.setCloseDate(localEngagement.getDate());
            serverEngagement.setExpiry(localEngagement.getViewCount());
            serverEngagement.setVisible(localEngagement.isVisible());
            return true;
        }

        return false;
    }

    private void modifyAdditionalTablesRegardingTheType(Engagement engagement) {
        // Branches on the owner code; types other than coupon and community touch no side table.
        int detailType = engagement.getOwnerName().getCode();

        switch (detailType) {

            case EngagementType.TYPE_COUPON: {
                Coupon newCoupon = engagement.getCoupon();

                // A non-null isActive() value is used as the stored coupon's key, and that coupon
                // is rewritten only when amount or expiry changed.
                if (engagement.isActive() != null) {
                    Coupon localCoupon = couponDao.getCoupon(engagement.isActive());
                    if (localCoupon.getAmount() != newCoupon.getAmount() || localCoupon.getExpiry() != newCoupon.getExpiry()) {
                        localCoupon.setAmount(newCoupon.getAmount());
                        localCoupon.setExpiry(newCoupon.getExpiry());
                        couponDao.updateCoupon(localCoupon);
                    }
                } else {

                    // Without a coupon from the server an empty one is inserted, so the engagement
                    // still gets a coupon id through setBudget.
                    if (newCoupon == null) {
                        newCoupon = new Coupon();
                    }
                    long couponId = couponDao.insertCoupon(newCoupon);
                    engagement.setBudget((int) couponId);
                }
                break;
            }

            case EngagementType.TYPE_COMMUNITY: {
                setupChatForChatEngagement(engagement);
                break;
            }
        }
    }

    private void setupChatForChatEngagement(Engagement engagement) {

        // Chats are keyed by the engagement key, so a repeat sync re-enables the existing chat
        // instead of creating a second one.
        ChannelBookmark existingChat = chatDao.getChatByUid(engagement.getKey());
        if (existingChat == null) {
            // The channel for the detail uid must exist, as its database id and title are read
            // below.
            Channel channel = channelDao.getChannelByUid(engagement.getDetail());

            ChannelBookmark chat = new ChannelBookmark();
            chat.setUid(engagement.getKey());
            chat.setChannelId(channel.getDatabaseId());
            // A new chat entry starts enabled, as a re-enabled one is below.
            chat.setActive(true);

            // Computed before the insert below, so only a channel's first chat is pinned; after
            // the insert the new row would itself count.
            chat.setPinned(!chatDao.existsByChannelId(channel.getDatabaseId()));

            CtsThread ctsThread = generateChatThreadParams(engagement, channel);

            // Stored locally before the thread is synced with the messaging SDK.
            chatDao.insert(chat);

            Context context = DataProvider.getInstance().getApplicationContext();
            CtsSdk.instance.getCtsThreadInterface().syncThread(context, ctsThread);
        } else {
            // Re-enabling undoes getNotUsedData, which disables the thread when the engagement
            // leaves the server list.
            existingChat.setActive(true);
            chatDao.update(existingChat);

            CtsSdk.instance.getCtsThreadInterface().updateThreadFlag(engagement.getKey(), true);
        }
    }

    @NonNull
    private CtsThread generateChatThreadParams(Engagement engagement, Channel channel) {
        return new CtsThread(engagement.getKey(), engagement.getDetail(), engagement.getKey(), engagement.isPinned(), engagement.isPinned(), channel.getTitle(), null);
    }

    private void insertAll(@NonNull List<Engagement> engagements) {
        List<Engagement> filteredEngagements = filterOutEngagementsForUnfollowedChannels(engagements);
        // The DAO returns one row id per inserted engagement in list order, which matchIdAndModel
        // relies on.
        long[] ids = engagementDao.insertEngagements(filteredEngagements);
        matchIdAndModel(ids, filteredEngagements);
        // Content and location sync run after the ids are set, since the location manager looks up
        // link rows by the engagement id.
        analyzeContent(filteredEngagements);
        analyzeLocation(filteredEngagements);
    }

    /**
     * Drops engagements whose channel uid the DAO reports as unfollowed unless they are premium;
     * the given list is changed in place and returned.
     */
    private List<Engagement> filterOutEngagementsForUnfollowedChannels(List<Engagement> engagements) {
        Set<String> channelIds = getChannelUids(engagements);
        List<String> nonFollowedChannelUids = channelDao.getNonFollowedUids(channelIds);
        return removeEngagementsForChannelUids(engagements, nonFollowedChannelUids);
    }

    private Set<String> getChannelUids(List<Engagement> engagements) {
        Set<String> channelIds = new HashSet<>();
        for (Engagement engagement : engagements) {
            channelIds.add(engagement.getDetail());
        }
        return channelIds;
    }

    private List<Engagement> removeEngagementsForChannelUids(List<Engagement> engagements, Collection<String> nonFollowedUids) {
        for (Iterator<Engagement> iterator = engagements.iterator(); iterator.hasNext(); ) {
            Engagement engagement = iterator.next();
            if (nonFollowedUids.contains(engagement.getDetail()) && !engagement.isPremium()) {
                iterator.remove();
            }
        }
        return engagements;
    }

    /**
     * Returns at once while another delivery is running; uids that become undelivered during a
     * delivery are picked up by the size check in onSuccess.
     */
    void deliverNewEngagements() {
        if (sIsDeliveryInProgress) {
            return;
        }
        sIsDeliveryInProgress = true;

        SyncTaskExecutor.execute(() -> {
            // Runs on SyncTaskExecutor; a null or empty list ends the delivery without a network
            // call.
            List<String> list = engagementDao.getUndeliveredUids();
            if (list == null || list.isEmpty()) {
                sIsDeliveryInProgress = false;
                return;
            }

            Context applicationContext = DataProvider.getInstance().getApplicationContext();
            DataProvider.getInstance().getApiExecutor().execute(applicationContext, new RequestEngagementDelivery(list), new ApiAction<ResponseEmpty>() {
                @Override
                public void onSuccess(ResponseEmpty data) {
                    // After the server accepts the list, the database is checked again on
                    // SyncTaskExecutor.
                    SyncTaskExecutor.execute(() -> {
                        // new undelivered engagements appeared meanwhile, deliver again
                        if (list.size() != engagementDao.getUndeliveredUids().size()) {
                            sIsDeliveryInProgress = false;
                            // The flag is cleared first so the recursive call is not rejected; it
                            // resends the whole undelivered list, including the uids just sent.
                            deliverNewEngagements();
                        } else {
                            // Reached only when the undelivered count equals the size of the list
                            // just sent.
                            engagementDao.markAllDelivered();
                            sIsDeliveryInProgress = false;
                        }
                    });
                }

                @Override
                public void onFailure(int responseCode, String message) {
                    // Failure only clears the flag; the uids stay undelivered and are retried on
                    // the next deliverNewEngagements call.
                    sIsDeliveryInProgress = false;
                    Log.d(TAG, "Engagements were not delivered");
                }
            });
        });
    }

    /**
     * Removes each engagement's content rows by its id and disables the chat thread of owner id 11
     * entries before the engagements themselves are deleted.
     */
    public void deleteAll(Collection<Engagement> engagements) {
        for (Engagement engagement : engagements) {
            contentDao.deleteByEngagementId(engagement.getId());
            if (engagement.getOwnerName().getId() == 11) {
                CtsSdk.instance.getCtsThreadInterface().updateThreadFlag(engagement.getKey(), false);
            }
        }
        engagementDao.deleteEngagements(engagements);
        // Runs after the engagement delete, so the unused check sees those rows already gone.
        couponDao.deleteUnusedCoupons();
    }


    /**
     * Same path as insertion without the follow filter: local data is applied, owner id -1 entries
     * are moved to the detail queue and removed, and the rest are updated with content and
     * location synced again.
     */
    private void updateExistingEngagements(List<Engagement> engagements) {
        applyLocalDataToTheServerEngagements(engagements);
        engagementDao.updateEngagements(engagements);
        analyzeContent(engagements);
        analyzeLocation(engagements);
    }

    /**
     * Assumes ids and engagements have the same length and order; each id is cast from long to
     * int.
     */
    private void matchIdAndModel(long[] ids, List<Engagement> engagements) {
        for (int i = 0; i < engagements.size(); i++) {
            engagements.get(i).setId((int) ids[i]);
        }
    }

    private void analyzeContent(Collection<Engagement> engagements) {
        for (Engagement engagement : engagements) {
            contentSyncDataManager.analyzeData(engagement);
        }
    }

    private void analyzeLocation(Collection<Engagement> engagements) {
        for (Engagement engagement : engagements) {
            locationSyncDataManager.analyzeData(engagement);
        }
    }

    /**
     * Syncs one engagement and ignores an empty key; it inserts when no stored engagement equals
     * it, otherwise updates when the keys match, and never deletes.
     */
    public void insertOrUpdateOneEngagement(Engagement newEngagement) {
        if(!TextUtils.isEmpty(newEngagement.getKey())) {
            List<Engagement> serverEngagements = createListFromSingleItem(newEngagement);
            // A missing local row gives an empty list, so the server engagement counts as new.
            List<Engagement> localEngagemtns = createListFromSingleItem(engagementDao.getEngagementByUid(newEngagement.getKey()));
            List<Engagement> newEngagements = getNewData(serverEngagements, localEngagemtns);
            if (!newEngagements.isEmpty()) {
                for (Engagement engagement : newEngagements) {
                    engagement.setActive(true);
                }
                insertEngagements(newEngagements);
            } else {
                List<Engagement> updateData = getUpdateData(serverEngagements, localEngagemtns);
                if (!updateData.isEmpty()) {
                    updateExistingEngagements(updateData);
                }
            }
            deliverNewEngagements();
        }
    }

    private List<Engagement> createListFromSingleItem(Engagement engagement) {
        List<Engagement> serverEngagements = new ArrayList<>();
        if (engagement != null) {
            serverEngagements.add(engagement);
        }
        return serverEngagements;
    }

    /**
     * Collects local engagements whose archived flag differs from the server copy, only for server
     * entries with owner id -1; the local object is changed so the DAO update writes it, and the
     * search stops at the first key match per server entry.
     */
    private List<Engagement> getUpdatedLockedInfo(List<Engagement> serverEngagements, List<Engagement> localEngagements) {
        Set<Engagement> updateData = new HashSet<>();
        for (Engagement serverEngagement : serverEngagements) {
            for (Engagement localEngagement : localEngagements) {
                if (TextUtils.equals(serverEngagement.getKey(), localEngagement.getKey())) {
                    if(serverEngagement.isArchived() != localEngagement.isArchived()) {
                        if(serverEngagement.getOwnerName().getId() == -1) {
                            localEngagement.setArchived(serverEngagement.isArchived());
                            updateData.add(localEngagement);
                        }
                    }
                    break;
                }
            }
        }
        return new ArrayList<>(updateData);
    }
}
