package com.galnonix.oip.database.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Why a channel or an engagement is locked, as the server sends it (LockReason): a rule on points
 * ("points-obtained", "points-available", "level-point") with its operator and amount. Channel and
 * Engagement keep the list as JSON text in their lockReasons column.
 */
public class LockReason {
    @SerializedName("Type")
    public String type;

    @SerializedName("UID")
    public String uid;

    @SerializedName("Name")
    public String name;

    @SerializedName("Operator")
    public String operator;

    @SerializedName("Amount")
    public int amount;

    @SerializedName("Data")
    public String data;

    /** The list as JSON text for the lockReasons column; null stays null. */
    /**
     * The reasons stored by toJson; null for a null or empty text.
     */
    public static List<LockReason> fromJson(String json) {
        return json == null || json.isEmpty() ? null
                : new Gson().<List<LockReason>>fromJson(json, new TypeToken<List<LockReason>>() { }.getType());
    }

    public static String toJson(List<LockReason> lockReasons) {
        return lockReasons == null ? null : new Gson().toJson(lockReasons);
    }
}
