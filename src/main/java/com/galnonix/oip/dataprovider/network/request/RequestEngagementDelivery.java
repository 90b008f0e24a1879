/*
 * Builds an authorized request to /api/u/engagement/delivery that reports a list of engagements.
 * Their UIDs go into an EngagementUIDs array, and the UTC time at which the body is built goes
 * into ClientTime.
 */
package com.galnonix.oip.dataprovider.network.request;

import android.content.Context;

import com.galnonix.oip.dataprovider.network.authorization.RequestAuthorizationBase;
import com.galnonix.oip.dataprovider.network.response.ResponseEmpty;
import com.galnonix.utilitylibrary.DateTimeUtility;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.List;

public class RequestEngagementDelivery extends RequestAuthorizationBase<ResponseEmpty> {

    /**
     * The caller's list is held by reference and read only when addRequestParameters runs.
     */
    private List<String> engagementUids;

    public RequestEngagementDelivery(final List<String> engagementUids) {
        super("/api/u/engagement/delivery", 1, ResponseEmpty.class);

        this.engagementUids = engagementUids;
    }

    @Override
    protected void addRequestParameters(final Context context, final JsonObject jsonObject) {

        final JsonArray jsonArray = new JsonArray();
        // UIDs keep their list order, and duplicates are sent as often as they appear.
        for(String engagementUid : this.engagementUids) {
            jsonArray.add(engagementUid);
        }

        jsonObject.add("EngagementUIDs", jsonArray);

        jsonObject.addProperty("ClientTime", DateTimeUtility.formatUtc(new Date()));
    }
}
