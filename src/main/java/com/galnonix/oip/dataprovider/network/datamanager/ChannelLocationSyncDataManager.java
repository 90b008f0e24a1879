/*
 * Keeps a channel's location links in step with the server: the base class stores new locations
 * and fills their ids, then updateLocationData rewrites the channel's link rows when they differ
 * from the server list.
 */
package com.galnonix.oip.dataprovider.network.datamanager;

import android.text.TextUtils;

import com.galnonix.oip.database.OctopusDatabase;
import com.galnonix.oip.database.dao.ChannelLocationDao;
import com.galnonix.oip.database.entity.ChannelLocation;
import com.galnonix.oip.database.entity.Location;
import com.galnonix.oip.database.entity.contract.Located;
import com.galnonix.oip.dataprovider.DataProvider;

import java.util.List;

public class ChannelLocationSyncDataManager extends BaseLocationSyncDataManager<ChannelLocation> {

    private ChannelLocationDao channelLocationDao;

    public ChannelLocationSyncDataManager() {
        OctopusDatabase database = DataProvider.getInstance().getDatabase();
        this.channelLocationDao = database.getChannelLocationDao();
    }

    /**
     * Key-only matching as in the base class: on equal uids the stored location id is copied onto
     * the server location.
     */
    @Override
    boolean matchServerWithLocalData(Location serverLocation, Location localLocation) {
        if (TextUtils.equals(serverLocation.getUid(), localLocation.getUid())) {
            serverLocation.setLocationId(localLocation.getLocationId());
            return true;
        }

        return false;
    }

    @Override
    protected List<ChannelLocation> getLocationDataForId(int channelId) {
        return channelLocationDao.getLocationsForChannel(channelId);
    }

    @Override
    protected void updateLocationData(List<ChannelLocation> channelLocations, Located serverResponseData) {

        // No location list from the server removes every link for the channel.
        if (serverResponseData.getLocations() == null) {
            channelLocationDao.deleteLocationsForChannel(serverResponseData.getId());

            return;
        }

        boolean updateNeeded = false;

        // Compared by position, so the same ids in another order count as a change; for example
        // stored [5,7] and server [7,5] differ at index 0.
        if (serverResponseData.getLocations().size() == channelLocations.size()) {
            for (int i = 0; i < serverResponseData.getLocations().size(); i++) {

                ChannelLocation channelLocation = channelLocations.get(i);
                Location location = serverResponseData.getLocations().get(i);
                if (channelLocation.getLocationId() != location.getLocationId()) {
                    updateNeeded = true;
                    break;
                }
            }
        } else {
            // A different count always triggers a rewrite.
            updateNeeded = true;
        }

        if (updateNeeded) {
            // The rewrite deletes every link for the channel and inserts one per server location
            // in server order, using the ids set by the base class.
            channelLocationDao.deleteLocationsForChannel(serverResponseData.getId());

            for (Location location : serverResponseData.getLocations()) {
                ChannelLocation channelLocation = new ChannelLocation();
                channelLocation.setChannelId(serverResponseData.getId());
                channelLocation.setLocationId(location.getLocationId());

                channelLocationDao.insertChannelLocation(channelLocation);
            }
        }

    }
}
