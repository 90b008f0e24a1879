/*
 * Builds the Ums request that confirms an SMS registration code. It posts the phone number, device
 * ID, received code and person name, and parses the reply as ResponseCodeConfirmation.
 */
package com.galnonix.oip.dataprovider.network.request;

import android.content.Context;

import com.galnonix.oip.dataprovider.network.authorization.UmsRequestValidationBase;
import com.galnonix.oip.dataprovider.network.response.ResponseCodeConfirmation;
import com.google.gson.JsonObject;

public class UmsRequestConfirmValidationCode extends UmsRequestValidationBase<ResponseCodeConfirmation> {

    private final String mdn;
    private final String deviceId;
    private final String code;
    private final String name;

    public UmsRequestConfirmValidationCode(String mdn, String deviceId, String code, String name) {
        super("/api/o/register/sms/confirm", 1, ResponseCodeConfirmation.class);

        this.mdn = mdn;
        this.deviceId = deviceId;
        this.code = code;
        this.name = name;
    }

    @Override
    protected void addRequestParameters(final Context context, final JsonObject jsonObject) {
        // The JSON names differ from the field names: mdn goes out as PhoneNumber and code as
        // Token.
        jsonObject.addProperty("PhoneNumber", this.mdn);
        jsonObject.addProperty("DeviceID", this.deviceId);
        jsonObject.addProperty("Token", this.code);
        jsonObject.addProperty("PersonName", this.name);
    }
}
