/*
 * Builds the Ums request that starts an email registration. The constructor stores the address,
 * name, password and device ID, and addRequestParameters writes them into the JSON body together
 * with the application UID from ServerConfig.
 */
package com.galnonix.oip.dataprovider.network.request;

import android.content.Context;

import com.galnonix.oip.ServerConfig;
import com.galnonix.oip.dataprovider.network.authorization.UmsRequestValidationBase;
import com.galnonix.oip.dataprovider.network.response.ResponseEmpty;
import com.google.gson.JsonObject;

public class UmsRequestCreateEmail extends UmsRequestValidationBase<ResponseEmpty> {

    private final String emailAddress;
    private final String personName;
    private final String password;
    private final String deviceId;

    public UmsRequestCreateEmail(final String emailAddress, final String personName, final String password, final String deviceId) {
        super("/api/o/register/email/request", 1, ResponseEmpty.class);

        this.emailAddress = emailAddress;
        this.personName = personName;
        this.password = password;
        this.deviceId = deviceId;
    }

    @Override
    protected void addRequestParameters(final Context context, final JsonObject jsonObject) {
        jsonObject.addProperty("EmailAddress", this.emailAddress);
        jsonObject.addProperty("PersonName", this.personName);
        jsonObject.addProperty("Password", this.password);
        jsonObject.addProperty("DeviceID", this.deviceId);
        // ServerConfig.instance is read while the body is built, so it must be initialised by then
        // or this line throws NullPointerException.
        jsonObject.addProperty("ApplicationUID", ServerConfig.instance.getApplicationUid());
    }
}
