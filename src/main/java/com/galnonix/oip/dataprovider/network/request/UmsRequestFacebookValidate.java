/*
 * Builds a Ums validation request that posts an external sign-in token to
 * /api/o/register/external.
 */
package com.galnonix.oip.dataprovider.network.request;

import android.content.Context;

import com.galnonix.oip.dataprovider.network.authorization.UmsRequestValidationBase;
import com.galnonix.oip.dataprovider.network.response.UmsResponseExternalValidation;
import com.google.gson.JsonObject;

public class UmsRequestFacebookValidate extends UmsRequestValidationBase< UmsResponseExternalValidation> {

    private String token;

    public UmsRequestFacebookValidate(final String token) {
        super("/api/o/register/external", 1, UmsResponseExternalValidation.class);

        this.token = token;
    }

    @Override
    protected void addRequestParameters(final Context context, final JsonObject jsonObject) {
        jsonObject.addProperty("Token", this.token);
        // LoginType 1 is the only difference from the Google request, which posts to the same path
        // with LoginType 2.
        jsonObject.addProperty("LoginType", 1);
    }
}
