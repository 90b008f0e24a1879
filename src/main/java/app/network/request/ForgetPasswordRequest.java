package app.network.request;

import android.content.Context;

import app.network.AuthenticatedRequest;

import com.galnonix.payment.networking.responses.EmptyResponse;
import com.google.gson.JsonObject;

import g.f.b.k;
import g.u;

/**
 * Only "userName" is sent, with a capital N unlike the field.
 */
public final class ForgetPasswordRequest extends AuthenticatedRequest<u, EmptyResponse> {
    public final String username;

    public ForgetPasswordRequest(String username) {
        super("api/accounts/ForgetPassword", 1, EmptyResponse.class);
        k.b(username, "username");
        this.username = username;
    }

    @Override
    public void addParams(Context context, JsonObject jsonObject) {
        k.b(context, "context");
        k.b(jsonObject, "jsonObject");
        jsonObject.addProperty("userName", this.username);
    }
}
