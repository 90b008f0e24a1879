/*
 * Builds an authorized request that registers the user on a channel's access list. The channel UID
 * goes into the path and the access code into the body.
 */
package com.galnonix.oip.dataprovider.network.request;

import android.content.Context;

import com.galnonix.oip.dataprovider.network.authorization.RequestAuthorizationBase;
import com.galnonix.oip.dataprovider.network.response.ResponseEmpty;
import com.google.gson.JsonObject;

import java.util.Locale;

public class RequestUnlockChannel extends RequestAuthorizationBase<ResponseEmpty> {

    public RequestUnlockChannel(final String uid, final String code) {
        super(String.format(Locale.getDefault(), "/api/u/channel/%s/accessList/register", uid), 1, ResponseEmpty.class);
        this.accessCode = code;
    }

    private String accessCode;

    @Override
    protected void addRequestParameters(final Context context, final JsonObject jsonObject) {
        // Only a null code leaves AccessCode out. An empty string is still sent, unlike the
        // TextUtils checks used in other requests.
        if (accessCode != null) {
            jsonObject.addProperty("AccessCode", accessCode);
        }
    }
}
