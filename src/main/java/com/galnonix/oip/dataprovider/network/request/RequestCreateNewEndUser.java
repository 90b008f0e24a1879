/*
 * Builds the registration request that creates a new end user. The constructor fixes the
 * /api/h/register/new path and the response type, and addRequestParameters writes the given
 * username into the JSON body under EndUserName.
 */
package com.galnonix.oip.dataprovider.network.request;

import android.content.Context;

import com.galnonix.oip.dataprovider.network.authorization.RequestValidationBase;
import com.galnonix.oip.dataprovider.network.response.ResponseNewEndUserCreation;
import com.google.gson.JsonObject;

public class RequestCreateNewEndUser
        extends RequestValidationBase<ResponseNewEndUserCreation> {

    private final String username;

    public RequestCreateNewEndUser(final String username) {
        super("/api/h/register/new", 1, ResponseNewEndUserCreation.class);
        this.username = username;
    }

    @Override
    protected void addRequestParameters(final Context context, final JsonObject jsonObject) {
        jsonObject.addProperty("EndUserName", this.username);
    }
}
