/*
 * Gson reads the response's "data" array into a list of ResponseGeolocation entries. Each entry is
 * a named place with an address, a coordinate pair and a radius. The outer class only holds and
 * replaces that list, and the inner class holds one entry through getters and setters, with no
 * conversion or checks.
 */
package com.galnonix.oip.dataprovider.network.response;

import com.galnonix.android.networking.ApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ResponseChannelGeolocation implements ApiResponse {

    @SerializedName("data")
    @Expose
    public List<ResponseGeolocation> geoloactions;

    public final List<ResponseGeolocation> getGeoloactions() {
        return this.geoloactions;
    }

    public final void setGeoloactions(List<ResponseGeolocation> geoloactions) {
        this.geoloactions = geoloactions;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing
     * ResponseChannelGeolocation.
     */
    public final class ResponseGeolocation {

        @SerializedName("GeolocationUID")
        @Expose
        public String uuid;

        @SerializedName("GeolocationName")
        @Expose
        private String name;

        @SerializedName("Address")
        @Expose
        private String address;

        /**
         * Latitude, longitude and radius are boxed, so a missing key leaves null rather than 0.
         * Unboxing one into a double or int without a null check throws NullPointerException.
         */
        @SerializedName("Latitude")
        @Expose
        private Double latitude;

        @SerializedName("Longitude")
        @Expose
        private Double longitude;

        @SerializedName("Radius")
        @Expose
        private Integer radius;

        public final String getUuid() {
            return this.uuid;
        }

        public final void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public final String getName() {
            return this.name;
        }

        public final void setName(String name) {
            this.name = name;
        }

        public final String getAddress() {
            return this.address;
        }

        public final void setAddress(String address) {
            this.address = address;
        }

        public final Double getLatitude() {
            return this.latitude;
        }

        public final void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        public final Double getLongitude() {
            return this.longitude;
        }

        public final void setLongitude(Double longitude) {
            this.longitude = longitude;
        }

        public final Integer getRadius() {
            return this.radius;
        }

        public final void setRadius(Integer radius) {
            this.radius = radius;
        }
    }
}
