/*
 * Gson reads the response's "data" array into a list of ResponseChannel objects. getChannelList
 * returns that list itself, or null when the key is missing.
 */
package com.galnonix.oip.dataprovider.network.response;

import com.galnonix.android.networking.ApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseChannelsChunk implements ApiResponse {


    @SerializedName("data")
    @Expose
    private List<ResponseChannel> channelList;

    public List<ResponseChannel> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<ResponseChannel> channelList) {
        this.channelList = channelList;
    }
}
