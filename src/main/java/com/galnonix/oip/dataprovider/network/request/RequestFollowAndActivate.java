/*
 * Builds an authorized request that follows and activates one engagement in a single call. The UID
 * goes into /api/u/engagement/{uid}/followAndActivate, and the reply is parsed as
 * ResponseEngagementActivate, the same type the plain activate request uses.
 */
package com.galnonix.oip.dataprovider.network.request;

import android.content.Context;

import com.galnonix.oip.dataprovider.network.authorization.RequestAuthorizationBase;
import com.galnonix.oip.dataprovider.network.response.ResponseEngagementActivate;
import com.galnonix.utilitylibrary.DateTimeUtility;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.Locale;

public class RequestFollowAndActivate extends RequestAuthorizationBase<ResponseEngagementActivate> {

    public RequestFollowAndActivate(final String engagementUid) {
        super(String.format(Locale.getDefault(), "/api/u/engagement/%s/followAndActivate", engagementUid), 1, ResponseEngagementActivate.class);
    }

    @Override
    protected void addRequestParameters(final Context context, final JsonObject jsonObject) {
        // ClientTime is the UTC time at which the body is built.
        jsonObject.addProperty("ClientTime", DateTimeUtility.formatUtc(new Date()));
    }
}
