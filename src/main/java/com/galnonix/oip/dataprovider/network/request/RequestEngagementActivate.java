/*
 * Builds an authorized request that activates one engagement. Its UID goes into the
 * /api/u/engagement/{uid}/activate path, and the current time, formatted as UTC, is sent as
 * ClientTime.
 */
package com.galnonix.oip.dataprovider.network.request;

import android.content.Context;

import com.galnonix.oip.dataprovider.network.authorization.RequestAuthorizationBase;
import com.galnonix.oip.dataprovider.network.response.ResponseEngagementActivate;
import com.galnonix.utilitylibrary.DateTimeUtility;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.Locale;

public class RequestEngagementActivate extends RequestAuthorizationBase<ResponseEngagementActivate> {

    public RequestEngagementActivate(final String engagementUid) {
        super(String.format(Locale.getDefault(), "/api/u/engagement/%s/activate", engagementUid), 1, ResponseEngagementActivate.class);
    }

    @Override
    protected void addRequestParameters(final Context context, final JsonObject jsonObject) {
        // The timestamp is taken when the body is built, not when the object is constructed.
        jsonObject.addProperty("ClientTime", DateTimeUtility.formatUtc(new Date()));
    }
}
