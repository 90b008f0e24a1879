/*
 * Builds a Ums validation request that confirms an email registration. It sends the given token
 * under Token to /api/o/register/email/confirm and adds no other body fields of its own.
 */
package com.galnonix.oip.dataprovider.network.request;

import android.content.Context;

import com.galnonix.oip.dataprovider.network.authorization.UmsRequestValidationBase;
import com.galnonix.oip.dataprovider.network.response.ResponseEmpty;
import com.google.gson.JsonObject;

public class UmsRequestConfirmEmail extends UmsRequestValidationBase<ResponseEmpty> {

    private final String token;

    public UmsRequestConfirmEmail(final String token) {
        super("/api/o/register/email/confirm", 1, ResponseEmpty.class);

        this.token = token;
    }

    @Override
    protected void addRequestParameters(final Context context, final JsonObject jsonObject) {
        jsonObject.addProperty("Token", this.token);
    }
}
