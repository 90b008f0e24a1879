/*
 * Holds a map location made of address parts, coordinates, display details and a radius, with
 * toLatLng handing the coordinates to Google Maps code. The four address strings start as empty
 * strings and their setters reject null. Title, description, location icon and channel uid start
 * as null and accept null.
 */
package com.galnonix.oip.database.entity.custom;

import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

public final class GeoLocation {
    private String address = "";
    private String city = "";
    private String country = "";
    /**
     * Both coordinates default to 0.0, so an unset location points at latitude 0, longitude 0.
     */
    private double latitude;
    private double longitude;
    private String postalCode = "";
    private int zoomLevel;
    private String locationIcon;
    private String title;
    private String description;
    private String channelUid;
    private int radius;

    public final double getLatitude() {
        return this.latitude;
    }

    public final void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public final void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public final void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public final void setAddress(String address) {
        // Intrinsics.checkParameterIsNotNull throws when given null, so address, city, country and
        // postal code never become null through their setters.
        Intrinsics.checkParameterIsNotNull(address, "<set-?>");
        this.address = address;
    }

    public final String getAddress() {
        return this.address;
    }

    public final void setCity(String city) {
        Intrinsics.checkParameterIsNotNull(city, "<set-?>");
        this.city = city;
    }

    public final String getCity() {
        return this.city;
    }

    public final void setCountry(String country) {
        Intrinsics.checkParameterIsNotNull(country, "<set-?>");
        this.country = country;
    }

    public final String getCountry() {
        return this.country;
    }

    public final void setPostalCode(String postalCode) {
        Intrinsics.checkParameterIsNotNull(postalCode, "<set-?>");
        this.postalCode = postalCode;
    }

    /**
     * Builds a new LatLng from the current fields on every call. LatLng clamps latitude to [-90,
     * 90] and wraps longitude into [-180, 180), e.g. a stored longitude of 190 comes back as -170.
     */
    public final LatLng toLatLng() {
        return new LatLng(this.latitude, this.longitude);
    }

    public final String getLocationIcon() {
        return this.locationIcon;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getChannelUid() {
        return this.channelUid;
    }

    public final void setLocationIcon(String locationIcon) {
        this.locationIcon = locationIcon;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setChannelUid(String channelUid) {
        this.channelUid = channelUid;
    }

    public final void setRadius(int radius) {
        this.radius = radius;
    }
}
