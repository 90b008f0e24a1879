/*
 * Builds a Ums-authorized request to /api/u/storageObject that sends one file name under FileName
 * and parses the reply as ResponseStorageObject. The name is fixed at construction, and the class
 * is final.
 */
package com.galnonix.oip.dataprovider.network.request;

import android.content.Context;

import com.galnonix.oip.dataprovider.network.authorization.UmsRequestAuthorizationBase;
import com.galnonix.oip.dataprovider.network.response.ResponseStorageObject;
import com.google.gson.JsonObject;

public final class RequestStorageObject extends UmsRequestAuthorizationBase<ResponseStorageObject> {
    private final String fileName;

    public RequestStorageObject(final String fileName) {
        super("/api/u/storageObject", 1, ResponseStorageObject.class);
        this.fileName = fileName;
    }

    @Override
    protected void addRequestParameters(final Context context, final JsonObject jsonObject) {
        jsonObject.addProperty("FileName", this.fileName);
    }
}
