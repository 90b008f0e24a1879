package app.network.request;

import android.content.Context;

import app.network.AuthenticatedRequest;

import com.galnonix.payment.networking.responses.EmptyResponse;
import com.google.gson.JsonObject;

import g.f.b.k;
import g.u;

/**
 * Unlinks this device's account, identified by push token and device type. The response is an
 * EmptyResponse.
 */
public final class UnlinkAccountRequest extends AuthenticatedRequest<u, EmptyResponse> {
    public final String deviceType;
    public final String pushToken;

    /**
     * The order is pushToken, then deviceType. Both are Strings, so swapping the arguments still
     * compiles.
     */
    public UnlinkAccountRequest(String pushToken, String deviceType) {
        super("api/mobilewallet/UnlinkAccount", 3, EmptyResponse.class);
        k.b(pushToken, "pushToken");
        k.b(deviceType, "deviceType");
        this.pushToken = pushToken;
        this.deviceType = deviceType;
    }

    @Override
    public void addParams(Context context, JsonObject jsonObject) {
        k.b(context, "context");
        k.b(jsonObject, "jsonObject");
        jsonObject.addProperty("pushToken", this.pushToken);
        jsonObject.addProperty("deviceType", this.deviceType);
    }
}
