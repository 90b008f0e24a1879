/*
 * Keeps the engagement-to-location link rows for one located item in step with its current
 * location list. Locations pair up by uid and take the stored location id. updateLocationData then
 * rewrites the link rows only when the new list differs from the stored one.
 */
package com.galnonix.oip.dataprovider.network.datamanager;

import android.text.TextUtils;

import com.galnonix.oip.database.dao.EngagementLocationDao;
import com.galnonix.oip.database.entity.Location;
import com.galnonix.oip.database.entity.contract.Located;
import com.galnonix.oip.database.entity.EngagementLocation;
import com.galnonix.oip.dataprovider.DataProvider;

import java.util.List;

public class EngagementLocationSyncDataManager extends BaseLocationSyncDataManager<EngagementLocation> {

    private EngagementLocationDao engagementLocationDao;

    public EngagementLocationSyncDataManager() {
        engagementLocationDao = DataProvider.getInstance().getDatabase().getEngagementLocationDao();
    }

    @Override
    boolean matchServerWithLocalData(Location serverBean, Location localBean) {
        boolean hasChange = TextUtils.equals(serverBean.getUid(), localBean.getUid());
        if (hasChange) {
            serverBean.setLocationId(localBean.getLocationId());
        }
        return hasChange;
    }

    @Override
    protected List<EngagementLocation> getLocationDataForId(int id) {
        return engagementLocationDao.findByEngagementId(id);
    }

    @Override
    protected void updateLocationData(List<EngagementLocation> locationData, Located located) {
        if (located.getLocations() == null) {
            //The new data has no locations assigned, so delete the old ones
            engagementLocationDao.deleteByEngagementId(located.getId());
            return;
        }
        boolean isDirty = true;
        // Lists are compared position by position by location id. Stored [3, 5] against new [3, 5]
        // writes nothing, while [5, 3] or a list of a different length counts as changed.
        if (located.getLocations().size() == locationData.size()) {
            isDirty = false;
            for (int i = 0; i < located.getLocations().size(); i++) {
                EngagementLocation oldLoc = locationData.get(i);
                Location newLoc = located.getLocations().get(i);
                if (oldLoc.getLocationId() != newLoc.getLocationId()) {
                    isDirty = true;
                    break;
                }
            }
        }
        if (isDirty) {
            // A change replaces every link row for the engagement, then inserts one row per new
            // location in list order; an empty new list leaves none.
            engagementLocationDao.deleteByEngagementId(located.getId());
            for (Location newLoc : located.getLocations()) {
                EngagementLocation locRef = new EngagementLocation();
                locRef.setEngagementId(located.getId());
                locRef.setLocationId(newLoc.getLocationId());
                engagementLocationDao.insert(locRef);
            }
        }
    }
}
