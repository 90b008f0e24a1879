/*
 * Builds the body of an email-and-password login validation call, whose reply is parsed as
 * UmsResponseExternalValidation. The three constructor values are held until addRequestParameters
 * copies them into the JSON object it is given. That call also adds the application UID, OS,
 * device and locale details, and reads the push token from preferences, all at the moment the body
 * is built.
 */
package com.galnonix.oip.dataprovider.network.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.galnonix.oip.ServerConfig;
import com.galnonix.oip.dataprovider.network.authorization.UmsRequestValidationBase;
import com.galnonix.oip.dataprovider.network.response.UmsResponseExternalValidation;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.dataprovider.util.ApplicationUtility;
import com.google.gson.JsonObject;

public class UmsRequestLoginEmail extends UmsRequestValidationBase<UmsResponseExternalValidation> {
    private final String emailAddress;
    private final String password;
    private final String deviceId;

    public UmsRequestLoginEmail(String emailAddress, String password, String deviceId) {
        super("/api/o/session/login/password/validate", 1, UmsResponseExternalValidation.class);
        this.emailAddress = emailAddress;
        this.password = password;
        this.deviceId = deviceId;
    }

    @Override
    protected void addRequestParameters(final Context context, JsonObject jsonObject) {
        jsonObject.addProperty("EmailAddress", emailAddress);
        jsonObject.addProperty("Password", password);
        jsonObject.addProperty("DeviceID", deviceId);
        jsonObject.addProperty("ApplicationUID", ServerConfig.instance.getApplicationUid());
        jsonObject.addProperty("OS", "android");
        // SDK_INT is an int; concatenating it with "" sends it as a JSON string rather than a
        // number.
        jsonObject.addProperty("OSVersion", "" + Build.VERSION.SDK_INT);
        jsonObject.addProperty("DeviceModel", Build.DEVICE);
        jsonObject.addProperty("Locale", ApplicationUtility.INSTANCE.getLocale(context));

        // When no token is stored, the PushToken key is left out entirely rather than sent as null
        // or empty.
        final String pushToken = PreferenceUtility.getPushToken(context);
        if (!TextUtils.isEmpty(pushToken)) {
            jsonObject.addProperty("PushToken", pushToken);
        }
    }
}
