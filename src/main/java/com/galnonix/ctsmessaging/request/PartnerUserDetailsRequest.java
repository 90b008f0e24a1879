/*
 * Fetches partner user details for one engagement with an authenticated GET, sending the UID as a
 * header and no parameters of its own.
 */
package com.galnonix.ctsmessaging.request;

import com.galnonix.ctsmessaging.responses.PartnerUserResponse;

public class PartnerUserDetailsRequest extends ChatEngagementRequest<PartnerUserResponse> {
    public PartnerUserDetailsRequest(final String engagementUid) {
        super("/api/v2/eh/partnerUserDetails", HttpMethod.GET, PartnerUserResponse.class, engagementUid);
    }
	
}
