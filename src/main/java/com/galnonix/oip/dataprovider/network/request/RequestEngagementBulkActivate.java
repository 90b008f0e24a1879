/*
 * Builds an authorized request that activates several engagements at once. addRequestParameters
 * copies each UID from the stored list, in list order, into an EngagementUIDs JSON array and adds
 * the current UTC time as ClientTime.
 */
package com.galnonix.oip.dataprovider.network.request;

import android.content.Context;

import com.galnonix.oip.dataprovider.network.authorization.RequestAuthorizationBase;
import com.galnonix.oip.dataprovider.network.response.ResponseEngagementBulkActivate;
import com.galnonix.utilitylibrary.DateTimeUtility;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.List;

public class RequestEngagementBulkActivate extends RequestAuthorizationBase<ResponseEngagementBulkActivate> {

    /**
     * The field keeps a reference to the caller's list, so changes made to that list before the
     * body is built appear in the request.
     */
    private List<String> engagementUidList;

    public RequestEngagementBulkActivate(List<String> engagementUidList) {
        super("/api/u/engagement/activate", 1, ResponseEngagementBulkActivate.class);

        this.engagementUidList = engagementUidList;
    }

    @Override
    protected void addRequestParameters(final Context context, final JsonObject jsonObject) {

        JsonArray jsonArray = new JsonArray();
        // An empty list yields an empty EngagementUIDs array rather than omitting the field.
        for (String engagementUid : this.engagementUidList) {
            jsonArray.add(engagementUid);
        }

        jsonObject.add("EngagementUIDs", jsonArray);

        jsonObject.addProperty("ClientTime", DateTimeUtility.formatUtc(new Date()));
    }
}
