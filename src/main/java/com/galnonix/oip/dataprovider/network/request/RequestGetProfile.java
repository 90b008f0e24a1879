/*
 * Builds a request to read the user's profile from /api/u/user/profile/read through the Ums
 * authorization base, parsed as ResponseUser.
 */
package com.galnonix.oip.dataprovider.network.request;

import com.galnonix.oip.dataprovider.network.authorization.UmsRequestAuthorizationBase;
import com.galnonix.oip.dataprovider.network.response.ResponseUser;

public class RequestGetProfile extends UmsRequestAuthorizationBase<ResponseUser> {

    public RequestGetProfile() {
        super("/api/u/user/profile/read", 1, ResponseUser.class);
    }
}
