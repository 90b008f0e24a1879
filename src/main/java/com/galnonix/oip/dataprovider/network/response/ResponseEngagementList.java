/*
 * Gson-mapped wrapper that reads a list of raw engagement responses from the JSON "data" key.
 */
package com.galnonix.oip.dataprovider.network.response;

import com.galnonix.android.networking.ApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseEngagementList implements ApiResponse {

    @Expose
    @SerializedName("data")
    private List<ResponseEngagement> engagementList;

    /**
     * Returns the list as Gson set it, which is null when the data key is missing.
     */
    public List<ResponseEngagement> getEngagementList() {
        return engagementList;
    }
}
