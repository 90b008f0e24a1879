/*
 * Asks the server to send the security code again with method code 1. It sends the same user name
 * and password pair that LoginRequest sends.
 */
package app.network.request;

import android.content.Context;

import com.galnonix.payment.networking.responses.EmptyResponse;
import com.google.gson.JsonObject;

import app.network.AuthenticatedRequest;

import kotlin.Unit;

public final class ResendSecurityCodeRequest extends AuthenticatedRequest<Unit, EmptyResponse> {
    public final String username;
    public final String password;

    public ResendSecurityCodeRequest(String username, String password) {
        super("api/accounts/ReSendSecurityCode", 1, EmptyResponse.class);
        this.username = username;
        this.password = password;
    }

    @Override
    public void addParams(Context context, JsonObject jsonObject) {
        jsonObject.addProperty("userName", username);
        jsonObject.addProperty("password", password);
    }
}
