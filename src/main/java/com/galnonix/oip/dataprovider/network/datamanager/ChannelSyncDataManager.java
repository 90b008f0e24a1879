/*
 * Keeps the local channel table in step with a sync response and passes each channel change on to
 * its social network, banner, location, tag, welcome-notification and chat-thread data.
 * analyzeData compares server channels with stored ones and routes them through insertAll,
 * deleteAll and updateAll, which drive the child managers built in the constructor. A
 * uid-to-database-id map is filled from the database at construction and kept current by the
 * insert, delete and update methods. getUidToIdMap hands out that same map object, so whoever
 * holds it sees later refills.
 */
package com.galnonix.oip.dataprovider.network.datamanager;

import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import com.galnonix.cts.database.entity.Participant;
import com.galnonix.messaging.cts.CtsSdk;
import com.galnonix.oip.database.OctopusDatabase;
import com.galnonix.oip.database.dao.ChannelDao;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.response.ResponseSync;
import com.galnonix.oip.dataprovider.processor.task.notification.TaskAddChannelWelcomeNotification;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelSyncDataManager extends BaseSyncDataManager<ResponseSync, Channel> {

    /**
     * Cache of channel uid to database id. updateAll clears and refills it in place rather than
     * replacing it, so references obtained through getUidToIdMap stay valid.
     */
    private final Map<String, Integer> uidToIdMap = new HashMap<>();

    private ChannelDao channelDao;
    private SocialNetworkSyncDataManager socialNetworkSyncDataManager;
    private BannerSyncDataManager bannerSyncDataManager;
    private ChannelLocationSyncDataManager channelLocationSyncDataManager;
    private ChannelTagDataManager channelTagDataManager;

    public ChannelSyncDataManager() {
        channelDao = DataProvider.getInstance().getDatabase().getChannelDao();
        socialNetworkSyncDataManager = new SocialNetworkSyncDataManager();
        bannerSyncDataManager = new BannerSyncDataManager();
        channelLocationSyncDataManager = new ChannelLocationSyncDataManager();
        channelTagDataManager = new ChannelTagDataManager();
        fillChannelUidMap();
    }

    @Override
    public void analyzeData(ResponseSync channelSyncReturned) {
        // All three lists come from one local snapshot read before any write; the writes then run
        // in insert, delete, update order.
        List<Channel> serverChannels = channelSyncReturned.generateChannelList();
        List<Channel> localChannels = getLocalChannels();
        List<Channel> newData = getNewData(serverChannels, localChannels);
        List<Channel> notUsedData = getNotUsedData(serverChannels, localChannels);
        List<Channel> updateData = getUpdateData(serverChannels, localChannels);
        insertAll(newData);
        deleteAll(notUsedData);
        updateAll(updateData);
    }

    @Override
    boolean matchServerWithLocalData(Channel serverChannel, Channel localChannel) {
        boolean hasChange = TextUtils.equals(serverChannel.getUid(), localChannel.getUid());
        if (hasChange) {
            serverChannel.setDatabaseId(localChannel.getDatabaseId());
            serverChannel.setEnabled(localChannel.getEnabled());
            serverChannel.setLocked(localChannel.getLocked());
            serverChannel.setAdult(localChannel.getAdult());
            serverChannel.setSortOrder(localChannel.getSortOrder());
        }
        return hasChange;
    }

    public void updateChannelData(Channel channel) {
        // Does nothing for a uid that is not stored yet. Otherwise it merges the local fields and
        // goes through updateAll, which also refreshes child rows and the uid map.
        Channel localChannel = channelDao.getChannelByUid(channel.getUid());
        if (localChannel != null) {
            matchServerWithLocalData(channel, localChannel);
            updateAll(Collections.singletonList(channel));
        }
    }

    /**
     * Adds or overwrites one entry per stored channel without clearing, so uids of removed rows
     * stay unless removed separately, as deleteAll and updateAll do.
     */
    private void fillChannelUidMap() {
        List<Channel> channels = channelDao.getAllChannels();
        for (Channel channel : channels) {
            uidToIdMap.put(channel.getUid(), channel.getDatabaseId());
        }
    }

    public int insertChannel(Channel channel) {
        // The DAO returns the new row id as a long, narrowed to int. It is set on the channel
        // first because the child managers below key their rows by that database id.
        int channelId = (int) channelDao.insertChannel(channel);
        channel.setDatabaseId(channelId);

        socialNetworkSyncDataManager.analyzeData(channel);
        bannerSyncDataManager.analyzeData(channel);
        channelLocationSyncDataManager.analyzeData(channel);
        uidToIdMap.put(channel.getUid(), channelId);
        channelTagDataManager.addTagsIfNeeded(Collections.singleton(channel));
        addWelcomeMessage(Collections.singleton(channel));
        return channelId;
    }

    public Map<String, Integer> getUidToIdMap() {
        return uidToIdMap;
    }

    @VisibleForTesting
    public void insertAll(Collection<Channel> channels) {
        channelDao.insertChannels(channels);
        //Reload the map to get the ids assigned on insert
        fillChannelUidMap();
        for (Channel channel : channels) {
            // Each inserted channel takes its id from the refreshed map by uid, and the child
            // managers below key their rows by that id.
            channel.setDatabaseId(uidToIdMap.get(channel.getUid()));
            socialNetworkSyncDataManager.analyzeData(channel);
            channelLocationSyncDataManager.analyzeData(channel);
            bannerSyncDataManager.analyzeData(channel);
        }
        channelTagDataManager.addTagsIfNeeded(channels);
        addWelcomeMessage(channels);
    }

    @VisibleForTesting
    public List<Channel> getLocalChannels() {
        return channelDao.getAllChannels();
    }

    public void deleteAll(Collection<Channel> notUsedChannels) {
        // Dependent data is removed and the uid leaves the map while each channel still carries
        // its database id; only then are the channel rows deleted in one batch.
        for (Channel toDelete : notUsedChannels) {
            deleteAllChannelData(toDelete);
            uidToIdMap.remove(toDelete.getUid());
        }
        channelDao.deleteChannels(notUsedChannels);
    }

    @VisibleForTesting
    public void updateAll(Collection<Channel> changedChannels) {
        channelDao.updateChannels(changedChannels);
        for (Channel channel : changedChannels) {
            // Child rows are synced only for channels with a positive database id, such as those
            // merged through matchServerWithLocalData. The chat-thread participant sync below runs
            // for every channel regardless.
            if (channel.getDatabaseId() > 0) {
                socialNetworkSyncDataManager.analyzeData(channel);
                bannerSyncDataManager.analyzeData(channel);
                channelLocationSyncDataManager.analyzeData(channel);
            }
            syncCtsThread(channel);
        }
        channelTagDataManager.addTagsIfNeeded(changedChannels);
        // Clearing before the refill drops uids whose rows no longer exist, while the map object
        // itself is kept.
        uidToIdMap.clear();
        fillChannelUidMap();
    }

    private void syncCtsThread(Channel channel) {
        String engagementUuid = DataProvider.getInstance().getDatabase().getEngagementDao().getChatUidByChannel(channel.getDatabaseId());
        // A participant is pushed only when the engagement DAO returns a non-empty chat uid for
        // the channel's database id.
        if (!TextUtils.isEmpty(engagementUuid)) {
            CtsSdk.ctsThreadInterface.insertParticipant(getParticipant(engagementUuid, channel));
        }
    }

    private Participant getParticipant(String engagementUuid, Channel channel) {
        Participant participant = new Participant();
        participant.setPhotoUrl(engagementUuid);
        participant.setUuId(channel.getName());
        // The username falls back to the title when the channel's country is null or empty.
        if (!TextUtils.isEmpty(channel.getCountry())) {
            participant.setUsername(channel.getCountry());
        } else {
            participant.setUsername(channel.getTitle());
        }

        participant.setName(channel.getName());
        participant.setType(1);

        return participant;
    }

    public void deleteAllChannelData(Channel channel) {
        OctopusDatabase octopusDatabase = DataProvider.getInstance().getDatabase();
        // Each cleanup is keyed by the channel's database id, except two. The orphan-location
        // sweep takes no key, and the group chat delete uses the uid and is skipped when the uid
        // is empty.
        octopusDatabase.getEngagementDao().deleteUnbroadcastedEngagements(channel.getDatabaseId());
        octopusDatabase.getLoyaltyDao().deleteLoyaltiesForChannel(channel.getDatabaseId());
        octopusDatabase.getLocationDao().deleteOrphanLocations();
        octopusDatabase.getChatDao().deleteByChannelId(channel.getDatabaseId());
        if (!TextUtils.isEmpty(channel.getUid())) {
            CtsSdk.ctsThreadInterface.deleteGroupChat(channel.getUid());
        }
    }

    public void addWelcomeMessage(Collection<Channel> channels) {
        OctopusDatabase octopusDatabase = DataProvider.getInstance().getDatabase();
        for (Channel channel : channels) {
            // A welcome task is started only for channels with no stored notification of this uid
            // and type 8, so re-inserting a channel that already has one adds nothing.
            if (!octopusDatabase.getNotificationDao().existsByUidAndType(channel.getUid(), 8)) {
                new TaskAddChannelWelcomeNotification(channel).execute();
            }
        }
    }
}
