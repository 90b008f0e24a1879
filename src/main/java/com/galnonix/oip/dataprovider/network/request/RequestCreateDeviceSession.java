/*
 * Validation request to /api/h/createDeviceSession that registers this device. The body combines
 * the caller's secret, MDN and device ID with the application UID from ServerConfig and device
 * details read from Build and ApplicationUtility. The push token is read from preferences and
 * added only when it is non-empty, so a device with no stored token is registered without that
 * field.
 */
package com.galnonix.oip.dataprovider.network.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.galnonix.oip.ServerConfig;
import com.galnonix.oip.dataprovider.network.authorization.RequestValidationBase;
import com.galnonix.oip.dataprovider.network.response.ResponseCreateDeviceSession;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.dataprovider.util.ApplicationUtility;
import com.google.gson.JsonObject;

public class RequestCreateDeviceSession extends RequestValidationBase<ResponseCreateDeviceSession> {

    private String mdn;
    private String deviceId;
    private String secret;

    public RequestCreateDeviceSession(String secret, String mdn, String deviceId)
    {
        super("/api/h/createDeviceSession", 1, ResponseCreateDeviceSession.class);
        this.secret = secret;
        this.mdn = mdn;
        this.deviceId = deviceId;
    }

    @Override
    protected void addRequestParameters(Context context, JsonObject jsonObject) {
        jsonObject.addProperty("MDN", mdn);
        // The MDN is sent twice, a second time as ExternalID.
        jsonObject.addProperty("ExternalID", mdn);
        jsonObject.addProperty("DeviceID", deviceId);
        jsonObject.addProperty("ApplicationUID", ServerConfig.instance.getApplicationUid());
        jsonObject.addProperty("EndUserSecret", secret);

        jsonObject.addProperty("OS", "android");
        // The SDK level is an int, so it is concatenated into a string; for example, level 33 is
        // sent as "33".
        jsonObject.addProperty("OSVersion", ""+ Build.VERSION.SDK_INT);
        jsonObject.addProperty("DeviceModel", Build.DEVICE);
        jsonObject.addProperty("Locale", ApplicationUtility.INSTANCE.getLocale(context));

        String pushToken = PreferenceUtility.getPushToken(context);
        if (!TextUtils.isEmpty(pushToken))
        {
            jsonObject.addProperty("PushToken", pushToken);
        }
    }
}
