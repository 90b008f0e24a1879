/*
 * Holds a sync response from the server and converts its parts into database entities. Followed
 * channels, broadcast engagements and point buckets are each turned into entity lists by calling
 * the matching generator on every element. The server's current time is parsed into a Date for
 * getLastFetch. Each generate method builds a new list on every call, so the entities it returns
 * are not shared between calls.
 */
package com.galnonix.oip.dataprovider.network.response;

import com.galnonix.android.networking.ApiResponse;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.Content;
import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.utilitylibrary.DateTimeUtility;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ResponseSync implements ApiResponse {
    @SerializedName("CurrentTime")
    @Expose
    private String currentServerTime;
    @SerializedName("ChannelsFollowed")
    @Expose
    private List<ResponseChannel> channelsFollowed;
    @SerializedName("Broadcasted")
    @Expose
    private List<ResponseEngagement> broadcastedEngagements;
    @SerializedName("PointSummary")
    @Expose
    private List<ResponsePointBucket> pointSummary;

    public List<ResponsePointBucket> getPointSummary() {
        return pointSummary;
    }

    public void setPointSummary(List<ResponsePointBucket> pointSummary) {
        this.pointSummary = pointSummary;
    }

    public List<ResponseChannel> getChannelsFollowed() {
        return channelsFollowed;
    }

    public void setChannelsFollowed(List<ResponseChannel> channelsFollowed) {
        this.channelsFollowed = channelsFollowed;
    }

    /**
     * Precondition: channelsFollowed must be non-null, because the loop dereferences it directly.
     * The other two generators return an empty list for a null field instead.
     */
    public List<Channel> generateChannelList() {
        List<Channel> channelList = new ArrayList<>();
        for (ResponseChannel responseChannel : channelsFollowed) {
            Channel channel = responseChannel.generateModel();
            channelList.add(channel);
        }

        return channelList;
    }

    /**
     * A null Broadcasted field gives an empty list. The entries keep the payload order.
     */
    public List<Engagement> generatedBroadcastedEngagementsList() {
        List<Engagement> engagements = new ArrayList<>();
        if (broadcastedEngagements != null) {
            for (ResponseEngagement engagement : broadcastedEngagements) {
                Engagement engagementItem = engagement.generateModel();
                engagements.add(engagementItem);
            }
        }

        return engagements;
    }

    public void setBroadcastedEngagements(List<ResponseEngagement> broadcastedEngagements) {
        this.broadcastedEngagements = broadcastedEngagements;
    }

    /**
     * Each bucket goes through ResponsePointBucket.generatePointModel. A null PointSummary gives
     * an empty list.
     */
    public List<Content> generatePointBucketList() {
        List<Content> contentList = new ArrayList<>();
        if (pointSummary != null) {
            for (ResponsePointBucket pointBucket : pointSummary) {
                Content content = pointBucket.generatePointModel();
                contentList.add(content);
            }
        }
        return contentList;
    }

    public List<ResponseEngagement> getBroadcastedEngagements() {
        return broadcastedEngagements;
    }

    /**
     * Takes the fetch time from the server's CurrentTime value, parsed as UTC by
     * DateTimeUtility.parseUtc, not from the device clock.
     */
    public Date getLastFetch() {
        return DateTimeUtility.parseUtc(currentServerTime);
    }
}
