package com.galnonix.oip.dataprovider.network.request;

import android.content.Context;

import com.galnonix.oip.dataprovider.network.authorization.RequestValidationBase;
import com.galnonix.oip.dataprovider.network.response.ResponseCodeConfirmation;
import com.google.gson.n;

public class RequestConfirmValidationCode extends RequestValidationBase<ResponseCodeConfirmation> {

    private final String deviceId;
    private final String code;
    private final String name;
    private final String mdn;

    /**
     * The argument order (mdn, deviceId, code, name) differs from the field order, so callers must
     * follow the constructor.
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
    protected void addRequestParameters(Context context, n jsonObject) {
        // All four values are passed without any empty check, unlike the optional fields in other
        // requests.
        jsonObject.a("MDN", mdn);
        jsonObject.a("DeviceID", deviceId);
        jsonObject.a("Code", code);
        jsonObject.a("EndUserName", name);
    }
}
