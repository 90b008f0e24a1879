/*
 * Links the channel found by getCocaColaChannelName() to the first five locations returned by the
 * location DAO and inserts all the links in one DAO call. It depends on rows written earlier: the
 * channel must exist and at least five locations must be stored, as LocationGenerator provides.
 */
package com.galnonix.oip.dataprovider.generator;

import android.content.Context;

import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.ChannelLocation;
import com.galnonix.oip.database.entity.Location;

import java.util.ArrayList;
import java.util.List;

public final class ChannelLocationGenerator extends AbstractGenerator {

    private final int numberOfRowsToGenerate = 5;

    public ChannelLocationGenerator(Context context) {
        super(context);
    }

    @Override
    public void generate() {
        insertData();
    }

    private void insertData() {
        // Gets dummy data
        Channel channel = getDb().getChannelDao().getChannelByName(getCocaColaChannelName());
        List<ChannelLocation> channelLocationList = new ArrayList<>();
        List<Location> locationList = getDb().getLocationDao().getAll();

        // Generates channel locations as many as you want to
        while (channelLocationList.size() < numberOfRowsToGenerate) {
            // The list size doubles as the index, so pass n takes location n; with fewer than five
            // stored locations, get() throws IndexOutOfBoundsException.
            Location locationIndex = locationList.get(channelLocationList.size());

            ChannelLocation channelLocation = new ChannelLocation();

            channelLocation.setLocationId(locationIndex.getLocationId());
            channelLocation.setChannelId(channel.getDatabaseId());

            if (!channelLocationList.contains(channelLocation)) {
                channelLocationList.add(channelLocation);
            }
        }

        getDb().getChannelLocationDao().insertChannelLocations(channelLocationList);
    }
}
