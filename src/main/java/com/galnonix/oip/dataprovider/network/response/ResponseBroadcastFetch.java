/*
 * Gson fills two lists from the response, "PointSummary" as point buckets and "Broadcasted" as
 * engagements, and getters and setters give access to both.
 */
package com.galnonix.oip.dataprovider.network.response;

import com.galnonix.android.networking.ApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ResponseBroadcastFetch implements ApiResponse {

    @SerializedName("PointSummary")
    @Expose
    private List<? extends ResponsePointBucket> pointSummary;

    @SerializedName("Broadcasted")
    @Expose
    private List<? extends ResponseEngagement> broadcastedEngagements;

    /**
     * The cast changes only the declared element type and returns the stored list itself, or null
     * when the key was missing from the JSON.
     */
    public final List<ResponsePointBucket> getPointSummary() {
        return (List<ResponsePointBucket>) pointSummary;
    }

    public final void setPointSummary(List<? extends ResponsePointBucket> pointSummary) {
        this.pointSummary = pointSummary;
    }

    /**
     * Like getPointSummary, this returns the stored list itself, or null when "Broadcasted" was
     * absent.
     */
    public final List<ResponseEngagement> getBroadcastedEngagements() {
        return (List<ResponseEngagement>) broadcastedEngagements;
    }

    public final void setBroadcastedEngagements(List<? extends ResponseEngagement> broadcastedEngagements) {
        this.broadcastedEngagements = broadcastedEngagements;
    }
}
