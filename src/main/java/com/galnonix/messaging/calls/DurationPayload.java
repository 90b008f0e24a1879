/*
 * Holds one integer duration that Gson maps to the JSON key "Duration"; fromJson builds an
 * instance from a JSON string.
 */
package com.galnonix.messaging.calls;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class DurationPayload {
    @SerializedName("Duration")
    public int duration;

    public DurationPayload(int duration) {
        this.duration = duration;
    }

    public static DurationPayload fromJson(String json) {
        return new Gson().fromJson(json, DurationPayload.class);
    }
}
