/*
 * Carries what a map screen needs: a center location and two separate lists of geo locations, one
 * primary and one secondary. The lists are stored and returned as given, without copying.
 */
package com.galnonix.oip.database.entity.custom;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public final class MapContent {
    private LatLng location;
    private List<GeoLocation> primaryItems;
    private List<GeoLocation> secondaryItems;

    public final LatLng getLocation() {
        return location;
    }

    public final void setLocation(LatLng She) {
        this.location = She;
    }

    public final void setPrimaryItems(List<GeoLocation> items) {
        this.primaryItems = items;
    }

    public final List<GeoLocation> getPrimaryItems() {
        return primaryItems;
    }

    public final void setSecondaryItems(List<GeoLocation> items) {
        this.secondaryItems = items;
    }

    public final List<GeoLocation> getSecondaryItems() {
        return secondaryItems;
    }
}
