/*
 * Gson-mapped detail response that pairs one engagement, still in raw response form, with a list
 * of point-bucket summaries.
 */
package com.galnonix.oip.dataprovider.network.response;

import com.galnonix.android.networking.ApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseEngagementDetails implements ApiResponse {

    @Expose
    @SerializedName("EngagementDetails")
    public ResponseEngagement engagementDetails;

    @Expose
    @SerializedName("PointSummary")
    public List<ResponsePointBucket> pointSummary;

}
