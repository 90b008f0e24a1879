/*
 * Wraps one loyalty campaign's details together with its point-bucket summaries, which Gson reads
 * from the CampaignDetails and PointSummary keys.
 */
package com.galnonix.oip.dataprovider.network.response;

import com.galnonix.android.networking.ApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ResponseLoyaltyDetails implements ApiResponse {

    @Expose
    @SerializedName("CampaignDetails")
    private ResponseLoyalty campaignDetails;

    @Expose
    @SerializedName("PointSummary")
    private List<? extends ResponsePointBucket> pointSummary;

    public final ResponseLoyalty getCampaignDetails() {
        return this.campaignDetails;
    }

    public final void setCampaignDetails(ResponseLoyalty campaignDetails) {
        this.campaignDetails = campaignDetails;
    }

    /**
     * Returns the stored list itself through an unchecked cast from the wildcard type, so callers
     * get the same object that was set or deserialized.
     */
    public final List<ResponsePointBucket> getPointSummary() {
        return (List<ResponsePointBucket>) this.pointSummary;
    }

    public final void setPointSummary(List<? extends ResponsePointBucket> pointSummary) {
        this.pointSummary = pointSummary;
    }

}
