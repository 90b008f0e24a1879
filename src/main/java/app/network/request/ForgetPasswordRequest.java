/*
 * Starts the forgotten-password flow: stores a non-null username and, when addParams is called,
 * writes it to the JsonObject under userName, sent to an api/accounts endpoint with code 1 and an
 * EmptyResponse.
 */
package app.network.request;

import android.content.Context;

import app.network.AuthenticatedRequest;

import com.galnonix.payment.networking.responses.EmptyResponse;
import com.google.gson.JsonObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class ForgetPasswordRequest extends AuthenticatedRequest<Unit, EmptyResponse> {
    public final String username;

    public ForgetPasswordRequest(String username) {
        super("api/accounts/ForgetPassword", 1, EmptyResponse.class);
        Intrinsics.checkParameterIsNotNull(username, "username");
        this.username = username;
    }

    @Override
    public void addParams(Context context, JsonObject jsonObject) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(jsonObject, "jsonObject");
        // The key is userName with a capital N, while the field is username.
        jsonObject.addProperty("userName", this.username);
    }
}
