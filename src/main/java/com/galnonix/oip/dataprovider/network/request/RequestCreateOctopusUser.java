/*
 * Builds a validation request whose path is chosen by the caller and whose JSON body is filled
 * from the map passed in. Each map key becomes a property name holding its value.
 */
package com.galnonix.oip.dataprovider.network.request;

import android.content.Context;

import com.galnonix.oip.dataprovider.network.authorization.RequestValidationBase;
import com.galnonix.oip.dataprovider.network.response.ResponseCreateEndUser;
import com.google.gson.JsonObject;

import java.util.Map;

public class RequestCreateOctopusUser
        extends RequestValidationBase<ResponseCreateEndUser> {

    private Map<String, String> validationData;

    public RequestCreateOctopusUser(final String path, final Map<String, String> validationCode) {
        super(path, 1, ResponseCreateEndUser.class);

        this.validationData = validationCode;
    }

    @Override
    protected void addRequestParameters(final Context context, final JsonObject jsonObject) {
        // An empty map adds no properties. A null map throws NullPointerException here when the
        // body is built.
        for (Map.Entry<String, String> entry : this.validationData.entrySet()) {
            jsonObject.addProperty(entry.getKey(), entry.getValue());
        }
    }
}
