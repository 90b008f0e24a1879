/*
 * Creates hidden, active engagements for the channel found by getCocaColaChannelName() and ties
 * each one to a stored location. Five engagements are paired by position with the first five
 * locations from the location DAO. A sixth is then added at the first location, so two engagements
 * share one place. Each engagement gets a random sentence as its description, a random image
 * copied to the cache, and an end date a set number of minutes from now.
 */
package com.galnonix.oip.dataprovider.generator;

import android.content.Context;

import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.EngagementLocation;
import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.oip.database.entity.Location;
import com.galnonix.oip.database.entity.custom.EngagementType;
import com.galnonix.oip.utility.SentenceHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class EngagementLocationGenerator extends AbstractGenerator {

    private final int numberOfRowsToGenerate = 5;
    private final int fiveMinutes = 5;
    /**
     * Index into the location list for the extra sixth link; at 0 it shares the first location
     * with the first engagement.
     */
    private int carnegieLocationIndex = 0;

    public EngagementLocationGenerator(Context context) {
        super(context);
    }

    @Override
    public void generate() throws Throwable {
        insertData();
    }

    private void insertData() throws Throwable {
        // Gets dummy data
        Channel channel = getDb().getChannelDao().getChannelByName(getCocaColaChannelName());
        List<Long> engagementIdList = new ArrayList<>();
        List<EngagementLocation> engagementLocationList = new ArrayList<>();

        // Generates engagementIdList so we avoid complexity in while loop below
        engagementIdList.add(insertHiddenEngagement("Northwind Labs 1", channel.getDatabaseId(), getTwoDaysInMinutes()));
        // This engagement ends five minutes after creation, while the others run for two days.
        engagementIdList.add(insertHiddenEngagement("Burrito Madre", channel.getDatabaseId(), fiveMinutes));
        engagementIdList.add(insertHiddenEngagement("Ekonomski fakultet", channel.getDatabaseId(), getTwoDaysInMinutes()));
        engagementIdList.add(insertHiddenEngagement("Pijaca zeleni venac", channel.getDatabaseId(), getTwoDaysInMinutes()));
        engagementIdList.add(insertHiddenEngagement("GAK Narodni Front", channel.getDatabaseId(), getTwoDaysInMinutes()));

        List<Location> locationList = getDb().getLocationDao().getAll();

        // Generates engagement locations as many as you want to
        while (engagementLocationList.size() < numberOfRowsToGenerate) {
            // The list size is the pairing index, so engagement i goes with location i; at least
            // five stored locations are needed, or get() throws.
            int index = engagementLocationList.size();
            long engagementId = engagementIdList.get(index);
            Location locationIndex = locationList.get(index);

            EngagementLocation engagementLocation = new EngagementLocation();

            engagementLocation.setLocationId(locationIndex.getLocationId());
            engagementLocation.setEngagementId((int) engagementId);

            if (!engagementLocationList.contains(engagementLocation)) {
                engagementLocationList.add(engagementLocation);
            }
        }

        // Adds a second engagement at the same location as the first one
        long engagementId = insertHiddenEngagement("Northwind Labs 2", channel.getDatabaseId(), getTwoDaysInMinutes());
        EngagementLocation secondEngagementLocation = new EngagementLocation();
        // The extra link skips the duplicate check above and is appended as a sixth row, and all
        // six rows go to the DAO in one insertAll call.
        secondEngagementLocation.setLocationId(locationList.get(carnegieLocationIndex).getLocationId());
        secondEngagementLocation.setEngagementId((int) engagementId);
        engagementLocationList.add(secondEngagementLocation);

        getDb().getEngagementLocationDao().insertAll(engagementLocationList);
    }

    private long insertHiddenEngagement(String name, int channelId, int minutes) throws Throwable {
        Engagement engagement = new Engagement();
        engagement.setType(new EngagementType(0));
        engagement.setChannelId(channelId);
        engagement.setName(name);
        engagement.setUid(name);
        engagement.setDescription(SentenceHelper.INSTANCE.randomSentence(getContext()));
        String imagePath = getRandomImagePath();
        engagement.setCategory(exportFileFromAssets(imagePath));
        // Both calls export the same path; the second finds the cached file and returns the same
        // absolute path, so category and region name one file.
        engagement.setRegion(exportFileFromAssets(imagePath));
        engagement.setHidden(true);
        engagement.setActive(true);
        engagement.setStartDate(new Date());
        engagement.setEndDate(getTimeDelayedFromNow(minutes));
        // Returns the DAO's generated id, which callers narrow to int for EngagementLocation.
        return getDb().getEngagementDao().insertEngagement(engagement);
    }
}
