/*
 * Gson-mapped result of activating several engagements in one request, holding one entry per
 * engagement that pairs its UID with a single-activation result.
 */
package com.galnonix.oip.dataprovider.network.response;

import com.galnonix.android.networking.ApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseEngagementBulkActivate implements ApiResponse {

    @Expose
    @SerializedName("Results")
    public List<BulkActivateResponse> results;

    /**
     * One result entry. The engagementUID identifies which engagement the nested activation result
     * belongs to.
     */
    public static class BulkActivateResponse {

        @Expose
        @SerializedName("EngagementUID")
        public String engagementUID;

        @Expose
        @SerializedName("Result")
        public ResponseEngagementActivate result;

    }
}
