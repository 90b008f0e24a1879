/*
 * Authorized request for a channel's geolocations, parsed as ResponseChannelGeolocation. The path
 * /api/u/channel/{uid}/geolocation is built in the static geolocationPath, because the super call
 * must be the constructor's first statement.
 */
package com.galnonix.oip.dataprovider.network.request;

import com.galnonix.oip.dataprovider.network.authorization.RequestAuthorizationBase;
import com.galnonix.oip.dataprovider.network.response.ResponseChannelGeolocation;

import java.util.Arrays;
import java.util.Locale;

/**
 * Represents a request for channel geolocations.
 *
 * @param channelUid Channel unique identifier
 */
public final class RequestChannelGeolocations extends RequestAuthorizationBase<ResponseChannelGeolocation> {

    public RequestChannelGeolocations(String channelUid) {
        super(geolocationPath(channelUid), 0, ResponseChannelGeolocation.class);
    }

    private static String geolocationPath(String channelUid) {
        Locale locale = Locale.getDefault();
        Object[] args = {channelUid};
        // Formats a copy of the one-element argument array, which yields the same path as
        // formatting channelUid directly.
        return String.format(locale, "/api/u/channel/%s/geolocation", Arrays.copyOf(args, args.length));
    }
}
