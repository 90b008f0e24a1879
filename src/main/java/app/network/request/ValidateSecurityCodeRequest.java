package app.network.request;

import android.content.Context;

import app.network.AuthenticatedRequest;

import com.galnonix.payment.networking.responses.ValidateResponse;
import com.google.gson.JsonObject;

import g.f.b.k;

/**
 * Sends a security code with a username and mdn under api/accounts, not api/mobilewallet. The
 * result is typed as ValidateResponse.ValidationData.
 */
public final class ValidateSecurityCodeRequest extends AuthenticatedRequest<ValidateResponse.ValidationData, ValidateResponse> {
    public final String mdn;
    public final String securityCode;
    public final String username;

    /**
     * The order is username, mdn, securityCode. All three are Strings, so a swap still compiles.
     */
    public ValidateSecurityCodeRequest(String username, String mdn, String securityCode) {
        super("api/accounts/ValidateSecuriyCode", 1, ValidateResponse.class);
        k.b(username, "username");
        k.b(mdn, "mdn");
        k.b(securityCode, "securityCode");
        this.username = username;
        this.mdn = mdn;
        this.securityCode = securityCode;
    }

    @Override
    public void addParams(Context context, JsonObject jsonObject) {
        k.b(context, "context");
        k.b(jsonObject, "jsonObject");
        jsonObject.addProperty("userName", this.username);
        jsonObject.addProperty("mdn", this.mdn);
        jsonObject.addProperty("securityCode", this.securityCode);
    }
}
