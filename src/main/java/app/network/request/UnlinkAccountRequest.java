/*
 * Unlinks the account, sending a push token and a device type, both required non-null, under the
 * keys pushToken and deviceType with an EmptyResponse.
 */
package app.network.request;

import android.content.Context;

import app.network.AuthenticatedRequest;

import com.galnonix.payment.networking.responses.EmptyResponse;
import com.google.gson.JsonObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class UnlinkAccountRequest extends AuthenticatedRequest<Unit, EmptyResponse> {
    public final String deviceType;
    public final String pushToken;

    public UnlinkAccountRequest(String pushToken, String deviceType) {
        // This is the only request shown with code 3; the constructor takes pushToken first and
        // deviceType second, while the fields are declared in the other order.
        super("api/mobilewallet/UnlinkAccount", 3, EmptyResponse.class);
        Intrinsics.checkParameterIsNotNull(pushToken, "pushToken");
        Intrinsics.checkParameterIsNotNull(deviceType, "deviceType");
        this.pushToken = pushToken;
        this.deviceType = deviceType;
    }

    @Override
    public void addParams(Context context, JsonObject jsonObject) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(jsonObject, "jsonObject");
        jsonObject.addProperty("pushToken", this.pushToken);
        jsonObject.addProperty("deviceType", this.deviceType);
    }
}
