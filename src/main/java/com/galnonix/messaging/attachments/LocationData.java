package com.galnonix.messaging.attachments;

/**
 * Immutable coordinate pair. The constructor takes longitude first.
 */
public final class LocationData {

    private final double longitude;

    private final double latitude;

    /**
     * Constructs a new LocationData instance.
     */
    public LocationData(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public final double getLongitude() {
        return longitude;
    }

    public final double getLatitude() {
        return latitude;
    }

    /**
     * Returns {@code true} if obj is a LocationData with the same longitude and latitude; {@code false} otherwise.
     * <p>
     * Use this method to check for value equality.
     */
    @SuppressWarnings("WeakerAccess")
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof LocationData) {
                LocationData it = (LocationData) obj;
                // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This
                // matches hashCode, which uses doubleToLongBits.
                if (Double.compare(longitude, it.longitude) != 0 || Double.compare(latitude, it.latitude) != 0) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns a hash code value for the object. This method is
     * supported for the benefit of hashtables such as those provided by
     * {@link java.util.HashMap}.
     *
     * @return a hash code value for this object.
     * @see Object#equals(Object)
     * @see System#identityHashCode
     */
    @SuppressWarnings("WeakerAccess")
    @Override
    public int hashCode() {
        long tmp;
        tmp = Double.doubleToLongBits(longitude);
        // Folds the 64 bits into 32 by XOR of the high and low halves, then combines the two
        // fields with 31.
        int result = (int) (tmp ^ (tmp >>> 32));
        tmp = Double.doubleToLongBits(latitude);
        result = 31 * result + (int) (tmp ^ (tmp >>> 32));
        return result;
    }

    /**
     * Returns a string representation of the object.
     *
     * @return a string representation of the object.
     */
    @SuppressWarnings("WeakerAccess")
    @Override
    public String toString() {
        return "LocationData(longitude=" + longitude + ", latitude=" + latitude + ')';
    }

}
