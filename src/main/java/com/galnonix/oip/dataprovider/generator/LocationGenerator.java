/*
 * Inserts five fixed map locations, each with a latitude, a longitude, a 50.0 radius, a title that
 * also serves as uid, and a description. The insert order matters to the linking generators, which
 * pair locations with engagements and channels by their position in the list from the location
 * DAO's getAll().
 */
package com.galnonix.oip.dataprovider.generator;

import android.content.Context;

import com.galnonix.oip.database.entity.Location;

public final class LocationGenerator extends AbstractGenerator {

    public LocationGenerator(Context context) {
        super(context);
    }

    @Override
    public void generate() {
        insertCarnegieLocation();
        insertBurritoLocation();
        insertEkonomskiFakultetLocation();
        insertZeleniVenacLocation();
        insertGakNarodniFrontLocation();
    }

    private void insertCarnegieLocation() {
        insertLocation(44.809432, 20.456650, "Northwind Labs", "Odavde radim kad nisam kod kuce.");
    }

    private void insertBurritoLocation() {
        insertLocation(44.812826, 20.453078, "Burrito Madre", "Jedan u ciniji i tortilja sa strane.");
    }

    private void insertEkonomskiFakultetLocation() {
        insertLocation(44.811685, 20.455298, "Ekonomski fakultet", "Odmah pored parka \"prijateljstva\".");
    }

    private void insertZeleniVenacLocation() {
        insertLocation(44.813093, 20.457455, "Pijaca zeleni venac", "Na pola puta do Roll bara.");
    }

    private void insertGakNarodniFrontLocation() {
        insertLocation(44.809761, 20.460438, "GAK Narodni Front", "GAK Narodni Front");
    }

    /**
     * The value passed as country is stored through setDescription; e.g. the first call stores
     * 44.809432, 20.456650 with radius 50.0 under its title.
     */
    private void insertLocation(double lat, double lon, String name, String country) {
        Location location = new Location();

        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setRadius(50.0);

        location.setTitle(name);
        location.setDescription(country);
        location.setUid(name);

        getDb().getLocationDao().insert(location);
    }
}
