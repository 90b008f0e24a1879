package com.galnonix.oip.database.entity.contract;

import com.galnonix.oip.database.entity.Location;

import java.util.List;

/**
 * A server item (channel or engagement) that carries geolocations, synced into Location rows and
 * the owner's link rows.
 */
public interface Located {
    int getId();

    List<Location> getLocations();
}
