package com.galnonix.ctsmessaging.request;

import com.galnonix.ctsmessaging.responses.UserDetailsResponse;

/** Reads one chat user the server knows, by user uid. */
public class UserDetailsRequest extends AuthenticatedRequest<UserDetailsResponse> {
    public UserDetailsRequest(String userUid) {
        super("/api/v2/eh/users/" + userUid, HttpMethod.GET, UserDetailsResponse.class);
    }
}
