/*
 * Sends the user name, password and security code to the Login endpoint with method code 1, and
 * parses the reply into LoginResponse.
 */
package app.network.request;

import android.content.Context;

import com.galnonix.payment.networking.responses.LoginResponse;
import com.google.gson.JsonObject;

import app.network.AuthenticatedRequest;

/**
 * Extends the authenticated base, so if a token is already set, it is sent with the login call
 * too.
 */
public final class LoginRequest extends AuthenticatedRequest<LoginResponse.LoginData, LoginResponse> {
    public final String username;
    public final String password;
    public final String securityCode;

    public LoginRequest(String username, String password, String securityCode) {
        super("api/accounts/Login", 1, LoginResponse.class);
        this.username = username;
        this.password = password;
        this.securityCode = securityCode;
    }

    @Override
    public void addParams(Context context, JsonObject jsonObject) {
        jsonObject.addProperty("userName", username);
        jsonObject.addProperty("password", password);
        jsonObject.addProperty("securityCode", securityCode);
    }
}
