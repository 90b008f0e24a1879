/*
 * Rebuilds a channel's SocialNetwork rows from its extras pairs and compares them with the rows
 * stored for the channel's database id. When the channel has locations, it then ensures a
 * location_link row exists. Server rows carry the title and subtitle of each pair, and matched
 * rows take the stored id and count.
 */
package com.galnonix.oip.dataprovider.network.datamanager;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.VisibleForTesting;

import com.galnonix.oip.database.dao.SocialNetworkDao;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.SocialNetwork;
import com.galnonix.oip.dataprovider.DataProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Syncs a channel's extras as SocialNetwork rows, linked to the channel by count set to its database
 * id.
 */
class SocialNetworkSyncDataManager extends BaseSyncDataManager<Channel, SocialNetwork> {

    private SocialNetworkDao socialNetworkDao;

    public SocialNetworkSyncDataManager() {
        socialNetworkDao = DataProvider.getInstance().getDatabase().getSocialNetworkDao();
    }

    @Override
    public void analyzeData(Channel channel) {
        List<SocialNetwork> serverSocialNetworks = getSocialNetworks(channel.getExtras(), channel.getDatabaseId());
        List<SocialNetwork> localSocialNetworks = socialNetworkDao.getSocialNetworksForChannel(channel.getDatabaseId());
        // When both lists are empty the comparison and all writes are skipped. Otherwise updates,
        // inserts and deletes each run only for a non-empty list.
        if (!serverSocialNetworks.isEmpty() || !localSocialNetworks.isEmpty()) {
            List<SocialNetwork> updateRows = getUpdateData(serverSocialNetworks, localSocialNetworks);
            List<SocialNetwork> insertRows = getNewData(serverSocialNetworks, localSocialNetworks);
            List<SocialNetwork> deleteRows = getNotUsedData(serverSocialNetworks, localSocialNetworks);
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
        // A channel with one or more locations gets a location_link row; a null or empty locations
        // list leaves any existing one in place.
        if (channel.getLocations() != null && !channel.getLocations().isEmpty()) {
            insertChannelLocationIfNeeded(channel.getDatabaseId());
        }
    }

    @Override
    boolean matchServerWithLocalData(SocialNetwork serverSocialNetwork, SocialNetwork localSocialNetwork) {
        // Pairing is by key. A matched server row takes the stored id and count, so its update
        // targets the existing row.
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
    private List<SocialNetwork> getSocialNetworks(List<Pair<String, String>> extras, int channelId) {
        List<SocialNetwork> socialNetworks = new ArrayList<>();
        if (extras != null) {
            for (Pair<String, String> extra : extras) {
                SocialNetwork socialNetworkSocialNetwork = new SocialNetwork();
                // For example, channel 9 with extras [("a", "b")] yields one row with count 9,
                // title "a" and subtitle "b".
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
        // A row is inserted only when the lookup by channel id and "location_link" returns null,
        // so repeated syncs do not add a second one.
        SocialNetwork socialNetwork = socialNetworkDao.getByChannelAndType(channelId, "location_link");
        if (socialNetwork == null) {
            socialNetwork = new SocialNetwork();

            socialNetwork.setCount(channelId);
            socialNetwork.setTitle("location_link");
            socialNetworkDao.insertSocialNetwork(socialNetwork);
        }
    }
}
