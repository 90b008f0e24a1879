package com.galnonix.oip.dataprovider.network.datamanager;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.VisibleForTesting;

import com.galnonix.oip.database.dao.SocialNetworkDao;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.ChannelTag2;
import com.galnonix.oip.dataprovider.DataProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Syncs a channel's extras as ChannelTag2 rows, linked to the channel by count set to its database
 * id.
 */
class SocialNetworkSyncDataManager extends BaseSyncDataManager<Channel, ChannelTag2> {

    private SocialNetworkDao socialNetworkDao;

    public SocialNetworkSyncDataManager() {
        socialNetworkDao = DataProvider.getInstance().getDatabase().getSocialNetworkDao();
    }

    @Override
    public void analyzeData(Channel channel) {
        // Both lists are keyed by the channel's database id, so it must be set before this runs.
        List<ChannelTag2> serverSocialNetworks = getSocialNetworks(channel.getExtras(), channel.getDatabaseId());
        List<ChannelTag2> localSocialNetworks = socialNetworkDao.getSocialNetworksForChannel(channel.getDatabaseId());
        // Nothing is written when both sides are empty.
        if (!serverSocialNetworks.isEmpty() || !localSocialNetworks.isEmpty()) {
            List<ChannelTag2> updateRows = getUpdateData(serverSocialNetworks, localSocialNetworks);
            List<ChannelTag2> insertRows = getNewData(serverSocialNetworks, localSocialNetworks);
            List<ChannelTag2> deleteRows = getNotUsedData(serverSocialNetworks, localSocialNetworks);
            if (!updateRows.isEmpty()) {
                socialNetworkDao.updateSocialNetworks(updateRows);
            }
            if (!insertRows.isEmpty()) {
                socialNetworkDao.insertSocialNetworks(insertRows);
            }
            if (!deleteRows.isEmpty()) {
                socialNetworkDao.deleteSocialNetworks(deleteRows);
            }
        }
        // Ensures a location_link row for a channel with at least one location. That row is not
        // removed here when the locations go away.
        if (channel.getLocations() != null && !channel.getLocations().isEmpty()) {
            insertChannelLocationIfNeeded(channel.getDatabaseId());
        }
    }

    @Override
    boolean matchServerWithLocalData(ChannelTag2 serverSocialNetwork, ChannelTag2 localSocialNetwork) {
        // Rows match on key. The server copy takes the local id and count.
        boolean hasChange = TextUtils.equals(serverSocialNetwork.getKey(), localSocialNetwork.getKey());
        if (hasChange) {
            serverSocialNetwork.setId(localSocialNetwork.getId());
            serverSocialNetwork.setCount(localSocialNetwork.getCount());
        }
        return hasChange;
    }

    /**
     * Returns a list of social network objects through the channel id
     *
     * @param extras the current channel list of extras
     * @return the list of social network objects
     */
    private List<ChannelTag2> getSocialNetworks(List<Pair<String, String>> extras, int channelId) {
        // Each extra pair becomes one row, with first as title and second as subtitle. Null extras
        // give an empty list.
        List<ChannelTag2> socialNetworks = new ArrayList<>();
        if (extras != null) {
            for (Pair<String, String> extra : extras) {
                ChannelTag2 socialNetworkSocialNetwork = new ChannelTag2();
                socialNetworkSocialNetwork.setCount(channelId);
                socialNetworkSocialNetwork.setTitle(extra.first);
                socialNetworkSocialNetwork.setSubtitle(extra.second);
                socialNetworks.add(socialNetworkSocialNetwork);
            }
        }
        return socialNetworks;
    }

    @VisibleForTesting
    public void insertChannelLocationIfNeeded(int channelId) {
        // A row is inserted only when none of this type exists for the channel, so repeated calls
        // add at most one.
        ChannelTag2 socialNetwork = socialNetworkDao.getByChannelAndType(channelId, "location_link");
        if (socialNetwork == null) {
            socialNetwork = new ChannelTag2();

            socialNetwork.setCount(channelId);
            socialNetwork.setTitle("location_link");
            socialNetworkDao.insertSocialNetwork(socialNetwork);
        }
    }
}
