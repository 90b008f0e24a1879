/*
 * Holds one geolocation row that Room stores in the Location table and that parseList builds from
 * server JSON. A row is identified by its uid: getKey, equals and hashCode all use only that
 * value. isSameAs also compares the database id, so a freshly parsed row and the stored row it
 * matches are equal but not the same. Rows built by parseList have id 0 until Room inserts them.
 */
package com.galnonix.oip.database.entity;

import android.text.TextUtils;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import com.galnonix.oip.database.entity.contract.Identifiable;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;

/**
 * A geolocation of a channel or an engagement. The server sends the list as a JSON text
 * (Geolocations), read by parseList.
 */
@Entity(tableName = "Location")
public class Location implements Identifiable {
    /**
     * Room assigns the value on insert, because autoGenerate treats 0 as unset; parsed rows keep 0
     * until then.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;

    /**
     * Server key, read from GeolocationUID. It is null when that field is missing or JSON null,
     * and two null-uid rows then compare equal.
     */
    @ColumnInfo(name = "uid")
    private String uid;

    @ColumnInfo(name = "latitude")
    private double latitude;

    @ColumnInfo(name = "longitude")
    private double longitude;

    @ColumnInfo(name = "radius")
    private double radius;

    @ColumnInfo(name = "title")
    private String title;

    @ColumnInfo(name = "address")
    private String address;

    @ColumnInfo(name = "description")
    private String description;

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Reads the same id column as getId; setLocationId and setId write it too.
     */
    public int getLocationId() {
        return id;
    }

    public void setLocationId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String getKey() {
        return uid;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public boolean isSameAs(Identifiable other) {
        // Needs both a matching uid and a matching id. For example, a parsed row (id 0) and a
        // stored row (id 5) with the same uid are equal here but not the same.
        return equals(other) && id == other.getId();
    }

    /** Rows are the same row when their keys match; sync compares server and local lists this way. */
    @Override
    public boolean equals(Object o) {
        // Only uid is compared; coordinates, title and every other column are ignored.
        return o instanceof Location && TextUtils.equals(uid, ((Location) o).uid);
    }

    @Override
    public int hashCode() {
        // Hashes only uid, matching equals; a null uid hashes to 0.
        return uid != null ? uid.hashCode() : 0;
    }

    /**
     * Reads the server's Geolocations text: a JSON array of objects with GeolocationUID,
     * GeolocationName, Address, Latitude, Longitude and Radius. Empty or missing text gives an
     * empty list.
     */
    public static List<Location> parseList(String geolocations) {
        List<Location> locations = new ArrayList<>();
        // Null or empty text returns an empty list, never null, so callers can iterate the result
        // without a check.
        if (TextUtils.isEmpty(geolocations)) {
            return locations;
        }
        // Gson throws on malformed text, and getAsJsonArray throws when the top level is not an
        // array.
        JsonArray array = JsonParser.parseString(geolocations).getAsJsonArray();
        for (JsonElement element : array) {
            // Any element that is not an object makes getAsJsonObject throw and ends the whole
            // parse.
            JsonObject item = element.getAsJsonObject();
            Location location = new Location();
            // Description is not read from this text, so it stays null on parsed rows.
            location.setUid(text(item, "GeolocationUID"));
            location.setTitle(text(item, "GeolocationName"));
            location.setAddress(text(item, "Address"));
            location.setLatitude(number(item, "Latitude"));
            location.setLongitude(number(item, "Longitude"));
            location.setRadius(number(item, "Radius"));
            locations.add(location);
        }
        return locations;
    }

    public static List<Location> parseLocations(String geolocations) {
        return parseList(geolocations);
    }

    private static String text(JsonObject item, String name) {
        // A missing or JSON-null field gives null; a primitive value becomes its text, so a number
        // 42 gives "42".
        return item.has(name) && !item.get(name).isJsonNull() ? item.get(name).getAsString() : null;
    }

    private static double number(JsonObject item, String name) {
        // A missing or JSON-null field gives 0, so a missing Latitude reads the same as a real 0.
        // A string such as "12.5" is parsed to 12.5.
        return item.has(name) && !item.get(name).isJsonNull() ? item.get(name).getAsDouble() : 0;
    }
}
