/*
 * Turns one response holding regular engagements, broadcast engagements and channels into a single
 * flat list of HowToEarnModel items. Each engagement is first converted through
 * ResponseEngagement.generateModel and each channel through ResponseChannel.generateModel. The
 * resulting entity is wrapped with the divider text passed in, and engagements also receive the
 * loyalty name and a broadcast flag. A null list in the response simply adds no items.
 */
package com.galnonix.oip.dataprovider.network.response;

import com.galnonix.android.networking.ApiResponse;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.oip.database.entity.custom.HowToEarnModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ResponseHowToEarn implements ApiResponse {

    @Expose
    @SerializedName("Engagements")
    private List<ResponseEngagement> engagementList;

    @Expose
    @SerializedName("BroadcastEngagements")
    private List<ResponseEngagement> broadcastEngagementList;

    @Expose
    @SerializedName("Channels")
    private List<ResponseChannel> channelList;

    /**
     * Output order is fixed: regular engagements, then broadcast engagements, then channels. For
     * example, 2 engagements, a null broadcast list and 1 channel give 3 models in that order.
     */
    public List<HowToEarnModel> generateData(String loyaltyName, String divider) {

        List<HowToEarnModel> models = new ArrayList<HowToEarnModel>();

        // isBroadcast is false here and true on the next call, which is the only thing that tells
        // the two engagement groups apart in the models.
        List<HowToEarnModel> filteredEngagements = getHowToEarnFromEngagements(engagementList, loyaltyName, divider, false);
        models.addAll(filteredEngagements);

        List<HowToEarnModel> filteredBroadcastEngagements = getHowToEarnFromEngagements(broadcastEngagementList, loyaltyName, divider, true);
        models.addAll(filteredBroadcastEngagements);

        List<HowToEarnModel> filteredChannels = getHowToEarnFromChannel(channelList, divider);
        models.addAll(filteredChannels);

        return models;
    }

    /**
     * Converts each channel to its entity and wraps it with the divider. A null list gives an
     * empty, non-null list.
     */
    private List<HowToEarnModel> getHowToEarnFromChannel(List<ResponseChannel> responseChannels, String divider) {

        List<HowToEarnModel> models = new ArrayList<>();

        if(responseChannels != null) {
            for(ResponseChannel response : responseChannels) {
                Channel channel = response.generateModel();
                models.add(new HowToEarnModel(channel, divider));
            }
        }

        return models;
    }

    /**
     * Each engagement goes through the full generateModel conversion before wrapping, so
     * type-specific properties are already applied. A null list yields an empty list.
     */
    private List<HowToEarnModel> getHowToEarnFromEngagements(List<ResponseEngagement> responseEngagements, String loyaltyName, String divider, boolean isBroadcast) {

        List<HowToEarnModel> models = new ArrayList<>();

        if(responseEngagements != null) {
            for(ResponseEngagement response : responseEngagements) {
                Engagement engagement = response.generateModel();
                models.add(new HowToEarnModel(engagement, loyaltyName, divider, isBroadcast));
            }
        }

        return models;
    }

    public void setEngagementList(List<ResponseEngagement> engagementList) {
        this.engagementList = engagementList;
    }

    public void setBroadcastEngagementList(List<ResponseEngagement> broadcastEngagementList) {
        this.broadcastEngagementList = broadcastEngagementList;
    }

    public void setChannelList(List<ResponseChannel> channelList) {
        this.channelList = channelList;
    }

    public List<ResponseEngagement> getEngagementList() {
        return engagementList;
    }

    public List<ResponseChannel> getChannelList() {
        return channelList;
    }
}
