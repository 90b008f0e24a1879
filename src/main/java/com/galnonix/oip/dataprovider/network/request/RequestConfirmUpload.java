package com.galnonix.oip.dataprovider.network.request;

import android.content.Context;

import com.galnonix.oip.dataprovider.network.authorization.UmsRequestAuthorizationBase;
import com.galnonix.oip.dataprovider.network.response.ResponseConfirmUpload;
import com.google.gson.JsonObject;

/**
 * RequestConfirmUpload request. Confirm that a file has been uploaded.
 *
 * @param uid  Unique identifier
 * @param size Size of the uploaded file in bytes
 */
public final class RequestConfirmUpload extends UmsRequestAuthorizationBase<ResponseConfirmUpload> {

    private final String uid;
    /**
     * Size in bytes, held as an int, so it is limited to Integer.MAX_VALUE bytes.
     */
    private final int size;

    public RequestConfirmUpload(String uid, int size) {
        super("/api/u/storageObject/uploaded", 1, ResponseConfirmUpload.class);
        this.uid = uid;
        this.size = size;
    }

    @Override
    protected void addRequestParameters(Context context, JsonObject jsonObject) {
        // size is boxed as a Number and passed under ObjectSize, next to the storage object UID.
        jsonObject.addProperty("ObjectSize", (Number) size);
        jsonObject.addProperty("StorageObjectUID", uid);
    }
}
