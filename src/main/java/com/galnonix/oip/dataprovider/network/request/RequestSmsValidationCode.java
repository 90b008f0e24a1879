/*
 * Builds the validation request that asks for an SMS validation code. It sends the phone number as
 * MDN, the device identifier as DeviceID, and the application UID taken from the shared
 * ServerConfig instance.
 */
package com.galnonix.oip.dataprovider.network.request;

import android.content.Context;

import com.galnonix.oip.ServerConfig;
import com.galnonix.oip.dataprovider.network.authorization.RequestValidationBase;
import com.galnonix.oip.dataprovider.network.response.ResponseEmpty;
import com.google.gson.JsonObject;

public class RequestSmsValidationCode
        extends RequestValidationBase<ResponseEmpty> {

    private final String mdn;
    private final String deviceId;

    public RequestSmsValidationCode(final String mdn, final String deviceId) {
        super("/api/h/register/requestSmsValidationCode", 1, ResponseEmpty.class);
        this.mdn = mdn;
        this.deviceId = deviceId;
    }

    @Override
    protected void addRequestParameters(final Context context, final JsonObject jsonObject) {
        jsonObject.addProperty("MDN", this.mdn);
        jsonObject.addProperty("DeviceID", this.deviceId);
        // ServerConfig.instance is read while the body is built, so it must be set by then or this
        // line throws NullPointerException.
        jsonObject.addProperty("ApplicationUID", ServerConfig.instance.getApplicationUid());
    }
}
