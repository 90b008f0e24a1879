/*
 * Validation request to /api/h/register/confirmSmsValidationCode whose body carries the MDN,
 * device ID, confirmation code and end-user name given to the constructor. Every field is added
 * without a check, unlike requests that skip empty values, and Gson's addProperty stores a JSON
 * null for a null string.
 */
package com.galnonix.oip.dataprovider.network.request;

import android.content.Context;

import com.galnonix.oip.dataprovider.network.authorization.RequestValidationBase;
import com.galnonix.oip.dataprovider.network.response.ResponseCodeConfirmation;
import com.google.gson.JsonObject;

public class RequestConfirmValidationCode extends RequestValidationBase<ResponseCodeConfirmation> {

    private final String deviceId;
    private final String code;
    private final String name;
    private final String mdn;

    /**
     * The argument order is mdn, deviceId, code, name, which differs from the order in which the
     * fields are declared.
     */
    public RequestConfirmValidationCode(String mdn, String deviceId, String code, String name)
    {
        super("/api/h/register/confirmSmsValidationCode", 1, ResponseCodeConfirmation.class);
        this.mdn = mdn;
        this.deviceId = deviceId;
        this.code = code;
        this.name = name;
    }

    @Override
    protected void addRequestParameters(Context context, JsonObject jsonObject) {
        jsonObject.addProperty("MDN", mdn);
        jsonObject.addProperty("DeviceID", deviceId);
        jsonObject.addProperty("Code", code);
        jsonObject.addProperty("EndUserName", name);
    }
}
