package com.galnonix.oip.dataprovider.network.request;

import com.galnonix.oip.dataprovider.network.authorization.RequestAuthorizationBase;
import com.galnonix.oip.dataprovider.network.response.ResponseLoyaltyDetails;

import java.util.Arrays;
import java.util.Locale;

/**
 * RequestCollectLoyalty request model. Fetch an loyalty item from the specified channel.
 *
 * @param channelUid    Channel unique identifier
 * @param loyaltyUid Loyalty unique identifier
 */
public final class RequestCollectLoyalty extends RequestAuthorizationBase<ResponseLoyaltyDetails> {

    public RequestCollectLoyalty(String channelUid, String loyaltyUid) {
        super(loyaltyPath(channelUid, loyaltyUid), 0, ResponseLoyaltyDetails.class);
    }

    /**
     * The second argument is the loyalty UID from the constructor and fills the campaign segment.
     * Example: ("c1", "l2") gives /api/u/fetchChannel/c1/campaign/l2.
     */
    private static String loyaltyPath(String channelUid, String engagementUid) {
        Locale locale = Locale.getDefault();
        Object[] args = {channelUid, engagementUid};
        return String.format(locale, "/api/u/fetchChannel/%1$s/campaign/%2$s", Arrays.copyOf(args, args.length));
    }
}
