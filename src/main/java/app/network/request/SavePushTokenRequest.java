/*
 * Registers a push-notification token and device type with method code 1, and tags them with the
 * app's package name.
 */
package app.network.request;

import android.content.Context;

import com.galnonix.payment.networking.responses.EmptyResponse;
import com.google.gson.JsonObject;

import app.network.AuthenticatedRequest;

import kotlin.Unit;

public final class SavePushTokenRequest extends AuthenticatedRequest<Unit, EmptyResponse> {
    public final String pushToken;
    public final String deviceType;

    public SavePushTokenRequest(String pushToken, String deviceType) {
        super("api/mobilewallet/SavePushNotificationToken", 1, EmptyResponse.class);
        this.pushToken = pushToken;
        this.deviceType = deviceType;
    }

    @Override
    public void addParams(Context context, JsonObject jsonObject) {
        jsonObject.addProperty("pushToken", pushToken);
        jsonObject.addProperty("deviceType", deviceType);
        // This is the only request among these that reads the context, so callers must pass a
        // non-null one here. The value sent is the running app's package name.
        jsonObject.addProperty("appName", context.getPackageName());
    }
}
