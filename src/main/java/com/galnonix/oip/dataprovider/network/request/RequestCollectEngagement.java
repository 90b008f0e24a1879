package com.galnonix.oip.dataprovider.network.request;

import com.galnonix.oip.dataprovider.network.authorization.RequestAuthorizationBase;
import com.galnonix.oip.dataprovider.network.response.ResponseEngagementDetails;

import java.util.Arrays;
import java.util.Locale;

/**
 * RequestCollectEngagement request model. Fetch an engagement item from the specified channel.
 *
 * @param channelUid    Channel unique identifier
 * @param engagementUid Engagement unique identifier
 */
public final class RequestCollectEngagement extends RequestAuthorizationBase<ResponseEngagementDetails> {

    public RequestCollectEngagement(String channelUid, String engagementUid) {
        super(engagementPath(channelUid, engagementUid), 0, ResponseEngagementDetails.class);
    }

    /**
     * Positional %1$s and %2$s fix the channel before the engagement. Example: ("c1", "e9") gives
     * /api/u/fetchChannel/c1/engagement/e9.
     */
    private static String engagementPath(String channelUid, String engagementUid) {
        Locale locale = Locale.getDefault();
        Object[] args = {channelUid, engagementUid};
        return String.format(locale, "/api/u/fetchChannel/%1$s/engagement/%2$s", Arrays.copyOf(args, args.length));
    }
}
