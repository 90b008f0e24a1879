/*
 * Builds an authorized request to /api/u/engagement for details of the listed engagements, with
 * the reply parsed as ResponseChannel.
 */
package com.galnonix.oip.dataprovider.network.request;

import android.content.Context;

import com.galnonix.oip.dataprovider.network.authorization.RequestAuthorizationBase;
import com.galnonix.oip.dataprovider.network.response.ResponseChannel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public class RequestEngagementDetails extends RequestAuthorizationBase<ResponseChannel> {

    private List<String> engagementUidList;

    public RequestEngagementDetails(final List<String> engagementUidList) {
        super("/api/u/engagement", 1, ResponseChannel.class);
        this.engagementUidList = engagementUidList;
    }

    @Override
    protected void addRequestParameters(final Context context, final JsonObject jsonObject) {

        JsonArray jsonArray = new JsonArray();
        for (String engagementUid : this.engagementUidList) {
            jsonArray.add(engagementUid);
        }

        // The key here is the singular EngagementUID, while the activate and delivery requests use
        // EngagementUIDs. An empty list still sends an empty array.
        jsonObject.add("EngagementUID", jsonArray);
    }
}
