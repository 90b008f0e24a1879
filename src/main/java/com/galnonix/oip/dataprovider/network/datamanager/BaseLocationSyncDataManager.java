/*
 * Syncs the locations attached to a Located owner: analyzeData reads the owner's existing link
 * rows, stores server locations not yet known and gives each server location its database id, then
 * passes both to the subclass's updateLocationData.
 */
package com.galnonix.oip.dataprovider.network.datamanager;

import android.text.TextUtils;

import com.galnonix.oip.database.OctopusDatabase;
import com.galnonix.oip.database.dao.LocationDao;
import com.galnonix.oip.database.entity.Location;
import com.galnonix.oip.database.entity.contract.Located;
import com.galnonix.oip.dataprovider.DataProvider;

import java.util.List;

public abstract class BaseLocationSyncDataManager<LocationData> extends BaseSyncDataManager<Located, Location> {

    private LocationDao locationDao;

    public BaseLocationSyncDataManager() {
        OctopusDatabase database = DataProvider.getInstance().getDatabase();
        this.locationDao = database.getLocationDao();
    }

    @Override
    public void analyzeData(Located serverResponseData) {

        // Read before the inserts, so the subclass compares against the link rows as they were
        // before this sync.
        List<LocationData> locationData = getLocationDataForId(serverResponseData.getId());

        insertNewLocations(serverResponseData);

        // Runs after insertNewLocations, so each server location carries a location id.
        updateLocationData(locationData, serverResponseData);
    }

    @Override
    boolean matchServerWithLocalData(Location serverLocation, Location localLocation) {
        if (TextUtils.equals(serverLocation.getUid(), localLocation.getUid())) {
            serverLocation.setLocationId(localLocation.getLocationId());
            return true;
        }

        return false;
    }

    private void insertNewLocations(Located serverResponseData) {
        // Loads every stored location; contains and indexOf rely on Location equals.
        List<Location> localLocations = locationDao.getAll();

        if (serverResponseData.getLocations() != null) {
            for (Location serverLocation : serverResponseData.getLocations()) {
                if (localLocations.contains(serverLocation)) {
                    Location localLocation = localLocations.get(localLocations.indexOf(serverLocation));
                    // An equal stored location passes on its id only when the uids also match.
                    matchServerWithLocalData(serverLocation, localLocation);
                } else {
                    // Locations that already carry an id are not inserted.
                    if (serverLocation.getLocationId() == 0) {
                        long id = locationDao.insert(serverLocation);
                        serverLocation.setLocationId((int) id);
                    }
                }
            }
        }


    }

    protected abstract List<LocationData> getLocationDataForId(int id);

    abstract void updateLocationData(List<LocationData> locationData, Located serverResponseData);
}
