/*
 * Asks the server to start SMS registration for a phone number, with the reply mapped to
 * ResponseEmpty. addRequestParameters writes four properties: the number, the device id, an app
 * hash read from a string resource, and the application UID from ServerConfig.
 */
package com.galnonix.oip.dataprovider.network.request;

import android.content.Context;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.ServerConfig;
import com.galnonix.oip.dataprovider.network.authorization.UmsRequestValidationBase;
import com.galnonix.oip.dataprovider.network.response.ResponseEmpty;
import com.google.gson.JsonObject;

public class UmsRequestSmsValidationCode extends UmsRequestValidationBase<ResponseEmpty> {
    private final String mdn;
    private final String deviceId;

    public UmsRequestSmsValidationCode(String mdn, String deviceId) {
        super("/api/o/register/sms/request", 1, ResponseEmpty.class);
        this.mdn = mdn;
        this.deviceId = deviceId;
    }

    @Override
    protected void addRequestParameters(final Context context, JsonObject jsonObject) {
        jsonObject.addProperty("PhoneNumber", mdn);
        jsonObject.addProperty("DeviceID", deviceId);
        jsonObject.addProperty("AppHash", getSmsValidationHash(context));
        jsonObject.addProperty("ApplicationUID", ServerConfig.instance.getApplicationUid());
    }

    /**
     * The hash is read from a string resource through the given Context each time the body is
     * built; it is not computed at runtime or kept in a field.
     */
    private String getSmsValidationHash(Context context) {
        return context.getString(AppResources.StringResources.ums_sms_validation_app_hash);
    }
}
