/*
 * Holds one location row tied to its engagement, as Room maps it from a query. @ColumnInfo fields
 * take the named columns, and the unannotated fields take columns matching their field names. The
 * class has no logic beyond its getters and setters.
 */
package com.galnonix.oip.database.entity.custom;

import androidx.room.ColumnInfo;

/**
 * This is a simple model class for displaying Location data with an id
 */
public class EngagementLocation {
    /**
     * engagement_id and location_id are int keys, with engagement_uid and location_uid held
     * alongside as strings.
     */
    @ColumnInfo(name = "engagement_id")
    private int engagementId;
    
    /**
     * Unannotated, so Room looks for columns named exactly latitude, longitude and radius.
     */
    private double latitude;
    private double longitude;
    private float radius;
    /**
     * Filled from the squared_diff column of the result; this class only stores the value and
     * computes nothing from it.
     */
    @ColumnInfo(name = "squared_diff")
    private double squaredDiff;

    @ColumnInfo(name = "location_id")
    private int locationId;
    @ColumnInfo(name = "channelId")
    private int channelId;
    @ColumnInfo(name = "engagement_uid")
    private String engagementUid;
    @ColumnInfo(name = "location_uid")
    private String locationUid;
    @ColumnInfo(name = "image")
    private String image;


    @ColumnInfo(name = "title")
    private String title;
    @ColumnInfo(name = "name")
    private String name;
    @ColumnInfo(name = "description")
    private String description;
    private String address;
    private String city;

    public int getEngagementId() {
        return engagementId;
    }

    public void setEngagementId(int engagementId) {
        this.engagementId = engagementId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public double getSquaredDiff() {
        return squaredDiff;
    }

    public void setSquaredDiff(double squaredDiff) {
        this.squaredDiff = squaredDiff;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getEngagementUid() {
        return engagementUid;
    }

    public void setEngagementUid(String engagementUid) {
        this.engagementUid = engagementUid;
    }

    public String getLocationUid() {
        return locationUid;
    }

    public void setLocationUid(String locationUid) {
        this.locationUid = locationUid;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }
}
