/*
 * Gson reads the response's "data" array into this public list of strings, with no conversion or
 * checks.
 */
package com.galnonix.oip.dataprovider.network.response;

import com.galnonix.android.networking.ApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseAutoFollowedChannels implements ApiResponse {
    @SerializedName("data")
    @Expose
    public List<String> autoFollowedChannels;
}
