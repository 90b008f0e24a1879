/*
 * Extends ResponseSync with the "ChannelDetails" object, parsed as a ResponseChannel whose
 * generate methods produce the database models.
 */
package com.galnonix.oip.dataprovider.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseChannelSync extends ResponseSync {

    @SerializedName("ChannelDetails")
    @Expose
    private ResponseChannel channelsDetails;

    public ResponseChannel getChannelsDetails() {
        return channelsDetails;
    }

    public void setChannelsDetails(ResponseChannel channelsDetails) {
        this.channelsDetails = channelsDetails;
    }
}
