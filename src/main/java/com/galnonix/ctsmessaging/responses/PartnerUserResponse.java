/*
 * Gson-mapped reply holding one partner user uid, exposed read-only through getPartnerUserUid; the
 * uid stays null if the key is missing from the JSON.
 */
package com.galnonix.ctsmessaging.responses;

import com.galnonix.android.networking.ApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PartnerUserResponse implements ApiResponse
{
    public String getPartnerUserUid() {
        return partnerUserUid;
    }

    @SerializedName("PartnerUserUid")
    @Expose
    private String partnerUserUid;
}
